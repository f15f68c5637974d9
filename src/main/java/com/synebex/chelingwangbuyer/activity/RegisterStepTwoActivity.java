/*
 * Second registration screen. It collects a phone number, image captcha, SMS code, password and
 * optional recommender phone, then registers the account together with the trade, company-type and
 * position codes passed in by the previous screen. The image captcha key fetched on entry is
 * stored in captchaKey and sent with each SMS request, and a fresh captcha is loaded after every
 * SMS request. A successful registration stores the returned ids and token, registers for XG push
 * and uploads the push token, and both success and failure of those push steps lead to
 * goToSuccess. Back, whether by button or hardware key, goes through a confirmation dialog.
 */
package com.synebex.chelingwangbuyer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.CaptchaImgBean;
import com.synebex.chelingwangbuyer.bean.RegisterSuccessBean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.SmsCountDownTimer;
import com.bumptech.glide.Glide;
import unnamed.ApiRequests;
import unnamed.AppUtils;
import unnamed.ToastUtil;
import okhttp3.Call;
import unnamed.LoadingDialog;
import unnamed.ApiConfig;
import unnamed.AgreementClickableSpan;
import com.google.gson.Gson;
import unnamed.StringCallback;
import unnamed.SharedPrefs;

/**
 * Views are bound by ButterKnife through the base class, and unbinder is checked in network
 * callbacks to skip work once it is null.
 */
public class RegisterStepTwoActivity extends BaseActivity {

    @BindView(R.id.bt_back)
    public Button btBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.et_suggest_phone)
    public EditText etRecommendPhone;
    @BindView(R.id.tv_agreement)
    public TextView tvAgreement;
    @BindView(R.id.iv_agree)
    public ImageView ivAgree;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.iv_pass_eye)
    public ImageView iv_pass_eye;
    @BindView(R.id.iv_img_captcha)
    public ImageView iv_img_captcha;
    @BindView(R.id.et_img_verify)
    public EditText etImgVerify;
    @BindView(R.id.count_down_button)
    public Button countDownButton;
    /**
     * The three codes come from the launching Intent in initViews and are sent unchanged in
     * submitRegister; a missing extra leaves the field null.
     */
    public String tradeCode;
    public String companyCode;
    public String positionCode;
    public LoadingDialog loadingHelper;
    public Dialog confirmDialog;
    public Dialog errorDialog;
    public View errorDialogView;
    /**
     * Created on the first tap of the SMS button, started only after the server confirms an SMS
     * was sent, and reused for later sends.
     */
    public SmsCountDownTimer countDownTimer;
    /**
     * Starts true, so the agreement is pre-ticked and validateAndSubmit passes this check unless
     * the user unticks it.
     */
    public boolean agreeChecked = true;
    public boolean passwordHidden = true;
    /**
     * Key of the most recently loaded image captcha; sendSmsCode sends it so the server can match
     * the typed captcha text.
     */
    public String captchaKey;
    public boolean listenerRegistered;

    /**
     * init() is called after the setters so the toolbar offset, dark status-bar font and white
     * status-bar colour are applied together.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(R.id.toolbar);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    /**
     * Makes every occurrence of each of the three agreement titles clickable. Each click opens
     * WebActivity with a "url" extra: the first title opens the app's own terms page under
     * ApiConfig.WEB_BASE_URL, the other two open fixed external pages. A title that does not occur
     * leaves the text unchanged. For the sentence built in initViews, each title appears once, so
     * exactly three spans are set.
     */
    public final SpannableString buildAgreementText(String text) {
        SpannableString spannableString = new SpannableString(text);

        int index = 0;
        // indexOf returns -1 once no further occurrence exists, which ends the loop. Each search
        // starts at the end of the previous match.
        while ((index = text.indexOf("汽配通用户服务协议", index)) > -1) {
            int end = index + "汽配通用户服务协议".length();
            spannableString.setSpan(new AgreementClickableSpan(Color.parseColor("#FBA73C"), Color.parseColor("#FBA73C"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff")) {
                @Override
                public void onSpanClick(View view) {
                    Intent intent = new Intent(RegisterStepTwoActivity.this, WebActivity.class);
                    intent.putExtra("url", ApiConfig.WEB_BASE_URL + "/pages/reg_terms");
                    startActivity(intent);
                }
            }, index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Moving past the match is what ends the loop. Without it, indexOf would keep finding
            // the same position forever.
            index = end;
        }

        index = 0;
        while ((index = text.indexOf("平安银行电子商务“见证宝”商户服务协议", index)) > -1) {
            int end = index + "平安银行电子商务“见证宝”商户服务协议".length();
            spannableString.setSpan(new AgreementClickableSpan(Color.parseColor("#FBA73C"), Color.parseColor("#FBA73C"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff")) {
                @Override
                public void onSpanClick(View view) {
                    Intent intent = new Intent(RegisterStepTwoActivity.this, WebActivity.class);
                    intent.putExtra("url", "https://my.orangebank.com.cn/orgLogin/hd/act/jianzb/jzbxy.html");
                    startActivity(intent);
                }
            }, index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            index = end;
        }

        index = 0;
        while ((index = text.indexOf("平安数字用户服务协议", index)) > -1) {
            int end = index + "平安数字用户服务协议".length();
            spannableString.setSpan(new AgreementClickableSpan(Color.parseColor("#FBA73C"), Color.parseColor("#FBA73C"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff")) {
                @Override
                public void onSpanClick(View view) {
                    Intent intent = new Intent(RegisterStepTwoActivity.this, WebActivity.class);
                    intent.putExtra("url", "https://auth.orangebank.com.cn/#/m/cDealOne");
                    startActivity(intent);
                }
            }, index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            index = end;
        }

        return spannableString;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_step_two;
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText("注册");
        btBack.setVisibility(View.VISIBLE);
        tradeCode = getIntent().getStringExtra("tradeCode");
        companyCode = getIntent().getStringExtra("companyCode");
        positionCode = getIntent().getStringExtra("positionCode");

        loadingHelper = new LoadingDialog(RegisterStepTwoActivity.this);
        // LinkMovementMethod is what lets the ClickableSpans receive taps. Without it, the
        // agreement titles would be styled but inert.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(buildAgreementText("我已阅读并同意《汽配通用户服务协议》《平安银行电子商务“见证宝”商户服务协议》《平安数字用户服务协议》"));
        // Loaded on entry so captchaKey is set before the first SMS request.
        loadCaptchaImage();
    }

    /**
     * A single ButterKnife click handler for seven views, dispatched by view id.
     */
    @OnClick({R.id.iv_title_right, R.id.bt_back, R.id.iv_pass_eye, R.id.iv_agree, R.id.bt_next, R.id.iv_img_captcha, R.id.count_down_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_right:
                // Records that the customer-service helper was used, so onDestroy releases it only in
                // that case.
                listenerRegistered = true;
                AppUtils.getInstance().start(RegisterStepTwoActivity.this);
                break;
            case R.id.bt_back:
                showConfirmDialog();
                break;
            case R.id.iv_pass_eye:
                // HideReturnsTransformationMethod shows the password as plain text, and
                // PasswordTransformationMethod masks it again. passwordHidden and the eye icon are
                // kept in step.
                if (passwordHidden) {
                    passwordHidden = false;
                    iv_pass_eye.setImageResource(R.drawable.ic_eye_open);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordHidden = true;
                    iv_pass_eye.setImageResource(R.drawable.ic_eye_close);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end. This is skipped when the field holds only whitespace.
                if (!TextUtils.isEmpty(etPassword.getText().toString().trim())) {
                    etPassword.setSelection(etPassword.getText().length());
                }
                break;
            case R.id.iv_agree:
                // Only flips the flag and icon. validateAndSubmit refuses to register while the
                // flag is false.
                if (agreeChecked) {
                    agreeChecked = false;
                    ivAgree.setImageResource(R.drawable.ic_fk_no);
                } else {
                    agreeChecked = true;
                    ivAgree.setImageResource(R.drawable.ic_fk_checked);
                }
                break;
            case R.id.bt_next:
                validateAndSubmit();
                break;
            case R.id.iv_img_captcha:
                loadCaptchaImage();
                break;
            case R.id.count_down_button:
                // The timer is created lazily on the first tap and reused afterwards. isFinished()
                // gates repeat sends while a countdown is running, for 60000 ms in 1000 ms ticks.
                if (countDownTimer == null) {
                    countDownTimer = new SmsCountDownTimer( 60000, 1000,countDownButton);
                }
                // Returns without any toast while a countdown is still running, so repeat taps
                // send nothing.
                if (!countDownTimer.isFinished()) {
                    return;
                }
                // Phone validation is only non-empty and exactly 11 characters after trimming. For
                // example, "138 0000 0000" is 13 characters because inner spaces stay, so it is
                // rejected.
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ToastUtil.show("请输入手机号");
                } else if (etPhone.getText().toString().trim().length() != 11) {
                    ToastUtil.show("手机号格式不正确");
                } else if (TextUtils.isEmpty(etImgVerify.getText().toString().trim())) {
                    ToastUtil.show("请输入图片验证码");
                } else {
                    hideSoftKeyBoard();
                    // Order matters here. sendSmsCode reads captchaKey and the typed captcha when
                    // it is called, before loadCaptchaImage replaces the key, so the next SMS
                    // attempt uses a fresh image.
                    sendSmsCode();
                    loadCaptchaImage();
                }
                break;
        }
    }

    /**
     * Checks run in order and the first failure shows its toast and stops. The image captcha is
     * not checked here because it is only used for sending the SMS. A blank recommender field is
     * sent as an empty string. All values are trimmed, so leading or trailing spaces in the
     * password are dropped.
     */
    public final void validateAndSubmit() {
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtil.show("请输入手机号");
        } else if (etPhone.getText().toString().trim().length() != 11) {
            ToastUtil.show("手机号格式不正确");
        } else if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
            ToastUtil.show("请输入验证码");
        } else if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            ToastUtil.show("请设置密码");
        } else if (!agreeChecked) {
            ToastUtil.show("请阅读并同意汽配通用户协议");
        } else {
            String recommendCode = "";
            if (!TextUtils.isEmpty(etRecommendPhone.getText().toString().trim())) {
                recommendCode = etRecommendPhone.getText().toString().trim();
            }
            submitRegister(etPhone.getText().toString().trim(), etPassword.getText().toString().trim(),
                    etCode.getText().toString().trim(), recommendCode);
        }
    }

    /**
     * Fetches a new captcha image URL and key. Success is code "0"; optString yields "" when the
     * field is missing, so such responses take the message-toast branch.
     */
    public final void loadCaptchaImage() {
        ApiRequests.getSignedLogged(ApiConfig.BASE_URL + "/register/captchas/sms_image", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                ToastUtil.show(e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                // A null unbinder means the views are no longer bound, so the result is dropped
                // before any view is touched.
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (code.equals("0")) {
                        CaptchaImgBean bean = new Gson().fromJson(response, CaptchaImgBean.class);
                        if (bean != null) {
                            Log.e("CaptchaImgBean",bean.getData().getCaptcha_url());
                            captchaKey = bean.getData().getCaptcha_key();
                            Glide.with(RegisterStepTwoActivity.this).load(bean.getData().getCaptcha_url()).into(iv_img_captcha);
                        } else {
                            ToastUtil.show("数据解析错误");
                        }
                    } else {
                        ToastUtil.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The three form values are evaluated when this method is called, not when the response
     * arrives. Code "0" starts the countdown, and countDownTimer is non-null here because its only
     * caller creates it first. Code "100206" opens the dialog offering the forgotten-password and
     * login paths. Any other code toasts the server message.
     */
    public final void sendSmsCode() {
        ApiRequests.postNonEmptyForm(ApiConfig.BASE_URL + "/register/captchas/sms_send", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                ToastUtil.show(e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("onResponse", response);
                if (unbinder == null) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("code");
                    if (status.equals("0")) {
                        ToastUtil.showSuccess("验证码发送成功");
                        countDownTimer.start();
                    } else if (status.equals("100206")) {
                        showErrorDialog();
                    } else {
                        ToastUtil.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },new ApiRequests.QueryParam("phone", etPhone.getText().toString().trim())
                ,new ApiRequests.QueryParam("img_captcha_token", captchaKey)
                ,new ApiRequests.QueryParam("img_captcha_content", etImgVerify.getText().toString().trim()));
    }

    /**
     * The dialog is built on first use and then reused, so its listeners and layout are set up
     * only once. Confirming dismisses it and finishes this activity, while cancelling only
     * dismisses it.
     */
    public final void showConfirmDialog() {
        if (confirmDialog == null) {
            View parentView = LayoutInflater.from(RegisterStepTwoActivity.this).inflate(R.layout.dialog_confirm, null);
            confirmDialog = new Dialog(RegisterStepTwoActivity.this, R.style.QrDialogStyle);
            confirmDialog.setContentView(parentView);
            TextView mess = parentView.findViewById(R.id.tv_mess);
            TextView okView = parentView.findViewById(R.id.tv_go);
            TextView cancelView = parentView.findViewById(R.id.tv_cancel);

            mess.setText("重选行业后，您录入的信息将不会保存，是否确认重选？");
            okView.setText("确定");
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    finish();
                }
            });
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });

            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = confirmDialog.getWindow().getAttributes();
            // Width is 85% of the display width, truncated to an int. For example, 1080 px gives
            // 918 px, and the height wraps its content.
            params.width = (int) (display.getWidth() * 0.85);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            confirmDialog.getWindow().setAttributes(params);
            confirmDialog.getWindow().setGravity(Gravity.CENTER);
        }
        confirmDialog.show();
    }

    /**
     * The dialog is built lazily, keyed on errorDialogView, and reused on later shows. The
     * forgotten-password button opens ForgetPwdActivity and then finishes both this screen and
     * RegisterStepOneActivity through ActivityNavigator. The login button finishes the same two
     * screens without opening anything.
     */
    public final void showErrorDialog() {
        if (errorDialogView == null) {
            errorDialogView = LayoutInflater.from(RegisterStepTwoActivity.this).inflate(R.layout.dialog_error_has, null);
            errorDialog = new Dialog(RegisterStepTwoActivity.this, R.style.QrDialogStyle);
            errorDialog.setContentView(errorDialogView);
            Button bt_forget = (Button) errorDialogView.findViewById(R.id.bt_forget);
            Button bt_login = (Button) errorDialogView.findViewById(R.id.bt_login);
            ImageView iv_close = (ImageView) errorDialogView.findViewById(R.id.iv_close);

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (errorDialog != null) {
                        errorDialog.dismiss();
                    }
                }
            });
            bt_forget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (errorDialog != null) {
                        errorDialog.dismiss();
                    }
                    Intent intent = new Intent(RegisterStepTwoActivity.this, ForgetPwdActivity.class);
                    startActivity(intent);
                    finish();
                    ActivityNavigator.finishActivity(RegisterStepOneActivity.class);
                }
            });

            bt_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (errorDialog != null) {
                        errorDialog.dismiss();
                    }
                    ActivityNavigator.finishActivity(RegisterStepOneActivity.class);
                    finish();
                }
            });

            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = errorDialog.getWindow().getAttributes();
            params.width = (int) (display.getWidth() * 0.85);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            errorDialog.getWindow().setAttributes(params);
            errorDialog.getWindow().setGravity(Gravity.CENTER);
        }
        errorDialog.show();
    }

    /**
     * Dialogs still showing are dismissed so they do not outlive the activity's window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingHelper != null && loadingHelper.dialog != null && loadingHelper.dialog.isShowing()) {
            loadingHelper.dialog.dismiss();
        }
        // release() is only called if start ran during this activity's life.
        if (listenerRegistered) {
            AppUtils.getInstance().release();
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key goes through the same confirmation as the title-bar back
            // button.
            showConfirmDialog();
            // 由确认框决定是否退出，不再交给系统处理返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The loading dialog is dismissed in both callbacks before the unbinder check, so it never
     * stays up after a reply. agree_terms is always "yes" because this method is reached only once
     * agreeChecked is true. An empty response body is silently ignored.
     */
    public void submitRegister(String phone, String password, String smsCode, String recommendCode) {
        loadingHelper.show("注册中", "请稍候...");
        ApiRequests.postNonEmptyForm(ApiConfig.BASE_URL + "/register/submits", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                loadingHelper.dismiss();
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                loadingHelper.dismiss();
                if (unbinder == null) {
                    return;
                }

                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.optString("code");
                        if (status.equals("0")) {
                            RegisterSuccessBean registerSuccessBean = new Gson().fromJson(response, RegisterSuccessBean.class);
                            // The ids and token are set on BaseApp.currentUser before
                            // registerPush, because bindAccount and saveToken read the operator id
                            // and token from it. They are also written to SharedPrefs under
                            // "user_id", "operator_id" and "token".
                            BaseApp.currentUser.setUser_id(registerSuccessBean.getData().getUser_id());
                            BaseApp.currentUser.setToken(registerSuccessBean.getData().getToken());
                            BaseApp.currentUser.setOperator_id(registerSuccessBean.getData().getOperator_id());
                            SharedPrefs.put(RegisterStepTwoActivity.this, "user_id", registerSuccessBean.getData().getUser_id());
                            SharedPrefs.put(RegisterStepTwoActivity.this, "operator_id", registerSuccessBean.getData().getOperator_id());
                            SharedPrefs.put(RegisterStepTwoActivity.this, "token", registerSuccessBean.getData().getToken());

                            //注册成功后进行信鸽的相关注册操作
                            registerPush();
                        } else {
                            // On a non-zero code, the server message is shown and the user stays
                            // on this screen.
                            ToastUtil.show(jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
                , new ApiRequests.QueryParam("trade", tradeCode)
                , new ApiRequests.QueryParam("company_type", companyCode)
                , new ApiRequests.QueryParam("position", positionCode)
                , new ApiRequests.QueryParam("recommend_code", recommendCode)
                , new ApiRequests.QueryParam("phone", phone)
                , new ApiRequests.QueryParam("password", password)
                , new ApiRequests.QueryParam("sms_captcha", smsCode)
                , new ApiRequests.QueryParam("agree_terms", "yes"));
    }

    /**
     * 注册信鸽
     */
    public final void registerPush() {
        // Registers with XGPushManager using the application context. On success, data is the push
        // token: the operator id is bound as the account and the token is passed to saveToken. On
        // failure, the flow skips the upload and goes straight to goToSuccess.
        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {

            @Override
            public void onSuccess(Object data, int flag) {
                Log.e("RegisterNext", "+++ register push sucess. token:" + data + " +++ flag" + flag);

                //信鸽注册成功后进行其他相关操作
                XGPushManager.bindAccount(RegisterStepTwoActivity.this, BaseApp.currentUser.getOperator_id());
                // The token arrives as Object and is cast to String for the upload.
                saveToken((String) data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.e("RegisterNext", "+++ register push fail. token:" + data
                        + ", errCode:" + errCode + ",msg:"
                        + msg);

                //信鸽注册失败后直接进行其他相关操作
                goToSuccess();
            }
        });
    }

    /**
     * Posts the push token together with the operator id (under "user_id") and the login token. A
     * network error, code "0" and any other code all continue to goToSuccess; a non-zero code
     * first shows the server message prefixed with "XG".
     */
    public final void saveToken(String xgToken) {
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/xinge", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);

                //信鸽注册失败后直接进行其他相关操作
                goToSuccess();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("saveToken", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (code.equals("0")) {
                        //信鸽注册成功后进行其他相关操作
                        goToSuccess();
                    } else {
                        ToastUtil.show("XG" + jsonObject.optString("message"));

                        //信鸽注册失败后进行其他相关操作
                        goToSuccess();
                    }
                } catch (JSONException e) {
                    // A non-JSON body is only printed, and goToSuccess is not reached on this
                    // path.
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id())
                , new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken())
                , new ApiRequests.QueryParam("app_token", xgToken));
    }

    /**
     * The loading dialog is dismissed only if it exists. ActivityNavigator is asked to finish the
     * first registration step and the login screen, then RegisterSuccessActivity opens with "from"
     * set to true, and this screen finishes.
     */
    public final void goToSuccess() {
        if (loadingHelper != null) {
            loadingHelper.dismiss();
        }
        ActivityNavigator.finishActivity(RegisterStepOneActivity.class);
        ActivityNavigator.finishActivity(LoginActivity.class);

        Intent intent = new Intent(RegisterStepTwoActivity.this, RegisterSuccessActivity.class);
        intent.putExtra("from", true);
        startActivity(intent);
        finish();
    }
}
