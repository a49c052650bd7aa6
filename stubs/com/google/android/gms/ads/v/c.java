// Stand-in for the AdMob ad SDK: there is no ad server here. Only the members the app calls.
package com.google.android.gms.ads.v;

/**
 * Rewarded ad show callbacks: a() closed, b(int) failed to show, c() opened, d(reward) earned.
 */
public abstract class c {

    public void a() {
    }

    public void b(int errorCode) {
    }

    public void c() {
    }

    public void d(a_2 reward) {
    }
}
