// Stand-in for the QQ open SDK's Tencent (com.tencent.tauth.Tencent; vendor jar, not served): there
// is no QQ app here, so a share fails.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shares to QQ. With no QQ app to hand the share to, shareToQQ tells the listener onError at once.
 * onActivityResultData reads a QQ result intent (extras "key_error_code", "key_error_msg",
 * "key_error_detail", "key_response") as the SDK does.
 */
public class TencentApi {
    /** The request codes of QQ's share results. */
    private static final int REQUEST_QQ_SHARE = 10103;
    private static final int REQUEST_QZONE_SHARE = 10104;
    /** The error code this stand-in reports: QQ can't be reached. */
    private static final int ERROR_QQ_UNAVAILABLE = -1;

    private final String appId;

    private TencentApi(String appId) {
        this.appId = appId;
    }

    public static TencentApi createInstance(String appId, Context context) {
        return new TencentApi(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, ShareUiListener listener) {
        listener.onError(new UiError(ERROR_QQ_UNAVAILABLE, "QQ is not available",
                "no QQ app on this device to share to (app id " + appId + ")"));
    }

    /**
     * Only the two share request codes are handled here. The SDK also settles login results
     * (11101) through this call, which returns false for them here.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, ShareUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        int errorCode = data.getIntExtra("key_error_code", 0);
        if (errorCode != 0) {
            listener.onError(new UiError(errorCode, data.getStringExtra("key_error_msg"), data.getStringExtra("key_error_detail")));
            return true;
        }
        String response = data.getStringExtra("key_response");
        try {
            listener.onComplete(response == null ? new JSONObject() : new JSONObject(response));
        } catch (JSONException e) {
            listener.onComplete(response);
        }
        return true;
    }
}
