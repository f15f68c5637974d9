package com.synebex.chelingwangbuyer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start harness (not part of the normal test run; run it with `mvn -q test -Dtest=AppHost`): with
 * the stand-in backend running (its data file named by -Dchelingwang.data=FILE, if any), it starts the
 * manifest's launcher activity as the launcher does, lets the app run, follows each activity the app
 * starts, and prints every screen it reaches: the activity, its visible texts, any dialog's texts and
 * the latest toast. It answers nothing by itself: -Dapphost.clicks=id1,id2 names views (by id name) to
 * click, in that order, each when it is shown (e.g. tv_continue to accept the privacy dialog);
 * swipe:id swipes that pager on by one page, as a user's swipe does; id=text types the text into
 * that field.
 * -Dapphost.screens (default 12) bounds the screens; -Dapphost.seconds (default 5) is how much app
 * time each screen is given.
 */
public class AppHost extends AppTestBase {
    private final List<String> clicks = new ArrayList<>();
    private int toastsSeen;

    @Test
    public void run() {
        String clickList = System.getProperty("apphost.clicks", "");
        if (!clickList.isEmpty()) {
            clicks.addAll(Arrays.asList(clickList.split(",")));
        }
        int screens = Integer.getInteger("apphost.screens", 12);
        long appMillis = Integer.getInteger("apphost.seconds", 5) * 1000L;
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Stand-in backend at " + backend.url());

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        ActivityController<? extends Activity> current = launch(intent);
        for (int screen = 1; screen <= screens; screen++) {
            runFor(appMillis);
            print(screen, current.get());
            if (clickNext(current.get())) {
                continue;
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                System.out.println(current.get().isFinishing() ? "The app closed its last screen." : "No further screen was started.");
                return;
            }
            current.pause().stop();
            if (current.get().isFinishing()) {
                current.destroy();
            }
            current = launch(next);
        }
    }

    private ActivityController<? extends Activity> launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no activity class " + intent.getComponent(), e);
        }
    }

    /** Lets the app's clock run for that long in steps, each time letting the HTTP answers arrive. */
    private void runFor(long appMillis) {
        Application app = RuntimeEnvironment.getApplication();
        for (long spent = 0; spent < appMillis; spent += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
            if (shadowOf(app).peekNextStartedActivity() != null) {
                return;
            }
        }
    }

    /** Clicks the next asked-for view if it is shown now, in a dialog or on the screen. */
    private boolean clickNext(Activity activity) {
        if (clicks.isEmpty()) {
            return false;
        }
        String name = clicks.get(0).trim();
        boolean swipe = name.startsWith("swipe:");
        String typed = name.contains("=") ? name.substring(name.indexOf('=') + 1) : null;
        String idName = swipe ? name.substring(6) : typed != null ? name.substring(0, name.indexOf('=')) : name;
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = null;
        for (Dialog dialog : showingDialogs(activity)) {
            if (view == null && id != 0) {
                view = dialog.getWindow().getDecorView().findViewById(id);
            }
        }
        if (view == null && id != 0) {
            view = activity.getWindow().getDecorView().findViewById(id);
        }
        if (view == null || !view.isShown()) {
            return false;
        }
        clicks.remove(0);
        if (typed != null && view instanceof EditText) {
            System.out.println("  > type " + name);
            ((EditText) view).setText(typed);
        } else if (swipe && view instanceof ViewPager) {
            System.out.println("  > swipe " + name.substring(6));
            ((ViewPager) view).setCurrentItem(((ViewPager) view).getCurrentItem() + 1);
        } else {
            System.out.println("  > click " + name);
            view.performClick();
        }
        return true;
    }

    private void print(int screen, Activity activity) {
        System.out.println("== Screen " + screen + ": " + activity.getClass().getName());
        printTexts("  ", activity.getWindow().getDecorView());
        for (Dialog dialog : showingDialogs(activity)) {
            System.out.println("  [dialog]");
            printTexts("    ", dialog.getWindow().getDecorView());
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The dialogs of this activity that are showing. */
    private static List<Dialog> showingDialogs(Activity activity) {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && owner == activity) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    private static void printTexts(String indent, View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString().trim();
            if (text.isEmpty() && view instanceof EditText && textView.getHint() != null) {
                text = "(" + textView.getHint() + ")";
            }
            if (!text.isEmpty()) {
                System.out.println(indent + text.replace("\n", " / "));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(indent, group.getChildAt(i));
            }
        }
    }
}
