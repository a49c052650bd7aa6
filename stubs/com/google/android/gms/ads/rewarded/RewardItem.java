// Stand-in for the AdMob ad SDK: there is no ad server here. Only the members the app calls.
package com.google.android.gms.ads.rewarded;

/**
 * The reward a rewarded ad grants. No ad is ever shown here, so none is granted.
 */
public interface RewardItem {
}
