/*
 * Drives the purchase order screens under Robolectric against the backend that OrderTestBase loads
 * with u1's orders 1 to 7. The list tests reach the order tab of MainActivity and compare each
 * status tab's adapter ids. They also test paging through the load-more footer and refreshes
 * driven by OrderListEvent, including after the activity is recreated. The search tests type a VIN
 * into SearchOrderActivity. The detail tests open BuyOrderDetailActivity by id and press its
 * buttons, menu entries and dialogs. They then check both the screen and the stored order, and the
 * stored order shows what each server call changed. Some tests edit a stored order first to get a
 * state the screen has not seen yet.
 */
package com.synebex.chelingwangbuyer.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.BuyOrderDetailActivity;
import com.synebex.chelingwangbuyer.activity.CommentedActivity;
import com.synebex.chelingwangbuyer.activity.DfActivity;
import com.synebex.chelingwangbuyer.activity.RefundActivity;
import com.synebex.chelingwangbuyer.activity.SearchOrderActivity;
import com.synebex.chelingwangbuyer.activity.SellerInfoActivity;
import com.synebex.chelingwangbuyer.activity.ToCommentActivity;
import com.synebex.chelingwangbuyer.bean.OrderDetailBean;
import com.synebex.chelingwangbuyer.bean.OrderListEvent;
import com.synebex.chelingwangbuyer.fragment.BuyOrderFragment;
import com.synebex.chelingwangbuyer.fragment.HomeOrderFragment;
import com.synebex.chelingwangbuyer.server.OrderArea;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The purchase orders: the lists by status on the home screen's second tab, the VIN search, an
 * order's detail and its actions (cancel, receive, extend the receipt, review, proxy payer, seller).
 */
public class OrderTest extends OrderTestBase {

    /**
     * Joins the adapter's ids with commas in adapter order, so both the content and the order of
     * the list are checked. For example, ids 7 and 1 give "7,1", and an empty list gives "".
     */
    private static String ids(BuyOrderFragment list) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < list.adapter.getData().size(); i++) {
            ids.append(i == 0 ? "" : ",").append(list.adapter.getData().get(i).getId());
        }
        return ids.toString();
    }

    @Test
    public void listOrdersByStatus() {
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        // ll_cart is the bottom tab that switches MainActivity to its order fragment. The
        // fragment's lists are only read after this tap.
        tap(main, R.id.ll_cart);
        HomeOrderFragment orders = main.orderFragment;
        assertEquals("采购单", orders.tv_title.getText().toString());

        // u2's order 6 is missing, so all six of u1's orders appear, with the highest id first.
        assertEquals("7,5,4,3,2,1", ids(orders.allFragment));
        assertEquals("CG202405010007", rowText(orders.allFragment.recyclerView, 0, R.id.tv_id));
        assertEquals("机油", rowText(orders.allFragment.recyclerView, 0, R.id.tv_part_view));
        assertEquals("待付款", rowText(orders.allFragment.recyclerView, 0, R.id.tv_status));
        assertEquals("¥40.00", rowText(orders.allFragment.recyclerView, 0, R.id.tv_part_price));
        assertEquals("2024-05-01 15:00:00 下单", rowText(orders.allFragment.recyclerView, 0, R.id.tv_time));
        // The expected ids for tabs 1 to 4, indexed from tab - 1: to pay (7 and 1), paid (2),
        // shipped (3) and received (4). The cancelled order 5 appears only under the all tab.
        String[] expected = {"7,1", "2", "3", "4"};
        for (int tab = 1; tab <= 4; tab++) {
            // tapText finds the indicator entry by its label, so statusTitles has to match the
            // labels the indicator shows.
            tapText(orders.magicIndicator, HomeOrderFragment.statusTitles[tab]);
            assertEquals(expected[tab - 1], ids((BuyOrderFragment) orders.fragments.get(tab)));
        }

        tapText(orders.magicIndicator, "全部");
        // The test returns to the all tab first. Position 3 of "7,5,4,3,2,1" is order 3, so the
        // detail must open with id "3".
        tap(rowView(orders.allFragment.recyclerView, 3));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BuyOrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("3", open.getStringExtra("id"));
    }

    @Test
    public void aListRefreshesAndPagesOn() {
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        tap(main, R.id.ll_cart);
        BuyOrderFragment all = main.orderFragment.allFragment;
        // The ten new orders for u1 are numbered after the seven already stored, 8 to 17, which
        // gives u1 16 orders in all.
        for (int i = 0; i < 10; i++) {
            OrderArea.Order order = new OrderArea.Order();
            order.user_id = USER;
            OrderArea.add(backend, order);
        }
        EventBus.getDefault().post(new OrderListEvent(true, 8));
        settle();
        // Only the first page of 10 is loaded, with the newest order 17 on top.
        assertEquals(10, entries(all.recyclerView));
        assertEquals("17", all.adapter.getData().get(0).getId());
        // Position 10 is the load-more footer that follows the 10 entries. Binding it asks for the
        // next page, and settle lets that page arrive: 10 + 6 = 16 entries, ending with order 1.
        all.recyclerView.scrollToPosition(10);
        rowView(all.recyclerView, 10);
        settle();
        assertEquals(16, entries(all.recyclerView));
        assertEquals("1", all.adapter.getData().get(15).getId());
    }

    @Test
    public void listsFollowOrdersChangedElsewhere() {
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        // Marks order 1 as paid in the backend only. The screens find out only through the event
        // posted next.
        stored("1").status = "1";
        EventBus.getDefault().post(new OrderListEvent(true, 1));
        settle();
        // The event also moves the home pager to item 1, the order tab, without tapping ll_cart.
        // Both status lists then fetch again.
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals("7", ids(main.orderFragment.toPayFragment));
        // Order 1 has left the to-pay list and now shows in the paid list after order 2.
        assertEquals("2,1", ids(main.orderFragment.paidFragment));
    }

    @Test
    public void aTurnedPhoneStillFollowsOrdersChangedElsewhere() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                intent(MainActivity.class)).setup();
        settle();
        // recreate replaces the activity, and its fragments come back from saved state rather than
        // being built afresh.
        screen.recreate(); // the phone turned: the pages come back restored
        settle();
        // Read only after recreate, because get() now returns the new activity. The old one would
        // still hold the fragments from before the turn.
        MainActivity main = screen.get();
        stored("1").status = "1";
        EventBus.getDefault().post(new OrderListEvent(true, 1));
        settle();
        // The restored fragments must still receive the event and fetch again, just as the freshly
        // built ones did in the test above.
        assertEquals("7", ids(main.orderFragment.toPayFragment));
        assertEquals("2,1", ids(main.orderFragment.paidFragment));
    }

    @Test
    public void findAnOrderByVin() {
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        tap(main, R.id.ll_cart);
        tap(main.orderFragment.ivSearch);
        SearchOrderActivity search = start(SearchOrderActivity.class, shadowOf(main).getNextStartedActivity());

        // An empty search box is refused with a toast before any request is sent.
        tap(search, R.id.iv_search);
        assertEquals("请输入搜索VIN码头", toast());
        // The padded, lower-case and partial VIN still finds orders 7 and 1, listed with the
        // newest first.
        type(search, R.id.et_word, " lsvab2180j ");
        tap(search, R.id.iv_search);
        assertEquals(2, entries(search.findViewById(R.id.recyclerView)));
        assertEquals("CG202405010007", rowText(search, 0, R.id.tv_id));
        assertEquals("CG202405010001", rowText(search, 1, R.id.tv_id));
        tap(rowView(search.findViewById(R.id.recyclerView), 1));
        // Row 1 is order CG202405010001, so the detail opens with id "1".
        assertEquals("1", shadowOf(search).getNextStartedActivity().getStringExtra("id"));

        // type replaces the old text. No stored order's VIN contains "WDD", so the empty view is
        // shown and the list is hidden.
        type(search, R.id.et_word, "WDD");
        tap(search, R.id.iv_search);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_no_result).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void aSearchOfTwoPagesComesBackWhole() {
        for (int i = 0; i < 11; i++) {
            OrderArea.Order order = new OrderArea.Order();
            order.user_id = USER;
            // The suffix keeps the eleven VINs distinct while every one of them contains "WDD".
            order.vin = "WDD2050421F00000" + i;
            OrderArea.add(backend, order);
        }
        ActivityController<SearchOrderActivity> screen = Robolectric.buildActivity(SearchOrderActivity.class,
                intent(SearchOrderActivity.class)).setup();
        SearchOrderActivity search = screen.get();
        type(search, R.id.et_word, "WDD");
        tap(search, R.id.iv_search);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // A search page holds 10 orders, so the 11th comes only after the footer at position 10 is
        // bound.
        assertEquals(10, entries(list));
        list.scrollToPosition(10);
        rowView(list, 10);
        settle();
        assertEquals(11, entries(list));

        // pause then resume makes the screen search again from the first page.
        screen.pause().resume();
        settle();
        // Refilled from the first page; the list, still at its end, loads the second one again.
        assertEquals(11, entries(list));
    }

    @Test
    public void openAShippedOrder() {
        BuyOrderDetailActivity detail = detail("3");
        assertEquals("采购单详情", text(detail, R.id.tv_title));
        assertEquals("待您收货", text(detail, R.id.tv_status));
        assertEquals("CG202405010003", text(detail, R.id.tv_order_id));
        assertEquals("华北配件>", text(detail, R.id.tv_seller));
        assertEquals("丰田 卡罗拉 2017款", text(detail, R.id.tv_car_type));
        assertEquals("LVGBE40K7HG000003", text(detail, R.id.tv_vin));
        assertEquals("空气滤芯", ((OrderDetailBean.DataBean.OrderPartsBean)
                ((ListView) detail.findViewById(R.id.lv_part)).getAdapter().getItem(0)).getPart_name());
        // 80.00 for parts plus 10.00 freight gives the 90.00 actually paid.
        assertEquals("配件总额：¥80.00", text(detail, R.id.tv_part_total));
        assertEquals("运费总额：¥10.00", text(detail, R.id.tv_freight_total));
        assertEquals("实付总额：¥90.00", text(detail, R.id.tv_icdp_money));
        assertEquals("[普票]甲公司>", text(detail, R.id.tv_kp_info));
        assertEquals("张三|13800000001>", text(detail, R.id.tv_sh_address));
        assertEquals("顺丰速运/95338", text(detail, R.id.tv_delivery_company));
        assertEquals("单号：SF1234567890", text(detail, R.id.tv_delivery_id));
        assertEquals("确认收货", text(detail, R.id.tv_right));
        // Runs the main looper one second ahead so the countdown text gets filled in. The pattern
        // checks only its shape, since the remaining days, hours and minutes depend on the current
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(detail, R.id.tv_status_detail).matches("\\d+天\\d+小时\\d+分后自动确认收货"));

        // Each of these taps opens a dialog, and dialogView reads from whichever dialog was shown
        // last. The reads must therefore come right after the tap that opened the dialog.
        tap(detail, R.id.ll_delivery);
        assertEquals("SF1234567890", ((TextView) dialogView(R.id.tv_no_id)).getText().toString());
        assertEquals("王师傅", ((TextView) dialogView(R.id.tv_contact_person)).getText().toString());
        tap(detail, R.id.ll_sh_address);
        assertEquals("北京市海淀区一路1号", ((TextView) dialogView(R.id.tv_ads)).getText().toString());
        tap(detail, R.id.ll_kp_info);
        // The invoice dialog shows three entries in its list.
        assertEquals(3, entries(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView)));

        tap(detail, R.id.tv_seller);
        Intent seller = shadowOf(detail).getNextStartedActivity();
        assertEquals(SellerInfoActivity.class.getName(), seller.getComponent().getClassName());
        // The seller's name is passed on just as the detail shows it, trailing ">" included.
        assertEquals("华北配件>", seller.getStringExtra("name"));
        assertTrue(seller.getBooleanExtra("can_view", false));
        assertEquals("北京市朝阳区", ((com.synebex.chelingwangbuyer.bean.SellerInfoBean) seller.getSerializableExtra("data")).getData().getArea_text());
        // The seller screen, started from that intent, shows the seller's sales count.
        assertEquals("3单", text(start(SellerInfoActivity.class, seller), R.id.tv_sale_num));
    }

    @Test
    public void refundAfterSalesAndCustomerServiceEntries() {
        // Every state below sends RefundActivity the same request code, 203. Only the "type" extra
        // changes: "1" for a paid order, "2" for a shipped one and "3" for a received one.
        BuyOrderDetailActivity paid = detail("2");
        assertEquals("等待发货", text(paid, R.id.tv_status));
        assertEquals("申请退款", text(paid, R.id.tv_right));
        tap(paid, R.id.tv_right);
        Intent refund = startedFor(paid, RefundActivity.class, 203);
        assertEquals("1", refund.getStringExtra("type"));
        assertEquals("2", ((OrderDetailBean.DataBean) refund.getSerializableExtra("data")).getId());

        BuyOrderDetailActivity shipped = detail("3");
        assertEquals("申请退款", text(shipped, R.id.tv_left));
        tap(shipped, R.id.tv_left);
        assertEquals("2", startedFor(shipped, RefundActivity.class, 203).getStringExtra("type"));

        // A received order offers after-sales in place of a refund, and passes that label on as
        // the "title" extra.
        BuyOrderDetailActivity received = detail("4");
        assertEquals("申请售后", text(received, R.id.tv_left));
        tap(received, R.id.tv_left);
        refund = startedFor(received, RefundActivity.class, 203);
        assertEquals("3", refund.getStringExtra("type"));
        assertEquals("申请售后", refund.getStringExtra("title"));

        // The customer service entry in the title-bar menu opens a dialog whose message begins
        // with the service number label.
        menu(received, R.id.tv_contact);
        assertTrue(((TextView) dialogView(android.R.id.message)).getText().toString().startsWith("客服电话"));
    }

    @Test
    public void cancelAnOrderWithAReason() {
        BuyOrderDetailActivity detail = detail("1");
        assertEquals("待您付款", text(detail, R.id.tv_status));
        assertEquals("去付款", text(detail, R.id.tv_right));
        menu(detail, R.id.tv_order_cancel);
        // Confirming with no reason checked is refused, and the stored status stays "0".
        tap(dialogView(R.id.tv_ok));
        assertEquals("请选择原因", toast());
        assertEquals("0", stored("1").status);

        // rb_b stands for the reason "已完成采购". Once it is checked, confirming cancels the order:
        // the status becomes "-1", the reason is stored and the toolbar is hidden.
        tap(dialogView(R.id.rb_b));
        tap(dialogView(R.id.tv_ok));
        assertEquals("取消订单成功", toast());
        assertEquals("-1", stored("1").status);
        assertEquals("已完成采购", stored("1").cancel_reason);
        assertEquals("买家取消", text(detail, R.id.tv_status));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_tool).getVisibility());

        BuyOrderDetailActivity other = detail("7");
        // Order 7 is marked paid only after its detail has loaded, so the screen still offers
        // cancel. The server refuses the request and the status stays "1".
        stored("7").status = "1";
        menu(other, R.id.tv_order_cancel);
        tap(dialogView(R.id.rb_e));
        tap(dialogView(R.id.tv_ok));
        assertEquals("订单当前状态不能取消", toast());
        assertEquals("1", stored("7").status);
    }

    @Test
    public void confirmReceipt() {
        // An order with a refund in progress shows a note that automatic receipt has stopped.
        // Confirming receipt is then refused with a toast.
        stored("3").refunding = true;
        BuyOrderDetailActivity refunding = detail("3");
        assertEquals("此订单有进行中退款或退款申请被拒绝，停止自动收货", text(refunding, R.id.tv_status_detail));
        tap(refunding, R.id.tv_right);
        assertEquals("当前有退款产生，无法确认收货", toast());

        stored("3").refunding = false;
        // The detail is opened again after the flag is cleared, because the first screen loaded
        // the order while it was still refunding.
        BuyOrderDetailActivity detail = detail("3");
        tap(detail, R.id.tv_right);
        assertEquals("是否确认收货？", ((TextView) dialogView(R.id.tv_title)).getText().toString());
        // tv_go accepts the confirm dialog. The detail closes and the stored status becomes "3".
        tap(dialogView(R.id.tv_go));
        assertEquals("确认收货成功", toast());
        assertTrue(detail.isFinishing());
        assertEquals("3", stored("3").status);
    }

    @Test
    public void extendReceipt() {
        BuyOrderDetailActivity detail = detail("3");
        menu(detail, R.id.tv_delay);
        // The first extension moves the stored automatic-receipt time.
        assertEquals("延期收货成功", toast());
        assertEquals("2060-01-04 00:00:00", stored("3").auto_receive_at);

        menu(detail, R.id.tv_delay);
        // A second extension is refused, and the stored time stays as the first extension left it.
        assertEquals("每笔订单只能延长收货一次", toast());
        assertEquals("2060-01-04 00:00:00", stored("3").auto_receive_at);
    }

    @Test
    public void writeAReviewAndSeeBothReviews() {
        BuyOrderDetailActivity detail = detail("4");
        assertEquals("等待您评价", text(detail, R.id.tv_status));
        tap(detail, R.id.tv_right);
        Intent request = startedFor(detail, ToCommentActivity.class, 207);
        ToCommentActivity review = start(ToCommentActivity.class, request);
        assertEquals("您对配件商华北配件>的评价", text(review, R.id.tv_seller_name));
        // Submitting without choosing good or bad is refused before anything is sent.
        tap(review, R.id.tv_submit);
        assertEquals("请选择好评或差评", toast());
        ((RadioButton) review.findViewById(R.id.rb_good)).setChecked(true);
        type(review, R.id.et_content, "配件质量很好");
        tap(review, R.id.tv_submit);
        assertEquals("评价成功", toast());
        // A good review is stored with score "5" and the typed text.
        assertEquals("5", stored("4").buyer_comment.score);
        assertEquals("配件质量很好", stored("4").buyer_comment.content);

        // Hands the review screen's result back to the detail, which reloads as completed and
        // shows the buyer's own review.
        giveResult(detail, request, review);
        assertEquals("交易完成", text(detail, R.id.tv_status));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_comment).getVisibility());
        assertEquals("好评", text(detail, R.id.tv_comment_status));
        assertEquals("配件质量很好", text(detail, R.id.tv_comment_content));
        assertEquals("查看评价", text(detail, R.id.tv_right));

        // Once the order has a review, the right button opens CommentedActivity, which shows the
        // seller's review and the buyer's side by side.
        tap(detail, R.id.tv_right);
        CommentedActivity reviews = start(CommentedActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("配件商华北配件>对您的评价", text(reviews, R.id.tv_seller_name));
        assertEquals("好评", text(reviews, R.id.tv_seller_status));
        assertEquals("买家付款及时", text(reviews, R.id.tv_seller_content));
        assertEquals("好评", text(reviews, R.id.tv_buyer_status));
        assertEquals("配件质量很好", text(reviews, R.id.tv_buyer_content));
        tap(reviews, R.id.bt_back);
        assertTrue(reviews.isFinishing());
    }

    @Test
    public void setAProxyPayer() {
        BuyOrderDetailActivity detail = detail("1");
        menu(detail, R.id.tv_df);
        DfActivity payer = start(DfActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("设置代付人", text(payer, R.id.tv_title));
        // The phone checks run in this order: empty, then wrong format, then unregistered, then
        // u1's own number 13800000001. Each step is refused with a toast, and no payer is stored.
        tap(payer, R.id.bt_submit);
        assertEquals("请输入代付人手机号", toast());
        type(payer, R.id.et_phone, "1380000");
        tap(payer, R.id.bt_submit);
        assertEquals("手机号格式不正确", toast());
        type(payer, R.id.et_phone, "13900000000");
        tap(payer, R.id.bt_submit);
        assertEquals("该手机号未注册", toast());
        type(payer, R.id.et_phone, "13800000001");
        tap(payer, R.id.bt_submit);
        assertEquals("不能设置自己为代付人", toast());
        assertNull(stored("1").third_payer_id);

        // u2's number is accepted. It is stored as third_payer_id "u2" and the screen closes.
        type(payer, R.id.et_phone, "13800000002");
        tap(payer, R.id.bt_submit);
        assertEquals("设置代付人成功", toast());
        assertTrue(payer.isFinishing());
        assertEquals("u2", stored("1").third_payer_id);

        // With a payer already set, the menu entry first shows a dialog with the current payer's
        // number. tv_go goes on to DfActivity so the payer can be replaced.
        menu(detail, R.id.tv_df);
        assertEquals("您已选择手机号为13800000002的用户为此单代付人，再次录入代付人手机号将替换原代付人。",
                ((TextView) dialogView(R.id.tv_df_phone)).getText().toString());
        tap(dialogView(R.id.tv_go));
        assertEquals(DfActivity.class.getName(), nextStarted(detail));
    }
}
