// Stand-in for the Facebook Audience Network ad SDK: there is no ad server here. Only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * A banner view that stays empty, so it takes no height: every load ends, on the main looper, in
 * the listener's onError (no fill). A new load replaces one still pending.
 */
public class AdView extends FrameLayout implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdViewLoadConfig buildLoadAdConfig() {
        return new AdViewLoadConfig();
    }

    public void loadAd(final AdViewLoadConfig config) {
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (config.listener != null) {
                    config.listener.onError(AdView.this, AdError.NO_FILL);
                }
            }
        });
    }

    public static class AdViewLoadConfig {
        AdListener listener;

        public AdViewLoadConfig withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return this;
        }
    }
}
