package com.synebex.chelingwangbuyer.inquiry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.AppTestBase;
import com.synebex.chelingwangbuyer.server.InquiryArea;

import java.io.IOException;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

/**
 * The inquiry tests' world: the catalogue, areas, sellers and part names of inquiry/data.json,
 * and buyer 1001 (may publish, no credits to pay) logged in.
 */
public abstract class InquiryTestBase extends AppTestBase {

    @Before
    public void buyerLoggedIn() throws IOException {
        loadData(InquiryTestBase.class, "/inquiry/data.json");
        logIn("1001");
    }

    /** Starts the screen with that intent, as the app starts it, and lets its calls be answered and a frame pass. */
    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = AppTestBase.start(screen, intent);
        frame();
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

    /** Hands what the called screen set as its result back to the screen that started it for one. */
    static void returnResult(Activity caller, Activity called) {
        shadowOf(caller).receiveResult(called.getIntent(), shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
        settle();
    }

    /** The shown view of the screen (its dialogs and pickers included) that says that text. */
    public static TextView withText(Activity activity, String text) {
        TextView found = withText(activity.getWindow().getDecorView(), text);
        if (found == null && dialog() != null && dialog().isShowing()) {
            found = withText(dialog().getWindow().getDecorView(), text);
        }
        if (found == null) {
            throw new AssertionError("nothing shows " + text);
        }
        return found;
    }

    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static InquiryArea.State inquiries() {
        return backend.section("inquiries", InquiryArea.State.class);
    }

    /** An inquiry of buyer 1001 as an earlier session left it: a draft ("0") or a published one ("10"). */
    static InquiryArea.Inquiry stored(String status, String vin, String partName) {
        InquiryArea.State state = inquiries();
        InquiryArea.Inquiry inquiry = new InquiryArea.Inquiry();
        inquiry.id = String.valueOf(state.next_id++);
        inquiry.user_id = "1001";
        inquiry.status = status;
        inquiry.status_text = InquiryArea.DRAFT.equals(status) ? "草稿" : "询价中";
        inquiry.inquiry_no = InquiryArea.DRAFT.equals(status) ? "" : "XJ20261201" + String.format("%04d", Integer.parseInt(inquiry.id));
        inquiry.vin = vin;
        inquiry.model_id = "m1";
        inquiry.model_type = "1";
        inquiry.model_title = "大众-一汽-大众速腾2019款1.4T 自动舒适型";
        inquiry.area_id = "110105";
        inquiry.area_text = "北京市北京市朝阳区";
        inquiry.need_invoice_type = "0";
        inquiry.freight_type = "2";
        inquiry.receive_type = "2";
        InquiryArea.Part part = new InquiryArea.Part();
        part.id = inquiry.id + "-1";
        part.part_name = partName;
        part.quantity = "2";
        part.quality_code = "1";
        part.quality_text = "原厂件";
        inquiry.parts.add(part);
        inquiry.created_at = "2026-12-01 10:00:00";
        inquiry.updated_at = inquiry.created_at;
        inquiry.publish_time = InquiryArea.DRAFT.equals(status) ? "" : inquiry.created_at;
        state.inquiries.add(inquiry);
        return inquiry;
    }

    /** A finger's event (down, move or up) on the window at that point of the view, in the view's own pixels. */
    public static void touchAt(View view, int action, long downTime, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, at[0] + x, at[1] + y, 0);
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** The dialog shown last. */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
