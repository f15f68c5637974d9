package com.synebex.chelingwangbuyer.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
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
        PublishTest.type(query, R.id.et_vin, "LFV2A21K5K3123456");
        click(query, R.id.tv_next);
        return follow(query, CreateNextActivity.class);
    }

    static View row(CreateNextActivity next, int index) {
        return next.ll_content.getChildAt(index);
    }

    static void typeIn(View row, int id, String text) {
        ((EditText) row.findViewById(id)).setText(text);
    }

    @Test
    public void partRowsAreEditedAndSent() {
        CreateNextActivity next = partsStep();
        View row = row(next, 0);
        typeIn(row, R.id.et_name, "前刹车片");
        typeIn(row, R.id.et_part_no, "5QD698151");
        typeIn(row, R.id.et_single_price, "300");
        click(row.findViewById(R.id.iv_left));
        assertEquals("不能再少了", toast());
        click(row.findViewById(R.id.iv_right));
        click(row.findViewById(R.id.iv_right));
        assertEquals("数量3", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
        click(next, R.id.tv_add);
        assertEquals(3, next.ll_content.getChildCount());
        typeIn(row(next, 1), R.id.et_name, "雨刮器");
        click(row(next, 1).findViewById(R.id.iv_clear));
        assertEquals("", ((TextView) row(next, 1).findViewById(R.id.et_name)).getText().toString());
        click(row(next, 1).findViewById(R.id.iv_delete));
        assertEquals(2, next.ll_content.getChildCount());
        typeIn(row(next, 1), R.id.et_total_price, "800");
        click(next, R.id.tv_submit);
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
    public void aNewPartWaitsForTheLastOneComplete() {
        UserArea.user(backend, "1001").profile.addProperty("max_price_required", true);
        HomeTest.home();
        CreateNextActivity next = partsStep();
        click(next, R.id.tv_add);
        assertEquals("请先填写配件1的名称", toast());
        typeIn(row(next, 0), R.id.et_name, "前刹车片");
        click(next, R.id.tv_add);
        assertEquals("请先设置配件1的期望限价", toast());
        typeIn(row(next, 0), R.id.et_single_price, "300");
        click(next, R.id.tv_add);
        assertEquals(3, next.ll_content.getChildCount());
    }
}
