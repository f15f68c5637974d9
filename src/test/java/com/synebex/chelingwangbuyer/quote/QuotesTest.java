/*
 * Robolectric tests of the inquiry detail screen against the quotes fixture. Inquiry 7's header
 * fields and quote rows are checked first in the by-seller layout, then again after tv_ck_part
 * switches the same list to the by-part layout. Inquiry 8 shows the layout without quotes. Other
 * tests follow a tap on a seller's name to SellerInfoActivity, turn off the buyer's
 * view_sellers_info flag to get placeholder names, and follow the warranty link and the contact
 * menu entry to a WebActivity and a dial intent.
 */
package com.synebex.chelingwangbuyer.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.QueryDetailActivity;
import com.synebex.chelingwangbuyer.activity.SellerInfoActivity;
import com.synebex.chelingwangbuyer.activity.WebActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Seeing an inquiry and its quotes, by seller and by part; the sellers' profiles; the warranty rules
 * and the platform's phone.
 */
public class QuotesTest extends QuoteTestBase {

    @Test
    public void theQuotesOfAnInquiryBySellerAndByPart() {
        QueryDetailActivity detail = detail("7");
        assertEquals("XJ202405010007", text(detail, R.id.tv_order_id));
        assertEquals("询价中 | 可下单", text(detail, R.id.tv_status));
        assertEquals("原厂件、品牌件", text(detail, R.id.tv_query_quality));
        assertEquals("13812345678", text(detail, R.id.tv_phone));
        assertEquals("增值税普通发票", text(detail, R.id.tv_invoice));
        assertEquals("线上支付送货到店", text(detail, R.id.tv_favor_freight));
        assertEquals("已上传1张 | 可追加>", text(detail, R.id.tv_pic));
        List<String> bySeller = texts(detail.ll_part_content);
        // containsAll ignores order and any extra texts. It checks that both sellers' headings and
        // a sample of their part rows are shown, without pinning the exact layout.
        assertTrue(bySeller.toString(), bySeller.containsAll(Arrays.asList("京城汽配", "原厂件￥120", "品牌件￥45", "运费￥15.00",
                "1、前刹车片(限价¥300.00)", "¥120.00", "x2", "博世", "现货", "运费：¥15.00>", "朝阳配件", "原厂件￥50", "¥110.00", "原厂包装")));
        // The selection mark of the row showing ¥0 must be INVISIBLE, not GONE, so it keeps its
        // space in the row.
        assertEquals(View.INVISIBLE, rowWith(detail, "¥0", R.id.iv_select).getVisibility());
        assertEquals(View.VISIBLE, rowWith(detail, "京城汽配", R.id.tv_seller_name).getVisibility());

        // The by-part layout reuses ll_part_content, so its texts are read again after the tap.
        tap(detail, R.id.tv_ck_part);
        List<String> byPart = texts(detail.ll_part_content);
        // Here order matters. The first eleven texts must be the first part's heading, then its
        // first offer: the indexed seller name, the price and quantity, the tax note, and
        // label/value pairs.
        assertEquals(byPart.toString(), Arrays.asList("前刹车片(限价¥300.00)", "1、京城汽配", "¥120.00", "x2", "含税",
                "品质", "原厂件", "品牌", "博世", "备货", "现货"), byPart.subList(0, 11));
        assertTrue(byPart.toString(), byPart.containsAll(Arrays.asList("2、朝阳配件", "不含税", "机油滤清器(编码06J115403Q)",
                "空气滤清器", "暂无报价", "运费", "¥15.00", "顺丰到店", "¥0")));
        // The buy bar shows because this inquiry has quotes. Inquiry 8, which has none, expects it
        // GONE.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_go_buy).getVisibility());
    }

    @Test
    public void withoutQuotesTheInquiryShowsItsParts() {
        QueryDetailActivity detail = detail("8");
        assertEquals("询价中", text(detail, R.id.tv_status));
        // Without quotes, the list holds only the part names: one part here, and nothing else
        // visible.
        assertEquals(Arrays.asList("刹车盘"), texts(detail.ll_part_content));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_go_buy).getVisibility());
        assertEquals("到付物流自提", text(detail, R.id.tv_favor_freight));
    }

    @Test
    public void aSellersProfileFromItsQuoteOrItsPartOffer() {
        QueryDetailActivity detail = detail("7");
        // The started intent is taken from the shadow and launched by hand, so its extras can be
        // checked before the profile screen opens.
        tap(rowWith(detail, "京城汽配", R.id.tv_seller_name));
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals("京城汽配", opened.getStringExtra("name"));
        // can_view is true because buyer 1001 is allowed to see sellers' names in the fixture.
        assertTrue(opened.getBooleanExtra("can_view", false));
        SellerInfoActivity seller = start(SellerInfoActivity.class, opened);
        assertEquals("京城汽配", text(seller, R.id.tv_seller_name));
        // "2单" matches the fixture's two sold orders for this seller.
        assertEquals("2单", text(seller, R.id.tv_sale_num));
        assertEquals("高于同行", text(seller, R.id.tv_sale_rate));
        assertEquals("100%", text(seller, R.id.tv_good_num));
        assertEquals("50%", text(seller, R.id.tv_bad_num));
        assertEquals("¥5000.00", text(seller, R.id.tv_deposit));
        assertEquals("98分", text(seller, R.id.tv_credits));
        assertEquals("联系电话", text(seller, R.id.tv_phone_type));
        assertEquals("010-66668888", text(seller, R.id.tv_phone));
        assertEquals(1, ((RecyclerView) seller.findViewById(R.id.recyclerView_medals)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, seller.findViewById(R.id.ll_live_pic).getVisibility());
        // The large picture opens as an ACTION_VIEW intent whose data is the picture's URL.
        tap(seller, R.id.iv_img_b);
        Intent photo = shadowOf(seller).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, photo.getAction());
        assertEquals("https://pics.example/s1b.jpg", photo.getDataString());

        tap(detail, R.id.tv_ck_part);
        // In the by-part layout, seller names carry an index prefix, so the row has to be found by
        // its exact prefixed text.
        tap(rowWith(detail, "2、朝阳配件", R.id.tv_seller_name));
        SellerInfoActivity other = opened(detail, SellerInfoActivity.class);
        assertEquals("朝阳配件", text(other, R.id.tv_seller_name));
        // The second seller has no sold orders in the fixture, hence zero.
        assertEquals("0单", text(other, R.id.tv_sale_num));
    }

    @Test
    public void sellersStayAnonymousToABuyerWhoMayNotSeeThem() {
        // The flag is changed before the detail opens, so the screen starts for a buyer who may
        // not see sellers and shows letter placeholders instead of names.
        user("1001").profile.addProperty("view_sellers_info", false);
        QueryDetailActivity detail = detail("7");
        assertTrue(texts(detail.ll_part_content).containsAll(Arrays.asList("配件商A", "配件商B")));
        assertFalse(texts(detail.ll_part_content).contains("京城汽配"));
        tap(rowWith(detail, "配件商A", R.id.tv_seller_name));
        SellerInfoActivity seller = opened(detail, SellerInfoActivity.class);
        assertEquals("配件商A", text(seller, R.id.tv_seller_name));
        // The live pictures are hidden for a seller shown under a placeholder name.
        assertEquals(View.GONE, seller.findViewById(R.id.ll_live_pic).getVisibility());
    }

    @Test
    public void theWarrantyRulesAndThePlatformsPhone() {
        QueryDetailActivity detail = detail("7");
        tap(detail, R.id.tv_quality_rule);
        WebActivity rules = opened(detail, WebActivity.class);
        assertEquals("平台质保规则", text(rules, R.id.tv_title));
        // The expected URL is built from the test backend's base URL, so it does not depend on
        // which port the backend got.
        assertEquals(backend.url() + "/pages/layout/warranty_rules", shadowOf(rules.myWebview).getLastLoadedUrl());

        menu(detail, R.id.tv_contact);
        // The contact entry only opens a confirmation dialog; the dial intent is sent only after
        // the positive button is tapped.
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(call.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills in the number in the dialer and needs no call permission.
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
