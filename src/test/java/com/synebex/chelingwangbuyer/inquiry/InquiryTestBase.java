package com.synebex.chelingwangbuyer.inquiry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.AppTestBase;
import com.synebex.chelingwangbuyer.server.InquiryArea;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The inquiry tests' world: the catalogue, areas, sellers and part names of inquiry/data.json,
 * and buyer 1001 (may publish, no credits to pay) logged in.
 */
public abstract class InquiryTestBase extends AppTestBase {

    @Before
    public void buyerLoggedIn() throws IOException {
        try (InputStream in = InquiryTestBase.class.getResourceAsStream("/inquiry/data.json")) {
            backend.load(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
        logIn("1001");
    }

    /** Starts the screen with that intent, as the app starts it, and lets its calls be answered. */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the screen the activity started last (the intent it sent), and lets its calls be answered. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", started " + next);
        }
        return start(screen, next);
    }

    /** Taps the view and lets what it does run. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static InquiryArea.State inquiries() {
        return backend.section("inquiries", InquiryArea.State.class);
    }
}
