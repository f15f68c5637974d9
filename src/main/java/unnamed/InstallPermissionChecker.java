/*
 * Answers whether this app may install packages. Android before 8 always counts as allowed. check
 * reports only a refusal, so its callback is never called with true. handleResult checks again
 * when the user returns from the settings and ends the app through ActivityNavigator when a forced
 * update still cannot be installed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.synebex.chelingwangbuyer.base.BaseApp;

/**
 * Whether this app may install the update it downloads (Android 8 and later ask the user once,
 * in the settings, to allow installs from this source).
 */
public class InstallPermissionChecker {

    /**
     * Told when installs are not allowed yet.
     */
    public interface InstallPermissionCallback {
        void onResult(boolean result);
    }

    /** Calls back with false when installs are not allowed; says nothing when they are. */
    public void check(InstallPermissionCallback callback) {
        // Uses the application context from BaseApp rather than a caller's, so no activity is
        // needed.
        if (!canInstall(BaseApp.appContext)) {
            callback.onResult(false);
        }
    }

    /**
     * Back from the settings: a forced update that still may not be installed cannot go on, so
     * the app closes.
     */
    public static void handleResult(Activity activity, boolean force) {
        if (force && !canInstall(activity)) {
            ToastUtil.show("未开启安装权限，无法更新");
            ActivityNavigator.exitApp();
        }
    }

    private static boolean canInstall(Context context) {
        // Short-circuits before Android 8, where canRequestPackageInstalls does not exist.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.getPackageManager().canRequestPackageInstalls();
    }
}
