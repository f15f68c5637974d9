/*
 * Drives inquiries 7 (open) and 9 (cancelled) through the detail screen's title-bar menu and
 * picture row, then checks the backend's stored inquiries. The actions covered are cancelling with
 * a reason, appending pictures through the upload screen, pushing a copy to another user by phone
 * number, and republishing a cancelled inquiry through the create flow. Both the push and the
 * republish produce a new inquiry with id 10, which is read back.
 */
package com.synebex.chelingwangbuyer.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.CreateNextActivity;
import com.synebex.chelingwangbuyer.activity.CreateQueryActivity;
import com.synebex.chelingwangbuyer.activity.PushQueryActivity;
import com.synebex.chelingwangbuyer.activity.QueryDetailActivity;
import com.synebex.chelingwangbuyer.activity.UploadImgActivity;
import com.synebex.chelingwangbuyer.server.InquiryArea;
import com.synebex.chelingwangbuyer.server.QuoteArea;

import java.util.Arrays;

import org.junit.Test;

/**
 * What the detail's title-bar menu and picture row do with an inquiry: cancel it, add pictures,
 * push it on to a garage, publish a closed one again.
 */
public class InquiryActionsTest extends QuoteTestBase {

    @Test
    public void cancelAnInquiryWithAReason() {
        QueryDetailActivity detail = detail("7");
        tap(detail, R.id.iv_title_right);
        // The restart entry is hidden while the inquiry is open.
        assertEquals(View.GONE, menuView(R.id.ll_restart).getVisibility());
        tap(menuView(R.id.ll_finish));
        // Confirming without a reason is refused. Option rb_c is stored as the reason 转去线下采购.
        tap(dialogView(R.id.tv_ok));
        assertEquals("请选择原因", toast());
        tap(dialogView(R.id.rb_c));
        tap(dialogView(R.id.tv_ok));
        assertEquals("取消询价成功", toast());
        assertEquals(QuoteArea.CANCELLED, stored("7").status);
        assertEquals("转去线下采购", stored("7").cancel_reason);
        // The status line and the hidden buy bar update on the same screen, without reopening it.
        assertEquals("已取消 | 不可下单", text(detail, R.id.tv_status));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_go_buy).getVisibility());
    }

    @Test
    public void viewAndAddToTheInquirysPictures() {
        QueryDetailActivity detail = detail("7");
        tap(detail, R.id.ll_add_pic);
        Intent request = startedFor(detail, UploadImgActivity.class, 208);
        // Existing pictures reach the upload screen as full URLs under the backend's /files path,
        // while the inquiry itself stores bare file names.
        assertEquals(Arrays.asList(backend.url() + "/files/p7.jpg"), request.getStringArrayListExtra("pics"));
        assertEquals("detail_add", request.getStringExtra("from"));
        UploadImgActivity upload = start(UploadImgActivity.class, request);
        // The adapter holds one more item than the single picture passed in.
        assertEquals(2, ((RecyclerView) upload.findViewById(R.id.img_recycler)).getAdapter().getItemCount());
        tap(upload, R.id.tv_submit);
        assertEquals("图片追加成功", toast());
        giveResult(detail, request, upload);
        assertEquals("已上传1张图片 | 可追加", text(detail, R.id.tv_pic));
        // Submitting with no new picture still reports success and leaves the stored list
        // unchanged.
        assertEquals(Arrays.asList("p7.jpg"), stored("7").pictures);

        QueryDetailActivity closed = detail("9");
        assertEquals("已上传1张", text(closed, R.id.tv_pic));
        // A cancelled inquiry shows the count without the append suffix, and its picture row does
        // not respond to taps.
        assertFalse(closed.findViewById(R.id.ll_add_pic).isClickable());
    }

    @Test
    public void pushAnInquiryOnToAGarage() {
        QueryDetailActivity detail = detail("7");
        menu(detail, R.id.tv_push);
        PushQueryActivity push = opened(detail, PushQueryActivity.class);
        assertEquals("推送询价单", text(push, R.id.tv_title));
        tap(push, R.id.bt_submit);
        // Phone checks run in order: empty, then format (the 7-digit number fails), then
        // registration with the backend.
        assertEquals("请输入手机号", toast());
        type(push, R.id.et_phone, "1390000");
        tap(push, R.id.bt_submit);
        assertEquals("手机号格式不正确", toast());
        type(push, R.id.et_phone, "13700000000");
        tap(push, R.id.bt_submit);
        assertEquals("该手机号未注册", toast());
        type(push, R.id.et_phone, "13900001111");
        tap(push, R.id.bt_submit);
        assertEquals("推送成功", toast());
        assertTrue(push.isFinishing());
        // The push creates inquiry 10 for user 1002. Its part ids are prefixed with the new
        // inquiry id, and its quote items point at those new part ids.
        InquiryArea.Inquiry pushed = stored("10");
        assertEquals("1002", pushed.user_id);
        assertEquals("10-1", pushed.parts.get(0).id);
        assertEquals("10-1", QuoteArea.quotes(pushed).get(0).items.get(0).inquiry_part_id);

        // With dup_to_garage false on user 1001's profile, a freshly opened detail hides the push
        // entry.
        user("1001").profile.addProperty("dup_to_garage", false);
        tap(detail("7"), R.id.iv_title_right);
        assertEquals(View.GONE, menuView(R.id.tv_push).getVisibility());
    }

    @Test
    public void publishAClosedInquiryAgain() {
        QueryDetailActivity detail = detail("9");
        assertEquals("已取消", text(detail, R.id.tv_status));
        tap(detail, R.id.iv_title_right);
        // A cancelled inquiry offers neither cancelling nor adding parts, only restarting.
        assertEquals(View.GONE, menuView(R.id.ll_finish).getVisibility());
        assertEquals(View.GONE, menuView(R.id.tv_add_part).getVisibility());
        tap(menuView(R.id.ll_restart));
        CreateQueryActivity query = opened(detail, CreateQueryActivity.class);
        // The create screen is prefilled from inquiry 9, VIN included, and passing the next step
        // unchanged publishes a new inquiry.
        assertEquals("LFV2A21K5K3123456", text(query, R.id.et_vin));
        tap(query, R.id.tv_next);
        CreateNextActivity next = opened(query, CreateNextActivity.class);
        tap(next, R.id.tv_submit);
        assertEquals("发布成功", toast());
        InquiryArea.Inquiry again = stored("10");
        assertEquals(InquiryArea.INQUIRING, again.status);
        assertEquals("机油滤清器", again.parts.get(0).part_name);
        // Republishing makes a copy rather than reopening: inquiry 9 stays cancelled.
        assertEquals(QuoteArea.CANCELLED, stored("9").status);
    }
}
