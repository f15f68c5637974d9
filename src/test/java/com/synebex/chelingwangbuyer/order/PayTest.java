/*
 * Drives the buyer app's order payment in Robolectric. Each test opens an order's detail and
 * reaches the payment screen through pay(). It picks an address and an invoice title in their
 * chooser activities and hands their results back, then pays by one route. It then checks the
 * screen and the fake backend's stored order, coupons and balance. The pay button's double-tap
 * guard is a static timestamp, so payTap clears it before any tap meant to count. WeChat and
 * pay-plugin answers are intents built by PayManager and started in WXEntryActivity or
 * WelcomeActivity.
 */
package com.synebex.chelingwangbuyer.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.AddMoneyActivity;
import com.synebex.chelingwangbuyer.activity.BuyOrderDetailActivity;
import com.synebex.chelingwangbuyer.activity.BuyPayResultActivity;
import com.synebex.chelingwangbuyer.activity.ChooseAddressActivity;
import com.synebex.chelingwangbuyer.activity.ChooseInvoiceActivity;
import com.synebex.chelingwangbuyer.activity.PayActivity;
import com.synebex.chelingwangbuyer.activity.WebActivity;
import com.synebex.chelingwangbuyer.activity.WelcomeActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.FinanceEvent;
import com.synebex.chelingwangbuyer.bean.WxShareEvent;
import com.synebex.chelingwangbuyer.server.FinanceArea;
import com.synebex.chelingwangbuyer.server.OrderArea;
import com.synebex.chelingwangbuyer.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.PayManager;
import unnamed.PayRequest;
import unnamed.SharedPrefs;

/**
 * Paying an order (PayActivity, opened from the order's detail): address, invoice title and coupon,
 * then the balance with an SMS code, coupon alone, WeChat's mini program or the pay plugin (both stay
 * unpaid unless the test's own call pays); the result screen and WeChat's answers (WXEntryActivity).
 */
public class PayTest extends OrderTestBase {

    /** The payment screen of the order, opened from its detail's "去付款". */
    private static PayActivity pay(BuyOrderDetailActivity detail) {
        // The detail's right-hand button reads "去付款" only while the order is unpaid, so this also
        // checks the order's state before paying.
        assertEquals("去付款", text(detail, R.id.tv_right));
        tap(detail, R.id.tv_right);
        return start(PayActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    /** Taps "pay" long after the last tap (a tap within 2 s of the last is refused). */
    private static void payTap(PayActivity pay) {
        // The timestamp is static, so it outlives one tap and one activity; clearing it lets the
        // next tap pass the 2 s guard.
        PayActivity.lastClickTime = 0;
        tap(pay, R.id.bt_pay);
    }

    /**
     * Picks the first saved address and the first invoice title, returning each result by hand to
     * the payment screen under its request code (201 for address, 202 for invoice). Balance,
     * WeChat and plugin payments all need both choices first.
     */
    private static void chooseAddressAndInvoice(PayActivity pay) {
        tap(pay, R.id.ll_ads);
        Intent request = startedFor(pay, ChooseAddressActivity.class, 201);
        ChooseAddressActivity addresses = start(ChooseAddressActivity.class, request);
        tap(row(addresses, 0, R.id.tv_use));
        giveResult(pay, request, addresses);
        assertEquals("张三\n13800000001\n北京市海淀区一路1号", text(pay, R.id.tv_ads_detail));

        tap(pay, R.id.fr_invoice);
        request = startedFor(pay, ChooseInvoiceActivity.class, 202);
        // The invoice chooser must be opened with the "type" extra "2".
        assertEquals("2", request.getStringExtra("type"));
        ChooseInvoiceActivity titles = start(ChooseInvoiceActivity.class, request);
        tap(row(titles, 0, R.id.tv_use));
        giveResult(pay, request, titles);
        assertEquals("增值税普通发票", text(pay, R.id.tv_type));
        assertEquals("甲公司", text(pay, R.id.tv_company));
    }

    /**
     * Fills the second child of the code dialog's input layout. Setting the text alone submits the
     * code: the callers see either the result screen or "验证码错误" right after, with no tap.
     */
    private static void typeCode(String code) {
        ViewGroup input = (ViewGroup) dialogView(R.id.inputCodeLayout);
        ((EditText) input.getChildAt(1)).setText(code);
        // Lets the looper run the check that the text change starts.
        settle();
    }

    /**
     * Reads the code the fake backend's finance section saved for the test user's phone; it is
     * null while no code has been sent.
     */
    private static String smsCode() {
        return backend.section("finance", FinanceArea.State.class).sms.get("13800000001");
    }

    @Test
    public void payAnOrderFromTheBalance() {
        BuyOrderDetailActivity detail = detail("1");
        PayActivity pay = pay(detail);
        assertEquals("付款", text(pay, R.id.tv_title));
        // Order 1 costs ¥210.00 and comes with the ¥50 coupon already applied, so the button asks
        // for 210.00 - 50 = ¥160.00.
        assertEquals("¥210.00", text(pay, R.id.tv_order_amount));
        assertEquals("余额支付 (剩余: ¥500.00)", text(pay, R.id.rb_ye));
        assertEquals("-¥50  无门槛红包", text(pay, R.id.tv_coupon));
        assertEquals("支付 ¥160.00", text(pay, R.id.bt_pay));
        chooseAddressAndInvoice(pay);

        tap(pay, R.id.rb_ye);
        payTap(pay);
        // Tapping pay with the balance chosen first sends an SMS code and shows the code dialog
        // with the amount due.
        assertEquals("验证码发送成功", toast());
        assertEquals("¥160.00", ((TextView) dialogView(R.id.tv_cash)).getText().toString());
        typeCode(smsCode());

        Intent result = shadowOf(pay).getNextStartedActivity();
        assertEquals(BuyPayResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("isOk", false));
        assertTrue(pay.isFinishing());
        OrderArea.Order order = stored("1");
        assertEquals("1", order.status);
        assertEquals("balance", order.pay_type);
        // Paying writes the payment type, the coupon amount, the chosen address and the invoice
        // fields into the stored order.
        assertEquals(50, order.coupon_amount);
        assertEquals("北京市海淀区一路1号", order.receiver.get("receive_address").getAsString());
        assertEquals("甲公司", order.invoice.get("单位名称").getAsString());
        assertTrue(coupon("2").used);
        // The balance falls by the amount paid after the coupon: 500.00 - 160.00 = 340.00.
        assertEquals(new BigDecimal("340.00"), FinanceArea.balance(backend, USER));
        JsonObject statement = FinanceArea.account(backend, USER).histories.get(0);
        assertEquals("采购单付款", statement.get("record_type_text").getAsString());
        assertEquals("CG202405010001", statement.get("reference_no").getAsString());

        BuyPayResultActivity done = start(BuyPayResultActivity.class, result);
        assertEquals("支付结果", text(done, R.id.tv_title));
        assertEquals(View.VISIBLE, done.findViewById(R.id.ll_success).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.ll_failed).getVisibility());
        // Closing the result screen lets the detail show the paid state, the coupon deduction and
        // the ¥160.00 actually paid.
        tap(done, R.id.bt_success_ok);
        assertTrue(done.isFinishing());
        assertEquals("等待发货", text(detail, R.id.tv_status));
        assertEquals("红包抵扣：¥50", text(detail, R.id.tv_order_coupon));
        assertEquals("实付总额：¥160.00", text(detail, R.id.tv_icdp_money));
    }

    @Test
    public void aBalanceThatCoversThePriceLessTheCouponPays() {
        // ¥180.00 is below the ¥210.00 price but above the ¥160.00 due, so the balance check must
        // use the price after the coupon.
        FinanceArea.account(backend, USER).money_usable = new BigDecimal("180.00");
        PayActivity pay = pay(detail("1"));
        assertEquals("支付 ¥160.00", text(pay, R.id.bt_pay));
        chooseAddressAndInvoice(pay);
        tap(pay, R.id.rb_ye);
        payTap(pay);
        assertEquals("验证码发送成功", toast());
    }

    @Test
    public void payingRefusesMissingChoicesAShortBalanceAndAWrongCode() {
        FinanceArea.account(backend, USER).money_usable = new BigDecimal("100.00");
        PayActivity pay = pay(detail("1"));
        // With no address chosen the tap is refused before the invoice is checked.
        payTap(pay);
        assertEquals("请选择收货地址", toast());
        // No reset here, so this tap falls within 2 s of the last one and is refused by the guard.
        tap(pay, R.id.bt_pay);
        assertEquals("正在操作中，请勿重复点击", toast());
        tap(pay, R.id.ll_ads);
        Intent request = startedFor(pay, ChooseAddressActivity.class, 201);
        ChooseAddressActivity addresses = start(ChooseAddressActivity.class, request);
        tap(row(addresses, 0, R.id.tv_use));
        giveResult(pay, request, addresses);
        payTap(pay);
        assertEquals("请选择发票信息", toast());
        tap(pay, R.id.fr_invoice);
        request = startedFor(pay, ChooseInvoiceActivity.class, 202);
        ChooseInvoiceActivity titles = start(ChooseInvoiceActivity.class, request);
        tap(row(titles, 0, R.id.tv_use));
        giveResult(pay, request, titles);

        tap(pay, R.id.rb_ye);
        // ¥100.00 is short of the ¥160.00 due, so instead of the code dialog the top-up prompt
        // opens; its "go" button starts AddMoneyActivity.
        payTap(pay);
        tap(dialogView(R.id.tv_go));
        assertEquals(AddMoneyActivity.class.getName(), nextStarted(pay));
        // No code is sent while the balance is short.
        assertNull(smsCode());

        FinanceArea.account(backend, USER).money_usable = new BigDecimal("300.00");
        // Posting a FinanceEvent makes the open payment screen reload the balance, as the label
        // shows.
        EventBus.getDefault().post(new FinanceEvent(true));
        settle();
        assertEquals("余额支付 (剩余: ¥300.00)", text(pay, R.id.rb_ye));
        payTap(pay);
        // Makes sure "000000" is really the wrong code before typing it.
        assertNotEquals("000000", smsCode());
        typeCode("000000");
        assertEquals("验证码错误", toast());
        assertFalse(pay.isFinishing());
        // A wrong code leaves the order unpaid and the balance untouched.
        assertEquals("0", stored("1").status);
        assertEquals(new BigDecimal("300.00"), FinanceArea.balance(backend, USER));
    }

    @Test
    public void chooseOrDropACoupon() {
        PayActivity pay = pay(detail("1"));
        tap(pay, R.id.ll_choose_coupon);
        RecyclerView coupons = dialogView(R.id.recyclerView);
        assertEquals(2, entries(coupons));
        assertEquals("满100减20", rowText(coupons, 0, R.id.tv_title));
        assertEquals("无门槛红包", rowText(coupons, 1, R.id.tv_title));
        // Choosing the "满100减20" coupon gives 210.00 - 20 = ¥190.00, and the choice is stored on
        // the order at once.
        tap(row(coupons, 0, R.id.iv_check));
        assertEquals("支付 ¥190.00", text(pay, R.id.bt_pay));
        assertEquals("-¥20  满100减20", text(pay, R.id.tv_coupon));
        assertEquals("1", stored("1").coupon_id);

        tap(pay, R.id.ll_choose_coupon);
        // Choosing no coupon brings back the full ¥210.00 and clears the order's coupon id to an
        // empty string.
        tap(dialogView(R.id.ll_no_coupon));
        assertEquals("支付 ¥210.00", text(pay, R.id.bt_pay));
        assertEquals("不使用优惠券", text(pay, R.id.tv_coupon).trim());
        assertEquals("", stored("1").coupon_id);

        // A coupon used elsewhere still shows in the list, but picking it is refused and the order
        // stays without a coupon.
        coupon("2").used = true;
        tap(pay, R.id.ll_choose_coupon);
        tap(row(dialogView(R.id.recyclerView), 1, R.id.iv_check));
        assertEquals("红包不可用", toast());
        assertEquals("不使用优惠券", text(pay, R.id.tv_coupon).trim());
        assertEquals("支付 ¥210.00", text(pay, R.id.bt_pay));
    }

    @Test
    public void payByCouponAlone() {
        // Order 7 is covered by its coupon, so only the coupon option shows, the pay-route group
        // is hidden and ¥0.00 is due.
        PayActivity pay = pay(detail("7"));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rb_coupon).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.rg).getVisibility());
        assertEquals("支付 ¥0.00", text(pay, R.id.bt_pay));
        tap(pay, R.id.fr_invoice);
        // No invoice applies to such an order, so only an address has to be chosen.
        assertEquals("不需要发票", toast());
        tap(pay, R.id.tv_dk);
        Intent loans = shadowOf(pay).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), loans.getComponent().getClassName());
        assertEquals("http://m.orangebank.com.cn/financing/tax.html", loans.getStringExtra("url"));
        tap(pay, R.id.ll_ads);
        Intent request = startedFor(pay, ChooseAddressActivity.class, 201);
        ChooseAddressActivity addresses = start(ChooseAddressActivity.class, request);
        tap(row(addresses, 0, R.id.tv_use));
        giveResult(pay, request, addresses);

        payTap(pay);
        Intent result = shadowOf(pay).getNextStartedActivity();
        assertEquals(BuyPayResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("isOk", false));
        assertEquals("1", stored("7").status);
        assertEquals("coupon", stored("7").pay_type);
        assertTrue(coupon("2").used);
        // A coupon-only payment leaves the balance at ¥500.00.
        assertEquals(new BigDecimal("500.00"), FinanceArea.balance(backend, USER));
    }

    @Test
    public void aWeChatPaymentStaysUnpaid() {
        PayActivity pay = pay(detail("1"));
        chooseAddressAndInvoice(pay);
        payTap(pay);
        // With no WeChat package installed, WeChat payment stops at this toast. WeChat is the
        // default route, since no radio button was tapped.
        assertEquals("手机未安装微信", toast());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("0badc0de")};
        shadowOf(RuntimeEnvironment.application.getPackageManager()).installPackage(weChat);
        payTap(pay);
        // Once WeChat is present, paying records that the payment came from a buy order, for
        // WXEntryActivity to read later.
        assertEquals("buy", SharedPrefs.get(BaseApp.appContext, "pay_from", ""));

        // A failed mini program answer makes WXEntryActivity toast, finish and open the result
        // screen with isOk false.
        Intent answer = PayManager.deliverMiniProgramResult(RuntimeEnvironment.application, false);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertEquals("支付失败", toast());
        assertTrue(entry.isFinishing());
        Intent result = shadowOf(entry).getNextStartedActivity();
        assertFalse(result.getBooleanExtra("isOk", true));
        BuyPayResultActivity failed = start(BuyPayResultActivity.class, result);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.ll_failed).getVisibility());
        tap(failed, R.id.bt_kf);
        // The failed screen's service button opens a dialog whose message starts with the service
        // phone line.
        assertTrue(((TextView) dialogView(android.R.id.message)).getText().toString().startsWith("客服电话"));
        tap(failed, R.id.bt_failed_ok);
        assertTrue(failed.isFinishing());
        assertEquals("0", stored("1").status);

        payTap(pay);
        // A success answer only changes what the result screen shows. The stored order stays
        // unpaid, because nothing in this test pays it in the backend. The "pay_from" mark is
        // cleared once the answer is handled.
        answer = PayManager.deliverMiniProgramResult(RuntimeEnvironment.application, true);
        entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertEquals("支付成功", toast());
        assertTrue(shadowOf(entry).getNextStartedActivity().getBooleanExtra("isOk", false));
        assertEquals("the mini program's word pays nothing here", "0", stored("1").status);
        assertEquals("", SharedPrefs.get(BaseApp.appContext, "pay_from", ""));
    }

    @Test
    public void aPayPluginPaymentStaysUnpaidUntilTheGatewayPaysIt() {
        PayActivity pay = pay(detail("1"));
        chooseAddressAndInvoice(pay);
        tap(pay, R.id.rb_alipay);
        payTap(pay);
        assertEquals("请先安装支付宝", toast());
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "com.alipay.mobile.quinox.SchemeLauncherActivity";
        // Resolving this view intent for the plugin's scheme makes its wallet app look installed,
        // so the next tap goes ahead.
        shadowOf(RuntimeEnvironment.application.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        payTap(pay);

        // The tap queues one request in PayManager and records one unpaid payment in the backend.
        // The request's data carries that payment's id and a total of 16000, which matches ¥160.00
        // in hundredths.
        List<PayRequest> sent = PayManager.getInstance(pay).getPendingRequests();
        assertEquals(1, sent.size());
        assertEquals("04", sent.get(0).payChannel);
        List<OrderArea.Payment> payments = backend.section("orders", OrderArea.State.class).payments;
        assertEquals(1, payments.size());
        assertTrue(sent.get(0).payData.contains(payments.get(0).id));
        assertTrue(sent.get(0).payData.contains("\"totalAmount\":\"16000\""));
        assertFalse(payments.get(0).paid);
        assertEquals("0", stored("1").status);
        // Until the gateway pays, neither the order nor the coupon changes.
        assertFalse(coupon("2").used);

        // Marking the payment paid in the backend is what moves the order to paid and uses the
        // coupon. The balance is not touched.
        OrderArea.markPaid(backend, payments.get(0).id);
        assertEquals("1", stored("1").status);
        assertTrue(coupon("2").used);
        assertEquals(new BigDecimal("500.00"), FinanceArea.balance(backend, USER));
        // The intent PayManager returns after payment is opened in WelcomeActivity, which forwards
        // to the result screen with isOk true.
        WelcomeActivity link = Robolectric.buildActivity(WelcomeActivity.class, PayManager.getInstance(pay).markPaid()).setup().get();
        Intent result = shadowOf(link).getNextStartedActivity();
        assertEquals(BuyPayResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("isOk", false));
    }

    /** Catches the WeChat share events WXEntryActivity posts. */
    public static class ShareEvents {
        /**
         * Filled on the EventBus posting thread, and read by the test after each answer has been
         * handled.
         */
        final List<WxShareEvent> events = new ArrayList<>();

        @Subscribe
        public void onShared(WxShareEvent event) {
            events.add(event);
        }
    }

    @Test
    public void weChatShareAnswers() {
        ShareEvents shares = new ShareEvents();
        // Unregistered in the finally block, so this subscriber does not stay on the shared
        // default bus after the test.
        EventBus.getDefault().register(shares);
        try {
            // Sharing is marked as pending, so WXEntryActivity posts a share event.
            SharedPrefs.put(BaseApp.appContext, "share_need", true);
            // Each response code is paired by index with the toast WXEntryActivity must show for
            // it, and every answer finishes the activity.
            int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_COMM};
            String[] toasts = {"分享成功", "分享取消", "认证被否决", "分享失败"};
            for (int i = 0; i < codes.length; i++) {
                SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
                resp.errCode = codes[i];
                WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                        PayManager.deliverWeChatResponse(RuntimeEnvironment.application, resp)).setup().get();
                assertEquals(toasts[i], toast());
                assertTrue(entry.isFinishing());
            }
            // Across all four answers only one share event arrives, and the pending flag ends
            // false.
            assertEquals(1, shares.events.size());
            assertEquals(false, SharedPrefs.get(BaseApp.appContext, "share_need", true));
        } finally {
            EventBus.getDefault().unregister(shares);
        }
    }
}
