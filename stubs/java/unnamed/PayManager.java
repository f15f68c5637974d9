// Stand-in for the China UMS UnifyPay plugin (com.chinaums.pppay.unify.UnifyPayPlugin; vendor AAR,
// not served; it hands payments to the Alipay/WeChat apps): records payments, which stay unpaid.
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay plugin. No payment app is here: sendPayRequest only records the request, and it stays
 * unpaid. Only a test's own call ends a payment, and then the result reaches the app the way the
 * payment apps send it: {@link #markPaid()} / {@link #markCancelled()} open the app's
 * "chelingwang://pay?errCode=..&errStr=.." link (WelcomeActivity's filter), and
 * {@link #deliverMiniProgramResult} / {@link #deliverWeChatResponse} open WXEntryActivity as the
 * WeChat app does.
 */
public class PayManager {
    /** The link scheme and host the payment result comes back on (declared on WelcomeActivity). */
    public static final String RESULT_SCHEME = "chelingwang";
    public static final String RESULT_HOST = "pay";

    private static PayManager instance;

    private final Context context;
    private final List<PayRequest> requests = new ArrayList<>();
    private final WXListener wxListener = new WXListener();

    private PayManager(Context context) {
        this.context = context;
    }

    /** The plugin of this app process (a new Application is a new process, with no payments). */
    public static synchronized PayManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PayManager(app);
        }
        return instance;
    }

    public synchronized void sendPayRequest(PayRequest request) {
        requests.add(request);
    }

    public WXListener getWXListener() {
        return wxListener;
    }

    /**
     * Takes the WeChat app's answers that WXEntryActivity passes on. The plugin settles only the
     * WeChat payments it started itself, and this app starts its mini-program payments itself, so
     * there is nothing for it to settle.
     */
    public static class WXListener {
        public void onResponse(Context context, BaseResp resp) {
        }
    }

    /** The test's own call: the payments sent and not yet ended, oldest first. */
    public synchronized List<PayRequest> getPendingRequests() {
        return new ArrayList<>(requests);
    }

    /**
     * The test's own call: the oldest pending payment is paid; its result link is opened (and
     * returned). Null when no payment is pending.
     */
    public Intent markPaid() {
        return finish("0000", "支付成功");
    }

    /** The test's own call: the user cancels the oldest pending payment in the payment app. */
    public Intent markCancelled() {
        return finish("1000", "用户取消支付");
    }

    private Intent finish(String errCode, String errStr) {
        synchronized (this) {
            if (requests.isEmpty()) {
                return null;
            }
            // The oldest request is removed under the lock, but the link is opened after the lock
            // is released. With two pending payments, markPaid settles the first and the second
            // stays in getPendingRequests.
            requests.remove(0);
        }
        Uri uri = new Uri.Builder().scheme(RESULT_SCHEME).authority(RESULT_HOST)
                .appendQueryParameter("errCode", errCode).appendQueryParameter("errStr", errStr).build();
        // setPackage keeps the link inside this app, and BROWSABLE matches the link filter's
        // category. NEW_TASK is needed because context is the application context, not an
        // Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName())
                .addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return intent;
    }

    /**
     * The test's own call: the WeChat mini program ends a payment, paid ("payment:success") or not
     * ("payment:fail"); WXEntryActivity gets the answer. Returns the intent it is opened with.
     */
    public static Intent deliverMiniProgramResult(Context context, boolean paid) {
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        // errCode stays ERR_OK even for a failed payment, so only extMsg tells paid from unpaid.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.extMsg = paid ? "payment:success" : "payment:fail";
        return deliverWeChatResponse(context, resp);
    }

    /**
     * The test's own call: the WeChat app answers the app with resp, opening the app's
     * WXEntryActivity with the extras the WeChat SDK's handleIntent reads and checks.
     */
    public static Intent deliverWeChatResponse(Context context, BaseResp resp) {
        Context app = context.getApplicationContext();
        String content = "weixin://sendresp";
        int sdkVersion = Build.SDK_INT;
        String wxPackage = "com.tencent.mm";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The component name assumes WXEntryActivity sits in the app package's wxapi subpackage,
        // where the WeChat SDK requires it.
        Intent intent = new Intent().setComponent(new ComponentName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity"))
                .putExtras(extras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", wxPackage)
                // the SDK's own checksum of content, version and sender (its class is obfuscated)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, wxPackage))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        app.startActivity(intent);
        return intent;
    }
}
