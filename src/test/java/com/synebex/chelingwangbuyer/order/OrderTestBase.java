/*
 * Shared setup and lookups for the order, coupon and payment tests. Before each test, orders.json
 * is loaded into the backend that AppTestBase provides, and then u1 is logged in. The helpers open
 * an order's detail by id, press the detail's popup menu and read views from the last dialog
 * shown. Others reach rows of a RecyclerView by scrolling to them and look up the live stored
 * order or coupon. The tests rely on those lookups both to check what a server call changed and to
 * change state behind a screen's back.
 */
package com.synebex.chelingwangbuyer.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.AppTestBase;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.BuyOrderDetailActivity;
import com.synebex.chelingwangbuyer.server.CouponArea;
import com.synebex.chelingwangbuyer.server.OrderArea;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The orders' tests start from orders.json: user u1 (logged in) with orders 1 and 7 to pay, 2 paid,
 * 3 shipped, 4 received, 5 cancelled; u2's order 6; u1's coupons 1 (20 off from 100), 2 (50 off),
 * 3 used, 4 expired; u1's address 1, plain invoice title 1 and a balance of 500 (finance).
 */
public abstract class OrderTestBase extends AppTestBase {
    /**
     * The user that loadOrders logs in and that the tests use as the owner of new orders.
     */
    static final String USER = "u1";

    @Before
    public void loadOrders() throws IOException {
        // Reads orders.json from the same package as this class. The "\A" delimiter makes the
        // Scanner return the whole stream as a single token.
        try (InputStream in = OrderTestBase.class.getResourceAsStream("orders.json")) {
            backend.load(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
        // Logs in only after the data is loaded, so the first screen fetches u1's orders.
        logIn(USER);
    }

    /** The order's detail, opened as the order lists open it. */
    static BuyOrderDetailActivity detail(String id) {
        // Passes only the "id" extra. Every other field is fetched by the screen itself.
        return start(BuyOrderDetailActivity.class, intent(BuyOrderDetailActivity.class).putExtra("id", id));
    }

    /** Taps the entry of the detail's title-bar menu. */
    static void menu(BuyOrderDetailActivity detail, int id) {
        tap(detail, R.id.iv_title_right);
        // iv_title_right opens a popup window, and the entry is looked up in the latest popup. The
        // menu therefore has to be opened before the entry is read.
        tap(shadowOf(RuntimeEnvironment.application).getLatestPopupWindow().getContentView().findViewById(id));
    }

    /** The view of that id in the dialog shown last. */
    static <T extends View> T dialogView(int id) {
        // T is taken from the caller's target type. The result is null if the dialog shown last
        // has no view with that id.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /**
     * Returns the backend's own object, not a copy, so a test's edits change what the app's next
     * request will see. Returns null when no order has that id.
     */
    static OrderArea.Order stored(String id) {
        for (OrderArea.Order order : backend.section("orders", OrderArea.State.class).orders) {
            if (order.id.equals(id)) {
                return order;
            }
        }
        return null;
    }

    /**
     * Like stored: this is the live stored coupon, or null if there is none with that id.
     */
    static CouponArea.Coupon coupon(String id) {
        for (CouponArea.Coupon coupon : backend.section("coupons", CouponArea.State.class).coupons) {
            if (coupon.id.equals(id)) {
                return coupon;
            }
        }
        return null;
    }

    /** The row at that position of the list, scrolled to it as a user does. */
    static View rowView(RecyclerView list, int position) {
        // Scrolls to the position and runs a frame so that the row is laid out and bound. Without
        // that, no view holder exists and itemView throws. Binding the load-more footer this way
        // also requests the next page.
        list.scrollToPosition(position);
        frame();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View row(RecyclerView list, int position, int id) {
        return rowView(list, position).findViewById(id);
    }

    /** How many entries the list's adapter holds (rows without the load-more footer). */
    static int entries(RecyclerView list) {
        // Counts the adapter's data list, so the footer and empty views are left out.
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    static String nextStarted(Activity from) {
        // Taking the intent removes it from the activity's queue of started activities. A later
        // call sees the next one, and a queue with nothing left throws.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }
}
