/*
 * Runs checkout for one order. It reads the order id, amount and invoice type from the launching
 * intent, fetches the user's balance and the coupons usable on the order, and lets the user pick a
 * delivery address, an invoice and a coupon before paying. Picking a coupon posts it to the
 * server, and the final amount in the reply decides whether the coupon covers the whole order
 * (couponCovers) and what the balance check compares against. The pay button then goes to a
 * coupon-only prepay, a WeChat mini program launch, an Alipay checkout handed to PayManager, or a
 * balance payment that first needs an SMS code typed into a dialog. Network callbacks write shared
 * fields such as couponId, finalAmount and smsSent, which later steps read, and a FinanceEvent on
 * the EventBus reloads the balance.
 */
package com.synebex.chelingwangbuyer.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.SelectCouponAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.AliPayBean;
import com.synebex.chelingwangbuyer.bean.CouponSelectBean;
import com.synebex.chelingwangbuyer.bean.FinanceBean;
import com.synebex.chelingwangbuyer.bean.FinanceEvent;
import com.synebex.chelingwangbuyer.bean.SetCouponBean;
import com.synebex.chelingwangbuyer.view.InputCodeLayout;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.AppUtils;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import okhttp3.Call;
import org.greenrobot.eventbus.Subscribe;
import unnamed.LoadingDialog;
import unnamed.TitleBarHelper;
import unnamed.ApiConfig;
import com.google.gson.Gson;
import unnamed.PayManager;
import unnamed.PayRequest;
import unnamed.StringCallback;
import unnamed.SharedPrefs;

public class PayActivity extends BaseActivity {

    @BindView(R.id.ll_choose_invoice)
    public LinearLayout ll_choose_invoice;
    @BindView(R.id.ll_iv_info)
    public LinearLayout ll_iv_info;
    @BindView(R.id.tv_invoice)
    public TextView tvInvoice;
    @BindView(R.id.iv_invoice_next)
    public ImageView ivInvoiceNext;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.textView4)
    public TextView textView4;//订单
    @BindView(R.id.tv_type)
    public TextView tvType;//增值税
    @BindView(R.id.ll_ads)
    public LinearLayout llAds;//地址

    @BindView(R.id.tv_ads_detail)
    public TextView tvAdsDetail;//收货地址
    @BindView(R.id.tv_none_ads)
    public TextView tvNoneAds;

    @BindView(R.id.tv_company)
    public TextView tvCompany;//公司名称
    @BindView(R.id.tv_no_id)
    public TextView tvNoId;//公司税号

    @BindView(R.id.ll_invoice_ads)
    public LinearLayout llInvoiceAds;//公司地址
    @BindView(R.id.tv_invoice_ads)
    public TextView tvInvoiceAds;//公司地址

    @BindView(R.id.ll_phone)
    public LinearLayout llPhone;//电话
    @BindView(R.id.tv_phone)
    public TextView tvPhone;//电话

    @BindView(R.id.ll_bank)
    public LinearLayout llBank;//银行
    @BindView(R.id.tv_bank)
    public TextView tvBank;//银行

    @BindView(R.id.ll_bank_number)
    public LinearLayout llBankNumber;//银行账号
    @BindView(R.id.tv_bank_number)
    public TextView tvBankNumber;//银行账号

    @BindView(R.id.rb_wx)
    public RadioButton rbWx;
    @BindView(R.id.rb_alipay)
    public RadioButton rbAliPay;
    @BindView(R.id.rb_ye)
    public RadioButton rbYe;
    @BindView(R.id.rg)
    public RadioGroup rg;

    @BindView(R.id.rb_coupon)
    public RadioButton rb_coupon;

    @BindView(R.id.tv_order_amount)
    public TextView tv_order_amount;//订单金额

    @BindView(R.id.tv_coupon)
    public TextView tv_coupon;//优惠券

    @BindView(R.id.bt_pay)
    public Button bt_pay;


    @BindView(R.id.iv_coupon_next)
    public ImageView iv_coupon_next;
    @BindView(R.id.ll_choose_coupon)
    public LinearLayout ll_choose_coupon;


    /**
     * Replaced by the invoice_type extra when that is present. "2" means an ordinary VAT invoice
     * and "3" or "4" a special VAT invoice; the hint and the pay checks treat any other value as
     * no invoice.
     */
    public String invoiceType = "88";//发票类型

    public String payMoney = "";//支付金额
    public String finalAmount = "";//用红包后的支付金额（分），未用红包时为空
    public String balance = "";//用户余额
    public String invoiceId = "";//发票ID
    public String addressId = "";//地址ID
    public Dialog rechargeDialog;//余额不足时充值弹窗
    public Dialog codeDialog;//余额支付验证码弹窗
    public int payType = 2;//支付方式，1余额，2微信，3支付宝，默认微信支付
    public String orderId;//订单ID


    public String couponId = "";//红包ID
    public String couponTitle = "";//红包标题
    public List<CouponSelectBean.DataBean> coupons;//可用的红包列表

    /**
     * Coupon picker dialog, its root view and its list adapter. showCouponDialog builds them once
     * and reuses them; later openings only hand the current coupons to the adapter again.
     */
    public Dialog couponDialog;
    public View couponView;
    public SelectCouponAdapter couponAdapter;

    public boolean couponCovers = false;//是否红包可以全抵
    public boolean noCouponSelected = false;//不使用优惠券选中与否

    /**
     * Radio-style icon on the "no coupon" row. It shows checked when that row is chosen and goes
     * back to unchecked when a coupon is picked.
     */
    public ImageView noCouponImage;

    /**
     * appPayRequest text from the checkout reply. payByAlipay's callback stores it and goToAliPay
     * reads it.
     */
    public String aliPayRequest = "";

    /**
     * Once true, later balance payments on this screen skip the SMS request and reopen the code
     * dialog directly.
     */
    public boolean smsSent = false;//是否已发送短信验证码
    /**
     * Created on first need, in onViewClicked or in verifyBalancePayment. The payByCoupon and
     * payWithBalance callbacks dismiss it without a null check, so it must exist before those
     * requests are sent.
     */
    public LoadingDialog loadingDialog;
    /**
     * Created lazily by payByWeChat on the first WeChat payment and reused for later ones.
     */
    public IWXAPI wxApi;


    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    /**
     * Gives the toolbar and a white status bar colour to the base class's bar helper, then applies
     * them with init.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper bar = immersionBar;
        bar.titleBar(toolbar);
        bar.statusBarColor(R.color.white);
        bar.init();
    }

    /**
     * Reads the launch extras, sets the invoice hint, wires the payment-method radio group and
     * starts the balance and coupon requests.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        tvTitle.setText("付款");

        // Pairs with the unregister in onDestroy, so onFinanceEvent stops being called once the
        // screen is gone.
        EventBus.getDefault().register(this);
        orderId = getIntent().getStringExtra("id");

        //车联网订单标记
        String from = getIntent().getStringExtra("from");
        // Any non-empty from extra marks the order type in shared preferences. Otherwise the key
        // is set to empty, so a mark left by an earlier order does not carry over.
        if (!TextUtils.isEmpty(from)) {
            SharedPrefs.put(BaseApp.appContext, "order_type", "icdp");
        } else {
            SharedPrefs.put(BaseApp.appContext, "order_type", "");
        }

        // The default "88" is not 0, 2, 3 or 4. It gets the "不需要发票" hint here, but fr_invoice
        // still opens the invoice picker for it, because it checks only for "0".
        if (!TextUtils.isEmpty(getIntent().getStringExtra("invoice_type"))) {
            invoiceType = getIntent().getStringExtra("invoice_type");
        }

        // payMoney stays the original order amount for the life of the screen, and resetCoupon
        // restores the button text from it.
        payMoney = getIntent().getStringExtra("pay_money");
        tv_order_amount.setText("¥" + payMoney);
        bt_pay.setText("支付 ¥" + payMoney);

        ivInvoiceNext.setVisibility(View.VISIBLE);
        if (invoiceType.equals("2")) {
            tvInvoice.setHint("请选择增值税普通发票");
        } else if (invoiceType.equals("3") || invoiceType.equals("4")) {
            tvInvoice.setHint("请选择增值税专用发票");
        } else {
            //其他值的-不需要发票
            ivInvoiceNext.setVisibility(View.GONE);
            tvInvoice.setHint("不需要发票");
        }
        // Maps the checked radio id to payType: rb_ye gives 1 (balance), rb_wx gives 2 (WeChat)
        // and rb_alipay gives 3 (Alipay). Any other id leaves payType unchanged.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_wx:
                        payType = 2;
                        break;
                    case R.id.rb_alipay:
                        payType = 3;
                        break;
                    case R.id.rb_ye:
                        payType = 1;
                        break;
                }
            }
        });

        // Both requests are sent at once and answer independently. Until loadBalance answers,
        // balance is empty and a balance payment tap does nothing.
        loadBalance();//获取用户余额
        loadCoupons();//查询可用红包
    }

    /**
     * 查询余额
     */
    public final void loadBalance() {
        String url = ApiConfig.BASE_URL + "/finances?";

        ApiRequests.getSignedQuery(url, new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("finace", response);

                // A null unbinder drops the response before any bound view is touched; the other
                // callbacks below use the same guard.
                if (unbinder == null) {
                    return;
                }
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (code.equals("0")) {
                        FinanceBean detail = new Gson().fromJson(response, FinanceBean.class);
                        if (detail != null && detail.getData() != null) {
                            // balance is updated only when the display text is non-empty, so a
                            // blank text leaves the previous balance in place.
                            if (!TextUtils.isEmpty(detail.getData().getMoney_usable_text())) {
                                balance = detail.getData().getMoney_usable_show();
                                rbYe.setText("余额支付 (剩余: " + detail.getData().getMoney_usable_text() + ")");
                            }
                        }
                    } else {
                        ToastUtil.showError(jsonObject.optString("message"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }

    /**
     * 查询红包
     */
    public final void loadCoupons() {
        // orderId comes from the id extra and is also sent again as a query parameter.
        String url = ApiConfig.BASE_URL + "/coupons/order/" + orderId + "?";

        ApiRequests.getSignedQuery(url, new StringCallback() {

            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                tv_coupon.setText("没有可用红包");
                iv_coupon_next.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("getCoupon", response);

                if (unbinder == null) {
                    return;
                }
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (code.equals("0")) {
                        CouponSelectBean bean = new Gson().fromJson(response, CouponSelectBean.class);
                        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                            coupons = bean.getData();
                            if (!TextUtils.isEmpty(bean.getSelect_coupon_id())) {
                                //有默认选中的优惠券
                                couponId = bean.getSelect_coupon_id();
                                //选中优惠券ID发往后台计算优惠价格
                                applyCoupon();

                                //拿到当前使用的优惠券名称，找到对应的条目checked设置为true
                                for (int i = 0; i < coupons.size(); i++) {
                                    // Matches by id and stops at the first hit. If no item
                                    // matches, couponTitle stays empty and no item is marked
                                    // selected. applyCoupon's request has already gone out by this
                                    // point, and its reply builds the coupon label from
                                    // couponTitle.
                                    if (coupons.get(i).getId().equals(couponId)) {
                                        couponTitle = coupons.get(i).getTitle();
                                        coupons.get(i).setSelected(true);
                                        break;
                                    }
                                }

                                iv_coupon_next.setVisibility(View.VISIBLE);
                            } else {
                                //没有可用优惠券
                                tv_coupon.setText("没有可用红包");
                                iv_coupon_next.setVisibility(View.INVISIBLE);
                            }

                        } else {
                            //没有可用优惠券
                            tv_coupon.setText("没有可用红包");
                            iv_coupon_next.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        tv_coupon.setText("没有可用红包");
                        iv_coupon_next.setVisibility(View.INVISIBLE);
                        ToastUtil.showError(jsonObject.optString("message"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("order_id", orderId),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));

    }

    /**
     * Handles every view listed in the annotation. For bt_pay the checks run in a fixed order: the
     * repeat-tap guard, the address, the invoice for types 2 to 4, the coupon-covers shortcut, and
     * only then the chosen payment method. A coupon that covers the whole order therefore bypasses
     * payType entirely.
     */
    @OnClick({R.id.bt_back, R.id.tv_dk, R.id.bt_pay, R.id.ll_ads, R.id.fr_invoice, R.id.ll_choose_coupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.tv_dk:
                //打开贷款页面
                Intent qb = new Intent(this, WebActivity.class);
                qb.putExtra("url", "http://m.orangebank.com.cn/financing/tax.html");
                startActivity(qb);

                break;
            case R.id.fr_invoice:
                //选择发票
                if (!invoiceType.equals("0")) {
                    Intent intent = new Intent(this, ChooseInvoiceActivity.class);
                    intent.putExtra("type", invoiceType);
                    // onActivityResult matches request code 202 and reads the chosen invoice map
                    // from the result.
                    startActivityForResult(intent, 202);
                } else {
                    ToastUtil.show("不需要发票");
                }
                break;
            case R.id.ll_ads:
                //选择地址
                Intent intent = new Intent(this, ChooseAddressActivity.class);
                // onActivityResult matches request code 201 and reads address_id and the address
                // text.
                startActivityForResult(intent, 201);
                break;
            case R.id.ll_choose_coupon:
                //展示优惠券列表
                if (coupons != null && coupons.size() > 0) {
                    showCouponDialog();
                }
                break;
            case R.id.bt_pay:
                // isDoubleClick also records this tap, so a burst of rapid taps keeps extending
                // the blocked window.
                if (isDoubleClick()) {
                    ToastUtil.show("正在操作中，请勿重复点击");
                    return;
                }
                if (TextUtils.isEmpty(addressId)) {
                    ToastUtil.showError("请选择收货地址");
                    return;
                }
                // Types other than 2 to 4 need no invoice, so an empty invoiceId is sent as it is.
                if (invoiceType.equals("2") || invoiceType.equals("3") || invoiceType.equals("4")) {
                    //需要发票时必须选择发票
                    if (TextUtils.isEmpty(invoiceId)) {
                        ToastUtil.showError("请选择发票信息");
                        return;
                    }
                }

                // Only applyCoupon sets couponCovers, and only when the server's final amount is
                // 0. In that case no payment channel is used and the order is settled with
                // pay_type coupon.
                if (couponCovers) {
                    //红包全抵，直接调接口支付
                    if (loadingDialog == null) {
                        // Created lazily and kept for later use; verifyBalancePayment may already
                        // have created it.
                        loadingDialog = new LoadingDialog(this);
                    }

                    loadingDialog.show("支付中", "请稍候...");

                    payByCoupon();
                    return;
                }

                if (payType != 1 && payType != 2 && payType != 3) {
                    ToastUtil.showError("请选择支付方式");
                    return;
                }

                // pay_from is written before the install check, so it is set even when WeChat is
                // missing; onDestroy clears it.
                if (payType == 2) {
                    //微信支付，如果没装微信，不支持
                    SharedPrefs.put(BaseApp.appContext, "pay_from", "buy");

                    if (!AppUtils.isWeChatInstalled(this)) {
                        ToastUtil.showError("手机未安装微信");
                        return;
                    }

                    payByWeChat();
                    return;
                }

                if (payType == 1) {
                    //余额支付：余额不足时弹出充值界面，足够时走短信验证
                    if (TextUtils.isEmpty(payMoney) || TextUtils.isEmpty(balance)) {
                        return;
                    }

                    // The amount to pay is the server's final amount after a coupon (in fen), else
                    // payMoney. payMoney and balance are parsed from the display strings; one that is
                    // not a plain number, for example one with a currency sign, throws
                    // NumberFormatException.
                    double toPay = TextUtils.isEmpty(finalAmount) ? Double.parseDouble(payMoney) : Long.parseLong(finalAmount) / 100.0;
                    // Worked case: finalAmount "1250" gives 12.50, so with balance "10.00" the
                    // recharge dialog opens instead of the SMS step. Equal amounts pass, because
                    // only a strictly larger amount blocks the payment.
                    if (toPay > Double.parseDouble(balance)) {
                        showRechargeDialog();
                        return;
                    }

                    verifyBalancePayment();
                    return;
                }

                if (payType == 3) {
                    payByAlipay();
                    return;
                }
                break;
        }
    }


    /**
     * 余额支付需要走二次认证流程：
     * 1.发短信，收短信，输短信，验证，支付
     */
    public final void verifyBalancePayment() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!smsSent) {
            requestSmsCode();
        } else {
            showCodeDialog();
        }
    }

    /**
     * 走支付宝支付
     */
    public final void payByAlipay() {

        if (!isAliPayInstalled(this)) {
            ToastUtil.showError("请先安装支付宝");
        } else {

            ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/unionpay/payment/checkout", new StringCallback() {
                @Override
                public void onError(Call request, Exception e, int id) {
                    super.onError(request, e, id);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("alipay", response);
                    if (unbinder == null) {
                        return;
                    }

                    //解析出data内容，取得appPayRequest，调用支付宝支付
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.optString("code");
                        if (code.equals("0")) {
                            AliPayBean bean = new Gson().fromJson(response, AliPayBean.class);
                            if (bean != null && bean.getData() != null && bean.getData().getAppPayRequest() != null) {
                                aliPayRequest = bean.getData().getAppPayRequest().toString();

                                goToAliPay();
                            }
                        } else {
                            ToastUtil.showError(jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new ApiRequests.QueryParam("order_id", orderId), new ApiRequests.QueryParam("address_id", addressId),
                    new ApiRequests.QueryParam("invoice_id", invoiceId), new ApiRequests.QueryParam("coupon_id", couponId),
                    new ApiRequests.QueryParam("pay_type", "unionpay_alipay_app"), new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                    new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));

        }
    }

    /**
     * 记录一次点击时间，判断重复点击
     */
    public static long lastClickTime;

    /**
     * 两次点击间隔小于2秒视为重复点击
     */
    public static boolean isDoubleClick() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean isDouble = currentTimeMillis - lastClickTime < 2000L;
        lastClickTime = currentTimeMillis;
        return isDouble;
    }


    /**
     * 打开支付宝界面支付
     */
    public final void goToAliPay() {
        SharedPrefs.put(BaseApp.appContext, "from_buy", "yes");

        PayRequest params = new PayRequest();

        params.payChannel = "04";

        Log.e("goToAliPay", aliPayRequest);
        params.payData = aliPayRequest;

        PayManager payApi = PayManager.getInstance(this);
        payApi.sendPayRequest(params);
    }


    /**
     * 红包全额抵扣时支付
     */
    public final void payByCoupon() {
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/finances/prepay", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("postSign", response);
                if (unbinder == null) {
                    return;
                }
                // loadingDialog was created by the caller in onViewClicked before this request, so
                // it is not null here. On a network error, onError hides it.
                loadingDialog.dismiss();

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (code.equals("0")) {
                        //进入支付结果页
                        Intent intent = new Intent(PayActivity.this, BuyPayResultActivity.class);
                        intent.putExtra("isOk", true);
                        startActivity(intent);
                        PayActivity.this.finish();

                    } else {
                        ToastUtil.showError(jsonObject.optString("message"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("order_id", orderId), new ApiRequests.QueryParam("address_id", addressId),
                new ApiRequests.QueryParam("invoice_id", invoiceId), new ApiRequests.QueryParam("coupon_id", couponId),
                new ApiRequests.QueryParam("pay_type", "coupon"), new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));
    }


    /**
     * 使用优惠券后，更新优惠券详情
     */
    public final void applyCoupon() {
        //此时可能红包全抵，判断最终金额是否为0来区分是否做全抵处理
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/coupons/order/" + orderId, new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("setCoupon", response);
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (code.equals("0")) {
                        SetCouponBean bean = new Gson().fromJson(response, SetCouponBean.class);
                        if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().getFinal_amount())) {
                            //最终要支付的金额等于0时隐藏支付方式
                            if (Long.parseLong(bean.getData().getFinal_amount()) == 0) {
                                rb_coupon.setVisibility(View.VISIBLE);

                                rg.setVisibility(View.GONE);
                                couponCovers = true;
                            } else {
                                rb_coupon.setVisibility(View.GONE);

                                rg.setVisibility(View.VISIBLE);
                                couponCovers = false;
                            }

                            // The button text is taken from the server, which keeps the prefix
                            // that showCodeDialog cuts off. payMoney stays the original order
                            // amount; finalAmount is what the balance check compares.
                            finalAmount = bean.getData().getFinal_amount();
                            bt_pay.setText("支付 " + bean.getData().getFinal_amount_text());
                            // Overwrites the label the picker set when the coupon was tapped, this
                            // time with the server's reduction text.
                            tv_coupon.setText(bean.getData().getReduce_amount_text() + "  " + couponTitle);
                        }

                    } else {
                        //红包使用失败，重置，不使用红包
                        resetCoupon();
                        ToastUtil.showError(jsonObject.optString("message"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("order_id", orderId), new ApiRequests.QueryParam("coupon_id", couponId),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }


    /**
     * 微信支付
     */
    public final void payByWeChat() {
        //通过微信小程序支付，路径拼接 token + type + user id + 订单参数
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = "/pages/payment/app?app_token=" + BaseApp.currentUser.getToken()
                + "&app_type=android"
                + "&app_user_id=" + BaseApp.currentUser.getOperator_id()
                + "&address_id=" + addressId
                + "&coupon_id=" + couponId
                + "&invoice_id=" + invoiceId
                + "&order_id=" + orderId
                + "&pay_type=unionpay_wechat_app";

        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;  // 正式版

        // Only sends the launch request; this method neither waits for nor reads a payment result.
        wxApi.sendReq(req);
    }

    /**
     * 充值对话框
     */
    public void showRechargeDialog() {

        if (rechargeDialog == null) {
            //初始化弹窗
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_cz, null);

            rechargeDialog = new Dialog(PayActivity.this, R.style.QrDialogStyle);
            rechargeDialog.setContentView(view);

            TextView tv_cancel = view.findViewById(R.id.tv_cancel);
            TextView tv_go = view.findViewById(R.id.tv_go);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rechargeDialog.dismiss();
                }
            });

            tv_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rechargeDialog.dismiss();
                    //跳转到充值页面
                    Intent intent = new Intent(PayActivity.this, AddMoneyActivity.class);
                    startActivity(intent);
                }
            });

            // Full width and content height are applied to the dialog window after its content is
            // set, so the prompt spans the screen.
            WindowManager.LayoutParams lp = rechargeDialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            rechargeDialog.getWindow().setAttributes(lp);
        }

        rechargeDialog.show();
    }

    /**
     * 这是余额支付的等待验证码弹窗
     */
    public final void showCodeDialog() {

        if (codeDialog == null) {
            //初始化弹窗
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_code, null);

            codeDialog = new Dialog(PayActivity.this, R.style.InputDialogStyle);
            codeDialog.setContentView(view);

            cashView = view.findViewById(R.id.tv_cash);
            TextView tv_phone = view.findViewById(R.id.tv_phone);
            TextView tv_opreator = view.findViewById(R.id.tv_opreator);
            ImageView tv_close = view.findViewById(R.id.iv_close);

            inputCodeLayout = view.findViewById(R.id.inputCodeLayout);
            resendCodeView = view.findViewById(R.id.tv_time);

            // A resend clears any partly typed code before requesting a new one. The countdown
            // keeps this view unclickable until it finishes.
            resendCodeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputCodeLayout.clear();

                    requestSmsCode();
                }
            });

            //监听验证码输入完成
            inputCodeLayout.setOnInputCompleteListener(new InputCodeLayout.OnInputCompleteListener() {
                @Override
                public void onInputComplete(String code) {
                    // Typing the last digit submits at once; verifyBalancePayment created
                    // loadingDialog before this dialog could appear.
                    loadingDialog.show("支付中", "请稍候...");
                    payWithBalance(code);
                }
            });

            tv_opreator.setText("支付金额");

            tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    codeDialog.dismiss();
                    // Closing stops the countdown, and the built dialog is kept for the next call.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }
            });

            WindowManager.LayoutParams lp = codeDialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            codeDialog.getWindow().setAttributes(lp);

            tv_phone.setText("请填入手机号" + BaseApp.currentUser.getPhone() + "收到的验证码");

        }

        // Drops the first three characters, which are the two-character pay label and its space:
        // "支付 ¥12.50" becomes "¥12.50". Both the initial button text and the text applyCoupon sets
        // start with that prefix.
        String amount1 = bt_pay.getText().toString();
        amount1 = amount1.substring(3);
        cashView.setText(amount1);

        codeDialog.show();
        // The timer field is created with the activity, so it exists here. resendCodeView, which
        // its ticks update, was assigned above when the dialog was first built.
        countDownTimer.start();

    }

    /**
     * Amount label inside the code dialog; null until showCodeDialog first builds the dialog.
     */
    public TextView cashView;

    /**
     * 余额支付提交验证码
     */
    public final void payWithBalance(String code) {
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/orders/" + orderId + "/payment", new StringCallback() {

            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("submit", "" + response);
                if (unbinder == null) {
                    return;
                }
                // Dismissed before parsing, so the spinner goes away for success, failure codes
                // and unparsable replies alike.
                loadingDialog.dismiss();

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (code.equals("0")) {
                        //支付成功处理
                        codeDialog.dismiss();
                        countDownTimer.cancel();

                        Intent intent = new Intent(PayActivity.this, BuyPayResultActivity.class);
                        intent.putExtra("isOk", true);
                        startActivity(intent);
                        PayActivity.this.finish();

                    } else {
                        ToastUtil.showError(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("id", orderId), new ApiRequests.QueryParam("invoice_id", invoiceId),
                new ApiRequests.QueryParam("address_id", addressId),
                new ApiRequests.QueryParam("pay_type", "balance"), new ApiRequests.QueryParam("coupon_id", couponId),
                new ApiRequests.QueryParam("sms_captcha", code), new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));


    }


    /**
     * 发送余额支付验证码
     */
    public final void requestSmsCode() {
        String url = ApiConfig.BASE_URL + "/orders/balance_sms";

        ApiRequests.postSignedForm(url, new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                if (unbinder == null) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (code.equals("0")) {
                        ToastUtil.showSuccess("验证码发送成功");

                        smsSent = true;
                        // Calling cancel before start resets the timer to the full 60 seconds for
                        // the new code.
                        if (codeDialog != null && codeDialog.isShowing()) {
                            //弹窗已显示，重新开始倒计时
                            countDownTimer.cancel();
                            countDownTimer.start();
                        } else {
                            //首次
                            showCodeDialog();
                        }


                    } else {
                        ToastUtil.showError(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));
    }

    /**
     * One 60-second timer that ticks every second; it is created with the activity and reused for
     * every code. Each tick shows the whole seconds left (42999 ms remaining shows 42) and keeps
     * the resend view disabled, and finishing enables it again. It writes to resendCodeView, so it
     * must only start after showCodeDialog has assigned that view.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            String time = String.valueOf((int) (millisUntilFinished / 1000));
            resendCodeView.setText(time + "秒后可重新获取");
            resendCodeView.setTextColor(getResources().getColor(R.color.font_grey_color));
            resendCodeView.setClickable(false);

        }

        @Override
        public void onFinish() {
            resendCodeView.setText("重新获取验证码");
            resendCodeView.setClickable(true);
            resendCodeView.setTextColor(getResources().getColor(R.color.blue));
        }
    };

    /**
     * Resend and countdown label; null until showCodeDialog first builds the dialog.
     */
    public TextView resendCodeView;

    /**
     * Code entry view; completing it calls payWithBalance, and it is cleared before each resend.
     */
    public InputCodeLayout inputCodeLayout;

    /**
     * 判断手机是否安装支付宝
     *
     * @param context
     * @return true 已经安装
     */
    public static boolean isAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        if (componentName != null) {
            Log.e("isAliPayInstalled", componentName.getClassName());
            // 表示支付宝app已安装
            return true;
        }
        return false;
    }


    /**
     * Uses only RESULT_OK results that carry data. Request 201 fills addressId and shows the
     * address text. Request 202 reads a string map, stores invoice_id, and shows the two
     * ordinary-invoice fields for type 2 or all six special-invoice fields for types 3 and 4. An
     * empty or missing map leaves the previous invoice in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 201) {
                //拿到地址ID和地址，显示
                tvNoneAds.setVisibility(View.GONE);
                tvAdsDetail.setVisibility(View.VISIBLE);
                addressId = data.getStringExtra("address_id");
                tvAdsDetail.setText(data.getStringExtra("address"));
            }

            if (requestCode == 202) {
                //拿到发票ID和详情，显示
                HashMap<String, String> bean = (HashMap<String, String>) data.getSerializableExtra("data");
                if (bean != null && bean.size() > 0) {
                    ll_iv_info.setVisibility(View.VISIBLE);
                    ll_choose_invoice.setVisibility(View.GONE);
                    invoiceId = bean.get("invoice_id");
                    if (invoiceType.equals("2")) {
                        //普通发票，<单位名称>，<税号>
                        llBankNumber.setVisibility(View.GONE);
                        llBank.setVisibility(View.GONE);
                        llPhone.setVisibility(View.GONE);
                        llInvoiceAds.setVisibility(View.GONE);
                        tvType.setText("增值税普通发票");
                        tvCompany.setText(bean.get("单位名称"));
                        tvNoId.setText(bean.get("税号"));


                    } else if (invoiceType.equals("3") || invoiceType.equals("4")) {
                        //专用发票，<单位名称><税号><注册地址><注册电话><开户银行><银行账户>
                        llBankNumber.setVisibility(View.VISIBLE);
                        llBank.setVisibility(View.VISIBLE);
                        llPhone.setVisibility(View.VISIBLE);
                        llInvoiceAds.setVisibility(View.VISIBLE);
                        tvType.setText("增值税专用发票");
                        tvCompany.setText(bean.get("单位名称"));
                        tvNoId.setText(bean.get("税号"));
                        tvInvoiceAds.setText(bean.get("注册地址"));
                        tvPhone.setText(bean.get("注册电话"));
                        tvBank.setText(bean.get("开户银行"));
                        tvBankNumber.setText(bean.get("银行账户"));
                    }
                }


            }
        }
    }

    /**
     * Clears pay_from, unregisters from EventBus to match initListeners, and dismisses the
     * recharge and coupon dialogs if they were ever built.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SharedPrefs.put(BaseApp.appContext, "pay_from", "");
        EventBus.getDefault().unregister(this);

        if (rechargeDialog != null) {
            rechargeDialog.dismiss();
        }

        if (couponDialog != null) {
            couponDialog.dismiss();
        }
    }


    /**
     * 充值成功后再来支付
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinanceEvent(FinanceEvent event) {
        // Runs on the main thread. An event with isNeed true reloads the balance, so both the
        // label and the balance check use the new value.
        if (event != null && event.isNeed()) {
            //刷新余额
            loadBalance();
        }
    }

    /**
     * 展示优惠券列表
     */
    public final void showCouponDialog() {
        if (couponDialog == null) {
            couponView = getLayoutInflater().inflate(R.layout.dialog_coupons, null);
            TextView cancel = couponView.findViewById(R.id.tv_cancel);
            LinearLayout ll_no_coupon = couponView.findViewById(R.id.ll_no_coupon);
            noCouponImage = couponView.findViewById(R.id.iv_no_coupon);

            RecyclerView select_recyclerView = couponView.findViewById(R.id.recyclerView);
            couponAdapter = new SelectCouponAdapter(R.layout.item_select_coupon);
            select_recyclerView.setLayoutManager(new LinearLayoutManager(this));
            select_recyclerView.setAdapter(couponAdapter);

            couponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only taps on the check icon count. Tapping the coupon that is already
                    // selected changes nothing except clearing the no-coupon mark.
                    if (view.getId() == R.id.iv_check) {
                        //重置老的，设置新的true
                        if (!coupons.get(position).isSelected()) {
                            // Clears every selection first so that at most one coupon stays
                            // marked, then applies the new one through applyCoupon.
                            for (CouponSelectBean.DataBean bean : coupons) {
                                bean.setSelected(false);
                            }
                            //选中新的，并保存红包ID
                            coupons.get(position).setSelected(true);
                            couponId = coupons.get(position).getId();
                            tv_coupon.setText(coupons.get(position).getDiscount_text() + "  " + coupons.get(position).getTitle());
                            couponDialog.dismiss();

                            couponTitle = coupons.get(position).getTitle();
                            applyCoupon();
                        }

                        //选中优惠券后，不使用优惠券改为不选中
                        noCouponSelected = false;
                        noCouponImage.setImageResource(R.drawable.ic_circle_no);
                    }
                }
            });

            couponAdapter.setNewData(coupons);

            //不使用优惠券
            ll_no_coupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("iv_no_coupon", "" + noCouponSelected);
                    // Acts only when no-coupon is not already chosen. resetCoupon clears the
                    // selection and sets noCouponSelected, then applyCoupon posts the now empty
                    // couponId and its reply updates the amounts.
                    if (!noCouponSelected) {
                        couponDialog.dismiss();

                        resetCoupon();

                        noCouponImage.setImageResource(R.drawable.ic_circle_checked);

                        //刷新数据
                        applyCoupon();
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (couponDialog != null) {
                        couponDialog.dismiss();
                    }
                }
            });

            // The dialog is pinned to the bottom of the screen, at full width and content height.
            couponDialog = new Dialog(this, R.style.BaseDialogStyle);
            couponDialog.setContentView(couponView);
            Window window = couponDialog.getWindow();
            WindowManager.LayoutParams params = couponDialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);


        } else {
            //更新数据
            couponAdapter.setNewData(coupons);

        }
        couponDialog.show();
    }

    /**
     * 重置优惠券使用状态信息
     */
    public final void resetCoupon() {
        for (CouponSelectBean.DataBean bean : coupons) {
            bean.setSelected(false);
        }
        //恢复原始支付金额
        rb_coupon.setVisibility(View.GONE);
        rg.setVisibility(View.VISIBLE);
        couponCovers = false;

        //不使用优惠券切换为选中状态
        noCouponSelected = true;

        couponId = "";
        couponTitle = "";
        finalAmount = "";
        tv_coupon.setText("不使用优惠券");

        bt_pay.setText("支付 ¥" + payMoney);
    }

}
