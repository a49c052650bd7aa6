// Stand-in for the AdMob ad SDK: there is no ad server here. Only the members the app calls.
package com.google.android.gms.ads;

public class AdSize {

    /** The standard banner. */
    public static final AdSize BANNER = new AdSize();
}
