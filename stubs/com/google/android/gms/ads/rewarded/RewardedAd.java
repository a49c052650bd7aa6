// Stand-in for the AdMob ad SDK: there is no ad server here. Only the members the app calls.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * A rewarded ad that never loads: loadAd ends, on the main looper, in the callback's failure,
 * isLoaded() stays false, and show reports that there was nothing to show.
 */
public class RewardedAd {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public RewardedAd(Context context, String adUnitId) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback loadCallback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public void show(Activity activity, final RewardedAdCallback showCallback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showCallback.onRewardedAdFailedToShow(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
