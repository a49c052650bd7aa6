// Stand-in for the AdMob ad SDK: there is no ad server here.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * The loading shared by the banner and the full-screen ad: each request ends, on the main looper,
 * in the listener's failure callback (no fill), and a new request replaces one still pending.
 */
class NoFillLoader {

    private final Handler handler = new Handler(Looper.getMainLooper());
    AdListener listener;

    void load() {
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
