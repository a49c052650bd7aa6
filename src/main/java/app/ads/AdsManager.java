/*
 * Decides when and from which ad network, AdMob or Facebook Audience Network, to show banners,
 * interstitials and rewarded videos, keeping every ad object, flag and counter in static fields
 * shared by all screens. setAdsData preloads the full-screen ads of the preferred network,
 * loadBannerAds fills a holder layout, and the banner listeners fall back to the other network
 * when a load fails. showInterstitialAds and showRewardAds count calls so that only every Nth one
 * shows an ad. The path to that ad runs through a loading dialog, a one-second delayed task and
 * per-network listeners, which finally open the target activity or finish the current one with
 * RESULT_OK. setAdsData reads the flags to pick what to preload, so ads loaded before a flag
 * changes still follow the old setting.
 */
package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.zalsaNex.Life.Lesson.Quotes.R;

public class AdsManager {

    /**
     * AdMob banner shared by all screens; setBannerAd replaces it, and loadBannerAds reuses it
     * while it is non-null, moving it from holder to holder.
     */
    static com.google.android.gms.ads.AdView bannerAdView;
    /**
     * Each showLoadingDialog call replaces this reference, and the interstitial listeners dismiss
     * whichever dialog it points to at the time they run.
     */
    public static ProgressDialog loadingDialog;
    /**
     * An interstitial is due when interstitialCounter % interstitialInterval is 0. With 8: counter
     * 0 is due, an opened ad makes it 1, seven plain navigations raise it to 8, and the next one
     * is due again. A value of 0 would make the modulo throw ArithmeticException.
     */
    public static int interstitialInterval = 8;
    /**
     * Advanced by non-due navigations and by the interstitial listeners once an ad opened or was
     * dismissed, but not when no ad could be shown, so such a navigation leaves the next one due.
     */
    public static int interstitialCounter = 0;
    /**
     * Same cycle as interstitialInterval for rewarded ads: with 4, one call offers an ad, then
     * three calls pass straight through before the next is due.
     */
    public static int rewardInterval = 4;
    /**
     * Advanced by non-due calls and by the rewarded callbacks, on open for AdMob and on close for
     * Facebook.
     */
    public static int rewardCounter = 0;
    /**
     * Holds "admob", "facebook" or "none" as returned by whichInterstitialAd, and stays empty
     * until that method first runs.
     */
    public static String interstitialAdType = "";
    /**
     * Holds the last result of whichRewardAd; it stays empty until that method first runs.
     */
    public static String rewardAdType = "";
    /**
     * True makes AdMob the primary network for banners and interstitials, with Facebook used for
     * banner fallback and for a rewarded video when no AdMob one is loaded; false makes Facebook
     * primary.
     */
    public static Boolean isAdmobFirst = false;
    /**
     * Switches that keep a network from being preloaded, picked or used as a banner fallback when
     * false.
     */
    public static Boolean isAdmobAds = true;
    public static Boolean isFacebookAds = true;
    /**
     * Gates only the AdMob-to-Facebook banner fallback; the Facebook error path falls back to
     * AdMob without reading it.
     */
    public static Boolean isFallbackEnabled = true;
    public static Boolean bannerFailed = null;


    /**
     * The dialog cannot be cancelled by the user, so it stays until an interstitial listener
     * dismisses it.
     */
    public static void showLoadingDialog(Activity context) {
        loadingDialog = new ProgressDialog(context, R.style.whaitDialog);
        loadingDialog.setMessage("Please Wait while Loading Ads.....");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * The masked size values are small 1, normal 2, large 3 and xlarge 4, so >= 3 is true for
     * large and extra-large screens.
     */
    public static Boolean isLargeScreen(Activity activity) {
        if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 3)
            return true;
        else return false;
    }

    /**
     * Hands the holder to the primary network's loader, and to the other network only when the
     * primary one is switched off; a failed load at runtime is handled by the banner listeners
     * instead.
     */
    public static void loadBannerAds(Activity context, LinearLayout llBannerHolder) {
        llBannerHolder.removeAllViews();
        String log = "loadBannerAds: " + "isAdmobFirst: " + isAdmobFirst + " isAdmobAds: " + isAdmobAds + " isFacebookAds: " + isFacebookAds;
        logAds(log + "");
        if (isAdmobFirst) {
            if (isAdmobAds) {
                AdMobAds.loadBannerAds(context, llBannerHolder);
            } else if (isFacebookAds) {
                FacebookAds.loadBannerAds(context, llBannerHolder);
            }
        } else {
            if (isFacebookAds) {
                FacebookAds.loadBannerAds(context, llBannerHolder);
            } else if (isAdmobAds) {
                AdMobAds.loadBannerAds(context, llBannerHolder);
            }
        }
    }

    /**
     * With AdMob first, the AdMob banner, interstitial and rewarded ad are preloaded. With AdMob
     * second, only its banner is built, which the Facebook banner can fall back to. Facebook
     * full-screen ads are preloaded only when AdMob is not first.
     */
    public static void setAdsData(Activity context) {
        logAds("setAdsData");
        if (isAdmobAds && isAdmobFirst) {
            AdMobAds.setAdsData(context);
        } else if (isAdmobAds) {
            AdMobAds.setBannerAd(context);
        }

        if (isFacebookAds && !isAdmobFirst) {
            FacebookAds.setAdsData(context);
        }
    }

    /**
     * Opens the target with startActivityForResult; on a due call with a loaded ad, the ad
     * listener opens it after the ad instead of this method.
     */
    public static void showInterstitialAds(Activity context, Intent intent, int requestCode) {
        StringBuilder log = new StringBuilder();
        log.append("showInterstitialAds: ");
        if (interstitialCounter % interstitialInterval == 0) {
            log.append("Needs to show");
            // The type is picked again on every due call, so a network whose ad is still reloading
            // is not asked to show it.
            interstitialAdType = whichInterstitialAd();
            if (!interstitialAdType.equals("none")) {
                // The new Handler binds to the calling thread's Looper, so this must run on a
                // thread that has one, such as the main thread; the dialog covers the one-second
                // wait.
                AdsManager.showLoadingDialog(context);
                Handler handler = new Handler();
                handler.postDelayed(new InterstitialDelayTask(interstitialAdType, context, intent, requestCode), 1000);
            } else {
                interstitialAdType = whichInterstitialAd();
                // No ad is ready, so the target opens at once and the counter is left as it is,
                // making the next navigation due again.
                context.startActivityForResult(intent, requestCode);
            }
        } else {
            log.append("no needs to show: " + interstitialCounter);
            if (interstitialAdType.equals("none")) interstitialAdType = whichInterstitialAd();
            interstitialCounter++;
            context.startActivityForResult(intent, requestCode);
        }
        logAds("" + log.toString());

    }

    public static void logAds(String message) {
        Log.e("AdsUtils", message);
    }

    /**
     * Meant for a screen that was opened for a result: it ends by finishing with RESULT_OK and the
     * given intent. That happens directly when no ad is shown, otherwise from the network's
     * rewarded callbacks.
     */
    public static void showRewardAds(Activity activity, Intent intent) {
        StringBuilder log = new StringBuilder();
        log.append("showRewardAds: ");
        if (rewardCounter % rewardInterval == 0) {
            log.append("Needs to show");
            rewardAdType = whichRewardAd();
            if (rewardAdType.equals("admob") && AdMobAds.admobInterstitial != null) {
                AdMobAds.showRewardedAds(intent, activity);
            } else if (rewardAdType.equals("facebook") && FacebookAds.interstitialAd != null) {
                FacebookAds.showRewardedAds(intent, activity);
            } else {
                // No ad for the chosen network: finish without advancing the counter, so the next
                // call is due again.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        } else {
            log.append("no needs to show: " + rewardCounter);
            if (rewardAdType.equals("")) rewardAdType = whichRewardAd();
            rewardCounter++;
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
        logAds(log.toString());

    }

    /**
     * Only the primary network is checked: AdMob when it is first and enabled, otherwise Facebook.
     * With AdMob first, an unloaded AdMob ad and a loaded Facebook one still give "none".
     */
    public static String whichInterstitialAd() {
        logAds("whichInterstitialAd: ");
        if (isAdmobFirst && isAdmobAds) {
            if (isAdmobAds && AdMobAds.admobInterstitial != null && AdMobAds.admobInterstitial.isLoaded()) {
                return "admob";
            }
        } else {
            if (isFacebookAds && FacebookAds.interstitialAd != null) {
                if (FacebookAds.interstitialAd.isAdLoaded()) return "facebook";
            }
        }
        return "none";
    }

    /**
     * Unlike whichInterstitialAd, this falls through to Facebook. With AdMob first but its
     * rewarded ad not loaded, a loaded Facebook video is still chosen; when AdMob is not first,
     * only Facebook is checked.
     */
    public static String whichRewardAd() {
        logAds("whichRewardAd: ");
        if (isAdmobFirst && isAdmobAds && isAdmobAds) {
            if (isAdmobAds && AdMobAds.admobRewardedAd != null) {
                if (AdMobAds.admobRewardedAd.isLoaded()) return "admob";
            }
        }
        if (isFacebookAds && FacebookAds.rewardedVideoAd != null) {
            if (FacebookAds.rewardedVideoAd.isAdLoaded()) return "facebook";
        }
        return "none";
    }

    public static class AdMobAds {

        /**
         * Kept across shows: after a close, loadInterstitialAds loads the same object again;
         * loadFullScreenAds replaces it.
         */
        public static com.google.android.gms.ads.InterstitialAd admobInterstitial;
        /**
         * Written by the load callbacks of the most recently created rewarded ad.
         */
        public static boolean admobRewardLoaded = false;
        /**
         * Created once by loadFullScreenAds and replaced with a new one each time a shown ad
         * closes.
         */
        private static com.google.android.gms.ads.rewarded.RewardedAd admobRewardedAd;

        /**
         * Starts the load for the admob_reward unit and returns before it completes, so a caller
         * must check isLoaded before showing.
         */
        public static com.google.android.gms.ads.rewarded.RewardedAd createAndLoadRewardedAd(final Activity context) {
            final StringBuilder log = new StringBuilder();
            log.append("createAndLoadRewardedAd: ");
            com.google.android.gms.ads.rewarded.RewardedAd rewardedAd = new com.google.android.gms.ads.rewarded.RewardedAd(context, context.getResources().getString(R.string.admob_reward));
            com.google.android.gms.ads.rewarded.RewardedAdLoadCallback adLoadCallback = new com.google.android.gms.ads.rewarded.RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdFailedToLoad(int errorCode) {
                    log.append("onRewardedAdFailedToLoad");
                    logAds(log.toString());
                    admobRewardLoaded = false;
                }

                @Override
                public void onRewardedAdLoaded() {
                    log.append("onRewardedAdLoaded");
                    logAds(log.toString());
                    admobRewardLoaded = true;
                }
            };
            rewardedAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build(), adLoadCallback);
            return rewardedAd;
        }

        /**
         * If no banner exists yet, it is built first. If it still sits in another holder, that
         * holder is emptied of all its children, since Android throws IllegalStateException when a
         * view that already has a parent is added again.
         */
        public static void loadBannerAds(final Activity context, LinearLayout llBannerHolder) {
            logAds("loadAdMobBannerAds()");
            llBannerHolder.removeAllViews();
            if (bannerAdView == null) {
                setBannerAd(context);
            } else if (bannerAdView.getParent() != null) {
                ((ViewGroup) bannerAdView.getParent()).removeAllViews();
            }
            llBannerHolder.addView(bannerAdView);
            // The listener is replaced on every call, so load results affect the holder passed in
            // last.
            bannerAdView.setAdListener(new AdMobBannerListener(context, llBannerHolder));
            // A banner kept from an earlier load is asked again, so this try reports to the new
            // listener.
            bannerAdView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        }

        /**
         * With an existing interstitial this issues a new load; with none it only creates the
         * object and sets its unit id.
         */
        public static void loadInterstitialAds(Activity context) {
            logAds("loadAdMobIntertitialAds()");
            if (admobInterstitial != null) {
                admobInterstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
            } else {
                admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
                admobInterstitial.setAdUnitId(context.getResources().getString(R.string.admob_init));
            }
        }

        /**
         * A fresh interstitial is built before calling loadInterstitialAds, so that call takes its
         * load branch.
         */
        public static void loadFullScreenAds(Activity context) {
            logAds("loadAdmobFullScreenAds()");
            admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
            admobInterstitial.setAdUnitId(context.getResources().getString(R.string.admob_init));
            loadInterstitialAds(context);
            // Created only when none exists; later replacements come from the close callback in
            // showRewardedAds.
            if (admobRewardedAd == null)
                admobRewardedAd = createAndLoadRewardedAd(context);
        }

        /**
         * Starts a load at once and replaces any earlier banner; loadBannerAds later attaches it
         * and loads again with a listener.
         */
        public static void setBannerAd(Context context) {
            logAds("setAdMobBanner()");
            bannerAdView = new com.google.android.gms.ads.AdView(context);
            bannerAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            bannerAdView.setAdUnitId(context.getResources().getString(R.string.admob_banner));
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);
        }

        public static void setAdsData(Activity context) {
            logAds("setAdmobData() " + isAdmobAds);
            setBannerAd(context);
            loadFullScreenAds(context);
        }

        /**
         * Expects admobRewardedAd to be non-null; when it holds no loaded ad, the activity
         * finishes at once.
         */
        public static void showRewardedAds(Intent intent, Activity context) {
            StringBuilder log = new StringBuilder();
            log.append("showAdmobRewardedAds ");
            if (admobRewardedAd.isLoaded()) {
                com.google.android.gms.ads.rewarded.RewardedAdCallback rewardedAdCallback = new com.google.android.gms.ads.rewarded.RewardedAdCallback() {
                    @Override
                    public void onRewardedAdClosed() {
                        log.append("onRewardedAdClosed");
                        logAds(log.toString());
                        context.setResult(Activity.RESULT_OK, intent);
                        context.finish();
                        // A new rewarded ad starts loading for the next due call, while a failure
                        // to show keeps the current object.
                        admobRewardedAd = createAndLoadRewardedAd(context);
                    }

                    @Override
                    public void onRewardedAdFailedToShow(int errorCode) {
                        log.append("onRewardedAdFailedToShow");
                        logAds(log.toString());
                        context.setResult(Activity.RESULT_OK, intent);
                        context.finish();
                    }

                    @Override
                    public void onRewardedAdOpened() {
                        log.append("onRewardedAdOpened");
                        logAds(log.toString());
                        // Counting on open means an ad that fails to show leaves the next call due
                        // again.
                        rewardCounter++;
                    }

                    @Override
                    public void onUserEarnedReward(com.google.android.gms.ads.rewarded.RewardItem reward) {
                        log.append("onUserEarnedReward");
                        logAds(log.toString());
                    }
                };
                admobRewardedAd.show(context, rewardedAdCallback);
            } else {
                context.setResult(Activity.RESULT_OK, intent);
                context.finish();
            }
        }
    }

    public static class FacebookAds {

        public static com.facebook.ads.InterstitialAd interstitialAd;
        public static com.facebook.ads.RewardedVideoAd rewardedVideoAd;
        /**
         * Built once, with a height chosen by screen size, then moved between holders like the
         * AdMob banner.
         */
        public static com.facebook.ads.AdView bannerAdView;

        /**
         * Starts the load for the fb_reward unit with a listener that only logs. The local
         * variable shadows the static field, which changes only through the caller's assignment.
         */
        public static com.facebook.ads.RewardedVideoAd createRewardedAd(final Activity context) {
            com.facebook.ads.RewardedVideoAd rewardedVideoAd;
            rewardedVideoAd = new com.facebook.ads.RewardedVideoAd(context, context.getResources().getString(R.string.fb_reward));
            com.facebook.ads.RewardedVideoAdListener rewardedVideoAdListener = new com.facebook.ads.RewardedVideoAdListener() {
                @Override
                public void onError(Ad ad, com.facebook.ads.AdError error) {
                    // Rewarded video ad failed to load
                    logAds("Rewarded video ad failed to load: " + error.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Rewarded video ad is loaded and ready to be displayed
                    logAds("Rewarded video ad is loaded and ready to be displayed!");

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Rewarded video ad clicked
                    logAds("Rewarded video ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Rewarded Video ad impression
                    logAds("Rewarded video ad impression logged!");
                }

                @Override
                public void onRewardedVideoCompleted() {
                    // Rewarded Video View Complete
                    logAds("Rewarded video completed!");
                }

                @Override
                public void onRewardedVideoClosed() {
                    // The Rewarded Video ad was closed
                    logAds("Rewarded video ad closed!");

                }


            };

            rewardedVideoAd.buildLoadAdConfig().withAdListener(rewardedVideoAdListener);
            rewardedVideoAd.loadAd();
            return rewardedVideoAd;
        }

        /**
         * The holder is made visible when an ad loads. On error it falls back to AdMob only when
         * Facebook is primary and AdMob is on; otherwise it is hidden. The AdMob failure path
         * returns to Facebook only when AdMob is primary, so the two fallbacks cannot call each
         * other in a loop.
         */
        public static void loadBannerAds(final Activity context, final LinearLayout llBannerHolder) {
            logAds("Load Facebook Banner Ads");
            llBannerHolder.removeAllViews();
            if (bannerAdView == null) {
                logAds("isLargeScreen: " + isLargeScreen(context));
                // Large and extra-large screens get the 90-high banner, others the 50-high one.
                com.facebook.ads.AdSize bannerSize = isLargeScreen(context) ? com.facebook.ads.AdSize.BANNER_HEIGHT_90 : com.facebook.ads.AdSize.BANNER_HEIGHT_50;
                bannerAdView = new com.facebook.ads.AdView(context, context.getResources().getString(R.string.fb_banner), bannerSize);
            } else if (bannerAdView.getParent() != null) {
                ((ViewGroup) bannerAdView.getParent()).removeAllViews();
            }

            com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {
                    if (!isAdmobFirst && isAdmobAds) {
                        AdMobAds.loadBannerAds(context, llBannerHolder);
                    } else {
                        llBannerHolder.setVisibility(View.INVISIBLE);
                    }
                    logAds(adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ad loaded callback
                    llBannerHolder.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };

            // Request an ad
            com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = bannerAdView.buildLoadAdConfig().withAdListener(adListener).build();
            bannerAdView.loadAd(loadAdConfig);
            // The view is added after the request starts; its holder's visibility is set by the
            // listener once the load ends.
            llBannerHolder.addView(bannerAdView);
        }

        public static void loadFullScreenAds(Activity context) {
            logAds("loadAdmobFullScreenAds()");
            interstitialAd = new com.facebook.ads.InterstitialAd(context, context.getResources().getString(R.string.fb_init));
            interstitialAd.loadAd();
            loadInterstitialAds(context);
            // The rewarded video is created once and afterwards only reloaded when it holds no
            // loaded ad.
            if (rewardedVideoAd == null) {
                rewardedVideoAd = createRewardedAd(context);
            }
            if (!rewardedVideoAd.isAdLoaded()) {
                rewardedVideoAd.loadAd();
            }
        }

        /**
         * Until the new load finishes, whichInterstitialAd reports "none" for Facebook.
         */
        public static void loadInterstitialAds(Activity context) {
            logAds("loadFBIntertitialAds");
            interstitialAd = new com.facebook.ads.InterstitialAd(context, context.getResources().getString(R.string.fb_init));
            interstitialAd.loadAd();
        }

        /**
         * Runs only when AdMob is not first; banners are not preloaded here, since loadBannerAds
         * builds them on demand.
         */
        public static void setAdsData(Activity context) {
            logAds("setAdmobData() " + isAdmobAds);
            loadFullScreenAds(context);
        }

        /**
         * Expects rewardedVideoAd to be non-null; with no loaded video it finishes at once. On
         * close, the counter advances and a newly created video replaces the shown one.
         */
        public static void showRewardedAds(final Intent intent, final Activity context) {
            StringBuilder log = new StringBuilder();
            log.append("showFacebookRewardedAds: ");
            if (rewardedVideoAd.isAdLoaded()) {
                com.facebook.ads.RewardedVideoAdListener adListener = new com.facebook.ads.RewardedVideoAdListener() {
                    @Override
                    public void onError(Ad ad, com.facebook.ads.AdError error) {
                        log.append("onError");
                        logAds(log.toString());
                        context.setResult(Activity.RESULT_OK, intent);
                        context.finish();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        log.append("onAdLoaded");
                        logAds(log.toString());
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        log.append("onAdClicked");
                        logAds(log.toString());
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        log.append("onLoggingImpression");
                        logAds(log.toString());
                    }

                    @Override
                    public void onRewardedVideoCompleted() {
                        log.append("onRewardedVideoCompleted");
                        logAds(log.toString());

                    }

                    @Override
                    public void onRewardedVideoClosed() {
                        log.append("onRewardedVideoClosed");
                        logAds(log.toString());
                        rewardCounter++;
                        context.setResult(Activity.RESULT_OK, intent);
                        context.finish();
                        rewardedVideoAd = createRewardedAd(context);
                    }
                };
                rewardedVideoAd.buildLoadAdConfig().withAdListener(adListener);
                rewardedVideoAd.show();
            } else {
                context.setResult(Activity.RESULT_OK, intent);
                context.finish();
            }
        }
    }

    /**
     * Runs one second after showInterstitialAds opened the loading dialog. It shows the ad of the
     * network chosen before the delay, with a listener that later dismisses the dialog and opens
     * the target.
     */
    static class InterstitialDelayTask implements Runnable {
        Intent intent;
        Activity activity;
        String adType;
        int requestCode;

        InterstitialDelayTask(String adType, Activity activity, Intent intent, int requestCode) {
            this.adType = adType;
            this.intent = intent;
            this.activity = activity;
            this.requestCode = requestCode;
            logAds("adsDelay()");
        }

        @Override
        public void run() {
            // The type is not checked again here, so this relies on the ad that was loaded at
            // choice time.
            if (adType.equals("admob")) {
                logAds("AdsDelay run admob");
                AdsManager.AdMobAds.admobInterstitial.show();
                AdsManager.AdMobAds.admobInterstitial.setAdListener(new AdMobInterstitialListener(activity, intent, requestCode));
            } else if (adType.equals("facebook")) {
                logAds("AdsDelay run facebook");
                AdsManager.FacebookAds.interstitialAd.buildLoadAdConfig().withAdListener(new AdsManager.FacebookInterstitialListener(activity, intent, requestCode));
                AdsManager.FacebookAds.interstitialAd.show();
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * On failure it either falls back to the Facebook banner in the same holder or hides the
     * holder; INVISIBLE keeps the space the holder takes in the layout.
     */
    static class AdMobBannerListener extends com.google.android.gms.ads.AdListener {
        LinearLayout layout;
        Activity activity;
        /**
         * One builder per listener, so log lines accumulate across that listener's callbacks.
         */
        StringBuilder log = new StringBuilder();

        public AdMobBannerListener(Activity activity, LinearLayout linearLayout) {
            this.layout = linearLayout;
            this.activity = activity;
            log.append("adMobBannerListener: ");
            logAds(log.toString());
        }

        @Override
        public void onAdFailedToLoad(int error) {
            log.append("onAdFailedToLoad" + ": " + error);
            bannerFailed = false;
            // Fallback needs AdMob to be primary, Facebook to be on and fallback to be enabled.
            if (isAdmobFirst && isFacebookAds && isFallbackEnabled) {
                FacebookAds.loadBannerAds(activity, layout);
            } else {
                layout.setVisibility(View.INVISIBLE);
            }
            logAds(log.toString());
        }

        @Override
        public void onAdLoaded() {
            layout.setVisibility(View.VISIBLE);
            log.append("onAdLoaded");
            logAds(log.toString());

        }
    }

    /**
     * Every outcome dismisses the loading dialog, and close and load failure also open the target.
     * The counter advances only in onAdOpened(), so a failed load leaves the next navigation due again.
     */
    static class AdMobInterstitialListener extends com.google.android.gms.ads.AdListener {
        Intent intent;
        Activity activity;
        int requestCode;
        StringBuilder log = new StringBuilder();

        public AdMobInterstitialListener(Activity activity, Intent intent, int requestCode) {
            this.intent = intent;
            this.activity = activity;
            this.requestCode = requestCode;
            log.append("admobInterstitialListener ");
        }

        @Override
        public void onAdClosed() {
            // The target opens only after the ad closes; the same interstitial then starts loading
            // for the next due navigation.
            loadingDialog.dismiss();
            activity.startActivityForResult(intent, requestCode);
            AdsManager.AdMobAds.loadInterstitialAds(activity);
            log.append("onAdClosed ");
            logAds(log.toString());
        }

        @Override
        public void onAdFailedToLoad(int error) {
            // A failed load still opens the target, so navigation continues without the ad.
            loadingDialog.dismiss();
            activity.startActivityForResult(intent, requestCode);
            log.append("onAdFailedToLoad ");
            logAds(log.toString());
        }

        @Override
        public void onAdOpened() {
            interstitialCounter++;
            loadingDialog.dismiss();
            log.append("onAdOpened ");
            logAds(log.toString());
        }
    }

    /**
     * Facebook counterpart of AdMobInterstitialListener: the dialog is dismissed on display, error
     * or dismissal, the target opens on error or dismissal, and the counter advances only on
     * dismissal.
     */
    static class FacebookInterstitialListener implements com.facebook.ads.InterstitialAdListener {
        Intent intent;
        Activity activity;
        int requestCode;
        StringBuilder log = new StringBuilder();

        public FacebookInterstitialListener(Activity activity, Intent intent, int requestCode) {
            this.intent = intent;
            this.activity = activity;
            this.requestCode = requestCode;
            log.append("facebookInterstitialListener ");
        }

        @Override
        public void onError(Ad ad, com.facebook.ads.AdError error) {
            // Opening the target without advancing the counter leaves the next navigation due
            // again.
            loadingDialog.dismiss();
            log.append("onError" + error.getErrorMessage());
            logAds(log.toString());
            activity.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onAdLoaded(Ad ad) {
            log.append("onAdLoaded");
            logAds(log.toString());
        }

        @Override
        public void onAdClicked(Ad ad) {
            log.append("onAdClicked");
            logAds(log.toString());
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            log.append("onLoggingImpression");
            logAds(log.toString());
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            loadingDialog.dismiss();
            log.append("onInterstitialDisplayed");
            logAds(log.toString());
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            log.append("onInterstitialDismissed");
            loadingDialog.dismiss();
            interstitialCounter++;
            activity.startActivityForResult(intent, requestCode);
            logAds(log.toString());
            // The same interstitial object is loaded again for the next due navigation.
            AdsManager.FacebookAds.interstitialAd.loadAd();
        }
    }
}
