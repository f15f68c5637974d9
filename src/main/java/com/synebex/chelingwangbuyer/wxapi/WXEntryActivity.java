/*
 * Receives WeChat SDK callbacks: each incoming intent goes to IWXAPI.handleIntent, which calls
 * onReq or onResp on this activity. For mini-program launch responses, the response goes to the
 * PayManager listener. The extMsg result and the "pay_from" preference then choose a result
 * screen, and the preference is cleared. For share responses, a toast is shown for the error code,
 * and when the "share_need" flag is set a WxShareEvent is posted and the flag is reset.
 */
package com.synebex.chelingwangbuyer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.synebex.chelingwangbuyer.activity.AddMoneyResultActivity;
import com.synebex.chelingwangbuyer.activity.BuyPayResultActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.WxShareEvent;

import org.greenrobot.eventbus.EventBus;
import unnamed.PayManager;
import unnamed.SharedPrefs;
import unnamed.ToastUtil;

/**
 * @Description: 微信开放平台回调界面
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate, which runs before onNewIntent uses it.
     */
    public IWXAPI wxApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // An exception from handleIntent is only printed, so the activity stays open with no
        // response handled.
        try {
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent, not the one that first
        // created the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
        // The activity finishes after every new intent, whatever branch onResp took.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are only logged and not acted on.
        Log.e("onReq", "" + baseReq.getType());
    }

    //小程序支付与分享完的回调
    @Override
    public void onResp(BaseResp resp) {
        Log.e("onResp", "" + resp.getType());
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // The cast holds because the type check above matched. extMsg carries the result
            // string sent back by the mini-program.
            String extStr = ((WXLaunchMiniProgram.Resp) resp).extMsg;
            Log.e("WXEntryActivity-onResp", "" + extStr);
            // The PayManager listener is notified for every mini-program response, before extMsg
            // is checked.
            PayManager.getInstance(WXEntryActivity.this).getWXListener().onResponse(WXEntryActivity.this, resp);

            // Only the exact value "buy" routes to BuyPayResultActivity. An empty or any other
            // value routes to AddMoneyResultActivity.
            String pay_from = (String) SharedPrefs.get(BaseApp.appContext, "pay_from", "");
            // If extMsg matches neither "payment:success" nor "payment:fail" (for example null),
            // no screen opens, pay_from stays set and onResp does not finish the activity.
            if ("payment:success".equals(extStr)) {
                ToastUtil.showSuccess("支付成功");
                if (!TextUtils.isEmpty(pay_from) && pay_from.equals("buy")) {
                    // pay_from is cleared before the screen opens, so a later payment does not
                    // reuse this origin.
                    SharedPrefs.put(BaseApp.appContext, "pay_from", "");
                    Intent intent = new Intent(WXEntryActivity.this, BuyPayResultActivity.class);
                    intent.putExtra("isOk", true);
                    startActivity(intent);
                    finish();
                } else {
                    SharedPrefs.put(BaseApp.appContext, "pay_from", "");
                    Intent intent = new Intent(WXEntryActivity.this, AddMoneyResultActivity.class);
                    intent.putExtra("isOk", true);
                    startActivity(intent);
                    finish();
                }
            }
            // The constant is the receiver of equals, so a null extStr just fails the match.
            if ("payment:fail".equals(extStr)) {
                ToastUtil.showError("支付失败");
                if (!TextUtils.isEmpty(pay_from) && pay_from.equals("buy")) {
                    SharedPrefs.put(BaseApp.appContext, "pay_from", "");
                    Intent intent = new Intent(WXEntryActivity.this, BuyPayResultActivity.class);
                    intent.putExtra("isOk", false);
                    startActivity(intent);
                    finish();
                } else {
                    SharedPrefs.put(BaseApp.appContext, "pay_from", "");
                    Intent intent = new Intent(WXEntryActivity.this, AddMoneyResultActivity.class);
                    intent.putExtra("isOk", false);
                    startActivity(intent);
                    finish();
                }
            }
        } else {
            // Response types other than mini-program launch and send-message get no handling here.
            if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        ToastUtil.showSuccess("分享成功");
                        // The "share_need" flag defaults to false, so an event is posted only if
                        // another screen set the flag.
                        Boolean isShareWebNeed = (Boolean) SharedPrefs.get(BaseApp.appContext, "share_need", false);
                        if (isShareWebNeed) {
                            EventBus.getDefault().post(new WxShareEvent(true));
                            // The flag is reset after posting, so one flagged share produces one
                            // WxShareEvent.
                            SharedPrefs.put(BaseApp.appContext, "share_need", false);
                        }
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        ToastUtil.showError("分享取消");
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        ToastUtil.showError("认证被否决");
                        break;
                    case BaseResp.ErrCode.ERR_UNSUPPORT:
                        //不支持时不提示
                        break;
                    case BaseResp.ErrCode.ERR_COMM:
                        ToastUtil.showError("分享失败");
                        break;
                    // Unlisted error codes get the same failure toast as ERR_COMM.
                    default:
                        ToastUtil.showError("分享失败");
                        break;
                }
                // Reached for every share result, including ERR_UNSUPPORT.
                finish();
            }
        }
    }
}
