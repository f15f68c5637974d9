/*
 * Opens ordinary refunds' details by id against the loaded refund data and checks what each state
 * shows and which single action it offers. The tests cover cancelling, shipping the returned
 * parts, the shipment dialog, the proof pictures, and the links to the seller, customer service
 * and the order. The final test applies the seller's decisions directly on the backend and then
 * checks how the buyer's screens and the stored order reflect them. Every action is checked twice,
 * once on screen and once in the backend state, and cancelling also in a refund list opened
 * beforehand.
 */
package com.synebex.chelingwangbuyer.refund;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.BuyOrderDetailActivity;
import com.synebex.chelingwangbuyer.activity.DeliveryGoodsActivity;
import com.synebex.chelingwangbuyer.activity.RefundDetailActivity;
import com.synebex.chelingwangbuyer.activity.RefundListActivity;
import com.synebex.chelingwangbuyer.activity.SellerInfoActivity;
import com.synebex.chelingwangbuyer.activity.ShowImgActivity;
import com.synebex.chelingwangbuyer.bean.RefundListBean;
import com.synebex.chelingwangbuyer.server.FinanceArea;
import com.synebex.chelingwangbuyer.server.RefundArea;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * An ordinary refund's detail (RefundDetailActivity, opened by the refund list, messages and push
 * with the refund id): its state, cancelling it, shipping the returned parts, the shipment, the proof
 * pictures, the seller, the customer service and the order.
 */
public class RefundDetailTest extends RefundTestBase {

    /**
     * Opens a detail the way the list, messages and push do, with only the refund id as an extra.
     */
    private static RefundDetailActivity detail(String id) {
        return start(RefundDetailActivity.class, intent(RefundDetailActivity.class).putExtra("id", id));
    }

    private static int shown(RefundDetailActivity detail, int id) {
        return detail.findViewById(id).getVisibility();
    }

    @Test
    public void viewRefundsByTheirState() {
        // Refund 4 was refused, so the refusal reason is shown and no action button is left.
        RefundDetailActivity refused = detail("4");
        assertEquals("卖家已拒绝", text(refused, R.id.tv_status));
        assertEquals("卖家拒绝了您的退款申请", text(refused, R.id.tv_status_detail));
        assertEquals("配件已安装，不予退款", text(refused, R.id.tv_refuse_reason));
        assertEquals(View.VISIBLE, shown(refused, R.id.ll_refuse_reason));
        assertEquals(View.GONE, shown(refused, R.id.tv_tool));
        assertEquals("TK202405040004", text(refused, R.id.tv_refund_id));
        assertEquals("CG202405010002", text(refused, R.id.tv_order_id));
        assertEquals("本田 雅阁 2020款", text(refused, R.id.tv_car_type));
        assertEquals("张三", text(refused, R.id.tv_apply_name));
        assertEquals("仅退款", text(refused, R.id.tv_refund_type));
        assertEquals("质量问题", text(refused, R.id.tv_reason));
        assertEquals("订单总额：¥120.00", text(refused, R.id.tv_order_total));
        assertEquals("退款总额：¥60.00", text(refused, R.id.tv_refund_total));
        assertEquals(1, refused.lvPart.getAdapter().getCount());

        // Refund 7 is a freight refund, so the freight block replaces the part list.
        RefundDetailActivity freight = detail("7");
        assertEquals("退款完成", text(freight, R.id.tv_status));
        assertEquals("退款已退至余额", text(freight, R.id.tv_status_detail));
        assertEquals(View.VISIBLE, shown(freight, R.id.ll_freight));
        assertEquals(View.GONE, shown(freight, R.id.lv_part));
        assertEquals("¥10.00", text(freight, R.id.tv_item_freight_total));
        assertEquals("¥5.00", text(freight, R.id.tv_item_freight_reamount));

        // The payer of an ICDP order asked for this refund of the buyer's order: only the proposer acts on it.
        RefundDetailActivity byPayer = detail("5");
        assertEquals("待卖家处理", text(byPayer, R.id.tv_status));
        assertEquals("李四", text(byPayer, R.id.tv_apply_name));
        assertEquals(View.GONE, shown(byPayer, R.id.tv_tool));

        // Refund 1 belongs to u1, so for u2 the backend answers that the refund does not exist.
        logIn("u2");
        detail("1");
        assertEquals("退款不存在", toast());
    }

    @Test
    public void cancelARefund() {
        // The list is opened before the detail, so the check at the end shows that cancelling
        // updates a list that is already open.
        RefundListActivity list = start(RefundListActivity.class, intent(RefundListActivity.class));
        RefundDetailActivity detail = detail("1");
        assertEquals("待卖家处理", text(detail, R.id.tv_status));
        assertEquals("等待卖家同意或拒绝申请", text(detail, R.id.tv_status_detail));
        assertEquals("取消退款", text(detail, R.id.tv_tool));
        tap(detail, R.id.tv_tool);
        // Cancelling asks for confirmation in a dialog, and only its confirm button sends the
        // request.
        tap(dialogView(R.id.tv_go));

        assertEquals("取消成功", toast());
        assertEquals("已撤回", text(detail, R.id.tv_status));
        assertEquals("您已撤回退款申请", text(detail, R.id.tv_status_detail));
        assertEquals(View.GONE, shown(detail, R.id.tv_tool));
        // Cancelling stores status "-1" and clears the open-refund flag on order 3, which refund 1
        // belongs to, so the order can be refunded again.
        assertEquals("-1", refund("1").status);
        assertEquals(false, order("3").refunding);
        // Row 6 of the open list is refund 1, and it now shows the withdrawn text without being
        // reloaded.
        RefundListBean.DataBean listed = list.refundFragment.adapter.getData().get(6);
        assertEquals("TK202405050001", listed.getRefund_no());
        assertEquals("已撤回", listed.getStatus_text());
    }

    @Test
    public void shipTheReturnedParts() {
        RefundDetailActivity detail = detail("2");
        assertEquals("请将退货配件退回卖家", text(detail, R.id.tv_status_detail));
        assertEquals("去发货", text(detail, R.id.tv_tool));
        tap(detail, R.id.tv_tool);
        // Shipping uses request code 208 and passes only the refund id, which
        // DeliveryGoodsActivity needs to record the shipment.
        Intent toShip = startedFor(detail, DeliveryGoodsActivity.class, 208);
        assertEquals("2", toShip.getStringExtra("id"));
        DeliveryGoodsActivity ship = start(DeliveryGoodsActivity.class, toShip);
        // The other-delivery option needs no courier or tracking number, so the form can be
        // submitted at once.
        tap(ship, R.id.rb_other);
        tap(ship, R.id.tv_submit);
        giveResult(detail, toShip, ship);

        assertEquals("待卖家收货", text(detail, R.id.tv_status));
        assertEquals("等待卖家确认收到配件", text(detail, R.id.tv_status_detail));
        assertEquals(View.VISIBLE, shown(detail, R.id.ll_delivery));
        assertEquals("卖家自提/买家发货", text(detail, R.id.tv_delivery));
        assertEquals(View.GONE, shown(detail, R.id.tv_tool));
        // After the shipment the refund is at status "3", waiting for the seller to receive the
        // parts, and the action button is gone.
        assertEquals("3", refund("2").status);
    }

    @Test
    public void theShipmentAndTheProofPictures() {
        RefundDetailActivity done = detail("3");
        // The delivery row joins company and phone with a slash, and tapping it opens a dialog
        // with company, tracking number, time and note.
        assertEquals("中通快递/13800000001", text(done, R.id.tv_delivery));
        tap(done, R.id.ll_delivery);
        assertEquals("中通快递", ((TextView) dialogView(R.id.tv_company)).getText().toString());
        assertEquals("ZT000222", ((TextView) dialogView(R.id.tv_no_id)).getText().toString());
        assertEquals("2024-05-04 12:00:00", ((TextView) dialogView(R.id.tv_time)).getText().toString());
        assertEquals("一件", ((TextView) dialogView(R.id.tv_note)).getText().toString());

        RefundDetailActivity returned = detail("2");
        assertEquals("已上传2张", text(returned, R.id.tv_pics));
        assertEquals(View.VISIBLE, shown(returned, R.id.ll_apply_notes));
        tap(returned, R.id.ll_pics);
        Intent pictures = shadowOf(returned).getNextStartedActivity();
        assertEquals(ShowImgActivity.class.getName(), pictures.getComponent().getClassName());
        // Picture URLs are built from the backend's base URL plus the file path, and index 1 is
        // the second of the two uploaded pictures.
        assertEquals(backend.url() + "/files/AG/p2.jpg", pictures.getStringArrayListExtra("pics").get(1));
    }

    @Test
    public void theSellerTheCustomerServiceAndTheOrder() {
        RefundDetailActivity detail = detail("2");
        tap(detail, R.id.ll_seller);
        Intent seller = shadowOf(detail).getNextStartedActivity();
        assertEquals(SellerInfoActivity.class.getName(), seller.getComponent().getClassName());
        assertEquals("华北配件", seller.getStringExtra("name"));
        // The seller screen is told it may show the seller's details.
        assertEquals(true, seller.getBooleanExtra("can_view", false));

        tap(detail, R.id.iv_title_right);
        // The title's menu is a popup window, so its rows are reached through the latest popup and
        // not through the activity.
        tap(shadowOf(RuntimeEnvironment.application).getLatestPopupWindow().getContentView().findViewById(R.id.tv_contact));
        assertEquals("客服电话：4000000000", ((TextView) dialogView(android.R.id.message)).getText().toString());

        tap(detail, R.id.iv_title_right);
        tap(shadowOf(RuntimeEnvironment.application).getLatestPopupWindow().getContentView().findViewById(R.id.tv_order));
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(BuyOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // Refund 2 belongs to order 4, and the menu's order row opens that order's detail.
        assertEquals("4", order.getStringExtra("id"));
    }

    @Test
    public void aRefundTheSellerPaysGoesBackToTheBalance() {
        // The seller's agreement is applied directly on the backend; the detail is opened
        // afterwards so that it loads the new state.
        RefundArea.agree(backend, "1");
        RefundDetailActivity detail = detail("1");
        assertEquals("退款完成", text(detail, R.id.tv_status));
        // Refund 1 pays 80.00 back into u1's balance: 500.00 + 80.00 = 580.00.
        assertEquals(new BigDecimal("580.00"), FinanceArea.balance(backend, "u1"));

        BuyOrderDetailActivity order = start(BuyOrderDetailActivity.class, intent(BuyOrderDetailActivity.class).putExtra("id", "3"));
        assertEquals("已退配件：¥80.00", text(order, R.id.tv_returned_part));
        // The order's status stays "2" after the refund, and only its refunded-parts total
        // changes.
        assertEquals("2", order("3").status);

        assertEquals(false, order("3").refunding);

        // Refusing u2's refund 5 also clears the open-refund flag on order 8, which that refund
        // belongs to.
        RefundArea.refuse(backend, "5", "轮胎已使用");
        assertEquals("轮胎已使用", text(detail("5"), R.id.tv_refuse_reason));
        assertEquals(false, order("8").refunding);
    }
}
