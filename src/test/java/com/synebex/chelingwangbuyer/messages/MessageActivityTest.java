/*
 * Tests the message list screen for one category against the test backend, signed in as user 7.
 * Each test seeds messages with loadMessages and opens MessageActivity for a category with open.
 * It then lays out the RecyclerView with list and finds rows by their shown text with messageRow,
 * so it can tap, long-press or pull to refresh. Assertions check both the screen and the backend
 * record returned by stored, so each action is seen to change server state and list together.
 * settle follows every action, so that queued work has finished before anything is checked.
 */
package com.synebex.chelingwangbuyer.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.AppTestBase;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.AuditsDetailActivity;
import com.synebex.chelingwangbuyer.activity.BuyOrderDetailActivity;
import com.synebex.chelingwangbuyer.activity.MessageActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.server.MessageArea;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * One category's messages: paging, opening, marking read and deleting.
 */
public class MessageActivityTest extends AppTestBase {

    @Before
    public void setUp() {
        // Every test runs as user 7, which is why the user-8 message seeded by loadMessages must
        // never appear in a list.
        logIn("7");
    }

    /** Messages of user 7: count of category 30, then one order (unread), one audit (read), one of user 8. */
    static void loadMessages(int inquiries) {
        // Rows are built as raw JSON text, so the fixed rows can be appended after them in one
        // array.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= inquiries; i++) {
            // For index i this gives id q{i}, content number i, minute i zero-padded and target_id
            // 100+i; for example, i=12 gives q12, minute 12 and target 112. Each row ends with a
            // comma so the fixed rows follow directly, and with zero inquiries the array starts at
            // o1.
            rows.append(String.format("{\"id\":\"q%d\",\"user_id\":\"7\",\"category\":\"30\",\"content\":\"询价单%d有新报价\","
                    + "\"created_at\":\"2024-03-01 10:%02d:00\",\"target\":\"inquiry\",\"target_id\":\"%d\"},", i, i, i, 100 + i));
        }
        // The section key and the array key are both "messages". o1 has no read flag and so starts
        // unread, a1 is already read, and x1 belongs to user 8.
        backend.load("{\"messages\":{\"messages\":[" + rows
                + "{\"id\":\"o1\",\"user_id\":\"7\",\"category\":\"50\",\"content\":\"订单已发货\",\"created_at\":\"2024-03-02 09:00:00\","
                + "\"target\":\"order_buyer\",\"target_id\":\"55\"},"
                + "{\"id\":\"a1\",\"user_id\":\"7\",\"category\":\"31\",\"content\":\"订单待审核\",\"created_at\":\"2024-03-02 08:00:00\","
                + "\"target\":\"order_audit\",\"target_id\":\"66\",\"read\":true},"
                + "{\"id\":\"x1\",\"user_id\":\"8\",\"category\":\"50\",\"content\":\"别人的订单\",\"created_at\":\"2024-03-03 09:00:00\","
                + "\"target\":\"order_buyer\",\"target_id\":\"77\"}]}}");
    }

    /**
     * Scans the backend's stored messages by id and returns null when none matches, which the
     * tests use to prove a deletion. Tests also assign fields on the returned object to change
     * what the backend serves next.
     */
    static MessageArea.Message stored(String id) {
        for (MessageArea.Message m : backend.section("messages", MessageArea.State.class).messages) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    private static ActivityController<MessageActivity> open(String category) {
        // setup() runs the activity through create, start and resume with the category extra, and
        // settle lets the first page arrive.
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class,
                new Intent(BaseApp.appContext, MessageActivity.class).putExtra("category", category)).setup();
        settle();
        return controller;
    }

    static RecyclerView list(android.app.Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Forces a measure and layout pass at 480x4000 so the RecyclerView binds child views.
        // Callers repeat it after scrolling or loading so that new rows become children messageRow
        // can see.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** The row showing that text, or null. */
    static View messageRow(RecyclerView list, String text) {
        // Only attached children are searched, so a row that was never laid out returns null just
        // like a missing one.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView message = list.getChildAt(i).findViewById(R.id.tv_message);
            if (message != null && message.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aCategoryListsItsMessagesPageByPage() {
        // Twelve inquiries are more than the first page holds, so a second page has to be
        // requested.
        loadMessages(12);
        MessageActivity activity = open("30").get();
        assertEquals("询价提醒", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = list(activity);
        // Row text is the category title, " - ", then the content. Row 12 has the latest time, and
        // its time and unread point are checked.
        View newest = messageRow(list, "询价提醒 - 询价单12有新报价");
        assertEquals("2024-03-01 10:12:00", ((TextView) newest.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.iv_point).getVisibility());
        assertEquals(10 + 1, list.getAdapter().getItemCount()); // page 1 and the load-more footer

        // Scrolling to the footer asks for the next page. Layout, settle, layout and settle let
        // the footer attach, page 2 load and its rows bind.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list(activity);
        settle();
        list(activity);
        settle();
        // The item count includes the footer, so subtracting one leaves the 12 messages.
        assertEquals(12, list.getAdapter().getItemCount() - 1);
        assertTrue(messageRow(list(activity), "询价提醒 - 询价单1有新报价") != null);

        // Changing the backend copy lets the refresh prove that data is fetched again rather than
        // reused.
        stored("q1").content = "询价单1已截止";
        // The listener is read by reflection because calling it is the only way to simulate a pull
        // here.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(activity.findViewById(R.id.swipeRefreshLayout), "mListener");
        pull.onRefresh();
        settle();
        // A refresh is expected to drop back to the first page: 10 rows plus the footer.
        assertEquals(10 + 1, list(activity).getAdapter().getItemCount());
        list(activity).scrollToPosition(list.getAdapter().getItemCount() - 1);
        list(activity);
        settle();
        assertTrue(messageRow(list(activity), "询价提醒 - 询价单1已截止") != null);

        // No message has category 70, so the empty view must show in place of the list.
        MessageActivity empty = open("70").get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_no_result).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void tappingAnUnreadMessageMarksItReadAndOpensItsOrder() {
        // Zero inquiries leaves only the order, audit and other-user rows.
        loadMessages(0);
        MessageActivity activity = open("50").get();
        tap(messageRow(list(activity), "订单提醒 - 订单已发货"));
        settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("55", next.getStringExtra("id"));
        assertTrue(stored("o1").read);
        assertEquals(View.GONE, messageRow(list(activity), "订单提醒 - 订单已发货").findViewById(R.id.iv_point).getVisibility());
        // x1 shares category 50 but belongs to user 8, so it must be filtered out.
        assertNull("someone else's message is not listed", messageRow(list(activity), "订单提醒 - 别人的订单"));

        // a1 is already read, so this checks that a tap still opens the audit detail with its
        // target id.
        MessageActivity audits = open("31").get();
        tap(messageRow(list(audits), "审核提醒 - 订单待审核"));
        shadowOf(Looper.getMainLooper()).idle();
        next = shadowOf(audits).getNextStartedActivity();
        assertEquals(AuditsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("66", next.getStringExtra("id"));
    }

    @Test
    public void longPressMarksReadOrDeletes() {
        loadMessages(2);
        MessageActivity activity = open("30").get();
        // q2 starts unread, so the long-press dialog must offer the mark-read option.
        longPress(messageRow(list(activity), "询价提醒 - 询价单2有新报价"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView read = dialog.findViewById(R.id.tv_read);
        assertEquals(View.VISIBLE, read.getVisibility());
        tap(read);
        settle();
        // Marking read must close the dialog and clear the point without opening any screen.
        assertFalse(dialog.isShowing());
        assertTrue(stored("q2").read);
        assertEquals(View.GONE, messageRow(list(activity), "询价提醒 - 询价单2有新报价").findViewById(R.id.iv_point).getVisibility());
        assertNull("marking read opens nothing", shadowOf(activity).getNextStartedActivity());

        // The test keeps the first dialog's views, so it expects the same dialog to be shown
        // again, with mark-read hidden now that q2 is read.
        longPress(messageRow(list(activity), "询价提醒 - 询价单2有新报价"));
        assertEquals(View.GONE, read.getVisibility());
        tap(dialog.findViewById(R.id.tv_delete));
        settle();
        // Deleting must remove both the backend record and the row while leaving q1 in place.
        assertNull(stored("q2"));
        assertNull(messageRow(list(activity), "询价提醒 - 询价单2有新报价"));
        assertTrue(messageRow(list(activity), "询价提醒 - 询价单1有新报价") != null);
    }

    @Test
    public void refusalsShowTheBackendsMessage() {
        loadMessages(1);
        MessageActivity activity = open("30").get();
        // The message is removed after the list is shown, so the tap's request names an id the
        // backend no longer has.
        backend.load("{\"messages\":{\"messages\":[]}}"); // deleted meanwhile elsewhere
        tap(messageRow(list(activity), "询价提醒 - 询价单1有新报价"));
        settle();
        assertEquals("消息不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After the refusal the row must stay unread and nothing must open.
        assertEquals(View.VISIBLE, messageRow(list(activity), "询价提醒 - 询价单1有新报价").findViewById(R.id.iv_point).getVisibility());

        // Ending user 7's sessions makes the next load fail with the expired-login toast.
        backend.endSessions("7");
        open("30");
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageRefusedForAnExpiredLoginLeavesTheListUsable() {
        // Twelve messages leave a second page for the refused load-more request.
        loadMessages(12);
        MessageActivity activity = open("30").get();
        // The session ends after page 1 is shown, so only the next-page request is refused.
        backend.endSessions("7");
        RecyclerView list = list(activity);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list(activity);
        settle();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());

        // After signing in again, a pull must still work: the spinner stops, the layout stays
        // enabled, and q12, the newest row, shows its new content.
        logIn("7");
        stored("q12").content = "询价单12已截止";
        SwipeRefreshLayout layout = activity.findViewById(R.id.swipeRefreshLayout);
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(layout, "mListener");
        pull.onRefresh();
        settle();
        assertFalse(layout.isRefreshing());
        assertTrue(layout.isEnabled());
        assertTrue(messageRow(list(activity), "询价提醒 - 询价单12已截止") != null);
    }
}
