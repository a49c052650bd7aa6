// Stand-in for the Facebook Audience Network ad SDK: there is no ad server here. Only the members the app calls.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad that never loads: every load ends, on the main looper, in the listener's
 * onError (no fill), isAdLoaded() stays false, and show() reports the same error.
 */
public abstract class FullScreenAd<L extends AdListener> implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private L listener;

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd() {
        handler.removeCallbacksAndMessages(null);
        reportNoFill();
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        reportNoFill();
        return false;
    }

    private void reportNoFill() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(FullScreenAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public class LoadConfig {
        public LoadConfig withAdListener(L adListener) {
            listener = adListener;
            return this;
        }
    }
}
