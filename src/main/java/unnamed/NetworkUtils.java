/*
 * Two static helpers: a Unix-seconds timestamp string for signing requests, and a check that the
 * active network is connected.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network helpers: the request timestamp and whether the device is online.
 */
public class NetworkUtils {

    /** The current time in seconds since 1970, as the request signs carry it. */
    public static String timestamp() {
        // Integer division drops the milliseconds, e.g. 5999 ms gives "5".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** Whether a network connection is up. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both end in false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
