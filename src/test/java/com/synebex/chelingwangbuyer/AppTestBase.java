/*
 * Drives the app's screens under Robolectric the way a user would, against one backend that is
 * started when the class loads and reset before every test. Each action (start, type, tap, swipe,
 * handing back a result) ends in settle, which turns the main looper until OkHttp and the backend
 * report nothing running and the looper stays idle for three rounds in a row. Before any touch,
 * reach and waitUntilStill draw frames until the view stops moving, so the coordinates put into
 * the events are where the view really is. After each test, letRequestsEnd waits for calls still
 * running so that no answer arrives in the next test.
 */
package com.synebex.chelingwangbuyer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.activity.AddMoneyActivity;
import com.synebex.chelingwangbuyer.activity.PayActivity;
import com.synebex.chelingwangbuyer.activity.UpdatePwdActivity;
import com.synebex.chelingwangbuyer.activity.UploadImgActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.server.Backend;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import unnamed.ClickUtils;
import unnamed.OkHttpUtils;
import unnamed.SharedPrefs;

/**
 * Base of the app's tests: the stand-in backend runs once per JVM (per Robolectric sandbox) where
 * the server setting points, with the data file named by the system property "chelingwang.data"
 * if any; each test starts from that data. Helpers let the HTTP answers arrive on the main looper,
 * start a screen with the Intent its caller builds, type and tap as the user does, read the rows of
 * its list, and hand a screen's result back to the screen that asked for it.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestBase {
    /** How long (real time) the helpers wait for answers before they fail. */
    protected static final long TIMEOUT_MILLIS = 10000;

    /**
     * Initialised once when the class loads, so every test class in the same sandbox shares this
     * one backend; a data file that cannot be read fails the class's initialisation.
     */
    protected static final Backend backend = startBackend();

    private static Backend startBackend() {
        try {
            String dataFile = System.getProperty("chelingwang.data");
            // With the property unset, null is handed on as the data.
            String data = dataFile == null ? null : new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
            // The server property must be set; only its port is read, so the host in it plays no
            // part here.
            return Backend.start(URI.create(System.getProperty("chelingwang.server")).getPort(), data);
        } catch (IOException e) {
            // A static initialiser cannot throw a checked exception, so the IOException is
            // wrapped.
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void resetBackend() throws ReflectiveOperationException {
        backend.reset();
        // ButterKnife lets one click through until the main looper's next turn; a test that ended right
        // after a click left its re-enabling post in a looper that is reset, so it is re-enabled here.
        field(DebouncingOnClickListener.class, "enabled").setBoolean(null, true);
        // A fresh app: no tap a moment ago (the guards against a second tap keep it in static fields).
        for (Class<?> guard : new Class<?>[]{ClickUtils.class, UploadImgActivity.class, AddMoneyActivity.class,
                PayActivity.class, UpdatePwdActivity.class}) {
            // Each listed class must declare a static long field of this exact name, or every
            // test's setup fails with NoSuchFieldException.
            field(guard, "lastClickTime").setLong(null, 0);
        }
    }

    /** Loads the backend's state from a JSON data file beside the test class. */
    protected static void loadData(Class<?> near, String name) throws IOException {
        // The name is resolved against the package of near unless it starts with a slash.
        try (InputStream in = near.getResourceAsStream(name)) {
            // The "\A" delimiter makes next() return the whole stream as one token; an empty
            // resource throws NoSuchElementException.
            backend.load(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
    }

    /** Starts the screen that `from` started last, checked to be of that type, with the Intent it was given. */
    protected static <T extends Activity> T opened(Activity from, Class<T> screen) {
        // This takes the Intent off the shadow's queue, so a second call sees the activity started
        // after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Comparing names turns a missing start into an assertion failure (expected name, got
        // null) rather than a NullPointerException.
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return start(screen, next);
    }

    /** Lets the requests still in flight end, so that no answer reaches the next test. */
    @After
    public void letRequestsEnd() {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        // The looper is not idled here, so callbacks posted by these answers stay unrun; once the
        // timeout passes, the method returns without failing.
        while ((backend.busy() || OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0)
                && System.currentTimeMillis() < end) {
            pause();
        }
    }

    /**
     * Logs the user of that operator id in, as a login leaves the app: a session on the backend, and
     * the token and id in the app's user and preferences.
     */
    protected static void logIn(String operatorId) {
        // The session is created on the backend first, so the token the app will send already
        // exists there.
        String token = backend.newToken(operatorId);
        BaseApp.currentUser.setOperator_id(operatorId);
        BaseApp.currentUser.setToken(token);
        SharedPrefs.put(BaseApp.appContext, "operator_id", operatorId);
        SharedPrefs.put(BaseApp.appContext, "token", token);
    }

    /**
     * Runs what is due on the main looper (the clock stays) until the condition holds; fails after
     * {@link #TIMEOUT_MILLIS}.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (true) {
            // idle runs only the tasks already due and never advances the clock, so delayed posts
            // stay pending.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is tested once more after the deadline passes, so a result that
            // arrives late still counts.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition still false after " + TIMEOUT_MILLIS + " ms");
            }
            pause();
        }
    }

    /**
     * Lets every request sent through OkHttpUtils be answered and its callback run: runs what is due
     * on the main looper until no request is in flight and nothing more is due.
     */
    protected static void settle() {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        int quietRounds = 0;
        // Three quiet rounds in a row, each 5 ms apart, are required because a callback run by
        // idle can send a new request that the dispatcher has not counted yet; for example busy,
        // quiet, quiet, busy, quiet, quiet, quiet returns only after the seventh round.
        while (quietRounds < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = backend.busy()
                    || OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0
                    || OkHttpUtils.getInstance().getOkHttpClient().dispatcher().queuedCallsCount() > 0
                    || !shadowOf(Looper.getMainLooper()).isIdle();
            // Any busy round starts the count again from zero.
            quietRounds = busy ? 0 : quietRounds + 1;
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("requests still in flight after " + TIMEOUT_MILLIS + " ms");
            }
            pause();
        }
    }

    protected static Intent intent(Class<? extends Activity> screen) {
        return new Intent(BaseApp.appContext, screen);
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, resume and visible; settle then lets the
        // requests those callbacks sent be answered.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** The Intent `from` started for a result, checked to be for that screen with that request code. */
    protected static Intent startedFor(Activity from, Class<? extends Activity> screen, int requestCode) {
        // The queued request is consumed; when nothing was started for a result, next is null and
        // the following line throws.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return next.intent;
    }

    /** Gives `caller` the result `callee` (started with `request`) finished with. */
    protected static void giveResult(Activity caller, Intent request, Activity callee) {
        // The result code and Intent are whatever callee passed to setResult; request should be
        // the Intent that startedFor returned.
        shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        settle();
    }

    /** Types into the field, brought into sight as a user does first, and lets what the typing starts run. */
    protected static void type(Activity screen, int id, String text) {
        // A view of another type with this id fails here with ClassCastException.
        EditText field = screen.findViewById(id);
        reach(field);
        // setText runs the field's TextWatchers right away; settle then lets any requests they
        // sent finish.
        field.setText(text);
        settle();
    }

    /**
     * A finger's tap: the user brings the view into sight (see {@link #reach}) and touches the middle
     * of what shows of it; what the touch starts then runs.
     */
    protected static void tap(View view) {
        touch(view, 0);
    }

    /** A finger held on the view until it counts as a long press. */
    protected static void longPress(View view) {
        // The extra 100 ms makes sure the long-press check, posted on the down event, is already
        // due when the looper is idled.
        touch(view, ViewConfiguration.getLongPressTimeout() + 100);
    }

    /**
     * A finger put down on the middle of what shows of the view, lifted after that long; what it
     * starts then runs. A window that opened meanwhile (a long press's dialog or menu) takes the
     * focus from the view's window, which un-presses the view, as on the phone.
     */
    private static void touch(View view, long holdMillis) {
        Rect seen = reach(view);
        View root = view.getRootView();
        // The latest dialog and popup are recorded before the touch, so that a window this touch
        // opens can be told from one that was already open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Under Robolectric this clock follows the main looper's scheduler, so after idleFor the
        // up event's time lies holdMillis later.
        long down = SystemClock.uptimeMillis();
        // The event is sent to the root and not to the view, so ordinary hit testing decides who
        // gets it; a view lying on top receives it instead.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, seen.exactCenterX(), seen.exactCenterY(), 0));
        if (holdMillis > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        }
        if (opened(dialog, ShadowDialog.getLatestDialog()) || opened(menu, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow())) {
            // This comes before the up event, so the lift finds the view no longer pressed and
            // does not add a click after the long press.
            root.dispatchWindowFocusChanged(false);
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                seen.exactCenterX(), seen.exactCenterY(), 0));
        // A list's row is clicked once it has shown as pressed for a moment after the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        settle();
    }

    /**
     * Identity comparison: the same dialog, still showing from before, does not count as newly
     * opened.
     */
    private static boolean opened(Object before, Dialog after) {
        return after != null && after != before && after.isShowing();
    }

    /**
     * Kept separate from the Dialog overload because PopupWindow and Dialog share no type that
     * declares isShowing.
     */
    private static boolean opened(Object before, PopupWindow after) {
        return after != null && after != before && after.isShowing();
    }

    /**
     * A finger's tap on the text's link of that number (0: the first), the view brought into sight
     * first: the text must hand touches to its links, as LinkMovementMethod does. Robolectric's
     * legacy graphics can't place words, so the link gets the click that the touch would give it.
     */
    protected static void tapLink(TextView view, int number) {
        reach(view);
        // Without LinkMovementMethod, a real tap would never reach a link, so the test fails here
        // rather than passing on a click no user could make.
        if (!(view.getMovementMethod() instanceof LinkMovementMethod)) {
            throw new AssertionError(name(view) + " does not hand touches to its links");
        }
        Spanned text = (Spanned) view.getText();
        // number counts spans in the order getSpans returns them; a number out of range throws
        // ArrayIndexOutOfBoundsException.
        text.getSpans(0, text.length(), ClickableSpan.class)[number].onClick(view);
        settle();
    }

    /**
     * A finger drawn across the pager (a ViewPager right to left, a vertical one bottom to top), which
     * then slides on to its next page as the display draws.
     */
    protected static void swipe(View pager) {
        Rect seen = reach(pager);
        boolean vertical = !(pager instanceof ViewPager);
        long down = SystemClock.uptimeMillis();
        // Eleven events 30 ms apart: step 0 is the down event, steps 1 to 9 are moves, and step 10
        // is the up event, about 300 ms in all.
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The finger moves from 10 px inside one edge to 10 px inside the other; for a pager
            // 1080 px wide, step 5 gives along = 530, so x = right - 540.
            float along = step * ((vertical ? seen.height() : seen.width()) - 20) / 10f;
            pager.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + step * 30, action,
                    vertical ? seen.exactCenterX() : seen.right - 10 - along, vertical ? seen.bottom - 10 - along : seen.exactCenterY(), 0));
        }
        // After the finger lifts, the pager finishes its slide through its scroller, which only
        // moves as frames are drawn.
        waitUntilStill(pager);
    }

    /**
     * Brings the view into sight as the user does, its scrolling parents or list moved to it, and
     * returns the part of its window it covers; fails, naming the view and why, when it is not shown,
     * has no width or height, or lies outside the window.
     */
    protected static Rect reach(View view) {
        // Waiting comes first, so a view that is still scrolling or sliding is not measured at a
        // position it is about to leave.
        waitUntilStill(view);
        String name = name(view);
        if (!view.isShown()) {
            throw new AssertionError(name + " is not shown");
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError(name + " has no width or height (" + view.getWidth() + "x" + view.getHeight() + ")");
        }
        // immediate = true asks the parents to jump to the view instead of scrolling smoothly.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // The scroll changes positions only after layout, which needs a frame.
        frame();
        Rect seen = new Rect();
        // The rectangle is in the root's coordinates, the same ones touch and swipe use for the
        // events they send to the root.
        if (!view.getGlobalVisibleRect(seen)) {
            throw new AssertionError(name + " is not inside the window");
        }
        return seen;
    }

    /**
     * Lets the display draw until the view has stood still for a few frames and no pager at or around
     * it is still sliding to its page: the user waits for a scroll, a slide or an animation to end.
     */
    private static void waitUntilStill(View view) {
        int[] before = new int[2];
        int[] now = new int[2];
        view.getLocationInWindow(before);
        // Stops after three unchanged frames in a row or after 60 frames, whichever comes first; a
        // view still moving after 60 frames is left as it is without failing.
        for (int still = 0, frames = 0; still < 3 && frames < 60; frames++) {
            // Drawing the tree, even on a bare Canvas, calls computeScroll, which is what moves a
            // pager's or a list's scroller forward.
            view.getRootView().draw(new Canvas());
            frame();
            view.getLocationInWindow(now);
            still = Arrays.equals(before, now) && !sliding(view) ? still + 1 : 0;
            System.arraycopy(now, 0, before, 0, 2);
        }
    }

    private static boolean sliding(View view) {
        // The walk ends at the top of the view tree, where getParent returns something that is not
        // a View.
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            Class<?> pager = v instanceof ViewPager ? ViewPager.class : v instanceof VerticalViewPager ? VerticalViewPager.class : null;
            try {
                // A non-zero mScrollState means the pager is not idle (0 is ViewPager's idle
                // state), that is, it is being dragged or is settling.
                if (pager != null && field(pager, "mScrollState").getInt(v) != 0) {
                    return true;
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // getDeclaredField finds only fields declared on that exact class, not inherited ones.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The view's id name, or its type and text. */
    protected static String name(View view) {
        if (view.getId() != View.NO_ID) {
            return view.getResources().getResourceEntryName(view.getId());
        }
        // Used only in failure messages, so a view without an id is still described in a readable
        // way.
        return view.getClass().getSimpleName() + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
    }

    /** Lets a frame pass (layout and drawing wait for one), and what it brings run. */
    protected static void frame() {
        // Moving the scheduler clock 20 ms makes frame callbacks due, so layout and drawing that
        // wait for a frame actually run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        settle();
    }

    protected static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The view of that id in the list's row at that position (the list scrolled to it first). */
    protected static View row(Activity screen, int position, int id) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The scroll takes effect at the next layout, hence the frame before the holder is looked
        // up; a position that was never laid out leaves the holder null.
        list.scrollToPosition(position);
        frame();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** A finger's tap on the view under that one showing those words (a tab's title, a row). */
    protected static void tapText(View within, String words) {
        ArrayList<View> found = new ArrayList<>();
        // Only the first match, in traversal order, is tapped; with no match, get(0) throws
        // IndexOutOfBoundsException.
        within.findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
        tap(found.get(0));
    }

    /** A finger's tap on the list's row at that position, the list scrolled to it first. */
    protected static void tapRow(ListView list, int position) {
        list.setSelection(position);
        frame();
        // Children are indexed from the first visible row: position 12 with row 9 first visible is
        // child 3.
        tap(list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    protected static String rowText(Activity screen, int position, int id) {
        return ((TextView) row(screen, position, id)).getText().toString();
    }

    protected static int rows(Activity screen) {
        // This counts the adapter's items, not the rows currently laid out on screen.
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    protected static String toast() {
        // Gives null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void pause() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            // The interrupt flag is set again before failing, so code further up can still see the
            // interrupt.
            Thread.currentThread().interrupt();
            throw new AssertionError(e);
        }
    }
}
