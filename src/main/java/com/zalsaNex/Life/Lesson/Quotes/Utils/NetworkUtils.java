/*
 * Answers whether the device has a connected network. On Android 10 and later it checks the
 * transports of the active network, and on older releases it uses NetworkInfo. Every false result
 * is logged under one tag.
 */
package com.zalsaNex.Life.Lesson.Quotes.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

public class NetworkUtils {
    /**
     * Built once when the class loads, from the external storage root plus a folder name.
     */
    public static String appDirectory = Environment.getExternalStorageDirectory().getPath() + "/Life Lesson Quotes";

    public static boolean isNetworkAvailable(Context context) {
        // A null context yields false without logging.
        if (context == null)
        {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Network network = cm.getActiveNetwork();
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                if (capabilities != null) {
                    // Only cellular, Wi-Fi and ethernet transports count. A network that has
                    // capabilities but none of these transports falls through to false.
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return true;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return true;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        return true;
                    }
                }
            } else {
                try {
                    NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                    if(activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        Log.i("update_statut", "Network is available : true");
                        return true;
                    }
                } catch (Exception e) {
                    Log.i("update_statut", "" + e.getMessage());
                }
            }
        }
        Log.i("update_statut", "Network is available : FALSE ");    return false;
    }
}
