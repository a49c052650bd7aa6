// Stand-in for the AdMob ad SDK: there is no ad server here. Only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A banner view that stays empty, so it takes no height: every load ends, on the main looper, in
 * the listener's failure callback (no fill).
 */
public class AdView extends FrameLayout {

    private final NoFillLoader loader = new NoFillLoader();

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        // An empty banner takes no space, whatever its size.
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
}
