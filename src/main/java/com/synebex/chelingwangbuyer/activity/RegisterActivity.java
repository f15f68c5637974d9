/*
 * Runs the account sign-up screen. On start it fetches an image captcha. Once a phone number and
 * the captcha text are entered it can send an SMS code, and it posts the registration form
 * together with the intent extras it received. A successful registration parses the reply into a
 * LoginRegistBean, saves it through UserInfoStore, registers with XGPushManager, uploads the push
 * token and ends in goToMainActivity. A push registration failure, a network error on the upload,
 * or a non-zero code from the token upload still ends there. captchaKey is the state that links
 * loadCaptcha to sendSmsCode, and loadingDialog stays open from doRegister until goToMainActivity
 * or a failure branch dismisses it.
 */
package com.synebex.chelingwangbuyer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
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
import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.CaptchaImgBean;
import com.synebex.chelingwangbuyer.bean.LoginRegistBean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.SmsCountDownTimer;
import com.bumptech.glide.Glide;
import unnamed.ApiRequests;
import unnamed.AppUtils;
import unnamed.ToastUtil;
import okhttp3.Call;
import unnamed.UserInfoStore;
import unnamed.LoadingDialog;
import unnamed.TitleBarHelper;
import unnamed.ApiConfig;
import unnamed.AgreementClickableSpan;
import com.google.gson.Gson;
import unnamed.StringCallback;

/**
 * Views are injected by RegisterActivity_ViewBinding, which assigns and later clears the annotated
 * fields below, so they must stay non-private.
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.bt_back)
    public Button btBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_img_verify)
    public EditText etImgVerify;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.et_user_name)
    public EditText etUserName;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.et_suggest_phone)
    public EditText et_suggest_phone;
    @BindView(R.id.iv_agree)
    public ImageView ivAgree;
    @BindView(R.id.tv_agreement)
    public TextView tvAgreement;
    @BindView(R.id.iv_pass_eye)
    public ImageView iv_pass_eye;
    @BindView(R.id.iv_img_captcha)
    public ImageView iv_img_captcha;
    @BindView(R.id.count_down_button)
    public Button countDownButton;
    /**
     * Starts true, matching a checked agreement box; iv_agree flips it, and attemptRegister checks
     * it last before registering.
     */
    public boolean agreed = true;
    /**
     * True while the password is masked; the eye toggle flips it together with the icon and the
     * transformation method.
     */
    public boolean passwordHidden = true;
    /**
     * Key of the captcha image currently shown. Each successful loadCaptcha response sets it and
     * sendSmsCode sends it; it is null until the first response arrives.
     */
    public String captchaKey;
    /**
     * positionCode, tradeCode and companyType are read from intent extras in initViews and passed
     * unchanged to the register request; getStringExtra gives null when an extra was not supplied.
     */
    public String positionCode;
    /**
     * Built once by showErrorDialog together with dialogView, then reused on later calls.
     */
    public Dialog errorDialog;
    public View dialogView;
    public Dialog tipDialog;
    /**
     * Created on the first tap of the SMS button and reused afterwards; its isFinished() decides
     * whether a tap may request another code.
     */
    public SmsCountDownTimer countDownTimer;
    /**
     * Shown by doRegister and dismissed either in a failure branch there or in goToMainActivity.
     */
    public LoadingDialog loadingDialog;
    public String tradeCode;
    public String companyType;
    /**
     * Set only when the title-right button starts the AppUtils session, so onDestroy releases that
     * session only in that case.
     */
    public boolean sessionStarted;
    /**
     * Parsed reply of a successful register request.
     */
    public LoginRegistBean loginRegistBean;

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText("注册");
        btBack.setVisibility(View.VISIBLE);
        tradeCode = getIntent().getStringExtra("tradeCode");
        // The extra is read under the key companyCode but is sent later as company_type.
        companyType=getIntent().getStringExtra("companyCode");
        positionCode=getIntent().getStringExtra("positionCode");
        loadingDialog = new LoadingDialog(this);
        //为协议设置高亮符号样式及点击事件
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        String text = "我已阅读并同意《示例商城用户服务协议》《平安银行电子商务“见证宝”商户服务协议》《平安数字用户服务协议》";
        // buildAgreementSpan turns each of the three titles inside this sentence into a tappable
        // span. The LinkMovementMethod set above is what lets those spans receive taps.
        tvAgreement.setText(buildAgreementSpan(text));
        //加载图片验证码
        loadCaptcha();
    }

    @Override
    public void initImmersionBar() {
        // Base setup runs first; the calls below then adjust the same immersionBar instance, and
        // init() comes after all of them.
        super.initImmersionBar();
        TitleBarHelper bar = immersionBar;
        bar.titleBar(R.id.toolbar);//状态栏使用的控件
        bar.statusBarDarkFont(true);//状态栏固定了黑色字体
        bar.statusBarColor(R.color.white);//状态栏背景色
        bar.init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Scans the text three times, once per agreement title, and attaches an AgreementClickableSpan
     * over every occurrence of that title; an absent title gets no span. Example for the first
     * title: it starts at index 8 of the sentence built in initViews and is 10 characters long, so
     * the span covers [8, 18). The next indexOf starts at 18, finds nothing and breaks. The three
     * loops differ only in the title searched and the screen opened on tap.
     */
    public final SpannableString buildAgreementSpan(String agreementText) {
        //生成点击事件
        SpannableString format = new SpannableString(agreementText);
        String agreement = "示例商城用户服务协议";
        int startIndex = 0;
        while (true) {
            // indexOf returns -1 when no further match exists, which is the only way out of the
            // loop.
            startIndex = agreementText.indexOf(agreement, startIndex);
            if (startIndex > -1) {
                final int endIndex = startIndex + agreement.length();
                // SPAN_INCLUSIVE_EXCLUSIVE sets how the span would grow if text were inserted at
                // its edges. This label's text is only set, never edited, so the span just covers
                // the title.
                format.setSpan(new AgreementClickableSpan(Color.parseColor("#FBA73C"),
                        Color.parseColor("#FBA73C"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff")) {
                    @Override
                    public void onSpanClick(View widget) {
                        // The first title opens the local RegistAgreeActivity, while the other two
                        // open WebActivity with a url extra.
                        Intent intent = new Intent(RegisterActivity.this, RegistAgreeActivity.class);
                        startActivity(intent);
                    }
                }, startIndex, endIndex, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                break;
            }
            // Jumping past the whole match keeps indexOf from finding the same occurrence again,
            // so each pass moves forward.
            startIndex += agreement.length();
        }

        // Same scan for the second title. Its quotation marks are part of the searched text and
        // must match the sentence exactly.
        agreement = "平安银行电子商务“见证宝”商户服务协议";
        startIndex = 0;
        while (true) {
            startIndex = agreementText.indexOf(agreement, startIndex);
            if (startIndex > -1) {
                final int endIndex = startIndex + agreement.length();
                format.setSpan(new AgreementClickableSpan(Color.parseColor("#FBA73C"),
                        Color.parseColor("#FBA73C"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff")) {
                    @Override
                    public void onSpanClick(View widget) {
                        Intent intent = new Intent(RegisterActivity.this, WebActivity.class);
                        intent.putExtra("url", "https://br.pingan.com/ttest");
                        startActivity(intent);
                    }
                }, startIndex, endIndex, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                break;
            }
            startIndex += agreement.length();
        }


        // Same scan for the third title.
        agreement = "平安数字用户服务协议";
        startIndex = 0;
        while (true) {
            startIndex = agreementText.indexOf(agreement, startIndex);
            if (startIndex > -1) {
                final int endIndex = startIndex + agreement.length();
                format.setSpan(new AgreementClickableSpan(Color.parseColor("#FBA73C"),
                        Color.parseColor("#FBA73C"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff")) {
                    @Override
                    public void onSpanClick(View widget) {
                        Intent intent = new Intent(RegisterActivity.this, WebActivity.class);
                        intent.putExtra("url", "https://auth.orangebank.com.cn/#/m/cDealOne");
                        startActivity(intent);
                    }
                }, startIndex, endIndex, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                break;
            }
            startIndex += agreement.length();
        }
        return format;
    }

    /**
     * 注册完成后，重定向到主界面
     */
    public final void goToMainActivity() {
        // doRegister leaves the loading dialog open through push registration and the token
        // upload, so it is closed here.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtil.showSuccess("登录成功");
        //销毁注册
        ActivityNavigator.finishActivity(RegisterInfoActivity.class);
        //销毁登录界面
        ActivityNavigator.finishActivity(LoginActivity.class);
        // MainActivity is started and this screen finished, so going back from MainActivity does
        // not return to registration.
        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Single handler for the seven bound views. The binding class routes each tap here, and the
     * switch picks the branch by view id.
     */
    @OnClick({R.id.bt_back, R.id.iv_title_right, R.id.bt_next, R.id.iv_agree,
            R.id.iv_img_captcha, R.id.iv_pass_eye, R.id.count_down_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.count_down_button:
                //获取验证码
                if (countDownTimer == null) {
                    // The timer gets 60000, 1000 and the button it drives. It is built once and
                    // every later tap reuses it.
                    countDownTimer = new SmsCountDownTimer(60000, 1000, countDownButton);
                }
                // While a countdown is running, isFinished() is false and the tap does nothing.
                // The countdown only starts after the server returns code 0, so a failed send
                // leaves the button usable.
                if (countDownTimer.isFinished()) {
                    // Checks run in order and the first failure shows its toast: empty phone, then
                    // a phone whose trimmed length is not exactly 11 characters (10 or 12 fail,
                    // and non-digits are not rejected), then empty captcha text.
                    if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                        ToastUtil.showError("请输入手机号");
                    } else if (etPhone.getText().toString().trim().length() != 11) {
                        ToastUtil.showError("手机号格式不正确");
                    } else if (TextUtils.isEmpty(etImgVerify.getText().toString().trim())) {
                        ToastUtil.showError("请输入图片验证码");
                    } else {
                        hideSoftKeyBoard();//隐藏键盘
                        // sendSmsCode reads captchaKey and the typed captcha while building its
                        // arguments. The refresh that follows therefore only affects the next
                        // request, and the user must type the new image's text for any later send.
                        sendSmsCode();
                        //刷新验证码
                        loadCaptcha();
                    }
                }
                break;
            case R.id.bt_next:
                //注册账号
                attemptRegister();
                break;
            case R.id.bt_back:
                this.finish();
                break;
            case R.id.iv_title_right:
                // The flag is set before the AppUtils session starts, so that onDestroy knows to
                // release it.
                sessionStarted = true;
                AppUtils.getInstance().start(this);
                break;
            // Flips the agreement flag and swaps the checkbox icon to match; attemptRegister
            // blocks registration while the flag is false.
            case R.id.iv_agree:
                //是否选中用户协议
                if (agreed) {
                    agreed = false;
                    ivAgree.setImageResource(R.drawable.ic_fk_no);
                } else {
                    agreed = true;
                    ivAgree.setImageResource(R.drawable.ic_fk_checked);
                }
                break;
            case R.id.iv_img_captcha:
                //刷新
                loadCaptcha();
                break;
            // Switching between HideReturnsTransformationMethod and PasswordTransformationMethod
            // shows or masks the text, and passwordHidden and the eye icon are updated in step.
            case R.id.iv_pass_eye:
                //是否显示密码
                if (passwordHidden) {
                    passwordHidden = false;
                    iv_pass_eye.setImageResource(R.drawable.ic_eye_open);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordHidden = true;
                    iv_pass_eye.setImageResource(R.drawable.ic_eye_close);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the transformation changes;
                // this is skipped when the field is blank after trimming. setSelection uses the
                // untrimmed length, which is the field's valid end index.
                if (!TextUtils.isEmpty(etPassword.getText().toString().trim())) {
                    etPassword.setSelection(etPassword.getText().length());
                }
                break;
        }
    }

    /**
     * 注册
     */
    public final void attemptRegister() {
        // Validates in order and stops at the first failure: phone present, trimmed phone exactly
        // 11 characters, SMS code, member name, password, then the agreement flag. The image
        // captcha and the inviter phone are not checked here, so the inviter may be sent empty.
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtil.showError("请输入手机号");
        } else if (etPhone.getText().toString().trim().length() != 11) {
            ToastUtil.showError("手机号格式不正确");
        } else if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
            ToastUtil.showError("请输入验证码");
        } else if (TextUtils.isEmpty(etUserName.getText().toString().trim())) {
            ToastUtil.showError("请设置会员名");
        } else if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            ToastUtil.showError("请设置密码");
        } else if (!agreed) {
            ToastUtil.showError("请阅读并同意示例商城用户协议");
        } else {
            doRegister();
        }
    }

    /**
     * 发送短信验证码
     */
    public final void sendSmsCode() {
        // The phone, captchaKey and typed captcha are read when these arguments are built, before
        // the request goes out.
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/users/register_sms", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("onResponse", response);
                if (unbinder == null) return;//对象销毁的时候不进行回调
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String code = jsonObject.optString("code");
                    // The countdown starts only on code 0, so the user can retry right away after
                    // any other reply.
                    if (code.equals("0")) {
                        ToastUtil.showSuccess("验证码发送成功");
                        //开启倒计时
                        countDownTimer.start();
                    } else if (code.equals("1028")) {
                        // For code 1028, the dialog offering password recovery or a return to
                        // login is shown along with the server message. A reply with no code field
                        // matches neither value and only shows its message.
                        showErrorDialog();
                        ToastUtil.showError(jsonObject.optString("message"));
                    } else {
                        ToastUtil.showError(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("phone", etPhone.getText().toString().trim()),
                new ApiRequests.QueryParam("ck", captchaKey),
                new ApiRequests.QueryParam("cv", etImgVerify.getText().toString().trim())
        );
    }

    /**
     * 进行注册
     */
    public final void doRegister() {
        // The loading dialog stays open on success until goToMainActivity dismisses it; the
        // network-error, non-zero-code and missing-data branches dismiss it here.
        loadingDialog.show("注册中", "请稍候...");
        //初始注册信息
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/users/register", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                // Logs the exception message, or its toString when the message is null.
                Log.e("regist", e.getMessage() != null ? e.getMessage() : e.toString());
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (code.equals("0")) {
                        Gson mParser = new Gson();
                        // The whole reply is parsed with Gson. Registration counts as successful
                        // only if the bean, its data and the data's info are all present.
                        loginRegistBean = mParser.fromJson(response, LoginRegistBean.class);
                        // Saving happens before registerPush, whose callbacks read
                        // BaseApp.currentUser for the operator id and token.
                        if (loginRegistBean != null && loginRegistBean.getData() != null && loginRegistBean.getData().getInfo() != null) {
                            //注册成功后，保存用户信息
                            UserInfoStore.save(RegisterActivity.this, loginRegistBean);
                            //注册推送--并且返回首页
                            registerPush();
                        } else {
                            loadingDialog.dismiss();
                            ToastUtil.showError("数据解析错误");
                        }
                    } else {
                        loadingDialog.dismiss();
                        ToastUtil.showError(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },
                new ApiRequests.QueryParam("phone", etPhone.getText().toString().trim()),
                new ApiRequests.QueryParam("captcha", etCode.getText().toString().trim()),
                new ApiRequests.QueryParam("username", etUserName.getText().toString().trim()),
                new ApiRequests.QueryParam("password", etPassword.getText().toString().trim()),
                new ApiRequests.QueryParam("trade", tradeCode),
                new ApiRequests.QueryParam("company_type",companyType),
                new ApiRequests.QueryParam("position",positionCode),
                new ApiRequests.QueryParam("inviter",et_suggest_phone.getText().toString().trim())
        );
    }


    /**
     * 显示错误提示框（可找回密码或返回登录）
     */
    public final void showErrorDialog() {
        // The view and dialog are inflated and wired only on the first call, and a non-null
        // dialogView marks that; later calls just show the same dialog.
        if (dialogView == null) {
            dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_error_has, null);
            errorDialog = new Dialog(this, R.style.QrDialogStyle);
            errorDialog.setContentView(dialogView);
            Button bt_forget = (Button) dialogView.findViewById(R.id.bt_forget);
            Button bt_login = (Button) dialogView.findViewById(R.id.bt_login);
            ImageView btn_close = (ImageView) dialogView.findViewById(R.id.iv_close);
            // Close only dismisses the dialog; the registration screen stays.
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (errorDialog != null) {
                        errorDialog.dismiss();
                    }
                }
            });
            // Forgot-password leaves registration: it opens ForgetPwdActivity and finishes this
            // screen.
            bt_forget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (errorDialog != null) {
                        errorDialog.dismiss();
                    }
                    Intent intent = new Intent(RegisterActivity.this, ForgetPwdActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            // The login button just finishes this screen, returning to whatever activity lies
            // beneath it.
            bt_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (errorDialog != null) {
                        errorDialog.dismiss();
                    }
                    finish();
                }
            });
            // Stretches the dialog window to fill the screen in both directions; like the rest of
            // the setup, this runs only once.
            WindowManager.LayoutParams layoutParams = errorDialog.getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            errorDialog.getWindow().setAttributes(layoutParams);

        }
        errorDialog.show();
    }


    /**
     * 加载图片验证码
     */
    public final void loadCaptcha() {
        // Fetches a new captcha key and image URL. On success captchaKey is replaced and Glide
        // loads the image into iv_img_captcha, so the stored key pairs with the newly requested
        // image.
        ApiRequests.getSignedBasic(ApiConfig.BASE_URL + "/captcha/captcha_key?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                // Network errors show the exception message, or its toString when the message is
                // null.
                ToastUtil.showError(e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                if (unbinder == null) return;//对象销毁的时候不进行回调
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");//0 表示成功
                    if (code.equals("0")) {
                        Gson mParser = new Gson();
                        CaptchaImgBean captchaImgBean = mParser.fromJson(response, CaptchaImgBean.class);
                        if (captchaImgBean != null) {
                            Log.e("CaptchaImgBean", captchaImgBean.getData().getCaptcha_url());
                            // Replacing captchaKey here makes any captcha text typed for the
                            // previous image stale for sendSmsCode.
                            captchaKey = captchaImgBean.getData().getCaptcha_key();
                            Glide.with(RegisterActivity.this).load(captchaImgBean.getData().getCaptcha_url()).into(iv_img_captcha);
                        } else {
                            ToastUtil.showError("数据解析错误");
                        }
                    } else {
                        ToastUtil.showError(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An unfinished countdown is cancelled so it stops driving the button once the screen is
        // destroyed.
        if (countDownTimer != null && !countDownTimer.isFinished()) {
            countDownTimer.cancel();
        }
        // release() pairs with the start() from the title-right button and is skipped if that
        // button was never tapped.
        if (sessionStarted) {
            AppUtils.getInstance().release();
        }
        // Open dialogs are dismissed so they do not outlive the activity's window.
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    /**
     * 注册xg推送
     */
    public final void registerPush() {

        // Registers with XGPushManager using the application context. Each callback leads to
        // goToMainActivity: directly on failure, or after the token upload on success.
        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object token, int flag) {

                Log.e("Register", "+++ register push sucess. token:" + token + "flag" + flag);
                // Binds the push account to the operator id of BaseApp.currentUser, then hands the
                // token to uploadPushToken.
                XGPushManager.bindAccount(RegisterActivity.this, BaseApp.currentUser.getOperator_id());
                uploadPushToken((String) token);
            }

            @Override
            public void onFail(Object token, int errCode, String msg) {

                Log.e("Register", "+++ register push fail. token:" + token
                        + ", errCode:" + errCode + ",msg:"
                        + msg);
                // A push registration failure does not block the user; the flow continues to the
                // main screen.
                goToMainActivity();
            }
        });

    }

    /**
     * 上传token--无论失败成功，都重定向到主界面
     */
    public final void uploadPushToken(String token) {
        // Posts the current user's id and token along with the push token. Both the error callback
        // and every parsed response end in goToMainActivity, with a toast first when the code is
        // not 0.
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/xinge", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                goToMainActivity();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("saveToken", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (!code.equals("0")) {
                        // The toast prefixes the server message with XG.
                        ToastUtil.showError("XG" + jsonObject.optString("message"));
                    }
                    goToMainActivity();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("app_token", token)
        );
    }
}
