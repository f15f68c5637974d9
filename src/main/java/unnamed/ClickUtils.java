/*
 * One static timestamp is shared by every caller, so a tap on one button within a second of a tap
 * on another is also reported as fast.
 */
package unnamed;

/**
 * Guards a button against a second tap while the first one's work is still starting.
 */
public class ClickUtils {
    private static long lastClickTime;

    /** True when called again within 1000 ms of the previous call; every call resets the time. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // The first call compares with 0 and so is not fast.
        boolean isFast = now - lastClickTime < 1000;
        lastClickTime = now;
        return isFast;
    }
}
