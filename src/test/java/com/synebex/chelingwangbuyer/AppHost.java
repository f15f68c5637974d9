/*
 * Walks the app screen by screen under Robolectric: after launching the manifest's launcher
 * activity, each step gives the current screen some app time, prints new SMS codes from the
 * backend's state, then handles what the screen started: a permission request becomes a pending
 * question, an intent without a component is only named, and any other opens on top of a hand-kept
 * stack. Otherwise a finishing screen is popped with its result handed down, or the screen is
 * printed and the next scripted action done. The stack, pending question, seen messages and toast
 * count carry over between steps.
 */
package com.synebex.chelingwangbuyer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.server.AccountArea;
import com.synebex.chelingwangbuyer.server.FinanceArea;
import com.synebex.chelingwangbuyer.server.LoginArea;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start harness (not part of the normal test run; run it with `mvn -q test -Dtest=AppHost`): with
 * the stand-in backend running (its data file named by -Dchelingwang.data=FILE, if any), it starts the
 * manifest's launcher activity as the launcher does, on a phone-sized screen, lets the app run, follows
 * each activity the app starts, and prints every screen it reaches: the activity, the texts the user
 * sees, any dialog's or popped-up menu's texts, the system's permission question, the latest toast, and
 * each SMS code the stand-in gateway sends. Like the phone, it keeps the screens under the current one: a
 * screen that finishes hands its result to the one that started it, which comes back; another app's
 * screen (the dialler, a browser) is only named. It answers nothing by itself: -Dapphost.clicks=a,b,...
 * names the user's actions, in order, each done when its view is shown, as a finger does it (the view
 * brought into sight first; a view with no size or outside the window fails the run): an id name taps
 * that view (e.g. tv_continue accepts the privacy dialog); text:words taps the view showing those words
 * (a list item, a row), the lists scrolled to it; swipe:id swipes that pager on by one page; long:id
 * long-presses; id=text types the text into that field (id=@sms types the code of the SMS received
 * last); pick:option turns the shown picker wheel that offers it to that option; allow / deny answers
 * the system's permission question; back presses the back key.
 * -Dapphost.screens (default 12) bounds the screens; -Dapphost.seconds (default 5) is how much app
 * time each screen is given.
 */
@Config(qualifiers = "w411dp-h891dp")
public class AppHost extends AppTestBase {
    /**
     * Actions still to do; one is removed only once performed, so an action whose view isn't shown
     * stays at the head and ends the run.
     */
    private final List<String> clicks = new ArrayList<>();
    /** The screens under the current one, the last started on top. */
    private final Deque<Screen> stack = new ArrayDeque<>();
    /**
     * Every message ever printed, keyed by phone, key and code together, so each is printed once
     * even though readSms rebuilds the full list every step.
     */
    private final Set<String> smsSeen = new LinkedHashSet<>();
    private String lastSms = "";
    /**
     * How many toasts had been shown at the last print, so each print reports the latest toast
     * only when a new one appeared.
     */
    private int toastsSeen;
    /** The system's permission question the app asked and the user has not answered, and the screen that asked. */
    private Intent question;
    private Activity asker;

    /** A running screen and the request code it was started with (-1: none). */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        /**
         * -1 for a plain start; back hands a result on only when this is 0 or more.
         */
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        Activity get() {
            return controller.get();
        }
    }

    @Test
    public void run() {
        // Split on commas, so no action can hold one: "tv_continue,et_name=abc,back" gives three
        // actions.
        String clickList = System.getProperty("apphost.clicks", "");
        if (!clickList.isEmpty()) {
            clicks.addAll(Arrays.asList(clickList.split(",")));
        }
        int screens = Integer.getInteger("apphost.screens", 12);
        // Long arithmetic: the default 5 gives 5000 ms, which runFor spends in fifty 100 ms steps.
        long appMillis = Integer.getInteger("apphost.seconds", 5) * 1000L;
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Stand-in backend at " + backend.url());

        // The launcher intent PackageManager builds from the manifest, the same one a launcher
        // starts.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        Screen current = launch(intent, -1);
        int screen = 0;
        // Steps that print nothing (a start, a return, a question) still count, so with the
        // default 12 screens the loop ends after 48 steps even if the app keeps starting screens.
        for (int step = 0; screen < screens && step < 4 * screens; step++) {
            runFor(current.get(), appMillis);
            readSms();
            // getNextStartedActivity takes the start off the application's queue, which runFor
            // only peeked at, so each start is handled once.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // Taken from the current activity so a startActivityForResult call's request code
                // goes along with the screen it opens; null for a plain start.
                ShadowActivity.IntentForResult forResult = shadowOf(current.get()).getNextStartedActivityForResult();
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                    // The system asks the user; the screen waits for the answer (allow / deny).
                    question = next;
                    asker = current.get();
                    // Not printed yet: the next pass runs the same screen and prints it with the
                    // question showing.
                    continue;
                }
                if (next.getComponent() == null) {
                    // Another app's screen (the dialler, a browser...): the phone opens it, the user comes back.
                    System.out.println("  [another app] " + next.getAction() + " " + next.getData());
                    continue;
                }
                // A component intent is one of this app's screens and goes on the stack.
                current = open(current, next, forResult == null ? -1 : forResult.requestCode);
                continue;
            }
            // Checked only when no start is pending; a screen that starts another and finishes is
            // pushed anyway and closed later by back.
            if (current.get().isFinishing()) {
                current = back(current);
                if (current == null) {
                    System.out.println("The app closed its last screen.");
                    return;
                }
                continue;
            }
            // The screen count grows only here, so -Dapphost.screens bounds printed screens.
            print(++screen, current.get());
            // No action left, or its view not shown, ends the run with a message saying which.
            if (!clickNext(current.get())) {
                System.out.println(clicks.isEmpty() ? "No further screen was started." : "Not shown: " + clicks.get(0));
                return;
            }
        }
    }

    private Screen launch(Intent intent, int requestCode) {
        try {
            // The component must be set; run only opens intents that have one, and the launcher
            // intent does.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives the new activity through create, start and resume until visible, as the
            // launcher would.
            return new Screen(Robolectric.buildActivity(type, intent).setup(), intent, requestCode);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no activity class " + intent.getComponent(), e);
        }
    }

    /**
     * Opens the started screen over the current one; with FLAG_ACTIVITY_CLEAR_TOP and a screen of that
     * class under it, the screens above that one close first (and it takes the Intent itself when
     * FLAG_ACTIVITY_SINGLE_TOP is set, else it is made anew).
     */
    private Screen open(Screen current, Intent next, int requestCode) {
        // The covered screen is paused and stopped, not destroyed, so it can come back.
        stack.push(current);
        current.controller.pause().stop();
        if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            // ArrayDeque iterates from the top, so the nearest screen of that class is the one
            // found; the loop ends right after the stack changes.
            for (Screen under : stack) {
                if (under.get().getClass().getName().equals(next.getComponent().getClassName()) && !under.get().isFinishing()) {
                    // E.g. stack C, B, A with C just pushed and A asked for: C and B close,
                    // leaving A on top.
                    while (stack.peek() != under) {
                        close(stack.pop());
                    }
                    if ((next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                        stack.pop();
                        // A single-top screen keeps its request code and gets the intent through
                        // onNewIntent before it restarts.
                        under.controller.newIntent(next).restart().resume();
                        return under;
                    }
                    // Without SINGLE_TOP the old instance closes and a fresh one is launched.
                    close(stack.pop());
                    break;
                }
            }
        }
        return launch(next, requestCode);
    }

    /** Closes the finished screen and comes back to the one under it, handing it the result if it asked. */
    private Screen back(Screen finished) {
        // The finished screen is destroyed first; screens under it that are finishing too close on
        // the way down.
        close(finished);
        while (!stack.isEmpty()) {
            Screen under = stack.pop();
            if (under.get().isFinishing()) {
                close(under);
                continue;
            }
            if (finished.requestCode >= 0) {
                // The started intent lets the receiving screen match this result to its request
                // code.
                shadowOf(under.get()).receiveResult(finished.intent, shadowOf(finished.get()).getResultCode(),
                        shadowOf(finished.get()).getResultIntent());
            }
            // Restarted and resumed as a screen that comes back to the front.
            under.controller.restart().resume();
            return under;
        }
        // An empty stack means the app has no screen left.
        return null;
    }

    private static void close(Screen screen) {
        // finish only if not already finishing, then the lifecycle runs down to destroy.
        if (!screen.get().isFinishing()) {
            screen.get().finish();
        }
        screen.controller.pause().stop().destroy();
    }

    /**
     * Lets the app's clock run for that long in steps, each time letting the HTTP answers arrive and
     * drawing the screen as the display does (a pager's scroll moves on as it is drawn).
     */
    private void runFor(Activity activity, long appMillis) {
        Application app = RuntimeEnvironment.getApplication();
        // Each 100 ms of clock: due messages run, settle lets network answers land, and a draw
        // moves animations on.
        for (long spent = 0; spent < appMillis; spent += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
            activity.getWindow().getDecorView().draw(new Canvas());
            // Stops early when the app has started a screen, leaving it for run; peek does not
            // take it off the queue.
            if (shadowOf(app).peekNextStartedActivity() != null) {
                return;
            }
        }
    }

    /** Does the next asked-for action if its view is shown now, in a dialog or on the screen. */
    private boolean clickNext(Activity activity) {
        // false here makes run report that no further screen was started.
        if (clicks.isEmpty()) {
            return false;
        }
        String name = clicks.get(0).trim();
        if (question != null) {
            // The system's question covers the screen: only an answer reaches it.
            if (!name.equals("allow") && !name.equals("deny")) {
                return false;
            }
            clicks.remove(0);
            answer(name.equals("allow"));
            return true;
        }
        if (name.startsWith("pick:")) {
            String option = name.substring(5);
            // The wheel searched for is one whose displayed options include the word, in the top
            // window first.
            NumberPicker wheel = (NumberPicker) seenWhere(activity, v -> v instanceof NumberPicker
                    && ((NumberPicker) v).getDisplayedValues() != null
                    && Arrays.asList(((NumberPicker) v).getDisplayedValues()).contains(option));
            if (wheel == null) {
                return false;
            }
            clicks.remove(0);
            System.out.println("  > pick " + name.substring(5));
            reach(wheel);
            int old = wheel.getValue();
            // The value is the option's index plus the minimum: with minimum 1 and options a, b,
            // c, pick:c sets 3.
            wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(name.substring(5)) + wheel.getMinValue());
            // The wheel reports the value it stops at.
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, wheel.getValue());
            settle();
            return true;
        }
        if (name.equals("back")) {
            clicks.remove(0);
            System.out.println("  > back");
            PopupWindow menu = menu(activity);
            List<Dialog> dialogs = showingDialogs(activity);
            if (menu != null) {
                // A menu that popped up closes first.
                menu.dismiss();
                return true;
            }
            if (!dialogs.isEmpty()) {
                // A dialog on top takes the key.
                Dialog top = dialogs.get(dialogs.size() - 1);
                // A down and an up are both sent, as a key press is, so dialogs that act on the up
                // see it.
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                return true;
            }
            // The back key as it reaches the screen (no view of a touched screen holds the focus).
            KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            // The key up is sent only when onKeyDown tracked the event, as the framework does;
            // Activity's back handling runs on that up.
            if (activity.onKeyDown(KeyEvent.KEYCODE_BACK, down) && (down.getFlags() & KeyEvent.FLAG_START_TRACKING) != 0) {
                activity.onKeyUp(KeyEvent.KEYCODE_BACK,
                        KeyEvent.changeFlags(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK), KeyEvent.FLAG_TRACKING));
            }
            return true;
        }
        if (name.startsWith("text:")) {
            View view = null;
            for (View root : windows(activity)) {
                // Windows are searched top first, and once a view is found the windows below are
                // no longer scrolled.
                view = view != null ? view : scrolledTo(root, name.substring(5));
            }
            if (view == null) {
                return false;
            }
            clicks.remove(0);
            System.out.println("  > tap " + name.substring(5));
            tap(view);
            return true;
        }
        boolean swipe = name.startsWith("swipe:");
        boolean longPress = name.startsWith("long:");
        // Split at the first '=', so "et_note=a=b" types "a=b" into et_note.
        String typed = name.contains("=") ? name.substring(name.indexOf('=') + 1) : null;
        // swipe:pager names id pager, long:row id row, et=abc id et; anything else is an id name
        // as it stands.
        String idName = swipe ? name.substring(6) : longPress ? name.substring(5)
                : typed != null ? name.substring(0, name.indexOf('=')) : name;
        // getIdentifier gives 0 for an unknown name, which counts as not shown.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = id == 0 ? null : seenWhere(activity, v -> v.getId() == id);
        if (view == null) {
            return false;
        }
        clicks.remove(0);
        // The field to type into: the view itself, or the first field inside it (a code input's box).
        EditText field = typed == null ? null : (EditText) seenWhere(view, v -> v instanceof EditText);
        if (field != null) {
            typed = typed.equals("@sms") ? lastSms : typed;
            System.out.println("  > type " + idName + "=" + typed);
            // Tapped first so the field holds focus when the text arrives, as after a finger's
            // touch.
            tap(field);
            field.setText(typed);
        } else if (swipe) {
            System.out.println("  > swipe " + name.substring(6));
            swipe(view);
        } else if (longPress) {
            System.out.println("  > long-press " + idName);
            longPress(view);
        } else {
            System.out.println("  > click " + name);
            tap(view);
        }
        return true;
    }

    /** The user's answer to the system's permission question, handed to the screen that asked. */
    private void answer(boolean allow) {
        // Every permission in the question gets the same answer; there is no partial grant.
        String[] permissions = question.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[permissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The application's permission state is changed too, so later checks by the app agree with
        // the answer.
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permissions);
        }
        System.out.println("  > " + (allow ? "allow " : "deny ") + String.join(", ", permissions));
        Intent answer = new Intent(PackageManager.ACTION_REQUEST_PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // Handed to the asking screen as the result of the question intent, carrying the names and
        // per-permission results.
        shadowOf(asker).receiveResult(question, Activity.RESULT_OK, answer);
        question = null;
        settle();
    }

    /**
     * The text view with those words that the user sees, or finds by scrolling the window's lists and
     * scrolling views down to their end, then up to their start, as a finger does.
     */
    private static View scrolledTo(View root, String words) {
        // A view already in sight wins without scrolling.
        View found = seenWhere(root, v -> says(v, words));
        for (View scroller : scrollers(root, new ArrayList<View>())) {
            for (int direction : new int[]{1, -1}) {
                while (found == null && scroller.canScrollVertically(direction)) {
                    // Half a height per step so each look overlaps the last; down to the end
                    // first, then up to the start.
                    scroller.scrollBy(0, direction * scroller.getHeight() / 2);
                    frame();
                    found = seenWhere(root, v -> says(v, words));
                }
            }
        }
        return found;
    }

    /** The shown views under the view that scroll vertically. */
    private static List<View> scrollers(View view, List<View> found) {
        // Pre-order, root included: an outer scroller is tried before those inside it.
        if (seen(view) && (view.canScrollVertically(1) || view.canScrollVertically(-1))) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            scrollers(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /** Prints each SMS code the backend's stand-in gateway sent since the last look (the phone's inbox). */
    private void readSms() {
        Map<String, String> sent = new LinkedHashMap<>();
        // Login and account keep codes per phone, then per key; finance keeps one map from key to
        // code.
        for (Map.Entry<String, Map<String, String>> phone : backend.section("login", LoginArea.State.class).codes.entrySet()) {
            for (Map.Entry<String, String> code : phone.getValue().entrySet()) {
                // The key holds phone, key and code, so a new code for the same phone and key is
                // still a new message.
                sent.put(phone.getKey() + " " + code.getKey() + " " + code.getValue(), code.getValue());
            }
        }
        for (Map.Entry<String, Map<String, String>> phone : backend.section("account", AccountArea.State.class).codes.entrySet()) {
            for (Map.Entry<String, String> code : phone.getValue().entrySet()) {
                sent.put(phone.getKey() + " " + code.getKey() + " " + code.getValue(), code.getValue());
            }
        }
        for (Map.Entry<String, String> code : backend.section("finance", FinanceArea.State.class).sms.entrySet()) {
            sent.put(code.getKey() + " " + code.getValue(), code.getValue());
        }
        for (Map.Entry<String, String> message : sent.entrySet()) {
            if (smsSeen.add(message.getKey())) {
                // When several arrive in one step, lastSms ends as the last of them in section
                // order.
                lastSms = message.getValue();
                // The printed sender is the key's first word: the phone for login and account, the
                // key for finance.
                System.out.println("  [sms] " + message.getKey().substring(0, message.getKey().indexOf(' ')) + ": " + lastSms);
            }
        }
    }

    private void print(int screen, Activity activity) {
        System.out.println("== Screen " + screen + ": " + activity.getClass().getName());
        printTexts("  ", activity.getWindow().getDecorView());
        // Dialogs print after the screen, indented one level deeper.
        for (Dialog dialog : showingDialogs(activity)) {
            System.out.println("  [dialog]");
            printTexts("    ", dialog.getWindow().getDecorView());
        }
        if (question != null) {
            System.out.println("  [system asks] allow " + String.join(", ",
                    question.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) + "? (allow / deny)");
        }
        if (menu(activity) != null) {
            System.out.println("  [menu]");
            printTexts("    ", menu(activity).getContentView());
        }
        // Only the latest toast text is printed, so of two shown in one step the first is not.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The windows the user sees, the one on top first: a menu that popped up, the dialogs, the screen. */
    private static List<View> windows(Activity activity) {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : showingDialogs(activity)) {
            // Each dialog is put in front of those already listed.
            roots.add(0, dialog.getWindow().getDecorView());
        }
        if (menu(activity) != null) {
            // The menu goes in front of everything; the screen comes last.
            roots.add(0, menu(activity).getContentView());
        }
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    /** The menu this activity popped up, if it is showing. */
    private static PopupWindow menu(Activity activity) {
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Only the latest popup is checked, and only one whose content belongs to this activity,
        // so a menu left on a screen below is ignored.
        return menu != null && menu.isShowing() && owner(menu.getContentView().getContext()) == activity ? menu : null;
    }

    private static Context owner(Context context) {
        // Unwraps ContextWrappers, such as a dialog's themed context, until an Activity or a plain
        // context remains.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /** The dialogs of this activity that are showing. */
    private static List<Dialog> showingDialogs(Activity activity) {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Kept only while still showing and owned by this activity, so dialogs of other
            // screens and dismissed ones drop out.
            if (dialog.isShowing() && owner(dialog.getContext()) == activity) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    /** Whether the user may see the view, scrolling to it if need be: shown, and not on a pager's page beside the current one. */
    private static boolean seen(View view) {
        if (!view.isShown()) {
            return false;
        }
        // Every pager above the view counts: with width 1080 and scrollX 1080, a page spanning 0
        // to 1080 lies beside the current page and is not seen.
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            View parent = (View) v.getParent();
            if (parent instanceof ViewPager
                    && (v.getRight() <= parent.getScrollX() || v.getLeft() >= parent.getScrollX() + parent.getWidth())) {
                return false;
            }
        }
        return true;
    }

    /** The first view under root, root first, that the user may see and that matches. */
    private static View seenWhere(View root, Predicate<View> match) {
        // An unseen root hides its whole subtree, so the search never enters it.
        if (!seen(root)) {
            return null;
        }
        if (match.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = seenWhere(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view in the windows the user sees, the one on top first, that matches. */
    private static View seenWhere(Activity activity, Predicate<View> match) {
        for (View root : windows(activity)) {
            View found = seenWhere(root, match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether the view is a text view with exactly those words. */
    private static boolean says(View view, String words) {
        // Trimmed, whole-text match: "OK" matches " OK " but not "OK then".
        return view instanceof TextView && ((TextView) view).getText().toString().trim().equals(words);
    }

    /** Prints the texts under the view that the user sees now: shown, with a size, and inside the window. */
    private static void printTexts(String indent, View view) {
        // getGlobalVisibleRect is false for a view with no size or outside the window; its subtree
        // is skipped.
        if (!seen(view) || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof NumberPicker && ((NumberPicker) view).getDisplayedValues() != null) {
            // A wheel shows the option it stands at.
            NumberPicker wheel = (NumberPicker) view;
            // The option index is the value less the minimum, and the wheel's inner views are not
            // printed.
            System.out.println(indent + "[" + wheel.getDisplayedValues()[wheel.getValue() - wheel.getMinValue()] + "]");
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString().trim();
            // An empty field prints its hint in parentheses so a blank form still shows what it
            // asks for.
            if (text.isEmpty() && view instanceof EditText && textView.getHint() != null) {
                text = "(" + textView.getHint() + ")";
            }
            if (!text.isEmpty()) {
                // Line breaks become " / " so each text stays on one printed line.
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
