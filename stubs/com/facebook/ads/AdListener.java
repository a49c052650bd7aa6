// Stand-in for the Facebook Audience Network ad SDK: there is no ad server here. Only the members the app calls.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
