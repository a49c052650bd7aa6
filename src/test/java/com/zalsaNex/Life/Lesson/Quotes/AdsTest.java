/*
 * Robolectric tests of the ad gates and of the network check that the ads depend on. Every test
 * but the network one starts from AppRunner.launchMain, which clears AdsManager's static counters,
 * types and ad objects, so each test begins at counter 0 with no ad loaded. Network state is faked
 * on the shadow ConnectivityManager with setTransport. connectivityChanges then broadcasts the
 * change and drains the main looper so that screens react. Results are read back from the views
 * and from AdsManager's static fields, which the tests also write to set up each case.
 */
package com.zalsaNex.Life.Lesson.Quotes;

import static com.zalsaNex.Life.Lesson.Quotes.AppRunner.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.RewardedVideoAd;
import com.zalsaNex.Life.Lesson.Quotes.Activity.ActivityQuotes;
import com.zalsaNex.Life.Lesson.Quotes.Activity.ActivityQuotesList;
import com.zalsaNex.Life.Lesson.Quotes.Activity.MainActivity;
import com.zalsaNex.Life.Lesson.Quotes.Activity.ThemeActivity;
import com.zalsaNex.Life.Lesson.Quotes.Utils.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import app.ads.AdsManager;

/**
 * The fixed 360x800dp screen lays out enough category and theme rows for the getChildAt indexes
 * used below to exist.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AdsTest {

    /**
     * Starts from capabilities with no transport and adds only the one given, so null leaves a
     * network that has no transport at all, the case noBannerIsRequestedWithoutANetwork relies on.
     */
    private static void setTransport(Integer transport) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (transport != null) {
            shadowOf(capabilities).addTransportType(transport);
        }
        // Set for cm.getActiveNetwork(), so a check of the active network's capabilities sees
        // exactly these.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /**
     * sendBroadcast only queues delivery; idling the main looper runs the receivers before the
     * test asserts.
     */
    private static void connectivityChanges() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts receivers registered on the application for CONNECTIVITY_ACTION; the banner test
     * expects 1 while a screen is in front and 0 after the last one stops.
     */
    private static int connectivityReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size();
    }

    /**
     * A banner was tried and nothing filled: the Facebook banner view was created, the container
     * holds exactly one AdMob AdView, and the container is INVISIBLE rather than GONE.
     */
    private static void assertBannerTriedAndHidden(Activity screen) {
        LinearLayout ads = screen.findViewById(R.id.llAds);
        assertEquals(View.INVISIBLE, ads.getVisibility());
        assertNotNull(AdsManager.FacebookAds.bannerAdView);
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void bannersFallBackToAdMobAndHideWhenNothingFills() throws Exception {
        // Wi-Fi makes the network count as available, so the screens request banners, unlike
        // noBannerIsRequestedWithoutANetwork.
        setTransport(NetworkCapabilities.TRANSPORT_WIFI);
        // Each screen is paused and resumed once, as a dialog over it does, and keeps one receiver.
        MainActivity main = AppRunner.launchMain();
        AppRunner.pauseAndResume(main);
        // After a pause and resume the screen still has one receiver, not a second one registered
        // on resume.
        assertEquals(1, connectivityReceivers());
        connectivityChanges();
        assertBannerTriedAndHidden(main);

        ((RecyclerView) main.findViewById(R.id.rvCategory)).getChildAt(3).performClick();
        // Main is stopped before the list starts, and the count that follows is 1, so stopping a
        // screen removes its receiver.
        AppRunner.stop(main);
        ActivityQuotesList list = (ActivityQuotesList) AppRunner.start(nextStarted());
        AppRunner.pauseAndResume(list);
        assertEquals(1, connectivityReceivers());
        connectivityChanges();
        assertBannerTriedAndHidden(list);
        // Once main is stopped and the list has its banner, main's container is empty.
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.llAds)).getChildCount());

        ((RecyclerView) list.findViewById(R.id.rcCategory)).getChildAt(0).performClick();
        AppRunner.stop(list);
        ActivityQuotes pager = (ActivityQuotes) AppRunner.start(nextStarted());
        AppRunner.pauseAndResume(pager);
        assertEquals(1, connectivityReceivers());
        connectivityChanges();
        assertBannerTriedAndHidden(pager);
        AppRunner.stop(pager);
        // With the last screen stopped, no connectivity receiver is left.
        assertEquals(0, connectivityReceivers());
    }

    @Test
    public void noBannerIsRequestedWithoutANetwork() throws Exception {
        // No transport: the container stays VISIBLE and empty and no Facebook banner view is
        // created, so nothing was requested.
        setTransport(null);
        MainActivity main = AppRunner.launchMain();
        connectivityChanges();

        LinearLayout ads = main.findViewById(R.id.llAds);
        assertEquals(0, ads.getChildCount());
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertNull(AdsManager.FacebookAds.bannerAdView);
    }

    @Test
    public void interstitialGateOpensTargetAtOnceWithoutAnAd() throws Exception {
        MainActivity main = AppRunner.launchMain();
        RecyclerView categories = main.findViewById(R.id.rvCategory);

        categories.getChildAt(0).performClick();
        // The click goes through startActivityForResult; the shadow records the intent and its
        // request code.
        IntentForResult due = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ActivityQuotesList.class.getName(), due.intent.getComponent().getClassName());
        assertEquals(0, due.requestCode);
        // At counter 0 the click leaves the counter at 0 and shows no dialog at all: with no ad
        // loaded the list opens at once.
        assertEquals(0, AdsManager.interstitialCounter);
        assertNull(ShadowDialog.getLatestDialog());
        // The gate still created a Facebook interstitial, even though none was shown.
        assertNotNull(AdsManager.FacebookAds.interstitialAd);

        // Written straight into the static field; at 3 the next click raises it to 4 and uses
        // request code 100.
        AdsManager.interstitialCounter = 3;
        ActivityQuotesList list = (ActivityQuotesList) AppRunner.start(due.intent);
        ((RecyclerView) list.findViewById(R.id.rcCategory)).getChildAt(0).performClick();
        IntentForResult notDue = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(ActivityQuotes.class.getName(), notDue.intent.getComponent().getClassName());
        assertEquals(100, notDue.requestCode);
        assertEquals(4, AdsManager.interstitialCounter);
        // An earlier dialog may still be the latest; only a loading ProgressDialog is ruled out.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        // The network of an earlier ad is asked again: its next ad has not loaded, so nothing waits for it.
        AdsManager.interstitialAdType = "facebook";
        // With the type set to the network of an earlier ad and the counter at 8, the target still
        // opens with no loading dialog.
        AdsManager.interstitialCounter = 8;
        ((RecyclerView) list.findViewById(R.id.rcCategory)).getChildAt(0).performClick();
        assertEquals(ActivityQuotes.class.getName(), shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void rewardGateAlwaysReturnsTheChosenTheme() throws Exception {
        AppRunner.launchMain();
        // launchMain runs once, so the counter is set directly before each round on a fresh
        // ThemeActivity.
        for (int counter : new int[] {0, 1}) {
            AdsManager.rewardCounter = counter;
            ThemeActivity themes = (ThemeActivity) AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), ThemeActivity.class));
            ((RecyclerView) themes.findViewById(R.id.recyclerView)).getChildAt(2).performClick();

            assertTrue(themes.isFinishing());
            // The third theme row comes back as RESULT_OK with the serialized Theme under "theme",
            // whatever the counter.
            assertEquals(Activity.RESULT_OK, shadowOf(themes).getResultCode());
            assertEquals("Glow", ((app.theme.model.Theme) shadowOf(themes).getResultIntent().getSerializableExtra("theme")).getName());
            // Worked numbers: a counter of 0 stays 0 and a counter of 1 ends at 2.
            assertEquals(counter == 0 ? 0 : 2, AdsManager.rewardCounter);
        }
    }

    @Test
    public void rewardAdThatLoadsAfterAnEarlierPickIsShown() throws Exception {
        AppRunner.launchMain();
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), ThemeActivity.class);
        // The first pick comes before any rewarded ad has loaded; the second finds one loaded.
        ((RecyclerView) AppRunner.start(pick).findViewById(R.id.recyclerView)).getChildAt(0).performClick();

        // Held in an array because the anonymous subclass can only capture effectively final
        // locals but must still count.
        final int[] shown = {0};
        // The test replaces the static rewarded ad with one that always reports itself loaded,
        // standing in for an ad that finished loading after the first pick.
        AdsManager.FacebookAds.rewardedVideoAd = new RewardedVideoAd(RuntimeEnvironment.getApplication(), "loaded") {
            @Override
            public boolean isAdLoaded() {
                return true;
            }

            @Override
            public boolean show() {
                // The count is taken before super.show, so the library's own show path still runs.
                shown[0]++;
                return super.show();
            }
        };
        ((RecyclerView) AppRunner.start(pick).findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // The second pick, started from the same intent, calls show exactly once.
        assertEquals(1, shown[0]);
    }

    @Test
    public void networkCountsOnlyCellularWifiAndEthernet() {
        Context context = RuntimeEnvironment.getApplication();
        // A null context gives false.
        assertFalse(NetworkUtils.isNetworkAvailable(null));
        for (int transport : new int[] {NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_ETHERNET}) {
            // Each call replaces the capabilities, so only one transport is present per round.
            setTransport(transport);
            assertTrue(NetworkUtils.isNetworkAvailable(context));
        }
        // Bluetooth alone does not count as a network.
        setTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH);
        assertFalse(NetworkUtils.isNetworkAvailable(context));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the answer is false as well.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isNetworkAvailable(context));
    }
}
