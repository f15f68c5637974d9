package unnamed;

import com.synebex.chelingwangbuyer.base.BaseApp;

/**
 * What kind of start this is: 1 the first after install, 2 the first after an upgrade, 3 any other.
 * The version that last started is kept in the preferences.
 */
public class LaunchStateManager {
    private static final LaunchStateManager instance = new LaunchStateManager();
    private int state;

    public static LaunchStateManager getInstance() {
        return instance;
    }

    /** Records that this version has started, keeping the kind of this start. */
    public void init() {
        state = getLaunchState();
        SharedPrefs.put(BaseApp.appContext, "launch_version", AppUtils.getVersionCode(BaseApp.appContext));
    }

    public int getLaunchState() {
        if (state == 0) {
            int last = (Integer) SharedPrefs.get(BaseApp.appContext, "launch_version", 0);
            state = last == 0 ? 1 : last != AppUtils.getVersionCode(BaseApp.appContext) ? 2 : 3;
        }
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
