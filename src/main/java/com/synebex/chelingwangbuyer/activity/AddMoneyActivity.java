/*
 * Runs the top-up screen: the user types an amount, picks WeChat or Alipay, and taps the add-money
 * button. The row click handler flips the two selection flags together, and submitRecharge reads
 * them to choose a path. On the WeChat path, the amount, token and operator id go to a WeChat mini
 * program through the SDK, and the amount is saved under the "wx_cz" preference for
 * AddMoneyResultActivity to show. On the Alipay path, a checkout form is posted to the backend and
 * the pay request it returns is passed to PayManager.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.AliPayBean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.AppUtils;
import unnamed.ApiConfig;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.PayManager;
import unnamed.PayRequest;
import unnamed.PriceInputFilter;
import unnamed.SharedPrefs;
import unnamed.StringCallback;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;

/**
 * Describe：充值
 */
public class AddMoneyActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.et_money)
    public EditText etMoney;
    @BindView(R.id.tv_add)
    public TextView tvAdd;
    @BindView(R.id.iv_wx)
    public ImageView ivWx;
    @BindView(R.id.iv_alipay)
    public ImageView ivAlipay;

    /**
     * The click handler always writes opposite values to these two flags, so starting from WeChat
     * exactly one of them is true at any time.
     */
    public boolean isWxSelected = true;
    public boolean isAlipaySelected;
    public IWXAPI wxApi;
    /**
     * Backend pay_type value, picked in submitRecharge from the selection flags; only the Alipay
     * checkout request sends it, because the WeChat path writes its own pay_type into the mini
     * program path.
     */
    public String payType = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_money;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper bar = immersionBar;
        bar.titleBar(toolbar);
        bar.statusBarDarkFont(true);
        bar.statusBarColor(R.color.white);
        bar.init();
    }

    @Override
    public void initListeners() {
        super.initListeners();

        tvTitle.setText("充值");
        //当进入充值界面时，把view的sp值设置为null
        SharedPrefs.put(BaseApp.appContext,"pay_from","");

        // setFilters replaces the whole filter array, so the price filter is the only filter on
        // the amount field after this call.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new PriceInputFilter();
        etMoney.setFilters(filters);

        // The WeChat row starts checked to match isWxSelected starting as true.
        ivWx.setImageResource(R.drawable.ic_circle_checked);
    }

    @OnClick({R.id.bt_add_money, R.id.bt_back, R.id.ll_alipay, R.id.ll_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_add_money:

                // A second tap within 2000 ms of the previous tap is refused with a toast before
                // any check or request runs.
                if (isFastClick()) {
                    ToastUtil.show("正在操作中，请勿重复点击");
                    return;
                }

                submitRecharge();
                break;
            case R.id.bt_back:
                finish();
                break;
            case R.id.ll_wx:
                // Tapping the WeChat row toggles rather than selects: if WeChat is already chosen,
                // the choice moves to Alipay.
                if (isWxSelected) {
                    isWxSelected = false;
                    isAlipaySelected = true;
                    ivWx.setImageResource(R.drawable.ic_circle_no);
                    ivAlipay.setImageResource(R.drawable.ic_circle_checked);
                } else {
                    isWxSelected = true;
                    isAlipaySelected = false;
                    ivWx.setImageResource(R.drawable.ic_circle_checked);
                    ivAlipay.setImageResource(R.drawable.ic_circle_no);
                }
                break;
            case R.id.ll_alipay:
                // Mirrors the WeChat row: tapping Alipay while it is chosen moves the choice back
                // to WeChat.
                if (isAlipaySelected) {
                    isAlipaySelected = false;
                    isWxSelected = true;
                    ivWx.setImageResource(R.drawable.ic_circle_checked);
                    ivAlipay.setImageResource(R.drawable.ic_circle_no);
                } else {
                    isAlipaySelected = true;
                    isWxSelected = false;
                    ivWx.setImageResource(R.drawable.ic_circle_no);
                    ivAlipay.setImageResource(R.drawable.ic_circle_checked);
                }
                break;
        }
    }

    /**
     * Static, so every instance of this activity shares the timestamp and it keeps its value after
     * the screen closes.
     */
    public static long lastClickTime;
    /**
     * Returns true when fewer than 2000 ms have passed since the previous call, and stores the
     * current time on every call, refused or not. For example, taps at 0, 1500 and 3000 ms give
     * false, true, true, because the third tap is measured from the second.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean result = (time - lastClickTime) < 2000;
        lastClickTime = time;
        return result;
    }

    public final void submitRecharge() {

        // Only an empty or all-whitespace amount is refused here; any other text is sent, trimmed,
        // exactly as the filter let it through.
        if (TextUtils.isEmpty(etMoney.getText().toString().trim())) {
            ToastUtil.show("请填写充值金额");
            return;
        }
        if (!isWxSelected && !isAlipaySelected) {
            ToastUtil.show("请选择支付方式");
            return;
        }

        if (isWxSelected) {
            payType = "unionpay_wechat_app";
        } else if (isAlipaySelected) {
            payType = "unionpay_alipay_app";
        }

        //判断手机上是否安装了微信
        if (isWxSelected && !AppUtils.isWeChatInstalled(this)) {
            ToastUtil.show("手机未安装微信");
            return;
        }

        if (isWxSelected) {
            //跳转微信支付
            launchWxMiniProgram();
            return;
        }
        //判断手机是否安装支付宝
        if (!isAlipayInstalled(this)) {
            ToastUtil.show("请先安装支付宝！");
            return;
        }
        //去允行支付宝支付
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/unionpay/payment/checkout", new StringCallback() {
                    @Override
                    public void onError(Call request, Exception exception, int id) {
                        super.onError(request, exception, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("unionpay", response);
                        // When unbinder is null, the method returns before any view or selection
                        // flag is read.
                        if (unbinder == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.optString("code");
                            // Only the string code "0" counts as success; any other code shows the
                            // server's "message" as a toast.
                            if (code.equals("0")) {
                                Gson jsonParser = new Gson();
                                // isAlipaySelected is read when the response arrives, not when the
                                // request was sent, so a selection change made in between decides
                                // whether payment starts.
                                if (isAlipaySelected) {
                                    AliPayBean bean = jsonParser.fromJson(response, AliPayBean.class);
                                    // Any null level of the parsed bean ends the flow without a
                                    // toast.
                                    if (bean != null && bean.getData() != null && bean.getData().getAppPayRequest() != null) {
                                        payWithAliPay(bean.getData().getAppPayRequest());
                                    }
                                }
                            } else {
                                ToastUtil.show(jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON is only printed to the log; the user
                            // sees no message.
                            e.printStackTrace();
                        }
                    }
                },
                new ApiRequests.QueryParam("pay_type", payType),
                new ApiRequests.QueryParam("recharge_money", etMoney.getText().toString().trim()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));
    }

    /**
     * 跳转到微信支付
     */
    public final void launchWxMiniProgram() {
        String userName = "YOUR_MINI_PROGRAM_ID";
        // The WeChat API object is created on first use and reused for later launches from this
        // instance.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;  // 填小程序原始id

        // The mini program receives the token, operator id, trimmed amount and a fixed pay_type as
        // query parameters on its page path.
        req.path = "/pages/payment/app?app_token=" + BaseApp.currentUser.getToken() + "&app_type=android&app_user_id=" + BaseApp.currentUser.getOperator_id() + "&recharge_money=" + etMoney.getText().toString().trim() + "&pay_type=unionpay_wechat_app";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        // The amount is saved before sendReq, so it is already stored when AddMoneyResultActivity
        // reads "wx_cz".
        SharedPrefs.put(BaseApp.appContext, "wx_cz", etMoney.getText().toString().trim());
        wxApi.sendReq(req);
    }

    /**
     * 去支付宝支付
     */
    public final void payWithAliPay(final AliPayBean.DataDTO.AppPayRequestDTO bean) {
        // Clears the "from_buy" preference before the payment starts.
        SharedPrefs.put(BaseApp.appContext, "from_buy", "");
        Log.e("goToAliPay", bean.toString());
        PayRequest req = new PayRequest();
        req.payChannel = "04";
        // The backend's pay request object is sent as its toString() text, so the payload depends
        // on how that DTO renders itself.
        req.payData = bean.toString();  //后台提供的调起支付的报文
        PayManager manager = PayManager.getInstance(this);
        manager.sendPayRequest(req);
    }

    /**
     * 判断手机是否安装支付宝
     */
    public static boolean isAlipayInstalled(Context context) {
        // Alipay counts as installed when any activity resolves a view intent for this "alipays"
        // scheme URI; a null ComponentName means none does.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        if (null == componentName) {
            return false;
        } else {
            return true;
        }
    }

}
