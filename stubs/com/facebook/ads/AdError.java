// Stand-in for the Facebook Audience Network ad SDK: there is no ad server here. Only the members the app calls.
package com.facebook.ads;

public class AdError {

    /** The error of a request that was answered with no ad. */
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
