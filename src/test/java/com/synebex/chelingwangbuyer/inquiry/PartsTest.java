/*
 * Drives step 2 of publishing under Robolectric. Each test reaches the parts screen through
 * partsStep, which fills step 1 with a VIN and follows the intent it starts. The test then edits
 * the part rows held in ll_content, taps the screen's buttons, and checks the toasts and the
 * inquiries that the local backend stored. Some tests change buyer 1001's profile or the
 * catalogue's base data in the backend, before or during the flow, to switch on rules such as
 * publish permission, required price limits, fixed qualities or a forced share. PublishTest.pause
 * separates repeated submit taps, so the screen's one-second guard does not refuse them.
 */
package com.synebex.chelingwangbuyer.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.BuyerAuthActivity;
import com.synebex.chelingwangbuyer.activity.CreateNextActivity;
import com.synebex.chelingwangbuyer.activity.CreateQueryActivity;
import com.synebex.chelingwangbuyer.activity.QualityFAQActivity;
import com.synebex.chelingwangbuyer.activity.QueryDetailActivity;
import com.synebex.chelingwangbuyer.activity.QuerySuccessActivity;
import com.synebex.chelingwangbuyer.bean.PartListBean;
import com.synebex.chelingwangbuyer.server.InquiryArea;
import com.synebex.chelingwangbuyer.server.UserArea;
import com.synebex.chelingwangbuyer.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.PayManager;

/**
 * Publishing an inquiry, step 2 (CreateNextActivity): the parts, their qualities, the price
 * limits, publishing or keeping a draft, the forced share, and the success page.
 */
public class PartsTest extends InquiryTestBase {

    /** Step 2 as step 1 opens it, for a car read from its VIN. */
    static CreateNextActivity partsStep() {
        CreateQueryActivity query = PublishTest.newInquiry();
        // This VIN resolves to a single model in the test data, so tv_next goes straight to step 2
        // without offering a list of models.
        type(query, R.id.et_vin, "LFV2A21K5K3123456");
        tap(query, R.id.tv_next);
        // follow throws an AssertionError unless the intent step 1 started last names
        // CreateNextActivity.
        return follow(query, CreateNextActivity.class);
    }

    /**
     * Children come in screen order, and index 0 is part 1. The tests count one more child than
     * there are parts: 2 with one part, and 3 after an add. With one part, et_total_price is found
     * at index 1, so the last child holds the total price and is not a part row.
     */
    static View row(CreateNextActivity next, int index) {
        return next.ll_content.getChildAt(index);
    }

    static void typeIn(View row, int id, String text) {
        // The text is set directly on the EditText, and an empty string clears the field.
        reach(row.findViewById(id));
        ((EditText) row.findViewById(id)).setText(text);
    }

    /**
     * Two plus taps show "数量3", so a part starts at quantity 1, and a minus tap at 1 is refused
     * with a toast. The added row is named, cleared with iv_clear and deleted, which leaves part 1
     * and the total-price child. The stored part carries the part number as part_desc, the unit
     * limit 300 as max_price and quantity "3". The total 800 goes to the inquiry's max_amount.
     */
    @Test
    public void partRowsAreEditedAndSent() {
        CreateNextActivity next = partsStep();
        View row = row(next, 0);
        typeIn(row, R.id.et_name, "前刹车片");
        typeIn(row, R.id.et_part_no, "5QD698151");
        typeIn(row, R.id.et_single_price, "300");
        tap(row.findViewById(R.id.iv_left));
        assertEquals("不能再少了", toast());
        tap(row.findViewById(R.id.iv_right));
        tap(row.findViewById(R.id.iv_right));
        assertEquals("数量3", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
        tap(next, R.id.tv_add);
        // Three children: part 1, the new row at index 1, and the total-price child after it.
        assertEquals(3, next.ll_content.getChildCount());
        typeIn(row(next, 1), R.id.et_name, "雨刮器");
        tap(row(next, 1).findViewById(R.id.iv_clear));
        assertEquals("", ((TextView) row(next, 1).findViewById(R.id.et_name)).getText().toString());
        tap(row(next, 1).findViewById(R.id.iv_delete));
        // With the new row deleted, index 1 is the total-price child again, which is why
        // et_total_price is looked up there.
        assertEquals(2, next.ll_content.getChildCount());
        typeIn(row(next, 1), R.id.et_total_price, "800");
        tap(next, R.id.tv_submit);
        assertEquals("发布成功", toast());
        InquiryArea.Inquiry inquiry = inquiries().inquiries.get(0);
        InquiryArea.Part part = inquiry.parts.get(0);
        assertEquals(1, inquiry.parts.size());
        assertEquals("5QD698151", part.part_desc);
        assertEquals("3", part.quantity);
        assertEquals("300", part.max_price);
        assertEquals("800", inquiry.max_amount);
    }

    @Test
    public void clearedFieldsAndQualitiesAreNotSent() {
        CreateNextActivity next = partsStep();
        typeIn(row(next, 0), R.id.et_name, "前刹车片");
        typeIn(row(next, 0), R.id.et_part_no, "5QD698151");
        typeIn(row(next, 1), R.id.et_total_price, "800");
        // The first submit is made while publishing is forbidden, so it stops at the auth dialog
        // with the part number and total still filled. Only after the dialog is cancelled are they
        // cleared.
        UserArea.user(backend, "1001").profile.addProperty("can_publish_inquiry", false);
        tap(next, R.id.tv_submit);
        tap(next.authDialog.findViewById(R.id.tv_cancel));
        UserArea.user(backend, "1001").profile.addProperty("can_publish_inquiry", true);
        typeIn(row(next, 0), R.id.et_part_no, "");
        typeIn(row(next, 1), R.id.et_total_price, "");
        ViewGroup tags = row(next, 0).findViewById(R.id.quality_flowlayout);
        // Tag 0 is the part's default quality (原厂件). Tapping it leaves the part with no quality,
        // so the next submit is refused.
        tap(tags.getChildAt(0));
        // Waits out the one-second repeat-tap guard, since a submit was made just before.
        PublishTest.pause();
        tap(next, R.id.tv_submit);
        assertEquals("请填写配件1的配件品质", toast());
        // The refused submit stored nothing.
        assertTrue(inquiries().inquiries.isEmpty());
        tap(tags.getChildAt(1));
        PublishTest.pause();
        tap(next, R.id.tv_submit);
        assertEquals("发布成功", toast());
        InquiryArea.Inquiry inquiry = inquiries().inquiries.get(0);
        assertEquals("", inquiry.parts.get(0).part_desc);
        assertEquals("品牌件", inquiry.parts.get(0).quality_text);
        // The cleared part number arrives as an empty part_desc, while the cleared total is not
        // sent at all, so max_amount stays null.
        assertNull(inquiry.max_amount);
    }

    @Test
    public void partsOpenWithoutQualities() {
        // An empty qualities array in the base data must still let step 2 open with one part row,
        // only without quality tags.
        backend.section("base_data", com.synebex.chelingwangbuyer.server.CatalogueArea.BaseData.class).opt.add("qualities", new com.google.gson.JsonArray());
        CreateNextActivity next = partsStep();
        assertEquals(2, next.ll_content.getChildCount());
        assertEquals(0, ((ViewGroup) row(next, 0).findViewById(R.id.quality_flowlayout)).getChildCount());
    }

    @Test
    public void aNewPartWaitsForTheLastOneComplete() {
        // With max_price_required set, tv_add also needs part 1's unit price limit, not just its
        // name, before a new row appears.
        UserArea.user(backend, "1001").profile.addProperty("max_price_required", true);
        HomeTest.home();
        CreateNextActivity next = partsStep();
        tap(next, R.id.tv_add);
        assertEquals("请先填写配件1的名称", toast());
        typeIn(row(next, 0), R.id.et_name, "前刹车片");
        tap(next, R.id.tv_add);
        assertEquals("请先设置配件1的期望限价", toast());
        typeIn(row(next, 0), R.id.et_single_price, "300");
        tap(next, R.id.tv_add);
        assertEquals(3, next.ll_content.getChildCount());
    }

    /**
     * In the all-parts quality dialog, rows 1 and 2 are added to the preselected first quality,
     * and row 3 is refused at the limit of three. OK writes the names joined by "、" and the codes
     * joined by "," to the part.
     */
    @Test
    public void qualityIsChangedForAllParts() {
        CreateNextActivity next = partsStep();
        tap(next, R.id.tv_update_quality);
        // The same list is used for both openings. It keeps its selection, so tapping rows 0 to 2
        // the second time clears all three.
        ListView list = next.qualityDialog.findViewById(R.id.listView);
        for (int i = 1; i <= 3; i++) {
            tapRow(list, i);
        }
        assertEquals("最多可选3种询价品质", toast());
        tap(next.tvOk);
        assertEquals("原厂件、品牌件、拆车件", next.parts.getData().get(0).getQuality_text());
        assertEquals("1,2,3", next.parts.getData().get(0).getQuality_code());

        tap(next, R.id.tv_update_quality);
        for (int i = 0; i < 3; i++) {
            tapRow(list, i);
        }
        tap(next.tvOk);
        assertEquals("请至少选择1种品质", toast());
        // The refused OK leaves the earlier codes in place.
        assertEquals("1,2,3", next.parts.getData().get(0).getQuality_code());
        tap(next.tvFaq);
        QualityFAQActivity faq = follow(next, QualityFAQActivity.class);
        assertEquals(backend.url() + "/pages/layout/quality_faq", shadowOf(faq.myWebview).getLastLoadedUrl());

        // The changed base data takes effect for a new step 2 built afterwards, so the test builds
        // a fresh screen to check it.
        backend.section("base_data", com.synebex.chelingwangbuyer.server.CatalogueArea.BaseData.class).opt.addProperty("modify_quality", false);
        CreateNextActivity fixed = partsStep();
        tap(fixed, R.id.tv_update_quality);
        assertEquals("本公司不允许修改询价品质，详情咨询管理员", toast());
    }

    /**
     * An unnamed part, an empty part list and a repeat tap are each refused with their own toast.
     * With publishing forbidden, a named part's submit shows the auth dialog instead of storing
     * anything.
     */
    @Test
    public void publishingChecksThePartsAndTheBuyer() {
        CreateNextActivity next = partsStep();
        tap(next, R.id.tv_submit);
        assertEquals("请填写配件1的配件名称", toast());
        tap(row(next, 0).findViewById(R.id.iv_delete));
        PublishTest.pause();
        tap(next, R.id.tv_submit);
        assertEquals("请添加配件", toast());
        // No pause here, so this tap comes within a second of the last one.
        tap(next, R.id.tv_submit);
        assertEquals("正在操作中，请勿重复点击", toast());

        UserArea.user(backend, "1001").profile.addProperty("can_publish_inquiry", false);
        PublishTest.pause();
        // tv_add brings back a part row after the only one was deleted.
        tap(next, R.id.tv_add);
        typeIn(row(next, 0), R.id.et_name, "前刹车片");
        tap(next, R.id.tv_submit);
        assertTrue(next.authDialog.isShowing());
        assertTrue(inquiries().inquiries.isEmpty());
        tap(next.authDialog.findViewById(R.id.tv_buyer_auth));
        assertEquals(BuyerAuthActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void draftKeepsTheNamedPartsAndBackReturnsThem() {
        CreateNextActivity next = partsStep();
        typeIn(row(next, 0), R.id.et_name, "前刹车片");
        tap(next, R.id.tv_add);
        tap(next, R.id.bt_back);
        assertEquals(Activity.RESULT_OK, shadowOf(next).getResultCode());
        PartListBean back = (PartListBean) shadowOf(next).getResultIntent().getSerializableExtra("parts");
        // The result holds both rows, the unnamed new one included.
        assertEquals(2, back.getData().size());

        tap(next, R.id.tv_draft);
        assertEquals("保存草稿成功", toast());
        InquiryArea.Inquiry draft = inquiries().inquiries.get(0);
        assertEquals(InquiryArea.DRAFT, draft.status);
        // The draft keeps only the named part.
        assertEquals(1, draft.parts.size());
        assertEquals("前刹车片", draft.parts.get(0).part_name);
    }

    @Test
    public void aForcedShareGoesBeforePublishing() {
        // With share_options.force true, submit first shows the share dialog, and publishing waits
        // on the share.
        UserArea.user(backend, "1001").profile.getAsJsonObject("share_options").addProperty("force", true);
        CreateNextActivity next = partsStep();
        typeIn(row(next, 0), R.id.et_name, "前刹车片");
        tap(next, R.id.tv_submit);
        tap(next.shareDialog.findViewById(R.id.tv_go));
        // Without a package named com.tencent.mm, tv_go only shows a toast and nothing is
        // published.
        assertEquals("手机未安装微信", toast());
        assertTrue(inquiries().inquiries.isEmpty());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.application.getPackageManager()).installPackage(weChat);
        PublishTest.pause();
        tap(next, R.id.tv_submit);
        tap(next.shareDialog.findViewById(R.id.tv_go));
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = 0;
        // WXEntryActivity is started with the intent PayManager.deliverWeChatResponse builds for a
        // response with errCode 0. Only after that does the inquiry appear as published.
        Robolectric.buildActivity(WXEntryActivity.class, PayManager.deliverWeChatResponse(RuntimeEnvironment.application, shared)).setup();
        settle();
        assertEquals("发布成功", toast());
        assertEquals(InquiryArea.INQUIRING, inquiries().inquiries.get(0).status);
    }

    @Test
    public void successPageShowsTheNoticeAndOpensTheInquiry() {
        // The success page shows the work time and notice that the backend's inquiry state holds.
        inquiries().work_time = "工作时间：8:30-18:00";
        inquiries().notice = "非工作时间发布的询价将在上班后报价";
        CreateNextActivity next = partsStep();
        typeIn(row(next, 0), R.id.et_name, "前刹车片");
        tap(next, R.id.tv_submit);
        QuerySuccessActivity success = follow(next, QuerySuccessActivity.class);
        assertEquals("工作时间：8:30-18:00", text(success, R.id.tv_work_time));
        assertEquals("非工作时间发布的询价将在上班后报价", text(success, R.id.tv_notice));
        tap(success, R.id.tv_detail);
        Intent detail = shadowOf(success).getNextStartedActivity();
        assertEquals(QueryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(inquiries().inquiries.get(0).id, detail.getStringExtra("id"));
        // tv_detail starts the detail screen with the new inquiry's id and finishes the success
        // page.
        assertTrue(success.isFinishing());
    }
}
