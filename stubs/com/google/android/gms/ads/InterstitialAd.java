// Stand-in for the AdMob ad SDK: there is no ad server here. Only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that never loads: every load ends, on the main looper, in the listener's
 * failure callback, isLoaded() stays false and show() has nothing to show.
 */
public class InterstitialAd {

    private final NoFillLoader loader = new NoFillLoader();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        // The unit id only matters to an ad server.
    }

    public void setAdListener(AdListener listener) {
        loader.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loader.load();
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // Nothing was loaded, so there is nothing to show.
    }
}
