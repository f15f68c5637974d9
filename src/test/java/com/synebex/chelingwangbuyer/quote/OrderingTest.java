/*
 * Covers buying on inquiry 7's detail. Offers are chosen by their price text, the bottom bar
 * totals parts plus freight, and tv_go turns the selection into orders stored by the backend. A
 * confirmation dialog, a not-in-stock warning or a redirect to the audit screen may come first.
 * Freight is counted once per seller, and switching it to payment on delivery removes it from the
 * total. The orders helper keeps only inquiry 7's orders, so the seeded orders of other buyers
 * never affect counts.
 */
package com.synebex.chelingwangbuyer.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.BuyOrderDetailActivity;
import com.synebex.chelingwangbuyer.activity.CheckerSubmitActivity;
import com.synebex.chelingwangbuyer.activity.QueryDetailActivity;
import com.synebex.chelingwangbuyer.server.OrderArea;
import com.synebex.chelingwangbuyer.server.QuoteArea;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/**
 * Choosing offers, quantities and freight on an inquiry's quotes, and making orders of them: at once,
 * after the confirmation and the warning on parts not in stock, through an audit above the buyer's
 * limit, as intent orders.
 */
public class OrderingTest extends QuoteTestBase {

    /** The orders placed on inquiry 7 (the data's orders are of other buyers). */
    static List<OrderArea.Order> orders() {
        // The list is copied before removeIf so the backend's stored orders are not altered.
        List<OrderArea.Order> orders = new ArrayList<>(backend.section("orders", OrderArea.State.class).orders);
        orders.removeIf(order -> !"7".equals(order.inquiry_id));
        return orders;
    }

    static void choose(QueryDetailActivity detail, String price) {
        // Toggles the offer row showing that price; a second call on the same price deselects it.
        tap(rowWith(detail, price, R.id.iv_select));
    }

    @Test
    public void chooseOffersQuantitiesAndFreight() {
        QueryDetailActivity detail = detail("7");
        tap(detail, R.id.tv_go);
        // With nothing chosen, both ordering and setting freight are refused.
        assertEquals("请选择报价", toast());
        tap(rowWith(detail, "运费：¥15.00>", R.id.tv_trans_fee));
        assertEquals("请先选择配件", toast());

        choose(detail, "¥120.00");
        // The ¥120.00 offer has quantity 2 and its seller's freight is ¥15: 2 × 120 + 15 = 255.
        assertEquals("共选择2个配件,增值税普通发票", text(detail, R.id.tv_part_num));
        assertEquals("¥255.0（含运费¥15.0）", text(detail, R.id.tv_need_pay));
        // The ¥110.00 offer replaces ¥120.00 rather than adding to it: 2 × 110 + 10 freight = 230.
        // Choosing ¥120.00 again restores the earlier selection.
        choose(detail, "¥110.00");
        assertEquals("¥230.0（含运费¥10.0）", text(detail, R.id.tv_need_pay));
        choose(detail, "¥120.00");

        tap(rowWith(detail, "¥120.00", R.id.tv_quantity));
        assertEquals("数量2", dialogText(R.id.tv_update_num));
        // Starting from 2, one decrease reaches 1 and the second is refused. Two increases then
        // give 3: 3 × 120 + 15 = 375.
        tap(dialogView(R.id.iv_left));
        tap(dialogView(R.id.iv_left));
        assertEquals("不能再少了", toast());
        tap(dialogView(R.id.iv_right));
        tap(dialogView(R.id.iv_right));
        tap(dialogView(R.id.tv_ok));
        assertEquals(View.VISIBLE, rowWith(detail, "x3", R.id.tv_quantity).getVisibility());
        assertEquals("共选择3个配件,增值税普通发票", text(detail, R.id.tv_part_num));
        assertEquals("¥375.0（含运费¥15.0）", text(detail, R.id.tv_need_pay));

        tap(rowWith(detail, "运费：¥15.00>", R.id.tv_trans_fee));
        // Freight on delivery drops the ¥15: 375 − 15 = 360.
        tap(dialogView(R.id.ll_off_line));
        assertEquals(View.VISIBLE, rowWith(detail, "运费到付>", R.id.tv_trans_fee).getVisibility());
        assertEquals("¥360.0（运费到付）", text(detail, R.id.tv_need_pay));

        // Selecting all of that seller's offers adds one part worth 45: 360 + 45 = 405, four parts
        // in all.
        tap(rowWith(detail, "京城汽配", R.id.tv_select_all));
        assertEquals("共选择4个配件,增值税普通发票", text(detail, R.id.tv_part_num));
        assertEquals("¥405.0（运费到付）", text(detail, R.id.tv_need_pay));
    }

    @Test
    public void placeAnOrderThatThenAppearsAmongOrders() {
        QueryDetailActivity detail = detail("7");
        choose(detail, "¥120.00");
        tap(detail, R.id.tv_go);
        // With no confirmation or audit set, tv_go orders at once, and the inquiry is marked as
        // ordered.
        OrderArea.Order order = orders().get(0);
        assertEquals("s-1", order.seller_id);
        assertEquals("o1", order.parts.get(0).id);
        assertEquals(2, order.parts.get(0).quantity);
        assertEquals(new BigDecimal("15"), order.freight);
        assertEquals("0", order.status);
        assertEquals(QuoteArea.ORDERED, stored("7").status);
        assertTrue(detail.isFinishing());
        // With a single order, the detail finishes and opens that order's detail by its id.
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(order.id, opened.getStringExtra("id"));
        BuyOrderDetailActivity shown = start(BuyOrderDetailActivity.class, opened);
        assertEquals(order.buyer_order_no, text(shown, R.id.tv_order_id));

        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        tap(main, R.id.ll_cart);
        assertEquals(order.id, main.orderFragment.allFragment.adapter.getData().get(0).getId());

        QueryDetailActivity again = detail("7");
        assertEquals("已下单 | 不可下单", text(again, R.id.tv_status));
        assertEquals(View.GONE, again.findViewById(R.id.ll_go_buy).getVisibility());
    }

    @Test
    public void anInquiryWithoutAFreightTypeTakesAnOrder() {
        // An empty freight_type shows the total as freight on delivery (2 × 120 = 240) and stores
        // the order's freight as zero.
        stored("7").freight_type = "";
        QueryDetailActivity detail = detail("7");
        choose(detail, "¥120.00");
        assertEquals("¥240.0（运费到付）", text(detail, R.id.tv_need_pay));
        tap(detail, R.id.tv_go);
        assertEquals(BigDecimal.ZERO, orders().get(0).freight);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void offersChosenByPartWithTheFreightLeftOut() {
        QueryDetailActivity detail = detail("7");
        tap(detail, R.id.tv_ck_part);
        // In the by-part tab, the seller's freight button first needs a chosen offer of that
        // seller. Tapping it afterwards drops the freight: 255 becomes 240.
        tap(rowWith(detail, "京城汽配", R.id.ll_foot_fee));
        assertEquals("请先选择配件商", toast());
        tap(rowWith(detail, "¥120.00", R.id.iv_check));
        assertEquals("¥255.0（含运费¥15.0）", text(detail, R.id.tv_need_pay));
        tap(rowWith(detail, "京城汽配", R.id.ll_foot_fee));
        assertEquals("¥240.0（运费到付）", text(detail, R.id.tv_need_pay));
        tap(detail, R.id.tv_go);
        assertEquals(BigDecimal.ZERO, orders().get(0).freight);
        // setScale(2) is needed because BigDecimal.equals also compares scale.
        assertEquals(new BigDecimal("240.00"), orders().get(0).parts.get(0).amount().setScale(2));
    }

    @Test
    public void confirmationWarningAndAuditComeBeforeTheOrder() {
        JsonObject profile = user("1001").profile;
        // Turning on order_confirm adds the pay-soon dialog. An audit limit of 100 sends the 255
        // selection to the audit screen with its offer quantities and amount, instead of placing
        // an order.
        profile.getAsJsonObject("order_confirm").addProperty("confirm", true);
        profile.addProperty("order_audit_money", 100);
        QueryDetailActivity detail = detail("7");
        choose(detail, "¥120.00");
        tap(detail, R.id.tv_go);
        assertEquals("下单后请尽快付款", dialogText(R.id.tv_mess));
        tap(dialogView(R.id.tv_go));
        Intent audit = shadowOf(detail).getNextStartedActivity();
        assertEquals(CheckerSubmitActivity.class.getName(), audit.getComponent().getClassName());
        assertEquals("2", ((HashMap<?, ?>) audit.getSerializableExtra("parts")).get("o1"));
        assertEquals(255.0, audit.getDoubleExtra("order_amount", 0), 0.001);
        assertTrue(orders().isEmpty());

        // Deselecting ¥120.00 and choosing ¥45.00 gives a selection that is not sent to audit. The
        // not-in-stock warning appears instead, and continuing places the order and opens it.
        choose(detail, "¥120.00");
        choose(detail, "¥45.00");
        tap(detail, R.id.tv_go);
        tap(dialogView(R.id.tv_go));
        assertEquals("您选择的报价中有非现货配件，确定继续下单吗？", dialogText(R.id.tv_content));
        tap(dialogView(R.id.tv_continue));
        assertEquals("o2", orders().get(0).parts.get(0).id);
        assertEquals(BuyOrderDetailActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offersOfTwoSellersMakeTwoOrders() {
        QueryDetailActivity detail = detail("7");
        // The ¥45.00 offer triggers the not-in-stock warning. Offers of two sellers make one order
        // each, and the detail finishes without opening either one; sorted by seller id, the
        // ¥110.00 seller's order carries freight 10.
        choose(detail, "¥110.00");
        choose(detail, "¥45.00");
        tap(detail, R.id.tv_go);
        tap(dialogView(R.id.tv_continue));
        List<OrderArea.Order> orders = orders();
        assertEquals(2, orders.size());
        orders.sort((a, b) -> a.seller_id.compareTo(b.seller_id));
        assertEquals("o2", orders.get(0).parts.get(0).id);
        assertEquals("o3", orders.get(1).parts.get(0).id);
        assertEquals(new BigDecimal("10"), orders.get(1).freight);
        assertTrue(detail.isFinishing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void anInquiryClosedMeanwhileTakesNoOrder() {
        QueryDetailActivity detail = detail("7");
        choose(detail, "¥120.00");
        // Cancelling the stored inquiry after the detail has loaded makes the order be refused. No
        // order is stored and the detail stays open.
        stored("7").status = QuoteArea.CANCELLED;
        tap(detail, R.id.tv_go);
        assertEquals("询价单已结束，不能下单", toast());
        assertTrue(orders().isEmpty());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void anIntentOrderKeepsTheInquiryOpen() {
        QueryDetailActivity detail = detail("7");
        // An intent order also needs a chosen offer. It records offer o1 with quantity 2 and moves
        // the inquiry to status 10 without creating any order.
        menu(detail, R.id.ll_intent);
        tap(dialogView(R.id.tv_go));
        assertEquals("请选择报价", toast());
        choose(detail, "¥120.00");
        menu(detail, R.id.ll_intent);
        tap(dialogView(R.id.tv_go));
        assertEquals("生成意向订单成功", toast());
        assertEquals(1, stored("7").intents.size());
        assertEquals("2", stored("7").intents.get(0).getAsJsonObject("offers").get("o1").getAsString());
        assertEquals("10", stored("7").status);
        assertTrue(orders().isEmpty());
    }
}
