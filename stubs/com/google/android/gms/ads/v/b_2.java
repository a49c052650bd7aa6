// Stand-in for the AdMob ad SDK: there is no ad server here. Only the members the app calls.
package com.google.android.gms.ads.v;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * A rewarded ad that never loads: b(request, callback) ends, on the main looper, in the
 * callback's failure, a() (is loaded) stays false, and c(activity, callback) reports that there
 * was nothing to show.
 */
public class b_2 {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public b_2(Context context, String adUnitId) {
    }

    public boolean a() {
        return false;
    }

    public void b(AdRequest request, final d loadCallback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadCallback.a(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public void c(Activity activity, final c showCallback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showCallback.b(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
