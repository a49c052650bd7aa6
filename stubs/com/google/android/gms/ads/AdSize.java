// Stand-in for the AdMob ad SDK: there is no ad server here. Only the members the app calls.
package com.google.android.gms.ads;

public class AdSize {

    /** The standard banner, 50 dp high. */
    public static final AdSize g = new AdSize(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
