// Stand-in for RxPermissions 0.9.x's Permission (com.tbruyelle.rxpermissions2, not served): the
// answer for one runtime permission.
package unnamed;

/**
 * The answer for one runtime permission.
 */
public class PermissionResult {
    /**
     * Unlike the library's Permission, this class has no equals or hashCode, so results compare by
     * reference.
     */
    public final String name;
    public final boolean granted;
    /** Denied, but the system would still explain and ask again (not "don't ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public PermissionResult(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
