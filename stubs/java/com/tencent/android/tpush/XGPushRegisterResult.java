// Stand-in for Tencent XG push's XGPushRegisterResult (vendor SDK, not served).
package com.tencent.android.tpush;

/**
 * The outcome of a registration: the device's token.
 */
public class XGPushRegisterResult {
    private final String token;

    XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + "]";
    }
}
