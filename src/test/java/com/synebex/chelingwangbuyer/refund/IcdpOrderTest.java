/*
 * Robolectric tests of the ICDP order screens as the payer, with u2 logged in before each test.
 * The list test walks IcdpListActivity's tabs: tab 0 holds all orders, tabs 1–3 hold one state
 * each, and tab 4 holds the refund fragment. The detail tests read one order's fields and dialogs,
 * start payment, and use the title-bar popup to delay receipt once and show the service phone,
 * then confirm receipt. Changes are checked on the stored orders through order(). The last test
 * recreates the list activity to check that restored pages still refresh after a receipt.
 */
package com.synebex.chelingwangbuyer.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.IcdpDetailActivity;
import com.synebex.chelingwangbuyer.activity.IcdpListActivity;
import com.synebex.chelingwangbuyer.activity.PayActivity;
import com.synebex.chelingwangbuyer.activity.SellerInfoActivity;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The ICDP orders ("直采代付": buyers' orders the user was asked to pay) as their payer u2 sees them:
 * the lists by state (IcdpListActivity, opened from the "mine" tab), one order's detail
 * (IcdpDetailActivity), paying it, its seller, confirming or putting off its receipt.
 */
public class IcdpOrderTest extends RefundTestBase {

    @Before
    public void payerLogsIn() {
        logIn("u2");
    }

    private static int entries(RecyclerView list) {
        // getData holds only the adapter's entries. BaseQuickAdapter's getItemCount would also
        // count any header, footer or loading views.
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) item(list, position).findViewById(id)).getText().toString();
    }

    private static IcdpDetailActivity detail(String id) {
        return start(IcdpDetailActivity.class, intent(IcdpDetailActivity.class).putExtra("id", id));
    }

    @Test
    public void listIcdpOrdersByStatus() {
        IcdpListActivity list = start(IcdpListActivity.class, intent(IcdpListActivity.class).putExtra("type", "3"));
        assertEquals("直采代付", text(list, R.id.tv_title));
        RecyclerView all = list.allFragment.recyclerView;
        assertEquals(5, entries(all));
        assertEquals("CG202405010009", rowText(all, 0, R.id.tv_id));
        assertEquals("来自张三", rowText(all, 0, R.id.tv_part_view));
        assertEquals("交易完成", rowText(all, 0, R.id.tv_status));
        assertEquals("¥150.00", rowText(all, 0, R.id.tv_part_price));
        // Slot 0 is an unused null, so that firstOfTab[tab] lines up with tab numbers 1 to 3. Tab
        // 0 is checked above through allFragment.
        String[] firstOfTab = {null, "CG202405010005", "CG202405010006", "CG202405010007"};
        for (int tab = 1; tab <= 3; tab++) {
            tapText(list.magicIndicator, IcdpListActivity.tabTitles[tab]);
            // Pages 1 to 3 are read from list.fragments at the same index as their tab title, so
            // the fragments list and tabTitles must stay in the same order.
            RecyclerView shown = list.fragments.get(tab).getView().findViewById(R.id.recyclerView);
            assertEquals(1, entries(shown));
            assertEquals(firstOfTab[tab], rowText(shown, 0, R.id.tv_id));
        }
        tapText(list.magicIndicator, IcdpListActivity.tabTitles[4]);
        // Tab 4 is the separate refundFragment. Its rows are refunds with TK numbers, not orders.
        RecyclerView refunds = list.refundFragment.getView().findViewById(R.id.recyclerView);
        assertEquals(2, entries(refunds));
        assertEquals("TK202405050006", rowText(refunds, 0, R.id.tv_id));
        assertEquals("由李四申请退款退货", rowText(refunds, 0, R.id.tv_part_view));
        assertEquals("待买家退货", rowText(refunds, 0, R.id.tv_status));

        // The test goes back to tab 0 before tapping, so the all list is on screen. Its third row
        // (index 2) is expected to open order CG202405010007.
        tapText(list.magicIndicator, IcdpListActivity.tabTitles[0]);
        tap(item(all, 2));
        IcdpDetailActivity detail = opened(list, IcdpDetailActivity.class);
        assertEquals("CG202405010007", text(detail, R.id.tv_order_id));

        // The buyer's own orders are no ICDP orders of theirs.
        logIn("u1");
        list = start(IcdpListActivity.class, intent(IcdpListActivity.class));
        // With no entries, the all page shows its ll_no_result empty view.
        assertEquals(View.VISIBLE, list.allFragment.ll_no_result.getVisibility());
    }

    @Test
    public void openAnIcdpOrderAndPayIt() {
        IcdpDetailActivity shipped = detail("7");
        assertEquals("代付单详情", text(shipped, R.id.tv_title));
        assertEquals("待您收货", text(shipped, R.id.tv_status));
        assertEquals("宝马 3系 2019款", text(shipped, R.id.tv_car_type));
        assertEquals("实付总额：¥315.00", text(shipped, R.id.tv_icdp_money));
        assertEquals("顺丰速运/95338", text(shipped, R.id.tv_delivery_company));
        assertEquals("单号：SF1234567890", text(shipped, R.id.tv_delivery_id));
        assertEquals("[普票]甲公司>", text(shipped, R.id.tv_kp_info));
        tap(shipped, R.id.ll_kp_info);
        // Each dialog opened below replaces the previous one, so dialogView always reads the
        // dialog just opened by the tap above it.
        assertEquals(3, ((RecyclerView) dialogView(R.id.recyclerView)).getAdapter().getItemCount());
        tap(shipped, R.id.ll_delivery);
        assertEquals("SF1234567890", ((TextView) dialogView(R.id.tv_no_id)).getText().toString());
        tap(shipped, R.id.ll_sh_address);
        assertEquals("北京市海淀区一路1号", ((TextView) dialogView(R.id.tv_ads)).getText().toString());
        assertEquals("华北配件>", text(shipped, R.id.tv_seller));
        tap(shipped, R.id.tv_seller);
        Intent seller = shadowOf(shipped).getNextStartedActivity();
        assertEquals(SellerInfoActivity.class.getName(), seller.getComponent().getClassName());
        assertTrue(seller.getBooleanExtra("can_view", false));

        // Order 5 is awaiting payment, so tv_right offers payment instead of receipt. The pay
        // intent carries the order id, from "icdp", and the amount as a two-decimal string, 40.00,
        // matching the total shown.
        IcdpDetailActivity toPay = detail("5");
        assertEquals("待您付款", text(toPay, R.id.tv_status));
        assertEquals("待付总额：¥40.00", text(toPay, R.id.tv_icdp_money));
        assertEquals("去付款", text(toPay, R.id.tv_right));
        tap(toPay, R.id.tv_right);
        Intent pay = shadowOf(toPay).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("5", pay.getStringExtra("id"));
        assertEquals("icdp", pay.getStringExtra("from"));
        assertEquals("40.00", pay.getStringExtra("pay_money"));

        logIn("u1");
        // As the buyer u1, the same order 7 is refused with a toast, because the detail only opens
        // for its payer.
        detail("7");
        assertEquals("代付单不存在", toast());
    }

    @Test
    public void putOffOrConfirmTheReceipt() {
        IcdpDetailActivity detail = detail("7");
        tap(detail, R.id.iv_title_right);
        // menu is fetched once here and tapped again after the icon is tapped later, so these taps
        // go to this same content view.
        View menu = shadowOf(RuntimeEnvironment.application).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, menu.findViewById(R.id.tv_order_cancel).getVisibility());
        // The payer is offered no proxy payment of an order they were asked to pay.
        assertEquals(View.GONE, menu.findViewById(R.id.tv_df).getVisibility());
        tap(menu.findViewById(R.id.tv_delay));
        assertEquals("延期收货成功", toast());
        // The first delay succeeds and sets the stored order's delayed flag. The second attempt is
        // refused, so receipt can be delayed only once per order.
        assertTrue(order("7").delayed);
        tap(detail, R.id.iv_title_right);
        tap(menu.findViewById(R.id.tv_delay));
        assertEquals("每笔订单只能延长收货一次", toast());
        tap(detail, R.id.iv_title_right);
        tap(menu.findViewById(R.id.tv_contact));
        assertEquals("客服电话：4000000000", ((TextView) dialogView(android.R.id.message)).getText().toString());

        assertEquals("确认收货", text(detail, R.id.tv_right));
        tap(detail, R.id.tv_right);
        // Confirming goes through a dialog whose tv_go commits. The detail then finishes and the
        // stored status becomes "3".
        tap(dialogView(R.id.tv_go));
        assertEquals("确认收货成功", toast());
        assertTrue(detail.isFinishing());
        assertEquals("3", order("7").status);
    }

    @Test
    public void aTurnedScreenStillRefreshesItsListsAfterAReceipt() {
        // buildActivity keeps the controller, which recreate needs in order to simulate a
        // rotation.
        ActivityController<IcdpListActivity> screen = Robolectric.buildActivity(IcdpListActivity.class,
                intent(IcdpListActivity.class)).setup();
        settle();
        screen.recreate(); // the phone turned: the pages come back restored
        settle();
        IcdpListActivity list = screen.get();
        tapText(list.magicIndicator, IcdpListActivity.tabTitles[3]);
        // After recreation, the pages are found by the tag FragmentPagerAdapter gives them,
        // "android:switcher:<pager id>:<position>", rather than through the activity's fields.
        View shown = list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":3").getView();
        RecyclerView delivered = shown.findViewById(R.id.recyclerView);
        assertEquals(1, entries(delivered));
        tap(item(delivered, 0));
        IcdpDetailActivity detail = opened(list, IcdpDetailActivity.class);
        tap(detail, R.id.tv_right);
        tap(dialogView(R.id.tv_go));
        assertEquals("确认收货成功", toast());
        // The restored tab-3 page now shows its empty view. This proves the receipt refreshed the
        // page the user sees, not a fragment from before the rotation.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.ll_no_result).getVisibility());
    }
}
