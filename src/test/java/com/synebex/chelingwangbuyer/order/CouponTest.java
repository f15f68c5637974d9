/*
 * Walks through the coupon screens under Robolectric, using the backend data that OrderTestBase
 * loads before each test. The first test reads the usable and all tabs of the coupon list, then
 * opens the rules screen. The second opens one coupon's detail and follows its links to the rules
 * and to the source order. Each test begins as u1, then switches to u2 with logIn and repeats a
 * screen. With u2 the usable list shows its empty view and the coupon that u1 opened comes back as
 * not found.
 */
package com.synebex.chelingwangbuyer.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.BuyOrderDetailActivity;
import com.synebex.chelingwangbuyer.activity.CouponActivity;
import com.synebex.chelingwangbuyer.activity.CouponDetailActivity;
import com.synebex.chelingwangbuyer.activity.CouponRuleActivity;
import com.synebex.chelingwangbuyer.activity.IcdpDetailActivity;

import org.junit.Test;

/**
 * Coupons (red packets), from the "mine" tab: the usable and all lists, one coupon, its rules.
 */
public class CouponTest extends OrderTestBase {
    /**
     * The rules text with its "\r\n" separator, compared by exact string equality. The rules
     * screen shows all of it and the detail passes it on as the "rule" extra, while the detail's
     * own rule line shows only the first rule.
     */
    private static final String RULES = "1、订单满100元可用\r\n2、每单限用一个红包";

    /**
     * Opens the list as a plain intent with no extras, so the screen shows whoever is logged in at
     * the time of the call.
     */
    private static CouponActivity coupons() {
        return start(CouponActivity.class, intent(CouponActivity.class));
    }

    @Test
    public void listCouponsAndReadTheRules() {
        CouponActivity coupons = coupons();
        assertEquals("红包卡券", text(coupons, R.id.tv_title));
        // Of u1's four coupons, only 1 and 2 count as usable, so the used coupon 3 and the expired
        // coupon 4 are left out of this tab.
        assertEquals(2, entries(coupons.usableFragment.recyclerView));
        assertEquals("满100减20", rowText(coupons.usableFragment.recyclerView, 0, R.id.tv_title));
        assertEquals("¥20", rowText(coupons.usableFragment.recyclerView, 0, R.id.tv_amount));
        assertEquals("2099-12-31 23:59:59", rowText(coupons.usableFragment.recyclerView, 0, R.id.tv_end_time));
        assertEquals("无门槛红包", rowText(coupons.usableFragment.recyclerView, 1, R.id.tv_title));

        // Page 1 of the pager is the all tab. settle lets its fragment load and its request return
        // before the rows are counted.
        coupons.mViewPager.setCurrentItem(1);
        settle();
        // The all tab keeps all four coupons, and the expired one sits last at position 3.
        assertEquals(4, entries(coupons.allFragment.recyclerView));
        assertEquals("过期红包", rowText(coupons.allFragment.recyclerView, 3, R.id.tv_title));

        assertEquals(View.VISIBLE, coupons.findViewById(R.id.tv_submit).getVisibility());
        assertEquals("规则", text(coupons, R.id.tv_submit));
        tap(coupons, R.id.tv_submit);
        // The rules button's intent is taken from the list's queue of started activities and
        // started here, which follows the navigation the way a user would.
        CouponRuleActivity rules = start(CouponRuleActivity.class, shadowOf(coupons).getNextStartedActivity());
        assertEquals("优惠券使用规则", text(rules, R.id.tv_title));
        assertEquals(RULES, text(rules, R.id.tv_content));
        tap(rules, R.id.bt_back);
        assertTrue(rules.isFinishing());

        logIn("u2");
        // The screen must be started again after logIn, because the list fetched by the earlier
        // screen still belongs to u1.
        coupons = coupons();
        assertEquals(View.VISIBLE, coupons.usableFragment.ll_no_result.getVisibility());
        // With no coupons in the list, the rules button in the title bar is hidden as well.
        assertEquals(View.GONE, coupons.findViewById(R.id.tv_submit).getVisibility());
    }

    @Test
    public void openACoupon() {
        CouponActivity coupons = coupons();
        // The row's look button passes the coupon id as the string extra "id", which is "1" for
        // the first usable row.
        tap(row(coupons.usableFragment.recyclerView, 0, R.id.tv_look));
        Intent open = shadowOf(coupons).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("id"));
        CouponDetailActivity coupon = start(CouponDetailActivity.class, open);
        assertEquals("平台红包", text(coupon, R.id.tv_title));
        assertEquals("可使用", coupon.tvStatus.getText().toString());
        assertEquals("询价和商城采购可用，不可叠加", coupon.tvDetail.getText().toString());
        assertEquals("满100减20", coupon.tvCouponTitle.getText().toString());
        assertEquals("¥20", coupon.tvAmout.getText().toString());
        assertEquals("订单满¥100.00可用", coupon.tv_min_amout.getText().toString());
        // The coupon came back from order 4 (CG202405010004), and that is why the source link
        // below opens order "4".
        assertEquals("采购单CG202405010004返红包", coupon.tvFrom.getText().toString());
        assertEquals("订单满100元可用", coupon.tvRule.getText().toString());

        tap(coupon, R.id.ll_rule);
        Intent rules = shadowOf(coupon).getNextStartedActivity();
        assertEquals(CouponRuleActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals(RULES, rules.getStringExtra("rule"));
        tap(coupon, R.id.ll_from);
        Intent order = shadowOf(coupon).getNextStartedActivity();
        assertEquals(BuyOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("4", order.getStringExtra("id"));

        // Coupon 3 (used) is opened directly, with the same extras the list would pass and with
        // from_order_self set to false.
        CouponDetailActivity used = start(CouponDetailActivity.class, intent(CouponDetailActivity.class)
                .putExtra("coupon_type_text", "平台红包").putExtra("id", "3").putExtra("from_order_self", false));
        assertEquals("已使用", used.tvStatus.getText().toString());
        assertEquals("已用于订单CG202404010001", used.tvDetail.getText().toString());
        tap(used, R.id.ll_from);
        // With from_order_self false, the source link opens IcdpDetailActivity instead of the
        // purchase order detail.
        assertEquals(IcdpDetailActivity.class.getName(), nextStarted(used));

        logIn("u2");
        // Reuses the intent for coupon 1 while logged in as u2. That coupon is not u2's, so the
        // detail shows only the not-found toast.
        start(CouponDetailActivity.class, open);
        assertEquals("红包不存在", toast());
    }
}
