/*
 * Checks which of the given permissions are still missing and, when any are, adds a fragment with
 * no view that asks for those and relays the answer to the callback. The callback gets exactly one
 * call per request: right away when nothing is missing, otherwise from the fragment's result,
 * after the fragment has removed itself.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the answer, without the screen forwarding
 * onRequestPermissionsResult: a small fragment without a view asks and receives the result.
 */
public class PermissionHelper {
    private static final String TAG = "PermissionHelper";

    /**
     * The answer: granted only when every permission asked for is granted.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    public void requestPermissions(List<String> permissions, FragmentActivity activity, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With everything already granted, the callback runs synchronously and no fragment is
        // added.
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        // Only the missing ones are asked for, handed over through fields rather than arguments,
        // so they exist only in this instance.
        fragment.permissions = missing.toArray(new String[0]);
        fragment.callback = callback;
        // commitAllowingStateLoss lets the ask go ahead even after the activity has saved its
        // state, where commit would throw.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /**
     * Asks once when added, answers the callback and removes itself.
     */
    public static class RequestFragment extends Fragment {
        private String[] permissions;
        private PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retaining keeps this instance, with its fields, across a configuration change, so
            // onCreate does not run again and ask twice.
            setRetainInstance(true);
            if (permissions == null) {
                // Brought back after the process ended: nobody waits for this answer any more.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty result, as when the request is interrupted, counts as denied; one denial
            // among several makes the whole answer denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            // The fragment leaves before the callback runs, whichever answer it carries.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }
    }
}
