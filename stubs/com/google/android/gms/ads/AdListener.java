// Stand-in for the AdMob ad SDK: there is no ad server here. Only the members the app calls.
package com.google.android.gms.ads;

/**
 * Ad event callbacks, each empty until overridden.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }
}
