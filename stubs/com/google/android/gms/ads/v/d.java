// Stand-in for the AdMob ad SDK: there is no ad server here. Only the members the app calls.
package com.google.android.gms.ads.v;

/**
 * Rewarded ad load callbacks: a(int) failed to load, b() loaded.
 */
public abstract class d {

    public void a(int errorCode) {
    }

    public void b() {
    }
}
