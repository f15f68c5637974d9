package com.synebex.chelingwangbuyer.inquiry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.CreateNextActivity;
import com.synebex.chelingwangbuyer.activity.CreateQueryActivity;
import com.synebex.chelingwangbuyer.activity.QuerySuccessActivity;
import com.synebex.chelingwangbuyer.server.InquiryArea;

import org.junit.Test;

/**
 * Publishing an inquiry: the vehicle, areas, invoice, freight and pictures, then the parts, and
 * what the buyer sees after.
 */
public class PublishTest extends InquiryTestBase {

    @Test
    public void addButtonToSuccessPageAndTheInquiringList() {
        MainActivity main = HomeTest.home();
        click(main, R.id.ic_add);
        CreateQueryActivity query = follow(main, CreateQueryActivity.class);
        assertEquals("北京市北京市朝阳区", text(query, R.id.tv_rec_area));
        assertEquals("线上支付送货到店", text(query, R.id.tv_post_fee));
        ((EditText) query.findViewById(R.id.et_vin)).setText("LFV2A21K5K3123456");
        settle();
        assertEquals("大众-一汽-大众速腾2019款1.4T 自动舒适型", text(query, R.id.tv_car_type));
        click(query, R.id.tv_next);
        CreateNextActivity next = follow(query, CreateNextActivity.class);
        ((EditText) next.ll_content.getChildAt(0).findViewById(R.id.et_name)).setText("前刹车片");
        click(next, R.id.tv_submit);
        assertEquals("发布成功", toast());
        QuerySuccessActivity success = follow(next, QuerySuccessActivity.class);
        InquiryArea.Inquiry inquiry = inquiries().inquiries.get(0);
        assertEquals(InquiryArea.INQUIRING, inquiry.status);
        assertEquals("原厂件", inquiry.parts.get(0).quality_text);
        assertEquals("2", inquiry.need_invoice_type);
        click(success, R.id.tv_main);
        Intent back = shadowOf(success).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, main.queryFragment.mViewPager.getCurrentItem());
        assertEquals(1, main.queryFragment.inquiringFragment.adapter.getData().size());
        assertEquals(inquiry.inquiry_no, main.queryFragment.inquiringFragment.adapter.getData().get(0).getInquiry_no());
    }
}
