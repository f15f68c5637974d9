/*
 * Drives the return-shipment screen through Robolectric and then checks what the backend stored.
 * Refunds are seeded as JSON, and the screen is started with a refund id, plus from=icdp for the
 * third-party case. Its fields are filled and submitted, and the stored refund's status and
 * delivery_info are read back. The refund helper looks the refund up afresh on each call, so every
 * assertion sees the latest submission.
 */
package com.synebex.chelingwangbuyer.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.DeliveryGoodsActivity;
import com.synebex.chelingwangbuyer.activity.RefundUploadImgActivity;
import com.synebex.chelingwangbuyer.server.RefundArea;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import unnamed.ApiConfig;

/**
 * Shipping the returned parts of an agreed refund back (DeliveryGoodsActivity, opened by the refund's
 * detail with the refund id, and "from" = "icdp" for a refund of an order paid for another party).
 */
public class ReturnShipmentTest extends OrderTestBase {

    /**
     * Searches the backend's current refunds by id. It returns null when none matches, so a wrong
     * id fails as a NullPointerException in the caller's assertion.
     */
    private static RefundArea.Refund refund(String id) {
        for (RefundArea.Refund refund : backend.section("refunds", RefundArea.State.class).refunds) {
            if (refund.id.equals(id)) {
                return refund;
            }
        }
        return null;
    }

    @Test
    public void shipReturnedParts() {
        // Two refunds of order 3, both at status 2. Refund 10 also carries third=true, and that is
        // the one later opened with from=icdp.
        backend.load("{\"refunds\": {\"refunds\": [{\"id\": \"9\", \"user_id\": \"u1\", \"order_id\": \"3\", \"status\": \"2\"},"
                + " {\"id\": \"10\", \"user_id\": \"u1\", \"order_id\": \"3\", \"third\": true, \"status\": \"2\"}]}}");
        DeliveryGoodsActivity ship = start(DeliveryGoodsActivity.class, intent(DeliveryGoodsActivity.class).putExtra("id", "9"));
        assertEquals("退货发货", text(ship, R.id.tv_title));
        // Choosing logistics makes both the company and the tracking number required, and the
        // submits below are refused in that order: company first, then number.
        tap(ship, R.id.rb_logistics);
        tap(ship, R.id.tv_submit);
        assertEquals("请输入物流公司", toast());
        type(ship, R.id.et_company, "顺丰速运");
        tap(ship, R.id.tv_submit);
        assertEquals("请输入物流单号", toast());
        type(ship, R.id.et_number, "SF000111");
        type(ship, R.id.et_phone, "13800000001");
        type(ship, R.id.et_person, "张三");
        type(ship, R.id.et_notes, "两件装一箱");
        tap(ship, R.id.ll_pics);
        // The picture row must have started the upload screen with request code 201. Its result
        // carries one path prefixed with ApiConfig.pictureRegex, and the stored picture AG/r1.jpg
        // shows the prefix is removed before submission.
        Intent request = startedFor(ship, RefundUploadImgActivity.class, 201);
        shadowOf(ship).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra("pics",
                new ArrayList<>(Arrays.asList(ApiConfig.pictureRegex + "AG/r1.jpg"))));
        assertEquals("已上传1张图片", text(ship, R.id.tv_pics));
        tap(ship, R.id.tv_submit);

        assertEquals("发货成功", toast());
        assertTrue(ship.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ship).getResultCode());
        RefundArea.Refund shipped = refund("9");
        // A successful shipment moves the refund from status 2 to 3 and stores the typed fields
        // under delivery_info.
        assertEquals("3", shipped.status);
        assertEquals("顺丰速运", shipped.delivery_info.get("company_name").getAsString());
        assertEquals("SF000111", shipped.delivery_info.get("tracking_number").getAsString());
        assertEquals("两件装一箱", shipped.delivery_info.get("delivery_notes").getAsString());
        assertEquals("AG/r1.jpg", shipped.delivery_info.getAsJsonArray("pictures").get(0).getAsString());

        ship = start(DeliveryGoodsActivity.class, intent(DeliveryGoodsActivity.class).putExtra("id", "10").putExtra("from", "icdp"));
        // The other-delivery option needs no company or number, so an empty form submits, and it
        // is recorded as delivery_type 2.
        tap(ship, R.id.rb_other);
        tap(ship, R.id.tv_submit);
        assertEquals("发货成功", toast());
        assertEquals("2", refund("10").delivery_info.get("delivery_type").getAsString());
        assertEquals("3", refund("10").status);

        // Refund 9 is now at status 3, so a second shipment is refused. The screen stays open, and
        // the delivery_type 1 written by the logistics shipment is left unchanged.
        ship = start(DeliveryGoodsActivity.class, intent(DeliveryGoodsActivity.class).putExtra("id", "9"));
        tap(ship, R.id.rb_other);
        tap(ship, R.id.tv_submit);
        assertEquals("退款当前状态不能发货", toast());
        assertFalse(ship.isFinishing());
        assertEquals("1", refund("9").delivery_info.get("delivery_type").getAsString());
    }
}
