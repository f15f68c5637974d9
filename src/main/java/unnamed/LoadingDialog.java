/*
 * Each instance wraps one ProgressDialog for its screen and reuses it across shows, changing only
 * the title and message.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The "please wait" dialog of a screen: a spinner with a title and a message, shown while a
 * request runs. One dialog per screen, created on the first show.
 */
public class LoadingDialog {
    private final Activity activity;
    /** Null until the first show. */
    public ProgressDialog dialog;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String title, String message) {
        // Created on the first show and kept; touches outside do not close it, though the back key
        // still can.
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setIndeterminate(true);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before the first show or when the dialog is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
