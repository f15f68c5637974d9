/*
 * Keeps a static, process-wide list of screens in the order they were added, so any code can
 * finish screens by class without holding references to them. Screens call add when created and
 * remove when destroyed. The list holds strong references, so a screen stays in it until remove
 * runs.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open screens; every BaseActivity adds itself when created and leaves when destroyed.
 */
public class ActivityNavigator {
    private static final List<Activity> activities = new ArrayList<>();

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open screen of the given class. */
    public static void finishActivity(Class<?> cls) {
        // Loops over a copy, so the loop does not fail if remove changes the list while it runs.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /** Finishes the screens opened after the last screen of the given class. */
    public static void finishTo(Class<?> cls) {
        // Walks from the newest screen backwards and stops at the first one of cls, leaving it and
        // everything below it open: with [A, B, C] and cls A, C and then B are finished. If no
        // screen has class cls, every screen is finished.
        for (int i = activities.size() - 1; i >= 0 && activities.get(i).getClass() != cls; i--) {
            activities.get(i).finish();
        }
    }

    public static boolean hasActivity(Class<?> cls) {
        for (Activity activity : activities) {
            // Needs an exact class match, so subclasses do not count; a screen already finishing
            // counts as gone even though it stays in the list until it is destroyed.
            if (activity.getClass() == cls && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /** Finishes every open screen, which ends the app. */
    public static void exitApp() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
