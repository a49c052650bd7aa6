// Stand-in for the Facebook Audience Network ad SDK: there is no ad server here. Only the members the app calls.
package com.facebook.ads;

public class AdSettings {

    public static void addTestDevice(String deviceIdHash) {
        // Test devices only matter to an ad server.
    }
}
