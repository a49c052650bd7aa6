// Stand-in for the AdMob ad SDK: there is no ad server here. Only the members the app calls.
package com.google.android.gms.ads.rewarded;

/**
 * Rewarded ad load callbacks.
 */
public class RewardedAdLoadCallback {

    public void onRewardedAdFailedToLoad(int errorCode) {
    }

    public void onRewardedAdLoaded() {
    }
}
