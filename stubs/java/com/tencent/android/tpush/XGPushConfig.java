// Stand-in for Tencent XG push's XGPushConfig (vendor SDK, not served).
package com.tencent.android.tpush;

import android.content.Context;

/**
 * The push settings of this device.
 */
public class XGPushConfig {
    static final String PREFS = "xg_push";
    static final String KEY_TOKEN = "token";
    static final String KEY_ACCOUNT = "account";

    private XGPushConfig() {
    }

    /** The device's token, null before the first registration. */
    public static String getToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, null);
    }
}
