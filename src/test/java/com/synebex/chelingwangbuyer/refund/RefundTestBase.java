/*
 * Shared set-up for the refund tests: before each test it loads the same data into the backend and
 * logs in u1, so tests never see each other's changes. The helpers look up refunds and orders by
 * id in the backend's state, so tests can both read and change them between taps. They also reach
 * dialogs and recycler rows the way a user would, and answer the album picker with a real file.
 */
package com.synebex.chelingwangbuyer.refund;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.synebex.chelingwangbuyer.AppTestBase;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.server.OrderArea;
import com.synebex.chelingwangbuyer.server.RefundArea;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The refunds' tests start from refunds.json: buyer u1 (张三, logged in) with orders 1 paid (to ship),
 * 2 and 4 received, 3 shipped; refund 1 awaiting the seller (order 3), 2 agreed to be returned and 3
 * refunded (order 4), 4 refused (order 2), 7 a refunded freight (order 1). ICDP orders of u1 that u2
 * (李四) is asked to pay: 5 to pay, 6 paid, 7 shipped, 8 and 9 received, with u2's refunds 5 (awaiting
 * the seller, order 8) and 6 (agreed to be returned, order 9). Balances: u1 500, u2 1000.
 */
public abstract class RefundTestBase extends AppTestBase {

    @Before
    public void loadRefunds() throws IOException {
        // Reloading before every test gives each one the state described above, however the
        // previous test changed it.
        loadData(RefundTestBase.class, "refunds.json");
        logIn("u1");
    }

    /**
     * Linear search by id; it returns null for an unknown id, so a wrong id shows up as a
     * NullPointerException in the caller.
     */
    static RefundArea.Refund refund(String id) {
        for (RefundArea.Refund refund : backend.section("refunds", RefundArea.State.class).refunds) {
            if (refund.id.equals(id)) {
                return refund;
            }
        }
        return null;
    }

    /**
     * Returns the backend's own object, so a test that changes its fields changes what the next
     * request sees.
     */
    static OrderArea.Order order(String id) {
        for (OrderArea.Order order : backend.section("orders", OrderArea.State.class).orders) {
            if (order.id.equals(id)) {
                return order;
            }
        }
        return null;
    }

    /** The view of that id in the dialog shown last. */
    static <T extends View> T dialogView(int id) {
        // Only the dialog shown last can be reached, so the view has to be read before another
        // dialog opens.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** The row at that position of the list, scrolled to it as a user does. */
    static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // A frame has to pass after scrolling, or the row has no laid-out holder and
        // findViewHolderForAdapterPosition returns null.
        frame();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Adds a photo to a picture grid the way a user does: "+", the album, a picture chosen there. */
    static void addPicture(Activity screen, RecyclerView grid, String name) throws IOException {
        // Without the storage permission the album cannot be opened, so the permission is granted
        // before the "+" cell is tapped.
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The last cell of the grid is the "+" cell that opens the picker.
        tap(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.fiv));
        tap(dialogView(R.id.tv_pic));
        File file = new File(RuntimeEnvironment.application.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a real 200 by 120 JPEG, so the screen can decode and upload the file it is
            // given.
            Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers the album request the screen started with the file's URI, as the picker would.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        settle();
    }
}
