/*
 * All four methods end in the same short toast; only the name tells the kind.
 */
package unnamed;

import android.widget.Toast;

import com.synebex.chelingwangbuyer.base.BaseApp;

/**
 * Short messages to the user, by kind: plain, error, success, warning.
 */
public class ToastUtil {

    public static void show(String message) {
        // The application context lets any code show a toast without an activity;
        // BaseApp.appContext must be set first.
        Toast.makeText(BaseApp.appContext, message, Toast.LENGTH_SHORT).show();
    }

    public static void showError(String message) {
        show(message);
    }

    public static void showSuccess(String message) {
        show(message);
    }

    public static void showWarning(String message) {
        show(message);
    }
}
