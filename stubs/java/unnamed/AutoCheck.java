// Stand-in for the set-up checker of Baidu's ASR demo ("AutoCheck"; vendor zip, not served).
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

/**
 * Checks what speech recognition needs (permissions, the app id and keys in the params or the
 * manifest's meta-data, the microphone) and hands its report to the handler as a Message with
 * what == 100 and obj = this checker.
 */
public class AutoCheck {
    private final Context context;
    private final Handler handler;
    private final boolean enableOffline;
    private String checkMessage = "";

    public AutoCheck(Context context, Handler handler, boolean enableOffline) {
        this.context = context;
        this.handler = handler;
        this.enableOffline = enableOffline;
    }

    public void check(Map<String, Object> params) {
        StringBuilder report = new StringBuilder();
        checkPermission(report, Manifest.permission.RECORD_AUDIO);
        checkPermission(report, Manifest.permission.INTERNET);
        Bundle metaData = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            report.append("package not found: ").append(e.getMessage()).append('\n');
        }
        checkKey(report, params, metaData, "appid", "com.baidu.speech.APP_ID");
        checkKey(report, params, metaData, "key", "com.baidu.speech.API_KEY");
        checkKey(report, params, metaData, "secret", "com.baidu.speech.SECRET_KEY");
        if (enableOffline) {
            report.append("offline recognition: not available\n");
        }
        report.append("microphone: none on this host; only handed phrases are recognised\n");
        synchronized (this) {
            checkMessage = report.toString();
        }
        handler.sendMessage(handler.obtainMessage(100, this));
    }

    public synchronized String getCheckMessage() {
        return checkMessage;
    }

    private void checkPermission(StringBuilder report, String permission) {
        boolean granted = context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        report.append(permission).append(granted ? ": granted\n" : ": NOT granted\n");
    }

    private static void checkKey(StringBuilder report, Map<String, Object> params, Bundle metaData, String param, String metaKey) {
        boolean present = (params != null && params.get(param) != null) || (metaData != null && metaData.get(metaKey) != null);
        report.append(param).append(present ? ": set\n" : ": NOT set (param \"" + param + "\" or meta-data " + metaKey + ")\n");
    }
}
