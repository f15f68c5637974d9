/*
 * Checks the messages tab that MainActivity hosts as HomeMessFragment, with user 7 logged in. It
 * borrows the message fixtures and row lookups from MessageActivityTest: loadMessages, messageRow,
 * stored and list. openTab builds MainActivity, switches to the tab and returns its list. The list
 * must be laid out again with tabList before each lookup, so rows for the current data are bound.
 * Pulls call the refresh listener directly, and backend state is read back with stored() to
 * confirm marks and deletions.
 */
package com.synebex.chelingwangbuyer.messages;

import static com.synebex.chelingwangbuyer.messages.MessageActivityTest.list;
import static com.synebex.chelingwangbuyer.messages.MessageActivityTest.loadMessages;
import static com.synebex.chelingwangbuyer.messages.MessageActivityTest.messageRow;
import static com.synebex.chelingwangbuyer.messages.MessageActivityTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.synebex.chelingwangbuyer.AppTestBase;
import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.MessageActivity;
import com.synebex.chelingwangbuyer.activity.QueryDetailActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.fragment.HomeMessFragment;
import com.synebex.chelingwangbuyer.server.MessageArea;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The messages tab of the home screen: all messages, the category shortcuts, opening, marking read
 * and deleting.
 */
public class HomeMessFragmentTest extends AppTestBase {
    /**
     * Set only by openTab, so tab() and tabList() may be used only after it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        logIn("7");
    }

    /** The home screen on its messages tab, loaded. */
    private RecyclerView openTab() {
        main = Robolectric.buildActivity(MainActivity.class, new Intent(BaseApp.appContext, MainActivity.class)).setup().get();
        settle();
        tap(main.findViewById(R.id.ll_mess));
        settle();
        return tabList();
    }

    /** The tab's list, laid out. */
    private RecyclerView tabList() {
        HomeMessFragment tab = tab();
        // An explicit measure and layout at 480 by 4000 px makes the RecyclerView create and bind
        // its rows, so findViewById and messageRow can reach them.
        tab.recyclerView.measure(0, 0);
        tab.recyclerView.layout(0, 0, 480, 4000);
        return tab.recyclerView;
    }

    private HomeMessFragment tab() {
        // The tab is found among MainActivity's fragments. Calling this before the messages tab is
        // added ends in the AssertionError below.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeMessFragment) {
                return (HomeMessFragment) fragment;
            }
        }
        throw new AssertionError("no messages tab");
    }

    @Test
    public void theTabListsAllMessagesAndItsShortcutsOpenACategory() {
        loadMessages(1);
        RecyclerView list = openTab();
        assertTrue(messageRow(list, "订单提醒 - 订单已发货") != null);
        assertTrue(messageRow(list, "审核提醒 - 订单待审核") != null);
        assertTrue(messageRow(list, "询价提醒 - 询价单1有新报价") != null);
        assertEquals(View.GONE, tab().ll_no_result.getVisibility());

        // The shortcuts sit in the list's first row. The two arrays pair by index, so each
        // shortcut must open MessageActivity with the category string at the same position.
        int[] shortcuts = {R.id.tv_info, R.id.tv_refund, R.id.tv_xunjia, R.id.tv_check};
        String[] categories = {"50", "70", "30", "31"};
        for (int i = 0; i < shortcuts.length; i++) {
            tap(tabList().findViewById(shortcuts[i]));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(categories[i], next.getStringExtra("category"));
        }
    }

    @Test
    public void theTabPagesThroughAndAPullShowsNewMessages() {
        loadMessages(12);
        RecyclerView list = openTab();
        assertEquals(1 + 10 + 1, list.getAdapter().getItemCount()); // shortcuts, page 1, load-more footer
        // Scrolling to the footer and laying out with settle twice brings the data from page one's
        // 10 to all 14 stored messages.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        tabList();
        settle();
        tabList();
        settle();
        assertEquals(14, tab().adapter.getData().size());
        assertTrue(messageRow(tabList(), "询价提醒 - 询价单1有新报价") != null);

        backend.section("messages", MessageArea.State.class).messages.add(newMessage());
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling onRefresh
        // directly does what a pull gesture would trigger.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(tab().swipeRefreshLayout, "mListener");
        pull.onRefresh();
        settle();
        // After the refresh only page one, 10 rows, remains. The new message r1 is first.
        assertEquals(10, tab().adapter.getData().size());
        assertEquals("r1", tab().adapter.getData().get(0).getId());
        assertTrue(messageRow(tabList(), "退款提醒 - 退款已到账") != null);
    }

    private static MessageArea.Message newMessage() {
        MessageArea.Message m = new MessageArea.Message();
        m.id = "r1";
        m.user_id = "7";
        m.category = "70";
        m.content = "退款已到账";
        m.created_at = "2024-03-05 09:00:00";
        m.target = "refund_buyer";
        m.target_id = "9";
        return m;
    }

    @Test
    public void anEmptyMailboxShowsTheEmptyView() {
        openTab();
        assertEquals(View.VISIBLE, tab().ll_no_result.getVisibility());
    }

    @Test
    public void aPullAfterEveryMessageWentAwayEmptiesTheList() {
        loadMessages(1);
        openTab();
        // The stored messages are replaced with an empty list, so the pull must clear the old rows
        // and show the empty view.
        backend.load("{\"messages\":{\"messages\":[]}}"); // deleted meanwhile elsewhere
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(tab().swipeRefreshLayout, "mListener");
        pull.onRefresh();
        settle();
        assertEquals(View.VISIBLE, tab().ll_no_result.getVisibility());
        assertNull(messageRow(tabList(), "订单提醒 - 订单已发货"));
    }

    @Test
    public void tappingAnUnreadMessageMarksItReadAndOpensItsInquiry() {
        loadMessages(1);
        RecyclerView list = openTab();
        // Opening an unread inquiry message marks it read in the backend and hides its dot. It
        // also starts QueryDetailActivity with the message's id extra "101".
        tap(messageRow(list, "询价提醒 - 询价单1有新报价"));
        settle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(QueryDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("id"));
        assertTrue(stored("q1").read);
        assertEquals(View.GONE, messageRow(tabList(), "询价提醒 - 询价单1有新报价").findViewById(R.id.iv_point).getVisibility());
    }

    @Test
    public void longPressMarksReadOrDeletes() {
        loadMessages(0);
        openTab();
        // The test keeps the first Dialog reference and reuses it for the second long press, so
        // the same dialog is shown again. For message a1, already read, its read option is hidden.
        longPress(messageRow(tabList(), "订单提醒 - 订单已发货"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tv_read));
        settle();
        assertTrue(stored("o1").read);
        assertEquals(View.GONE, messageRow(tabList(), "订单提醒 - 订单已发货").findViewById(R.id.iv_point).getVisibility());

        longPress(messageRow(tabList(), "审核提醒 - 订单待审核"));
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_read).getVisibility());
        tap(dialog.findViewById(R.id.tv_delete));
        settle();
        assertNull(stored("a1"));
        assertNull(messageRow(tabList(), "审核提醒 - 订单待审核"));
    }

    @Test
    public void readingInACategoryRefreshesTheTabOnReturn() {
        loadMessages(0);
        openTab();
        tap(tabList().findViewById(R.id.tv_info));
        // The category screen is built through a controller so it can be torn down later. Its read
        // mark reaches the tab only after that screen is destroyed and the main looper settles.
        ActivityController<MessageActivity> category = Robolectric.buildActivity(MessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        settle();
        tap(messageRow(list(category.get()), "订单提醒 - 订单已发货"));
        settle();
        assertEquals(View.VISIBLE, messageRow(tabList(), "订单提醒 - 订单已发货").findViewById(R.id.iv_point).getVisibility());
        category.pause().stop().destroy();
        settle();
        assertEquals(View.GONE, messageRow(tabList(), "订单提醒 - 订单已发货").findViewById(R.id.iv_point).getVisibility());
    }
}
