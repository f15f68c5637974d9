/*
 * Decides the kind of start once per app version, using the version code stored under
 * launch_version. init computes the kind and writes it together with the current version, and from
 * then on getLaunchState returns the stored value until the version changes.
 */
package unnamed;

import com.synebex.chelingwangbuyer.base.BaseApp;

/**
 * What kind of start this is: 1 the first after install, 2 the first after an upgrade, 3 any other.
 * The kind and the version it was decided for are kept in the preferences.
 */
public class LaunchStateManager {
    private static final LaunchStateManager instance = new LaunchStateManager();

    public static LaunchStateManager getInstance() {
        return instance;
    }

    /** Called when the user consents: decides the kind of this start for this version. */
    public void init() {
        // Writes only when the stored version differs, so calling init again in the same version
        // keeps the kind already decided.
        if (lastVersion() != AppUtils.getVersionCode(BaseApp.appContext)) {
            setState(getLaunchState());
        }
    }

    public int getLaunchState() {
        int last = lastVersion();
        if (last != AppUtils.getVersionCode(BaseApp.appContext)) {
            // A stored version of 0 (the default) means a fresh install, and any other mismatch
            // means an upgrade: stored 3 and current 4 give 2.
            return last == 0 ? 1 : 2;
        }
        // Same version: returns the kind stored by setState, or 3 if none was stored.
        return (Integer) SharedPrefs.get(BaseApp.appContext, "launch_state", 3);
    }

    public void setState(int state) {
        SharedPrefs.put(BaseApp.appContext, "launch_state", state);
        // Stores the current version with the kind, so later calls in this version return the
        // stored kind.
        SharedPrefs.put(BaseApp.appContext, "launch_version", AppUtils.getVersionCode(BaseApp.appContext));
    }

    private int lastVersion() {
        return (Integer) SharedPrefs.get(BaseApp.appContext, "launch_version", 0);
    }
}
