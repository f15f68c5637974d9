// Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions2, not served), over RxJava 2: asks
// for runtime permissions through a headless fragment and emits the answers.
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

/**
 * Runtime permissions as observables. Permissions already held are answered at once; the others
 * are requested from the system when the observable is subscribed to.
 */
public class PermissionRequester {
    private static final String TAG = "PermissionRequester";
    private static final int REQUEST_CODE = 42;
    private final Activity activity;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    /** Emits true once if every permission is granted, else false. */
    public Observable<Boolean> request(final String... permissions) {
        // With no permissions, buffer(0) throws IllegalArgumentException at once here. The library
        // instead reports its own IllegalArgumentException through the observable.
        return requestEach(permissions).buffer(permissions.length).map(new Function<List<PermissionResult>, Boolean>() {
            @Override
            public Boolean apply(List<PermissionResult> results) {
                for (PermissionResult result : results) {
                    if (!result.granted) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** Emits one answer per permission, in the order asked. */
    public Observable<PermissionResult> requestEach(final String... permissions) {
        // With no permissions, requestEach just completes without any item here, whereas the
        // library reports an IllegalArgumentException.
        return Observable.defer(new Callable<ObservableSource<PermissionResult>>() {
            @Override
            public ObservableSource<PermissionResult> call() {
                return requestImplementation(permissions);
            }
        });
    }

    private Observable<PermissionResult> requestImplementation(String... permissions) {
        List<Observable<PermissionResult>> answers = new ArrayList<>();
        List<String> unrequested = new ArrayList<>();
        PermissionFragment fragment = null;
        for (String permission : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            // Before Android M, this stub answers with checkSelfPermission's result, while the
            // library always answers granted there.
            if (granted || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                answers.add(Observable.just(new PermissionResult(permission, granted, false)));
                continue;
            }
            if (fragment == null) {
                fragment = getFragment();
            }
            PublishSubject<PermissionResult> subject = fragment.subjects.get(permission);
            if (subject == null) {
                unrequested.add(permission);
                subject = PublishSubject.create();
                fragment.subjects.put(permission, subject);
            }
            answers.add(subject);
        }
        if (!unrequested.isEmpty()) {
            fragment.requestPermissions(unrequested.toArray(new String[unrequested.size()]), REQUEST_CODE);
        }
        return Observable.concat(answers);
    }

    private PermissionFragment getFragment() {
        FragmentManager manager = activity.getFragmentManager();
        PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    /** Headless fragment that receives the system's answer to the permission request. */
    public static class PermissionFragment extends Fragment {
        final Map<String, PublishSubject<PermissionResult>> subjects = new HashMap<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<PermissionResult> subject = subjects.remove(permissions[i]);
                if (subject == null) {
                    continue;
                }
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new PermissionResult(permissions[i], granted,
                        shouldShowRequestPermissionRationale(permissions[i])));
                subject.onComplete();
            }
        }
    }
}
