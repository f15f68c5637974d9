/*
 * Tests push handling through the push manager's test entry points. deliverNotification posts a
 * notification and returns an id, and clickNotification taps that id and returns the launcher
 * intent. A Refreshes subscriber on the default EventBus records the refresh events, and the tray
 * is read through the NotificationManager shadow. Started activities are read from the
 * application's shadow. Read state is checked with MessageActivityTest.stored against the same
 * backend.
 */
package com.synebex.chelingwangbuyer.messages;

import static com.synebex.chelingwangbuyer.messages.MessageActivityTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.synebex.chelingwangbuyer.AppTestBase;
import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.activity.RefundDetailActivity;
import com.synebex.chelingwangbuyer.activity.WelcomeActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.OrderListEvent;
import com.synebex.chelingwangbuyer.bean.QueryRefreshEvent;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

/**
 * Push: the device token reaches the backend after a login; a shown notification refreshes the
 * order and inquiry lists; a tapped one marks its message read and opens what it points to.
 */
public class PushTest extends AppTestBase {
    /**
     * Starts made from the receiver use the application context, so they are recorded on the
     * application's shadow rather than on an activity's.
     */
    private final Application app = (Application) BaseApp.appContext.getApplicationContext();

    /**
     * The payload names the target, the target id and the message id; both refund tests deliver
     * it.
     */
    private static final String REFUND_PUSH = "{\"target\":\"refund_buyer\",\"target_id\":\"5\",\"id\":\"m1\"}";

    /**
     * m1 belongs to user 7, starts unread and points to the same refund as REFUND_PUSH.
     */
    private void loadRefundMessage() {
        backend.load("{\"messages\":{\"messages\":[{\"id\":\"m1\",\"user_id\":\"7\",\"category\":\"70\","
                + "\"content\":\"退款已同意\",\"created_at\":\"2024-03-02 09:00:00\",\"target\":\"refund_buyer\",\"target_id\":\"5\"}]}}");
    }

    private NotificationManager tray() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Records the refresh events the receiver posts. */
    public static class Refreshes {
        /**
         * Events are stored as strings in arrival order, so a single toString comparison checks
         * both their kind and their order.
         */
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onOrders(OrderListEvent event) {
            events.add("orders " + event.getIndex());
        }

        @Subscribe
        public void onInquiries(QueryRefreshEvent event) {
            events.add("inquiries " + event.getNo_or_ing());
        }
    }

    @Test
    public void aShownNotificationRefreshesTheOrderAndInquiryLists() {
        Refreshes refreshes = new Refreshes();
        // The subscriber is removed in finally, so a failed assertion cannot leave it on the
        // default bus for later tests.
        EventBus.getDefault().register(refreshes);
        try {
            // The empty payload has no target; the notification must still appear and post both
            // refresh events, each with the value 8.
            XGPushManager.deliverNotification(app, "订单提醒", "订单已发货", "{}");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, shadowOf(tray()).size());
            assertEquals("[orders 8, inquiries 8]", refreshes.events.toString());
        } finally {
            EventBus.getDefault().unregister(refreshes);
        }
    }

    @Test
    public void aTappedNotificationMarksItsMessageReadAndOpensItsRefund() {
        // Signed in, a tap is expected to mark the message read and open its target.
        logIn("7");
        loadRefundMessage();
        long id = XGPushManager.deliverNotification(app, "退款提醒", "退款已同意", REFUND_PUSH);
        shadowOf(Looper.getMainLooper()).idle();
        Intent launcher = XGPushManager.clickNotification(app, id);
        settle();
        // A tapped notification must leave the tray.
        assertEquals(0, shadowOf(tray()).size());
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        Intent next = shadowOf(app).getNextStartedActivity(); // the latest start comes first
        assertEquals(RefundDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("id"));
        // The launcher intent is the earlier start, so it comes out after the refund detail.
        assertEquals(launcher, shadowOf(app).getNextStartedActivity());
        assertTrue(stored("m1").read);

        // A "notice" target reuses m1 and is expected to open the home screen.
        id = XGPushManager.deliverNotification(app, "通知", "平台公告", "{\"target\":\"notice\",\"target_id\":\"1\",\"id\":\"m1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        XGPushManager.clickNotification(app, id);
        settle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutATappedNotificationOpensOnlyTheApp() {
        // With no login, the tap opens only the welcome screen, starts nothing else and leaves m1
        // unread.
        loadRefundMessage();
        long id = XGPushManager.deliverNotification(app, "退款提醒", "退款已同意", REFUND_PUSH);
        shadowOf(Looper.getMainLooper()).idle();
        XGPushManager.clickNotification(app, id);
        settle();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(!stored("m1").read);
    }
}
