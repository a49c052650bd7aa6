// Stand-in for the AdMob ad SDK: there is no ad server here. Only the members the app calls.
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code of a request that was answered with no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
