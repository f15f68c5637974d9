/*
 * Drives the recharge screen from the wallet through both payment paths and checks the backend's
 * payment record and balance at each point. Tapping Alipay first sends the request to the pay
 * plugin's manager. Otherwise the screen expects WeChat and hands off to the mini program. Either
 * way, the result reaches the result screen either through a link the welcome screen opens or
 * through the WeChat entry screen. The balance stays at the default 500 until the backend marks
 * the payment paid.
 */
package com.synebex.chelingwangbuyer.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.AddMoneyActivity;
import com.synebex.chelingwangbuyer.activity.AddMoneyResultActivity;
import com.synebex.chelingwangbuyer.activity.FinanceActivity;
import com.synebex.chelingwangbuyer.activity.WelcomeActivity;
import com.synebex.chelingwangbuyer.server.FinanceArea;
import com.synebex.chelingwangbuyer.wxapi.WXEntryActivity;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PayManager;
import unnamed.PayRequest;

/**
 * Recharging the balance: through the pay plugin (Alipay) or the WeChat mini program; the money
 * arrives only once the payment is paid.
 */
public class AddMoneyTest extends FinanceTestBase {
    /**
     * Its package manager is given fake installed apps, so the screen can find the Alipay handler
     * or the WeChat package.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Set by openRecharge, so a test can check that the wallet shows the new balance after the
     * result screen closes.
     */
    private FinanceActivity finance;

    private AddMoneyActivity openRecharge() {
        finance = wallet();
        tap(finance, R.id.tv_add);
        return opened(finance, AddMoneyActivity.class);
    }

    /** Types the amount and taps "recharge", the previous tap long ago (the screen refuses taps within 2 s). */
    private static void recharge(AddMoneyActivity add, String amount) {
        // Resets the static debounce time, so this tap is never treated as a repeat of the
        // previous one.
        AddMoneyActivity.lastClickTime = 0;
        type(add, R.id.et_money, amount);
        tap(add, R.id.bt_add_money);
    }

    private void installAlipay() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.eg.android.AlipayGphone";
        info.activityInfo.name = "AlipayEntry";
        // Makes the alipays scheme resolve to an activity. Without this the Alipay option refuses
        // with "请先安装支付宝！".
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), info);
    }

    /** What the payment app's answer link opens: the start screen, which shows the recharge's result. */
    private static AddMoneyResultActivity result(Intent link) {
        // Opens the welcome screen with the link and returns the result screen that the welcome
        // screen starts.
        return opened(Robolectric.buildActivity(WelcomeActivity.class, link).setup().get(), AddMoneyResultActivity.class);
    }

    @Test
    public void pluginRechargeStaysUnpaidUntilThePaymentIsPaid() {
        installAlipay();
        AddMoneyActivity add = openRecharge();
        tap(add, R.id.ll_alipay);
        recharge(add, "100");

        // The recharge only queues a request with the plugin; nothing is paid yet. The request's
        // payData carries the backend payment's id as merOrderId, which ties the two together.
        PayRequest sent = PayManager.getInstance(app).getPendingRequests().get(0);
        assertEquals("04", sent.payChannel);
        FinanceArea.Payment payment = backend.section("finance", FinanceArea.State.class).payments.get(0);
        assertTrue(sent.payData.contains("\"merOrderId\":\"" + payment.id + "\""));
        assertFalse(payment.paid);
        assertEquals(new BigDecimal("500"), FinanceArea.balance(backend, USER));

        // The backend is marked paid first, then the plugin returns its success link. The result
        // screen reads the new balance, 500 + 100 = 600.00.
        FinanceArea.markPaid(backend, payment.id);
        AddMoneyResultActivity result = result(PayManager.getInstance(app).markPaid());
        assertEquals("充值成功", text(result, R.id.tv_title));
        assertEquals("余额增加至¥600.00", text(result, R.id.tv_total));

        // Closing the result refreshes the wallet's balance to 600.00.
        tap(result, R.id.bt_success_ok);
        assertEquals("600.00", text(finance, R.id.tv_money));
    }

    @Test
    public void aCancelledPaymentShowsTheFailureAndAddsNothing() {
        installAlipay();
        AddMoneyActivity add = openRecharge();
        tap(add, R.id.ll_alipay);
        recharge(add, "100");

        // A cancelled payment leaves the backend payment unpaid and the balance at 500.
        AddMoneyResultActivity result = result(PayManager.getInstance(app).markCancelled());
        assertEquals("充值失败", text(result, R.id.tv_title));
        assertTrue(result.findViewById(R.id.ll_failed).isShown());
        assertFalse(backend.section("finance", FinanceArea.State.class).payments.get(0).paid);
        assertEquals(new BigDecimal("500"), FinanceArea.balance(backend, USER));

        // The customer-service button asks for confirmation in a dialog; confirming it starts a
        // dial intent.
        tap(result, R.id.bt_kf);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Intent.ACTION_DIAL, shadowOf(result).getNextStartedActivity().getAction());
    }

    @Test
    public void weChatRechargeShowsThePaidAmountAndTheNewBalance() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature("00")};
        // Installs a package under WeChat's name. Because Alipay isn't tapped, the recharge takes
        // the mini program path.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        AddMoneyActivity add = openRecharge();
        recharge(add, "100");

        // the mini program checks out and pays on the backend itself
        FinanceArea.markPaid(backend, FinanceArea.checkout(backend, USER, new BigDecimal("100"), "unionpay_wechat_app").id);
        Robolectric.buildActivity(WXEntryActivity.class, PayManager.deliverMiniProgramResult(app, true)).setup();
        AddMoneyResultActivity result = opened(add, AddMoneyResultActivity.class);
        // The paid amount is shown as "¥100" with no decimals, while the new total is shown with
        // two.
        assertEquals("¥100", text(result, R.id.tv_payed_money));
        assertEquals("余额增加至¥600.00", text(result, R.id.tv_total));
    }

    @Test
    public void refusesAnEmptyAmountAMissingAppARepeatedTapAndWhatTheBackendRefuses() {
        AddMoneyActivity add = openRecharge();
        recharge(add, "");
        assertEquals("请填写充值金额", toast());
        recharge(add, "100");
        // WeChat is the default method, so without the package installed the tap is refused.
        assertEquals("手机未安装微信", toast());
        // No lastClickTime reset here, so this tap falls inside the 2-second window and is refused
        // as a repeat.
        tap(add, R.id.bt_add_money);
        assertEquals("正在操作中，请勿重复点击", toast());

        tap(add, R.id.ll_alipay);
        recharge(add, "100");
        assertEquals("请先安装支付宝！", toast());

        installAlipay();
        // An amount of 0 passes the empty check but is refused as invalid. After all these
        // refusals the plugin still has no queued request.
        recharge(add, "0");
        assertEquals("请填写正确的充值金额", toast());
        assertTrue(PayManager.getInstance(app).getPendingRequests().isEmpty());
    }
}
