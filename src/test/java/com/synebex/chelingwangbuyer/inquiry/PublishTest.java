/*
 * Tests step 1 of publishing, from the home screen's add button or from a draft reopened by id,
 * and its way on to step 2 and the success page. newInquiry starts the form with buyer 1001's
 * inquiry defaults and share options as extras. The tests type a VIN, open pickers and dialogs,
 * and check the fields shown, the toasts and the inquiries the backend stores. The helpers wheels,
 * turn, photo, pickFromGallery and pause serve PartsTest and PicturesTest as well.
 */
package com.synebex.chelingwangbuyer.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.CreateNextActivity;
import com.synebex.chelingwangbuyer.activity.CreateQueryActivity;
import com.synebex.chelingwangbuyer.activity.QueryDetailActivity;
import com.synebex.chelingwangbuyer.activity.QuerySuccessActivity;
import com.synebex.chelingwangbuyer.bean.NetUserBean;
import com.synebex.chelingwangbuyer.fragment.QueryOrderFragment;
import com.synebex.chelingwangbuyer.server.InquiryArea;
import com.synebex.chelingwangbuyer.server.UserArea;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Publishing an inquiry, step 1 (CreateQueryActivity): the vehicle by VIN or photo, the receive
 * area, invoice, freight, and drafts; and the way to the success page.
 */
public class PublishTest extends InquiryTestBase {

    /** The form as the publish button opens it: with the buyer's defaults and share options. */
    static CreateQueryActivity newInquiry() {
        // The stored profile JSON is parsed into NetUserBean.DataBean, so the extras are the types
        // its getters return.
        NetUserBean.DataBean user = new Gson().fromJson(UserArea.user(backend, "1001").profile, NetUserBean.DataBean.class);
        return start(CreateQueryActivity.class, new Intent(RuntimeEnvironment.application, CreateQueryActivity.class)
                .putExtra("bean", user.getInquiry_default()).putExtra("share_bean", user.getShare_options()));
    }

    /** The wheels of the options picker the screen shows. */
    static List<NumberPicker> wheels(View root) {
        List<NumberPicker> wheels = new ArrayList<>();
        // Depth-first, so the pickers come in view-tree order. In the area picker, index 0 is the
        // province wheel and index 1 the city wheel.
        if (root instanceof NumberPicker) {
            wheels.add((NumberPicker) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                wheels.addAll(wheels(((ViewGroup) root).getChildAt(i)));
            }
        }
        return wheels;
    }

    /** Turns a picker wheel to that row, as a swipe does. */
    static void turn(NumberPicker wheel, int row) {
        int old = wheel.getValue();
        wheel.setValue(row);
        // NumberPicker.setValue does not call the change listener, so the listener is called by
        // hand with the old and new values.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, row);
    }

    /** Waits out the screens' guard against a second tap within a second. */
    static void pause() {
        try {
            // 1100 ms is just over the one-second guard.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test.
            throw new AssertionError(e);
        }
    }

    @Test
    public void addButtonToSuccessPageAndTheInquiringList() {
        MainActivity main = HomeTest.home();
        // The form opened from home shows the buyer's default area and freight. After publishing,
        // the inquiry is stored as INQUIRING with the default quality 原厂件 and invoice type "2".
        tap(main, R.id.ic_add);
        CreateQueryActivity query = follow(main, CreateQueryActivity.class);
        assertEquals("北京市北京市朝阳区", text(query, R.id.tv_rec_area));
        assertEquals("线上支付送货到店", text(query, R.id.tv_post_fee));
        type(query, R.id.et_vin, "LFV2A21K5K3123456");
        assertEquals("大众-一汽-大众速腾2019款1.4T 自动舒适型", text(query, R.id.tv_car_type));
        tap(query, R.id.tv_next);
        CreateNextActivity next = follow(query, CreateNextActivity.class);
        PartsTest.typeIn(PartsTest.row(next, 0), R.id.et_name, "前刹车片");
        tap(next, R.id.tv_submit);
        assertEquals("发布成功", toast());
        QuerySuccessActivity success = follow(next, QuerySuccessActivity.class);
        InquiryArea.Inquiry inquiry = inquiries().inquiries.get(0);
        assertEquals(InquiryArea.INQUIRING, inquiry.status);
        assertEquals("原厂件", inquiry.parts.get(0).quality_text);
        assertEquals("2", inquiry.need_invoice_type);
        tap(success, R.id.tv_main);
        Intent back = shadowOf(success).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // tv_main returns home, where the query tab shows page 1, and that page's list holds the
        // new inquiry.
        assertEquals(1, main.queryFragment.mViewPager.getCurrentItem());
        assertEquals(1, main.queryFragment.inquiringFragment.adapter.getData().size());
        assertEquals(inquiry.inquiry_no, main.queryFragment.inquiringFragment.adapter.getData().get(0).getInquiry_no());
    }

    @Test
    public void vinIsCheckedAndSeveralModelsAreOffered() {
        CreateQueryActivity query = newInquiry();
        type(query, R.id.et_vin, "LFV2A21");
        // A 7-character VIN leaves 17 − 7 = 10 to type.
        assertEquals("还需输入10位", text(query, R.id.tv_warn));
        type(query, R.id.et_vin, "LFV2A21K5K312345I");
        assertEquals("VIN码里不包含字母I、O、Q，请检查您的VIN码是否正确", toast());
        type(query, R.id.et_vin, "WDD2A21K5K3123456");
        assertEquals("未能解析该VIN码，请手动选择车型", toast());

        // This VIN maps to several models, so carDialog offers them. Row 1 sets model m2 and
        // factory f1, and updates the sellers line to 3 sellers and 2 pushed.
        type(query, R.id.et_vin, "LFV3A23C5K3123456");
        assertTrue(query.carDialog.isShowing());
        tapRow((ListView) query.carDialog.findViewById(R.id.listView), 1);
        assertEquals("大众-一汽-大众速腾2018款1.6L 手动时尚型", text(query, R.id.tv_car_type));
        assertEquals("m2", query.modelId);
        assertEquals("f1", query.factoryId);
        assertEquals("此车型商户3家，匹配推送2家，调整询价区域可改变推送数量", text(query, R.id.tv_push));
    }

    /** A photo as the camera took it: a picture with the VIN plate's text in it. */
    static File photo(String name, String text) throws IOException {
        File file = new File(RuntimeEnvironment.application.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(120, 80, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            // The text bytes come after the JPEG data, so the file still starts as a valid JPEG
            // and carries the text at its end.
            out.write(text.getBytes(StandardCharsets.ISO_8859_1));
        }
        return file;
    }

    static void pickFromGallery(Activity screen, File photo) {
        // The screen must have started an ACTION_GET_CONTENT picker for a result. The file's Uri
        // comes back as RESULT_OK data.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void vinIsReadFromAPhoto() throws IOException {
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CreateQueryActivity query = newInquiry();
        tap(query, R.id.iv_ss);
        tap(query.picDialog.findViewById(R.id.tv_pic));
        pickFromGallery(query, photo("plate.jpg", "VIN LFV2A21K5K3123456"));
        // The VIN appears later than the pick, so the test waits for it before checking the model.
        waitUntil(() -> "LFV2A21K5K3123456".equals(text(query, R.id.et_vin)));
        settle();
        assertEquals("大众-一汽-大众速腾2019款1.4T 自动舒适型", text(query, R.id.tv_car_type));

        tap(query, R.id.iv_ss);
        tap(query.picDialog.findViewById(R.id.tv_pic));
        pickFromGallery(query, photo("blank.jpg", "no plate here"));
        // A photo with no VIN gives a toast and leaves the form unchanged.
        waitUntil(() -> "暂无图片解析结果".equals(toast()));

        tap(query, R.id.iv_ss);
        tap(query.picDialog.findViewById(R.id.tv_pic));
        pickFromGallery(query, photo("two.jpg", "LFV3A23C5K3123456 / LFV2A21K5K3123457"));
        // Two VINs in one photo open vinDialog, and row 1 puts the second VIN in the field.
        waitUntil(() -> query.vinDialog != null && query.vinDialog.isShowing());
        tapRow((ListView) query.vinDialog.findViewById(R.id.listView), 1);
        assertEquals("LFV2A21K5K3123457", text(query, R.id.et_vin));
    }

    @Test
    public void receiveAreaIsPickedAndTheSellersCounted() {
        CreateQueryActivity query = newInquiry();
        type(query, R.id.et_vin, "LFV2A21K5K3123456");
        assertEquals("此车型商户3家，匹配推送2家，调整询价区域可改变推送数量", text(query, R.id.tv_push));
        tap(query, R.id.ll_rec_area);
        List<NumberPicker> wheels = wheels(query.getWindow().getDecorView());
        // Turning the province wheel to row 1 reloads the city wheel, whose first city is 广州市.
        turn(wheels.get(0), 1);
        assertEquals("广州市", wheels.get(1).getDisplayedValues()[0]);
        turn(wheels.get(1), 0);
        tap(withText(query, "确定"));
        assertEquals("广东省广州市天河区", text(query, R.id.tv_rec_area));
        assertEquals("440106", query.areaId);
        // Confirming sets areaId to 440106, and the pushed sellers drop from 2 to 1 for the new
        // area.
        assertEquals("此车型商户3家，匹配推送1家，调整询价区域可改变推送数量", text(query, R.id.tv_push));
    }

    @Test
    public void invoiceAndFreightChoicesGoIntoTheDraft() {
        CreateQueryActivity query = newInquiry();
        tap(query, R.id.ll_invoice);
        // The invoice dialog's special detail choice shows its label at once.
        tap(query.invoiceDialog.findViewById(R.id.ll_special_detail_invoice));
        assertEquals("增值税专用发票（明细一致）", text(query, R.id.tv_invoice));
        tap(query, R.id.ll_post_fee);
        List<NumberPicker> wheels = wheels(query.getWindow().getDecorView());
        // The freight picker's two wheels, turned to rows 2 and 1, give 包邮物流自提. The draft then
        // stores the codes as they stand: "4", "2" and "2".
        turn(wheels.get(0), 2);
        turn(wheels.get(1), 1);
        tap(query.findViewById(R.id.tv_ok));
        assertEquals("包邮物流自提", text(query, R.id.tv_post_fee));
        tap(query, R.id.tv_draft);
        assertEquals("保存草稿成功", toast());
        InquiryArea.Inquiry draft = inquiries().inquiries.get(0);
        assertEquals("4", draft.need_invoice_type);
        assertEquals("2", draft.freight_type);
        assertEquals("2", draft.receive_type);
    }

    @Test
    public void nextStepNeedsVinModelAreaAndFreight() {
        // Started without extras, the form has no buyer defaults, so each check of tv_next shows
        // in turn.
        CreateQueryActivity query = start(CreateQueryActivity.class, new Intent(RuntimeEnvironment.application, CreateQueryActivity.class));
        tap(query, R.id.tv_next);
        assertEquals("请输入VIN码", toast());
        type(query, R.id.et_vin, "LFV2A21K5K31234");
        tap(query, R.id.tv_next);
        assertEquals("请输入正确的VIN码", toast());
        type(query, R.id.et_vin, "WDD2A21K5K3123456");
        tap(query, R.id.tv_next);
        assertEquals("请输入VIN码解析或手动选择车型", toast());
        type(query, R.id.et_vin, "LFV2A21K5K3123456");
        tap(query, R.id.tv_next);
        assertEquals("请设置收货区域", toast());
        tap(query, R.id.ll_query_area);
        // The query-area row refuses to open before a receive area is set.
        assertEquals("请先设置收货区域", toast());
        tap(query, R.id.ll_rec_area);
        // Confirming without turning keeps the picker's first rows as the area.
        tap(withText(query, "确定"));
        tap(query, R.id.tv_next);
        assertEquals("请选择运费", toast());
        // None of the refused taps started step 2.
        assertNull(shadowOf(query).getNextStartedActivity());
    }

    @Test
    public void draftIsSavedReopenedAndPublished() {
        MainActivity main = HomeTest.home();
        CreateQueryActivity query = newInquiry();
        type(query, R.id.et_vin, "LFV2A21K5K3123456");
        tap(query, R.id.tv_draft);
        assertEquals("保存草稿成功", toast());
        // Saving a draft finishes the form, and the home's query tab moves to page 0, whose draft
        // list gains the inquiry.
        assertTrue(query.isFinishing());
        InquiryArea.Inquiry draft = inquiries().inquiries.get(0);
        assertEquals(InquiryArea.DRAFT, draft.status);
        assertEquals(0, main.queryFragment.mViewPager.getCurrentItem());
        assertEquals(1, main.queryFragment.draftFragment.adapter.getData().size());

        CreateQueryActivity reopened = start(CreateQueryActivity.class,
                new Intent(RuntimeEnvironment.application, CreateQueryActivity.class).putExtra("id", draft.id));
        assertEquals("LFV2A21K5K3123456", text(reopened, R.id.et_vin));
        assertEquals("大众-一汽-大众速腾2019款1.4T 自动舒适型", text(reopened, R.id.tv_car_type));
        assertEquals("北京市北京市朝阳区", text(reopened, R.id.tv_rec_area));
        assertEquals("线上支付送货到店", text(reopened, R.id.tv_post_fee));
        // A draft reopened by id shows its VIN, model, area and freight, and 自动匹配 for the query
        // area.
        assertEquals("自动匹配", text(reopened, R.id.tv_query_area));
        tap(reopened, R.id.tv_next);
        CreateNextActivity next = follow(reopened, CreateNextActivity.class);
        PartsTest.typeIn(PartsTest.row(next, 0), R.id.et_name, "机油滤清器");
        tap(next, R.id.tv_submit);
        assertEquals("发布成功", toast());
        assertEquals(1, inquiries().inquiries.size());
        // The object stored as the draft itself changes status, and the count stays 1, so
        // publishing updates the draft rather than adding an inquiry.
        assertEquals(InquiryArea.INQUIRING, draft.status);
        assertEquals("机油滤清器", draft.parts.get(0).part_name);
    }

    @Test
    public void aDraftWithoutVinReadsTheFirstVinTyped() {
        InquiryArea.Inquiry draft = stored(InquiryArea.DRAFT, "", "前刹车片");
        // A draft with no VIN and model_id "0" has no model, so the first VIN typed is looked up
        // and sets model m1.
        draft.model_id = "0";
        CreateQueryActivity reopened = start(CreateQueryActivity.class,
                new Intent(RuntimeEnvironment.application, CreateQueryActivity.class).putExtra("id", draft.id));
        type(reopened, R.id.et_vin, "LFV2A21K5K3123456");
        assertEquals("大众-一汽-大众速腾2019款1.4T 自动舒适型", text(reopened, R.id.tv_car_type));
        assertEquals("m1", reopened.modelId);
    }

    @Test
    public void titleBarOffersCustomerService() {
        CreateQueryActivity query = newInquiry();
        tap(query, R.id.iv_title_right);
        // 拨打 in the dialog opened from the title bar starts an ACTION_DIAL intent with a tel: Uri.
        tap(withText(query, "拨打"));
        Intent dial = shadowOf(query).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
