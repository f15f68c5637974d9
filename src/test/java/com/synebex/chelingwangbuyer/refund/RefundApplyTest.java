/*
 * Drives an ordinary order's refund and after-sales application through the real screens and
 * checks both what each screen shows and what the backend stores. Robolectric does not open
 * screens that an activity starts, so each step reads the intent a screen started for a result,
 * launches it by hand, and hands its result back with giveResult to the screen that asked. Every
 * test goes from the order detail to RefundActivity and on to RefundPartActivity, and tests that
 * choose parts also pass through ChooseRePartActivity. The refusal test then changes the loaded
 * order between taps to reach each server-side check in turn.
 */
package com.synebex.chelingwangbuyer.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.BuyOrderDetailActivity;
import com.synebex.chelingwangbuyer.activity.ChooseRePartActivity;
import com.synebex.chelingwangbuyer.activity.RefundActivity;
import com.synebex.chelingwangbuyer.activity.RefundDetailActivity;
import com.synebex.chelingwangbuyer.activity.RefundListActivity;
import com.synebex.chelingwangbuyer.activity.RefundPartActivity;
import com.synebex.chelingwangbuyer.activity.RefundSuccessActivity;
import com.synebex.chelingwangbuyer.activity.RefundUploadImgActivity;
import com.synebex.chelingwangbuyer.server.FileArea;
import com.synebex.chelingwangbuyer.server.RefundArea;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * Asking for a refund or after-sales on an ordinary order: from the order's detail through the
 * reason, type and pictures (RefundActivity, RefundUploadImgActivity), the parts and amounts
 * (RefundPartActivity, ChooseRePartActivity) to the success screen and the refund list.
 */
public class RefundApplyTest extends RefundTestBase {

    @Test
    public void applyForARefundWithPicturesAndSeeItInTheList() throws Exception {
        // Order 1 is paid but not shipped, and its right-hand button opens the refund screen
        // rather than the after-sales screen.
        BuyOrderDetailActivity detail = start(BuyOrderDetailActivity.class, intent(BuyOrderDetailActivity.class).putExtra("id", "1"));
        tap(detail, R.id.tv_right);
        // Checks that the detail asked for RefundActivity with request code 203 and returns that
        // intent, so the same intent can be launched here and later answered.
        Intent toApply = startedFor(detail, RefundActivity.class, 203);
        RefundActivity apply = start(RefundActivity.class, toApply);
        assertEquals("申请退款", text(apply, R.id.tv_title));
        assertEquals("CG202405010001", text(apply, R.id.tv_order_no));
        tap(apply, R.id.ll_apply_type);
        // The refund-only choice in the type dialog later shows up as category "1" on the stored
        // refund.
        tap(dialogView(R.id.ll_money));
        assertEquals("仅退款", text(apply, R.id.tv_apply_type));
        tap(apply, R.id.ll_reason);
        // Row 1 of the reason list is the reason asserted below; with the refund-only type, row 1
        // gives a different reason than it does in the after-sales test.
        tap(item(dialogView(R.id.rec_reason), 1));
        assertEquals("付款超过两天不发货", text(apply, R.id.tv_reason));
        type(apply, R.id.et_notes, "等了三天还没发货");

        tap(apply, R.id.ll_pics);
        Intent toPictures = startedFor(apply, RefundUploadImgActivity.class, 201);
        RefundUploadImgActivity pictures = start(RefundUploadImgActivity.class, toPictures);
        // The upload screen has its own picture grid, and addPicture goes through its "+" cell and
        // album just as a user would.
        addPicture(pictures, pictures.imgRecycler, "proof.jpg");
        tap(pictures, R.id.tv_submit);
        // The upload runs off the main thread, so the toast and the result can only be read once
        // the screen has closed itself.
        waitUntil(pictures::isFinishing);
        assertEquals("图片上传成功", toast());
        // Hands the closed upload screen's result back to the apply screen, which then counts the
        // uploaded pictures.
        giveResult(apply, toPictures, pictures);
        assertEquals("已上传1张图片", text(apply, R.id.tv_pics));

        tap(apply, R.id.tv_next);
        Intent toParts = startedFor(apply, RefundPartActivity.class, 202);
        RefundPartActivity parts = start(RefundPartActivity.class, toParts);
        tap(parts, R.id.tv_choose_part);
        Intent toChoose = startedFor(parts, ChooseRePartActivity.class, 201);
        ChooseRePartActivity choose = start(ChooseRePartActivity.class, toChoose);
        tap(item(choose.recyclerView, 0));
        tap(choose, R.id.tv_go);
        giveResult(parts, toChoose, choose);
        // The per-row "all" control fills in the part's whole refundable amount, and that is the
        // 200.00 asserted below.
        tap(item(parts.recyclerView, 0).findViewById(R.id.tv_part_all));
        tap(parts, R.id.tv_go);

        // Success closes the apply screen and the order detail as well, so back from success
        // cannot return to a finished application.
        RefundSuccessActivity success = opened(parts, RefundSuccessActivity.class);
        assertTrue(apply.isFinishing());
        assertTrue(detail.isFinishing());
        // The data loads seven refunds, so the first new one gets id "8".
        RefundArea.Refund refund = refund("8");
        assertEquals("1", refund.status);
        assertEquals("1", refund.category);
        assertEquals("付款超过两天不发货", refund.reason);
        assertEquals("等了三天还没发货", refund.buyer_notes);
        // The stored amount keeps scale 2, and BigDecimal.equals compares scale too, so "200.00"
        // has to be written out in full here.
        assertEquals(new BigDecimal("200.00"), refund.parts.get("11"));
        assertEquals(1, refund.parts.size());
        // The refund stores its pictures as keys of the files section, which proves the upload
        // reached the backend and was not just kept on the phone.
        assertTrue(backend.section("files", FileArea.State.class).files.containsKey(refund.pictures.get(0)));
        assertTrue(order("1").refunding);

        tap(success, R.id.bt_ok);
        RefundListActivity list = opened(success, RefundListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The list holds all seven loaded refunds plus the new one, including those that u2 asked
        // for on u1's ICDP orders.
        assertEquals(8, ((BaseQuickAdapter) rows.getAdapter()).getData().size());
        assertEquals("由张三申请仅退款", rowText(list, 0, R.id.tv_part_view));
        assertEquals("待卖家处理", rowText(list, 0, R.id.tv_status));
        assertEquals("¥200.00", rowText(list, 0, R.id.tv_part_price));
        tap(item(rows, 0));
        RefundDetailActivity shown = opened(list, RefundDetailActivity.class);
        assertEquals(refund.refund_no, text(shown, R.id.tv_refund_id));
    }

    /** The order's detail, its refund or after-sales button tapped: the apply screen it opens. */
    private static RefundActivity applyScreen(String orderId, int button) {
        // Starts from the order detail so that the apply screen gets the same intent extras a real
        // tap would give it.
        BuyOrderDetailActivity detail = start(BuyOrderDetailActivity.class, intent(BuyOrderDetailActivity.class).putExtra("id", orderId));
        tap(detail, button);
        return start(RefundActivity.class, startedFor(detail, RefundActivity.class, 203));
    }

    @Test
    public void applyForAfterSales() {
        // Order 2 has been received, and its left-hand button opens after-sales, which offers the
        // return-and-refund type.
        RefundActivity apply = applyScreen("2", R.id.tv_left);
        assertEquals("申请售后", text(apply, R.id.tv_title));
        tap(apply, R.id.ll_apply_type);
        tap(dialogView(R.id.ll_money_goods));
        assertEquals("退款退货", text(apply, R.id.tv_apply_type));
        tap(apply, R.id.ll_reason);
        tap(item(dialogView(R.id.rec_reason), 1));
        tap(apply, R.id.tv_next);
        RefundPartActivity parts = start(RefundPartActivity.class, startedFor(apply, RefundPartActivity.class, 202));
        // On an after-sales application, tv_submit opens part selection, where the refund flow
        // uses tv_choose_part.
        tap(parts, R.id.tv_submit);
        Intent toChoose = startedFor(parts, ChooseRePartActivity.class, 201);
        ChooseRePartActivity choose = start(ChooseRePartActivity.class, toChoose);
        // Select-all picks every part that can still be refunded, and the button's text turns into
        // its cancel label.
        tap(choose, R.id.tv_submit);
        assertEquals("取消全选", text(choose, R.id.tv_submit));
        tap(choose, R.id.tv_go);
        giveResult(parts, toChoose, choose);
        ((EditText) item(parts.recyclerView, 0).findViewById(R.id.et_money)).setText("100");
        tap(parts, R.id.tv_go);

        opened(parts, RefundSuccessActivity.class);
        RefundArea.Refund refund = refund("8");
        assertEquals("2", refund.category);
        assertEquals("质量问题/性能问题", refund.reason);
        // The typed "100" keeps scale 0, so the stored amount equals BigDecimal("100") but would
        // not equal "100.00".
        assertEquals(new BigDecimal("100"), refund.parts.get("21"));
        // No pictures were added, and the application still goes through with an empty list.
        assertTrue(refund.pictures.isEmpty());
    }

    @Test
    public void aLonePointIsNoAmount() {
        RefundActivity apply = applyScreen("2", R.id.tv_left);
        tap(apply, R.id.ll_apply_type);
        tap(dialogView(R.id.ll_money_goods));
        tap(apply, R.id.ll_reason);
        tap(item(dialogView(R.id.rec_reason), 1));
        tap(apply, R.id.tv_next);
        RefundPartActivity parts = start(RefundPartActivity.class, startedFor(apply, RefundPartActivity.class, 202));
        tap(parts, R.id.tv_submit);
        Intent toChoose = startedFor(parts, ChooseRePartActivity.class, 201);
        ChooseRePartActivity choose = start(ChooseRePartActivity.class, toChoose);
        tap(choose, R.id.tv_submit);
        tap(choose, R.id.tv_go);
        giveResult(parts, toChoose, choose);
        ((EditText) item(parts.recyclerView, 0).findViewById(R.id.et_money)).setText(".");
        tap(parts, R.id.tv_go);
        assertEquals("请确认是否所有配件都已填写金额", toast());
    }

    @Test
    public void theApplyScreenShowsTheSeller() {
        RefundActivity apply = applyScreen("1", R.id.tv_right);
        // The seller row opens a dialog built from order 1's seller, which shows the name and
        // address on two lines and the two phone numbers in one line.
        tap(apply, R.id.ll_seller);
        assertEquals("配件商信息", ((TextView) dialogView(R.id.tv_title)).getText().toString());
        assertEquals("华北配件\n北京市朝阳区", ((TextView) dialogView(R.id.tv_name_address)).getText().toString());
        assertEquals("010-12345678  13900000009", ((TextView) dialogView(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void refusalsOfTheApplyScreens() {
        // Part 1 of order 1 now counts as fully refunded, and the choose screen refuses it with
        // the "all refunded" toast further down.
        order("1").parts.get(1).refunded = new BigDecimal("50.00");
        RefundActivity apply = applyScreen("1", R.id.tv_right);
        // The checks run in order: type first, then reason, so each missing field has to be filled
        // before the next message appears.
        tap(apply, R.id.tv_next);
        assertEquals("请选择退款类型", toast());
        tap(apply, R.id.ll_apply_type);
        // Order 1 is unshipped, so the return-and-refund type is hidden and only refund-only can
        // be chosen.
        assertEquals(View.GONE, dialogView(R.id.ll_money_goods).getVisibility());
        tap(dialogView(R.id.ll_money));
        tap(apply, R.id.tv_next);
        assertEquals("请选择退款理由", toast());
        tap(apply, R.id.ll_reason);
        tap(item(dialogView(R.id.rec_reason), 0));
        tap(apply, R.id.tv_next);

        RefundPartActivity parts = start(RefundPartActivity.class, startedFor(apply, RefundPartActivity.class, 202));
        // With no parts chosen the part screen refuses before it opens any chooser.
        tap(parts, R.id.tv_go);
        assertEquals("请选择退款配件", toast());
        tap(parts, R.id.tv_choose_part);
        Intent toChoose = startedFor(parts, ChooseRePartActivity.class, 201);
        ChooseRePartActivity choose = start(ChooseRePartActivity.class, toChoose);
        tap(choose, R.id.tv_go);
        assertEquals("请选择退款配件", toast());
        tap(item(choose.recyclerView, 1));
        assertEquals("已全部退完，不可申请", toast());
        // Select-all skips the fully refunded part, so only one part reaches the part screen.
        tap(choose, R.id.tv_submit);
        tap(choose, R.id.tv_go);
        giveResult(parts, toChoose, choose);
        assertEquals(1, parts.adapter.getData().size());
        tap(parts, R.id.tv_go);
        assertEquals("请确认是否所有配件都已填写金额", toast());
        EditText money = item(parts.recyclerView, 0).findViewById(R.id.et_money);
        // Typing more than the part can return is capped in the field itself: 500 becomes the
        // 200.00 that is refundable.
        money.setText("500");
        assertEquals("200.00", money.getText().toString());

        // Meanwhile the seller refunded part of it, then another refund was asked for (another phone).
        order("1").parts.get(0).refunded = new BigDecimal("150.00");
        // The server checks again: with 150.00 already refunded only 50.00 is left, so the 200.00
        // in the field is refused.
        tap(parts, R.id.tv_go);
        assertEquals("退款金额超过可退金额", toast());
        // The refunded amount is reset so the amount check passes and the next check, an open
        // refund on the order, is the one that fails.
        order("1").parts.get(0).refunded = BigDecimal.ZERO;
        order("1").refunding = true;
        tap(parts, R.id.tv_go);
        assertEquals("该订单已有退款正在处理中", toast());
        // Neither refusal created a refund, so only the seven loaded ones remain.
        assertEquals(7, backend.section("refunds", RefundArea.State.class).refunds.size());
    }
}
