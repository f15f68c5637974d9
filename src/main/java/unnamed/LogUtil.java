/*
 * Writes messages to Android's log at debug level under the given tag.
 */
package unnamed;

import android.util.Log;

/**
 * Debug log lines.
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
