/*
 * One static setup call for a field that the app's own keypad fills.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * Input fields that take their text from an on-screen keypad of the app, not the system keyboard.
 */
public class KeyboardUtil {

    /** The field keeps its focus and cursor, but the system keyboard does not open for it. */
    public static void disableSoftInput(Activity activity, EditText editText) {
        // Hides the system keyboard for the whole window, not only for this field.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // setShowSoftInputOnFocus exists only from Android 5; on older versions only the window
        // mode above applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editText.setShowSoftInputOnFocus(false);
        }
    }
}
