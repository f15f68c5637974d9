/*
 * Robolectric tests of the ICDP refund flow as payer u2. An application starts on
 * IcdpDetailActivity: applyScreen taps a refund button and starts IcdpApplyReActivity from the
 * intent started for request code 203. After a type and a reason are chosen, the next step leads
 * to IcdpRefundPartActivity (code 202), whose part chooser IcdpChooseRePartActivity (code 201)
 * hands back its choice through giveResult, or to IcdpRefundFreightActivity for freight. Outcomes
 * are checked on the stored refunds and orders and on the payer's balance. The refund detail tests
 * cancel a refund, ship parts back through DeliveryGoodsActivity (code 208), let the backend
 * receive them, and open the pictures, seller and order.
 */
package com.synebex.chelingwangbuyer.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.DeliveryGoodsActivity;
import com.synebex.chelingwangbuyer.activity.IcdpApplyReActivity;
import com.synebex.chelingwangbuyer.activity.IcdpChooseRePartActivity;
import com.synebex.chelingwangbuyer.activity.IcdpDetailActivity;
import com.synebex.chelingwangbuyer.activity.IcdpListActivity;
import com.synebex.chelingwangbuyer.activity.IcdpRefundDetailActivity;
import com.synebex.chelingwangbuyer.activity.IcdpRefundFreightActivity;
import com.synebex.chelingwangbuyer.activity.IcdpRefundPartActivity;
import com.synebex.chelingwangbuyer.activity.RefundSuccessActivity;
import com.synebex.chelingwangbuyer.activity.SellerInfoActivity;
import com.synebex.chelingwangbuyer.activity.ShowImgActivity;
import com.synebex.chelingwangbuyer.server.FinanceArea;
import com.synebex.chelingwangbuyer.server.RefundArea;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Refunds of ICDP orders asked for by their payer u2: of parts or of the freight (from the order's
 * detail through IcdpApplyReActivity to IcdpRefundPartActivity / IcdpChooseRePartActivity or
 * IcdpRefundFreightActivity), and a refund's detail (IcdpRefundDetailActivity, opened by the ICDP
 * refund list): cancelling it, shipping the parts back, its shipment, pictures, seller and order.
 */
public class IcdpRefundTest extends RefundTestBase {

    @Before
    public void payerLogsIn() {
        logIn("u2");
    }

    /** The ICDP order's detail, its refund button tapped: the apply screen it opens. */
    private static IcdpApplyReActivity applyScreen(String orderId, int button) {
        IcdpDetailActivity detail = start(IcdpDetailActivity.class, intent(IcdpDetailActivity.class).putExtra("id", orderId));
        tap(detail, button);
        // The apply screen must have been started for a result with code 203. The test launches
        // that intent itself, because nothing starts activities automatically here.
        return start(IcdpApplyReActivity.class, startedFor(detail, IcdpApplyReActivity.class, 203));
    }

    private static IcdpRefundDetailActivity detail(String id) {
        return start(IcdpRefundDetailActivity.class, intent(IcdpRefundDetailActivity.class).putExtra("id", id));
    }

    @Test
    public void applyForAnIcdpPartsRefund() {
        // Order 6's right-hand button leads to the refund application titled 申请退款. The freight
        // test reaches the same screen through order 7's left-hand button.
        IcdpApplyReActivity apply = applyScreen("6", R.id.tv_right);
        assertEquals("申请退款", text(apply, R.id.tv_title));
        tap(apply, R.id.ll_apply_type);
        // For this order, the type dialog hides the refund-with-return option and offers the
        // money-only refund.
        assertEquals(View.GONE, dialogView(R.id.ll_money_goods).getVisibility());
        tap(dialogView(R.id.ll_money));
        tap(apply, R.id.ll_reason);
        tap(item(dialogView(R.id.rec_reason), 0));
        assertEquals("付款后无货", text(apply, R.id.tv_reason));
        tap(apply, R.id.tv_next);
        IcdpRefundPartActivity parts = start(IcdpRefundPartActivity.class, startedFor(apply, IcdpRefundPartActivity.class, 202));
        tap(parts, R.id.tv_choose_part);
        Intent toChoose = startedFor(parts, IcdpChooseRePartActivity.class, 201);
        IcdpChooseRePartActivity choose = start(IcdpChooseRePartActivity.class, toChoose);
        tap(item(choose.findViewById(R.id.recyclerView), 0));
        tap(choose, R.id.tv_go);
        // The chooser was started by hand, so its result has to be handed back to the parts screen
        // explicitly before the chosen row appears there.
        giveResult(parts, toChoose, choose);
        // Tapping tv_part_all on the first row fills in the whole refundable amount, stored below
        // as 200.00 for part 61.
        tap(item(parts.recyclerView, 0).findViewById(R.id.tv_part_all));
        tap(parts, R.id.tv_go);

        RefundSuccessActivity success = opened(parts, RefundSuccessActivity.class);
        // Submitting on the parts screen also finishes the apply screen, so going back does not
        // return to a stale application.
        assertTrue(apply.isFinishing());
        // The new refund gets id 8. It is flagged third, belongs to the payer, and marks order 6
        // as refunding while it is open.
        RefundArea.Refund refund = refund("8");
        assertTrue(refund.third);
        assertEquals("u2", refund.user_id);
        assertEquals(new BigDecimal("200.00"), refund.parts.get("61"));
        assertTrue(order("6").refunding);

        tap(success, R.id.bt_ok);
        IcdpListActivity list = opened(success, IcdpListActivity.class);
        // The success screen's OK button opens the ICDP lists on page 4, the refund page, with the
        // new refund in its first row.
        assertEquals(4, list.mViewPager.getCurrentItem());
        RecyclerView refunds = list.refundFragment.getView().findViewById(R.id.recyclerView);
        assertEquals(refund.refund_no, ((TextView) item(refunds, 0).findViewById(R.id.tv_id)).getText().toString());
    }

    @Test
    public void applyForAnIcdpFreightRefund() {
        IcdpApplyReActivity apply = applyScreen("7", R.id.tv_left);
        tap(apply, R.id.ll_apply_type);
        tap(dialogView(R.id.ll_freight));
        assertEquals("仅退运费", text(apply, R.id.tv_apply_type));
        tap(apply, R.id.ll_reason);
        assertEquals(3, ((RecyclerView) dialogView(R.id.rec_reason)).getAdapter().getItemCount());
        tap(item(dialogView(R.id.rec_reason), 1));
        type(apply, R.id.et_notes, "运费多收了");
        tap(apply, R.id.tv_next);
        IcdpRefundFreightActivity freight = opened(apply, IcdpRefundFreightActivity.class);
        // The hint shows the freight that can still be refunded, 15.0, with one decimal.
        assertEquals("当前最高可退运费 ¥15.0", ((EditText) freight.findViewById(R.id.et_money)).getHint().toString());
        tap(freight, R.id.bt_submit);
        // An empty amount is refused with a toast before anything is submitted.
        assertEquals("请输入运费金额", toast());
        type(freight, R.id.et_money, "30");
        // Typing 30, which is over the maximum, is capped in the field itself to the maximum of
        // 15.0.
        assertEquals("15.0", text(freight, R.id.et_money));
        type(freight, R.id.et_money, "12");
        tap(freight, R.id.bt_submit);

        opened(freight, RefundSuccessActivity.class);
        RefundArea.Refund refund = refund("8");
        assertEquals("3", refund.category);
        assertEquals("多收补退", refund.reason);
        assertEquals("运费多收了", refund.buyer_notes);
        // BigDecimal.equals compares scale too, so the stored freight must be exactly "12", not
        // "12.00".
        assertEquals(new BigDecimal("12"), refund.freight);

        // A refund under way stops the receipt.
        IcdpDetailActivity detail = start(IcdpDetailActivity.class, intent(IcdpDetailActivity.class).putExtra("id", "7"));
        assertEquals("有退款产生，不再自动收货", text(detail, R.id.tv_status_detail));
        // While a refund is open, confirming receipt is refused with a toast.
        tap(detail, R.id.tv_right);
        assertEquals("当前有退款产生，无法确认收货", toast());
    }

    @Test
    public void afterSalesOfAnIcdpOrderAndItsSeller() {
        IcdpApplyReActivity apply = applyScreen("9", R.id.tv_right);
        assertEquals("申请售后", text(apply, R.id.tv_title));
        tap(apply, R.id.ll_seller);
        assertEquals("配件商信息", ((TextView) dialogView(R.id.tv_title)).getText().toString());
        assertEquals("华北配件\n北京市朝阳区", ((TextView) dialogView(R.id.tv_name_address)).getText().toString());
        // The dialog puts the seller's name and address on two lines, and joins the landline and
        // mobile numbers with two spaces.
        assertEquals("010-12345678  13900000009", ((TextView) dialogView(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void refusalsOfTheIcdpApplyScreens() {
        // The stored order is changed before the screens open, so the freight screen reached below
        // has no freight left to refund.
        order("6").returned_freight = new BigDecimal("20.00");
        IcdpApplyReActivity apply = applyScreen("6", R.id.tv_right);
        tap(apply, R.id.tv_next);
        // Next checks the type first and the reason second. Each missing choice is refused with
        // its own toast.
        assertEquals("请选择退款类型", toast());
        tap(apply, R.id.ll_apply_type);
        tap(dialogView(R.id.ll_freight));
        tap(apply, R.id.tv_next);
        assertEquals("请选择退款理由", toast());
        tap(apply, R.id.ll_reason);
        tap(item(dialogView(R.id.rec_reason), 0));
        tap(apply, R.id.tv_next);
        IcdpRefundFreightActivity freight = opened(apply, IcdpRefundFreightActivity.class);
        // With no freight left to refund the field says so, and the button takes no taps.
        assertEquals("当前无运费可退", ((EditText) freight.findViewById(R.id.et_money)).getHint().toString());
        tap(freight, R.id.bt_submit);
        assertFalse(freight.isFinishing());

        // The same apply screen is reused: the type is switched to money only and the first reason
        // chosen again, to reach the parts screen.
        tap(apply, R.id.ll_apply_type);
        tap(dialogView(R.id.ll_money));
        tap(apply, R.id.ll_reason);
        tap(item(dialogView(R.id.rec_reason), 0));
        tap(apply, R.id.tv_next);
        IcdpRefundPartActivity parts = start(IcdpRefundPartActivity.class, startedFor(apply, IcdpRefundPartActivity.class, 202));
        tap(parts, R.id.tv_go);
        // Submitting with no part chosen is refused, both here and in the chooser's own go button
        // below.
        assertEquals("请选择退款配件", toast());
        tap(parts, R.id.tv_submit);
        Intent toChoose = startedFor(parts, IcdpChooseRePartActivity.class, 201);
        IcdpChooseRePartActivity choose = start(IcdpChooseRePartActivity.class, toChoose);
        tap(choose, R.id.tv_go);
        assertEquals("请选择退款配件", toast());
        tap(item(choose.findViewById(R.id.recyclerView), 1));
        // The second row's part is already fully refunded, so selecting it is refused.
        assertEquals("已全部退完，不可申请", toast());
        tap(item(choose.findViewById(R.id.recyclerView), 0));
        // Once the only refundable row is selected, the select-all toggle reads 取消全选.
        assertEquals("取消全选", text(choose, R.id.tv_submit));
        tap(choose, R.id.tv_go);
        giveResult(parts, toChoose, choose);
        tap(parts, R.id.tv_go);
        // Every chosen row must have an amount before submitting.
        assertEquals("请确认是否所有配件都已填写金额", toast());
        EditText money = item(parts.recyclerView, 0).findViewById(R.id.et_money);
        money.setText("250");
        // 250 is more than the part's refundable amount, so the field caps it to 200.00 with two
        // decimals.
        assertEquals("200.00", money.getText().toString());

        // Meanwhile the seller refunded all of it.
        order("6").parts.get(0).refunded = new BigDecimal("200.00");
        tap(parts, R.id.tv_go);
        // The field still holds 200.00, yet submitting is refused once the stored part shows
        // 200.00 already refunded.
        assertEquals("退款金额超过可退金额", toast());
        // A chooser reached anew from the changed order has no refundable part left, so select-all
        // is refused.
        choose = start(IcdpChooseRePartActivity.class, applyScreenParts("6"));
        tap(choose, R.id.tv_submit);
        assertEquals("当前无可退配件", toast());
    }

    /** The part chooser's Intent, reached anew from the order's detail. */
    private static Intent applyScreenParts(String orderId) {
        // Repeats the money-only path with the first reason. It returns the chooser's intent
        // without starting it, so the caller starts it.
        IcdpApplyReActivity apply = applyScreen(orderId, R.id.tv_right);
        tap(apply, R.id.ll_apply_type);
        tap(dialogView(R.id.ll_money));
        tap(apply, R.id.ll_reason);
        tap(item(dialogView(R.id.rec_reason), 0));
        tap(apply, R.id.tv_next);
        IcdpRefundPartActivity parts = start(IcdpRefundPartActivity.class, startedFor(apply, IcdpRefundPartActivity.class, 202));
        tap(parts, R.id.tv_submit);
        return startedFor(parts, IcdpChooseRePartActivity.class, 201);
    }

    @Test
    public void cancelAnIcdpRefund() {
        // The list is started first so that, after the cancellation, its refund page can be
        // checked for the new status. The cancelled refund is that page's second row.
        IcdpListActivity list = start(IcdpListActivity.class, intent(IcdpListActivity.class).putExtra("from", "success"));
        IcdpRefundDetailActivity detail = detail("5");
        assertEquals("待卖家处理", text(detail, R.id.tv_status));
        assertEquals("取消退款", text(detail, R.id.tv_tool));
        tap(detail, R.id.tv_tool);
        tap(dialogView(R.id.tv_go));
        assertEquals("取消成功", toast());
        assertEquals("已撤回", text(detail, R.id.tv_status));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_tool).getVisibility());
        // A withdrawn refund is stored as status "-1", and its order 8 stops being refunding.
        assertEquals("-1", refund("5").status);
        assertEquals(false, order("8").refunding);
        RecyclerView refunds = list.refundFragment.getView().findViewById(R.id.recyclerView);
        assertEquals("已撤回", ((TextView) item(refunds, 1).findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void shipAnIcdpRefundsPartsBackUntilItIsPaid() {
        IcdpRefundDetailActivity detail = detail("6");
        assertEquals("请将退货配件退回卖家", text(detail, R.id.tv_status_detail));
        tap(detail, R.id.tv_tool);
        // Shipping opens DeliveryGoodsActivity for a result with code 208, marked from "icdp".
        Intent toShip = startedFor(detail, DeliveryGoodsActivity.class, 208);
        assertEquals("icdp", toShip.getStringExtra("from"));
        DeliveryGoodsActivity ship = start(DeliveryGoodsActivity.class, toShip);
        tap(ship, R.id.rb_logistics);
        type(ship, R.id.et_company, "顺丰速运");
        type(ship, R.id.et_number, "SF000333");
        type(ship, R.id.et_phone, "13800000002");
        tap(ship, R.id.tv_submit);
        // The shipping screen's result is handed back to the detail, which then shows the refund
        // as waiting for the seller, with the carrier and phone.
        giveResult(detail, toShip, ship);
        assertEquals("待卖家收货", text(detail, R.id.tv_status));
        assertEquals("顺丰速运/13800000002", text(detail, R.id.tv_delivery));
        tap(detail, R.id.ll_delivery);
        assertEquals("SF000333", ((TextView) dialogView(R.id.tv_no_id)).getText().toString());

        // RefundArea.receive has the backend take in the returned parts. The detail is opened anew
        // to read the finished refund, and the payer's balance reaches 1150.00.
        RefundArea.receive(backend, "6");
        detail = detail("6");
        assertEquals("退款完成", text(detail, R.id.tv_status));
        assertEquals("退款已退至余额", text(detail, R.id.tv_status_detail));
        assertEquals(new BigDecimal("1150.00"), FinanceArea.balance(backend, "u2"));
        tap(detail, R.id.iv_title_right);
        // The popup's tv_order entry opens the order this refund belongs to. That order is fully
        // refunded now.
        tap(shadowOf(RuntimeEnvironment.application).getLatestPopupWindow().getContentView().findViewById(R.id.tv_order));
        IcdpDetailActivity order = opened(detail, IcdpDetailActivity.class);
        assertEquals("退款完成", text(order, R.id.tv_status));
        assertEquals("此单付款金额已全部退完", text(order, R.id.tv_status_detail));
    }

    @Test
    public void anIcdpRefundsPicturesAndSeller() {
        IcdpRefundDetailActivity detail = detail("6");
        assertEquals("已上传1张", text(detail, R.id.tv_pics));
        tap(detail, R.id.ll_pics);
        Intent pictures = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShowImgActivity.class.getName(), pictures.getComponent().getClassName());
        // The picture's URL is the test backend's base URL plus the stored file path.
        assertEquals(backend.url() + "/files/AG/q1.jpg", pictures.getStringArrayListExtra("pics").get(0));
        tap(detail, R.id.ll_seller);
        Intent seller = shadowOf(detail).getNextStartedActivity();
        assertEquals(SellerInfoActivity.class.getName(), seller.getComponent().getClassName());
        assertEquals("华北配件", seller.getStringExtra("name"));
    }
}
