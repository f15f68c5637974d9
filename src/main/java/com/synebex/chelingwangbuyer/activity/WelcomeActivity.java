/*
 * Runs the launch screen. When opened from a deep-link URI, it turns payment-result query
 * parameters into a result screen. Otherwise it drops redundant launches, then shows a
 * privacy-consent dialog until consent is stored, and after a one-second delay routes to the
 * guide, main or login screen. Consent lives in SharedPrefs under "privacy", and
 * navigateAfterDelay is reached either directly when that flag is set or from the dialog's
 * continue button. errorMessages is filled only on the payment path, just before
 * lookupErrorMessage reads it.
 */
package com.synebex.chelingwangbuyer.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.tencent.android.tpush.XGPushManager;
import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;

import java.util.HashMap;

import me.jessyan.autosize.internal.CancelAdapt;

import unnamed.ApiConfig;
import unnamed.ActivityNavigator;
import unnamed.LaunchStateManager;
import unnamed.SharedPrefs;
import unnamed.ToastUtil;
import unnamed.AgreementClickableSpan;
import unnamed.TitleBarHelper;

/**
 * 启动页
 */
public class WelcomeActivity extends BaseActivity implements CancelAdapt {
    /**
     * Time in ms of the last back press that only showed the hint; it starts at 0, so the first
     * press always falls outside the 2000 ms window.
     */
    public long lastBackPressTime;
    /**
     * Built on the first showPrivacyDialog call and reused afterwards; onDestroy dismisses it if
     * it exists.
     */
    public Dialog privacyDialog;

    /**
     * Set true just before the payment result screen is launched, and false on failure or when
     * there is no intent.
     */
    public boolean schemeResultPending = false;
    /**
     * Maps payment status codes to messages; it stays empty until initErrorMessages runs.
     */
    public HashMap<String, String> errorMessages = new HashMap<>();

    @Override
    public boolean useImmersionBar() {
        return false;
    }

    @Override
    public void initImmersionBar() {
        TitleBarHelper.with(this)
                .titleBar(R.id.toolbar)
                .transparentStatusBar()
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initViews() {
        super.initViews();
        // A data URI means the activity was opened through a scheme link, so the push check and
        // the privacy flow are skipped entirely.
        if (getIntent().getData() != null) {
            handlePaymentScheme();
            schemeResultPending = false;
        } else {
            // When the push SDK reports a message-started launch and this activity is not the task
            // root, an existing task is reused and this second launch flow ends.
            if (XGPushManager.onActivityStarted(this) != null) {
                if(!isTaskRoot()) {
                finish();
                return;
                }
            }
            // The brought-to-front flag means an existing task was resumed, so finishing returns
            // the user to where they were instead of restarting the flow.
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                finish();
                return;
            }
            // The flag is written only by the continue button, so until consent is given the
            // dialog appears on every launch.
            boolean isShowPrivacy = (boolean) SharedPrefs.get(BaseApp.appContext, "privacy", false);
            if (isShowPrivacy) {
                navigateAfterDelay();
            } else {
                showPrivacyDialog();
            }
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    /**
     * Uses put, so repeated scheme launches overwrite the same nine keys rather than adding
     * entries.
     */
    public final void initErrorMessages() {
        errorMessages.put("0000", "支付请求发送成功。商户订单是否成功支付应该以商户后台收到支付结果。");
        errorMessages.put("1000", "用户取消支付");
        errorMessages.put("1001", "参数错误");
        errorMessages.put("1002", "网络连接错误");
        errorMessages.put("1003", "支付客户端未安装");
        errorMessages.put("2001", "订单处理中，支付结果未知(有可能已经支付成功)，请通过后台接口查询订单状态");
        errorMessages.put("2002", "订单号重复");
        errorMessages.put("2003", "订单支付失败");
        errorMessages.put("9999", "其他支付错误");
    }

    public final void handlePaymentScheme() {
        if (getIntent() != null) {
            try {
                Uri data = getIntent().getData();
                String result = data.toString();
                Log.e("WEL", "Scheme url=" + result);
                // Only URIs whose text starts with this prefix are handled as payment callbacks;
                // any other data URI starts no activity here.
                if (result.startsWith("chelingwang")) {
                    //支付结果处理
                    initErrorMessages();
                    String errCode = data.getQueryParameter("errCode");
                    String errStr = data.getQueryParameter("errStr");
                    String sb = "支付结果 ===》 errCode = " + errCode +
                            " ------ errStr = " + errStr +
                            "\n  支付状态 --->" + lookupErrorMessage(errCode);
                    Log.e("WEL", "Scheme url=" + result + "\n ------------ \n" + sb);
                    //跳转到支付结果页面
                    Intent i;
                    // A stored "from_buy" equal to "yes" selects the purchase result screen;
                    // anything else, including the default "", selects the top-up result screen.
                    String fromBuy = (String) SharedPrefs.get(BaseApp.appContext, "from_buy", "");
                    if (!TextUtils.isEmpty(fromBuy) && fromBuy.equals("yes")) {
                        i = new Intent(WelcomeActivity.this, BuyPayResultActivity.class);
                    } else {
                        i = new Intent(WelcomeActivity.this, AddMoneyResultActivity.class);
                    }
                    // Only the exact code "0000" counts as success; a missing errCode (null) or a
                    // code such as "2001" sends isOk false.
                    if ("0000".equals(errCode)) {
                        i.putExtra("isOk", true);
                    } else {
                        i.putExtra("isOk", false);
                    }
                    schemeResultPending = true;
                    startActivity(i);
                    finish();
                }
            } catch (Exception e) {
                e.getStackTrace();
                // Any exception thrown while reading the URI or starting the screen leaves the
                // flag false and shows the exception message as an error toast.
                schemeResultPending = false;
                ToastUtil.showError(e.getMessage());
            }
        } else {
            schemeResultPending = false;
        }
    }

    /**
     * Non-empty codes are trimmed before lookup, so " 1000 " finds its entry. A null, empty or
     * unknown code such as "1234" returns 状态不存在, and so would a key mapped to an empty message.
     */
    public final String lookupErrorMessage(String errorCode) {
        // 进行空值检查，避免空指针异常
        if (!TextUtils.isEmpty(errorCode)) {
            errorCode = errorCode.trim(); // 去除可能的空格
        }

        // 从Map中查找错误信息
        String message = errorMessages.get(errorCode);
        // 处理找不到错误码的情况
        return TextUtils.isEmpty(message) ? "状态不存在" : message;
    }


    @SuppressLint("ResourceAsColor")
    public final void showPrivacyDialog() {
        // The view, listeners and window settings are set up once; later calls only show the
        // existing dialog again.
        if (privacyDialog == null) {
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_privacy, null);
            privacyDialog = new Dialog(this, R.style.QrDialogStyle);
            // Pressing back while the dialog is up exits the whole app instead of leaving a bare
            // welcome screen behind.
            privacyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        ActivityNavigator.exitApp();
                        return true;
                    }
                    return false;
                }
            });

            privacyDialog.setContentView(v);
            TextView tvContent = v.findViewById(R.id.tv_content);
            TextView tvContinue = v.findViewById(R.id.tv_continue);
            TextView tvCancel = v.findViewById(R.id.tv_cancel); // 获取取消按钮引用

            // LinkMovementMethod is what lets the clickable spans from buildPrivacySpannable
            // receive taps.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableString spannableString = buildPrivacySpannable("欢迎使用星禾商城。请您务必审慎阅读，充分理解《服务协议》和《隐私政策》各条款。为了向您提供即时通讯、内容分享等更好的服务，我们会向您获取网络、存储、相机、定位等权限和信息，您可以拒绝或者撤回授权；以及我们也会接入第三方服务商提供的SDK,如腾讯推送服务、百度定位、语音识别等服务(更多详细信息请参阅隐私条款）。\n" +
                    "若您同意并接受后，将能更好地使用我们的应用。");
            tvContent.setText(spannableString);

            // Clears the highlight a tapped span would otherwise leave on the text.
            disableTextHighlight(tvContent);

            tvContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    privacyDialog.dismiss();
                    // Consent is saved before LaunchStateManager is initialised and navigation
                    // starts, so the next launch goes straight to navigateAfterDelay.
                    SharedPrefs.put(BaseApp.appContext, "privacy", true);
                    LaunchStateManager.getInstance().init();
                    navigateAfterDelay();
                }
            });

            // 设置取消按钮的点击事件
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    privacyDialog.dismiss();
                    ActivityNavigator.exitApp();
                }
            });

            // Width is 75% of the display width, e.g. 1080 px gives 810 px; the height wraps the
            // content.
            Display d = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = privacyDialog.getWindow().getAttributes();
            p.width = (int) (d.getWidth() * 0.75);
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            privacyDialog.getWindow().setAttributes(p);
            privacyDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            // Outside touches cannot close it, so the only exits are continue, cancel, or back,
            // and back exits the app.
            privacyDialog.setCanceledOnTouchOutside(false);
            TitleBarHelper.with(this, privacyDialog)
                    .statusBarDarkFont(true)
                    .init();
        }
        privacyDialog.show();
    }

    /**
     * Each occurrence of either phrase gets its own span. Scanning resumes at end, so matches
     * never overlap and each loop ends once indexOf returns -1.
     */
    public final SpannableString buildPrivacySpannable(String content) {
        SpannableString spannableString = new SpannableString(content);

        // 设置服务协议的点击事件
        int start = 0;
        while ((start = content.indexOf("服务协议", start)) > -1) {
            // Both keywords are four characters long, so a match at index 21 spans 21 up to 25
            // (exclusive).
            int end = start + 4;
            spannableString.setSpan(new AgreementClickableSpan(
                    Color.parseColor("#FBA73C"),
                    Color.parseColor("#FBA73C"),
                    Color.parseColor("#ffffff"),
                    Color.parseColor("#ffffff")
            ) {
                @Override
                public void onSpanClick(View widget) {
                    Intent intent = new Intent(WelcomeActivity.this, WebActivity.class);
                    // Opens the service terms page, built on ApiConfig.WEB_BASE_URL, in
                    // WebActivity through the "url" extra.
                    intent.putExtra("url", ApiConfig.WEB_BASE_URL + "/pages/layout/reg_terms?");
                    startActivity(intent);
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            start = end;
        }

        // 设置隐私政策的点击事件
        start = 0;
        while ((start = content.indexOf("隐私政策", start)) > -1) {
            int end = start + 4;
            spannableString.setSpan(new AgreementClickableSpan(
                    Color.parseColor("#FBA73C"),
                    Color.parseColor("#FBA73C"),
                    Color.parseColor("#ffffff"),
                    Color.parseColor("#ffffff")
            ) {
                @Override
                public void onSpanClick(View widget) {
                    Intent intent = new Intent(WelcomeActivity.this, WebActivity.class);
                    intent.putExtra("url", ApiConfig.WEB_BASE_URL + "/pages/layout/app_privacy");
                    startActivity(intent);
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            start = end;
        }

        return spannableString;
    }

    public final void disableTextHighlight(View view) {
        // Views that are not TextViews are left unchanged.
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * 延迟导航
     */
    public void navigateAfterDelay() {
        // The map SDK is initialised here because both callers reach this point only once the
        // privacy flag is set.
        SDKInitializer.initialize(BaseApp.appContext);
        // A no-argument Handler binds to the calling thread's looper, which is the UI thread here,
        // so run executes on it after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int state = LaunchStateManager.getInstance().getLaunchState();
                // States 1 and 2 open the guide, and 3 opens main or login. Any other value starts
                // nothing and leaves the welcome screen open.
                if (state == 1 || state == 2) {
                    Intent intent = new Intent(WelcomeActivity.this, GuideActivity.class);
                    startActivity(intent);
                    finish();
                } else if (state == 3) {
                    Intent intent;
                    // A non-empty token on BaseApp.currentUser selects MainActivity; an empty or
                    // null token selects LoginActivity.
                    if (!TextUtils.isEmpty(BaseApp.currentUser.getToken())) {
                        intent = new Intent(WelcomeActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }
            }


        }, 1000);
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Presses at 5000 and 6500 ms exit the app; presses at 5000 and 7500 ms only show the hint
        // again and restart the window.
        if (currentTime - lastBackPressTime <= 2000) {
            // 连续两次点击返回键退出应用
            finish();
            ActivityNavigator.exitApp();
        } else {
            lastBackPressTime = currentTime;
            // 显示提示，告知用户再按一次返回键退出应用

            ToastUtil.show("再按一次退出应用");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog before the activity's window goes away, in case it is still showing
        // when the activity is destroyed.
        if (privacyDialog != null) { // 在Activity销毁时检查并关闭隐私对话框
            privacyDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
