/*
 * Runs the login screen, where a user signs in either with a phone number and an SMS code or with
 * an account password. onViewClicked checks connectivity and input, then hands off to
 * attemptLogin, which picks one of four login requests from smsLoginMode and agreeTerms. When a
 * request succeeds, the parsed LoginRegistBean is stored and registerPush, uploadPushToken and
 * onLoginSuccess run in that order until MainActivity opens. A "1071" reply opens the terms
 * dialog, whose confirm button sets agreeTerms and sends the login again with agree_terms. Shared
 * state such as the loading dialog, the countdown timer and the terms dialog is dismissed or
 * cancelled in onDestroy.
 */
package com.synebex.chelingwangbuyer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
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
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.LoginRegistBean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.ApiRequests;
import unnamed.ApiRequests.QueryParam;
import unnamed.AppUtils;
import unnamed.ToastUtil;
import okhttp3.Call;
import unnamed.UserInfoStore;
import unnamed.LaunchStateManager;
import unnamed.LoadingDialog;
import unnamed.TitleBarHelper;
import unnamed.NetworkUtils;
import unnamed.ApiConfig;
import com.google.gson.Gson;
import unnamed.StringCallback;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_user_name)
    public EditText etUserName;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.bt_login)
    public Button btLogin;
    @BindView(R.id.tv_forget_pwd)
    public TextView tv_forget;
    @BindView(R.id.iv_logo)
    public ImageView ivLogo;
    @BindView(R.id.tv_login_type)
    public TextView tv_login_type;
    /**
     * True means the second field holds an SMS code and bt_pass_type requests codes; false means
     * it holds a password. attemptLogin and the terms dialog's confirm button read it at click
     * time to choose the endpoint and the parameter names.
     */
    public boolean smsLoginMode = true;
    @BindView(R.id.bt_pass_type)
    public Button bt_pass_type;
    /**
     * Set only by the iv_title_right branch, so onDestroy calls AppUtils release only when this
     * screen started the AppUtils instance.
     */
    public boolean needsCleanup;
    /**
     * Sixty-second countdown with one-second ticks that locks the code button after a successful
     * send. Integer division truncates, so with 59,400 ms left the button shows 59 followed by the
     * seconds suffix.
     */
    public CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            bt_pass_type.setText(String.valueOf((int) (l / 1000)) + "秒");
            bt_pass_type.setTextColor(getResources().getColor(R.color.font_grey_color));
            // Making the button unclickable during the countdown stops a second code request until
            // onFinish runs.
            bt_pass_type.setClickable(false);
        }

        @Override
        public void onFinish() {
            // When the countdown ends the button becomes clickable again and turns blue, with text
            // offering to resend the code.
            bt_pass_type.setText("重新获取验证码");
            bt_pass_type.setClickable(true);
            bt_pass_type.setTextColor(getResources().getColor(R.color.blue));

        }
    };
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    /**
     * Built lazily by showAgreementDialog on its first call and reused after that; onDestroy
     * dismisses it.
     */
    public Dialog agreementDialog;
    /**
     * Starts at 0, so the difference from the first press is far above 2000 ms and that press only
     * shows the exit hint.
     */
    public long lastBackPressTime;
    public LoadingDialog loadingDialog;
    /**
     * False until the user confirms the terms dialog. It selects the register-and-login variants
     * and is sent as agree_terms; those variants reset it to false when the server answers "1071"
     * again.
     */
    public boolean agreeTerms = false;
    /**
     * Holds the most recent successful login reply, parsed by Gson from the same response string
     * that was first read as a JSONObject.
     */
    public LoginRegistBean loginBean;

    /**
     * Every branch that leads to a network call or a network-backed screen checks connectivity
     * first and opens the network settings dialog instead when offline. The mode toggle and
     * iv_title_right make no such check.
     */
    @OnClick({R.id.bt_back, R.id.tv_login_type, R.id.iv_title_right, R.id.tv_forget_pwd, R.id.bt_login, R.id.bt_pass_type, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.bt_login:   //短信\密码登录
                if (!NetworkUtils.isNetworkAvailable(BaseApp.appContext)) {
                    showNetworkSettings();
                    return;
                }
                attemptLogin();
                break;

            case R.id.tv_register://注册
                if (!NetworkUtils.isNetworkAvailable(BaseApp.appContext)) {
                    showNetworkSettings();
                    return;
                }
                Intent intent = new Intent(this, RegisterStepOneActivity.class);
                startActivity(intent);

                break;
            case R.id.tv_forget_pwd: //忘记密码
                if (!NetworkUtils.isNetworkAvailable(BaseApp.appContext)) {
                    showNetworkSettings();
                    return;
                }
                Intent intent1 = new Intent(this, ForgetPwdActivity.class);
                startActivity(intent1);

                break;
            case R.id.bt_pass_type: //获取验证码

                if (!NetworkUtils.isNetworkAvailable(BaseApp.appContext)) {
                    showNetworkSettings();
                    return;
                }
                // In password mode this button is hidden, so a code is sent only in SMS mode. The
                // 11-character check runs on the trimmed text and counts characters, not digits.
                if (smsLoginMode) {
                    //获取验证码
                    if (TextUtils.isEmpty(etUserName.getText().toString().trim())) {
                        ToastUtil.showError("请输入手机号");
                        return;
                    }
                    if (etUserName.getText().toString().trim().length() != 11) {
                        ToastUtil.showError("手机号格式不正确");
                        return;
                    }
                    sendSmsCode();

                }

                break;

            case R.id.tv_login_type://切换登录方式

                // Each switch clears the second field so a code is never sent as a password or the
                // reverse. It also sets the matching length limit (30 for a password, 6 for a
                // code) and either masks the text or shows it plainly.
                if (smsLoginMode) {
                    smsLoginMode = false;
                    tvTitle.setText("账号密码登录");
                    tv_login_type.setText("短信登录");
                    etPassword.setHint("输入密码");
                    etPassword.setText("");
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    bt_pass_type.setVisibility(View.GONE);
                    tv_forget.setVisibility(View.VISIBLE);
                    etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    smsLoginMode = true;
                    tvTitle.setText("短信登录");
                    tv_login_type.setText("账号密码登录");
                    etPassword.setHint("输入验证码");
                    etPassword.setText("");
                    etPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
                    etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    bt_pass_type.setVisibility(View.VISIBLE);
                    tv_forget.setVisibility(View.GONE);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.iv_title_right:
                // Marks that this screen started AppUtils, so onDestroy knows to release it.
                needsCleanup = true;
                AppUtils.getInstance().start(this);
                break;

        }
    }


    /**
     * 发送短信验证码
     */
    public final void sendSmsCode() {

        // The phone number is passed to getSignedQuery as a QueryParam rather than written into
        // this URL, which already ends in "?".
        String url = ApiConfig.BASE_URL + "/users/login_sms?";
        ApiRequests.getSignedQuery(url, new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("onResponse", response);
                // The reply can arrive after the views are gone; returning when unbinder is null
                // skips the toast and the timer in that case.
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    // Code "0" is the only value this handler treats as a successful send; any
                    // other code shows the server's message.
                    if (code.equals("0")) {
                        ToastUtil.showSuccess("验证码发送成功");
                        // Cancelling before starting restarts the countdown from 60 seconds if an
                        // earlier one is still running.
                        timer.cancel();
                        timer.start();
                    } else {
                        ToastUtil.showError(json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new QueryParam("phone", etUserName.getText().toString().trim()));
    }


    public final void showNetworkSettings() {
        // Confirming the dialog opens the system Wi-Fi settings, and cancelling does nothing, so
        // the user has to tap the original control again once back online.
        AppUtils.showNetworkDialog(this, new AppUtils.Callback() {
            @Override
            public void onConfirm() {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }

            @Override
            public void onCancel() {
            }
        });
    }


    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText("短信登录");
        LaunchStateManager.getInstance().setState(3);
        loadingDialog = new LoadingDialog(this);
        // A non-empty "from" extra fills in the "phone" and "pwd" extras and switches to password
        // mode. This repeats the toggle's password branch, except that the field is not cleared
        // and the hint is left unchanged.
        String from = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(from)) {
            etUserName.setText(getIntent().getStringExtra("phone"));
            etPassword.setText(getIntent().getStringExtra("pwd"));
            smsLoginMode = false;
            tvTitle.setText("账号密码登录");
            tv_login_type.setText("短信登录");
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            bt_pass_type.setVisibility(View.GONE);
            tv_forget.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both fields must be non-blank after trimming, but the requests send the untrimmed text.
     * Routing depends on the mode and agreeTerms: for example, SMS mode after the user accepted
     * the terms goes to registerAndLoginWithSms, while password mode before any acceptance goes to
     * loginWithPassword.
     */
    public final void attemptLogin() {
        hideSoftKeyBoard();
        if (TextUtils.isEmpty(etUserName.getText().toString().trim())) {
            ToastUtil.showError("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            if (smsLoginMode) {
                ToastUtil.showError("请输入验证码");
            } else {
                ToastUtil.showError("请输入密码");
            }

            return;
        }


        if (smsLoginMode) {//短信登录
            if (agreeTerms) {
                registerAndLoginWithSms();
            } else {

                loginWithSms();
            }
        } else {
            //账号密码登录
            if (agreeTerms) {
                registerAndLoginWithPassword();
            } else {
                loginWithPassword();
            }
        }
    }

    /***
     * 账号密码登录
     */
    public final void loginWithPassword() {
        // The loading dialog stays open through a successful login and is closed only by
        // onLoginSuccess, by a failure branch, or by onError. The TitleBarHelper calls give the
        // dialog's window a dark status bar font.
        loadingDialog.show("登录中", "请稍候...");
        TitleBarHelper titleBar = TitleBarHelper.with(LoginActivity.this, loadingDialog.dialog);
        titleBar.statusBarDarkFont(true);
        titleBar.init();
        String url = ApiConfig.BASE_URL + "/users";
        // Posts the username, the password and the fixed account_type "garage" to /users. A "0"
        // code starts the push registration chain, a "1071" code closes the loading dialog and
        // asks for the terms, and any other code shows the server's message.
        ApiRequests.postSignedForm(url, new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("onResponse", "login response received");
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    if (code.equals("0")) {
                        Gson jsonParser = new Gson();
                        // Gson reads the full response a second time into the bean. A null result
                        // is reported as a data parsing error and the loading dialog is closed.
                        loginBean = jsonParser.fromJson(response, LoginRegistBean.class);

                        if (loginBean != null) {
                            // The user data is stored before registerPush, whose callbacks and
                            // uploadPushToken read BaseApp.currentUser for the operator id and
                            // session token.
                            UserInfoStore.save(LoginActivity.this, loginBean);
                            String pushToken = "";
                            Log.e("Login", "+++ has push token:" + pushToken + ">>>");
                            boolean isTokenReady = !TextUtils.isEmpty(pushToken);
                            if (isTokenReady) {
                                registerPush();
                            } else {
                                registerPush();
                            }

                        } else {
                            loadingDialog.dismiss();
                            ToastUtil.showError("数据解析错误");
                        }
                    } else if (code.equals("1071")) {//需先同意协议
                        loadingDialog.dismiss();
                        showAgreementDialog();
                    } else {
                        ToastUtil.showError(json.optString("message"));
                        loadingDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new QueryParam("username", etUserName.getText().toString()), new QueryParam("password", etPassword.getText().toString()), new QueryParam("account_type", "garage"));
    }


    /***
     * 账号密码登录(已同意协议)
     */
    public final void registerAndLoginWithPassword() {
        // Sends the same form as loginWithPassword plus agree_terms, which is "yes" here because
        // the terms dialog sets agreeTerms before calling. The success and error handling match
        // loginWithPassword.
        loadingDialog.show("登录中", "请稍候...");
        TitleBarHelper titleBar = TitleBarHelper.with(LoginActivity.this, loadingDialog.dialog);
        titleBar.statusBarDarkFont(true);
        titleBar.init();
        String url = ApiConfig.BASE_URL + "/users";
        ApiRequests.postSignedForm(url, new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("onAgainResponse", "login response received");
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    if (code.equals("0")) {
                        Gson jsonParser = new Gson();
                        loginBean = jsonParser.fromJson(response, LoginRegistBean.class);

                        if (loginBean != null) {
                            UserInfoStore.save(LoginActivity.this, loginBean);

                            Log.e("Login", "token>>" + XGPushConfig.getToken(getApplicationContext()) + ">>>");
                            String pushToken = "";
                            boolean isTokenReady = !TextUtils.isEmpty(pushToken);
                            if (isTokenReady) {

                                registerPush();

                            } else {
                                registerPush();
                            }

                        } else {
                            loadingDialog.dismiss();
                            ToastUtil.showError("数据解析错误");
                        }
                    } else if (code.equals("1071")) {//需先同意协议
                        // Resetting the flag means the next login attempt uses the plain request
                        // unless the user confirms the terms again.
                        agreeTerms = false;
                        showAgreementDialog();
                    } else {
                        ToastUtil.showError(json.optString("message"));
                        loadingDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new QueryParam("username", etUserName.getText().toString()), new QueryParam("password", etPassword.getText().toString()), new QueryParam("account_type", "garage"), new QueryParam("agree_terms", agreeTerms ? "yes" : "no"));
    }


    /***
     * 短信登录
     */
    public final void loginWithSms() {
        // Posts the phone number, the captcha from the second field and account_type "garage" to
        // /users/login_sms. This is the same path the code request uses, but here it is a signed
        // form POST rather than a signed query.
        loadingDialog.show("登录中", "请稍候...");
        TitleBarHelper titleBar = TitleBarHelper.with(LoginActivity.this, loadingDialog.dialog);
        titleBar.statusBarDarkFont(true);
        titleBar.init();
        String url = ApiConfig.BASE_URL + "/users/login_sms";
        ApiRequests.postSignedForm(url, new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("loginCode", "login response received");
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    // A "0" code parses and stores the user, then starts push registration; the
                    // loading dialog stays up until onLoginSuccess.
                    if (code.equals("0")) {
                        Gson jsonParser = new Gson();
                        loginBean = jsonParser.fromJson(response, LoginRegistBean.class);

                        if (loginBean != null) {
                            UserInfoStore.save(LoginActivity.this, loginBean);
                            String pushToken = "";
                            Log.e("onResponse", "XgRegist");
                            boolean isTokenReady = !TextUtils.isEmpty(pushToken);
                            if (isTokenReady) {
                                registerPush();
                            } else {
                                registerPush();
                            }
                        } else {
                            loadingDialog.dismiss();
                            ToastUtil.showError("数据解析错误");
                        }
                    } else if (code.equals("1071")) {//需先同意协议
                        loadingDialog.dismiss();
                        showAgreementDialog();
                    } else {
                        ToastUtil.showError(json.optString("message"));
                        loadingDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new QueryParam("phone", etUserName.getText().toString()), new QueryParam("captcha", etPassword.getText().toString()), new QueryParam("account_type", "garage"));
    }

    /***
     *  短信登录(已同意协议)
     */
    public final void registerAndLoginWithSms() {
        // The SMS version of the accepted-terms login: the same form as loginWithSms plus
        // agree_terms. It is reached from attemptLogin when agreeTerms is true or from the terms
        // dialog's confirm button.
        loadingDialog.show("登录中", "请稍候...");
        TitleBarHelper titleBar = TitleBarHelper.with(LoginActivity.this, loadingDialog.dialog);
        titleBar.statusBarDarkFont(true);
        titleBar.init();
        String url = ApiConfig.BASE_URL + "/users/login_sms";
        ApiRequests.postSignedForm(url, new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("loginCodeAgain", "login response received");
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    if (code.equals("0")) {
                        Gson jsonParser = new Gson();
                        loginBean = jsonParser.fromJson(response, LoginRegistBean.class);

                        if (loginBean != null) {
                            UserInfoStore.save(LoginActivity.this, loginBean);
                            String pushToken = "";
                            boolean isTokenReady = !TextUtils.isEmpty(pushToken);
                            if (isTokenReady) {
                                registerPush();
                            } else {
                                registerPush();
                            }
                        } else {
                            loadingDialog.dismiss();
                            ToastUtil.showError("数据解析错误");
                        }
                    } else if (code.equals("1071")) {//需先同意协议
                        // Clearing agreeTerms sends later attempts back to loginWithSms until the
                        // dialog is confirmed again.
                        agreeTerms = false;
                        showAgreementDialog();
                    } else {
                        ToastUtil.showError(json.optString("message"));
                        loadingDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new QueryParam("phone", etUserName.getText().toString()), new QueryParam("captcha", etPassword.getText().toString()), new QueryParam("account_type", "garage"), new QueryParam("agree_terms", agreeTerms ? "yes" : "no"));
    }


    /**
     * Two presses within 2000 ms leave the app. For example, presses at 10,000 and 11,500 ms
     * differ by 1500 ms, so the app exits. A press at 12,500 ms after one at 10,000 ms differs by
     * 2500 ms, so it only shows the hint and becomes the new reference time.
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime <= 2000L) {
            finish();
            ActivityNavigator.exitApp();
        } else {
            lastBackPressTime = currentTime;
            ToastUtil.show("再按一次退出应用");
        }
    }

    /**
     * 注册信鸽消息推送
     */
    public final void registerPush() {
        // Both outcomes end in onLoginSuccess: success goes through uploadPushToken and failure
        // goes there directly, so a failed push registration does not block the login.
        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                //注册成功
                Log.e("Login", "+++ register push success. token:" + data + "flag" + flag);
                // Binds the push account to the operator id of BaseApp.currentUser before the
                // token upload; the registration result arrives as data, which is then cast to
                // String.
                XGPushManager.bindAccount(getApplicationContext(), BaseApp.currentUser.getOperator_id());
                uploadPushToken((String) data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                //注册失败
                Log.e("Login", "+++ register push fail. token:" + data
                        + ", errCode:" + errCode + ",msg:" + msg);
                onLoginSuccess();
            }
        });
    }

    /**
     * 上传信鸽推送的token
     */
    public final void uploadPushToken(String token) {
        // Posts the user id, the session token and the push token as app_token. A network error or
        // a non-"0" code still finishes the login, and a non-"0" code also shows the server's
        // message with a short prefix.
        String url = ApiConfig.BASE_URL + "/xinge";
        ApiRequests.postSignedForm(url, new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                onLoginSuccess();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("saveToken", response);
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    if (!code.equals("0")) {
                        ToastUtil.showError("XG" + json.optString("message"));

                    }
                    onLoginSuccess();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new QueryParam("user_id", BaseApp.currentUser.getOperator_id()), new QueryParam("token", BaseApp.currentUser.getToken()), new QueryParam("app_token", token));
    }

    /**
     * Finishing after starting MainActivity takes the login screen off the back stack, so pressing
     * back from the main screen does not return here.
     */
    public final void onLoginSuccess() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtil.showSuccess("登录成功");
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        // Dismisses each dialog this screen may have shown, so none of their windows outlives the
        // activity. The static AppUtils.dialog is also set to null so it no longer points at a
        // dialog shown over this activity.
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (AppUtils.dialog != null) {
            AppUtils.dialog.dismiss();
        }
        AppUtils.dialog = null;
        if (agreementDialog != null) {
            agreementDialog.dismiss();
        }
        if (needsCleanup) {
            AppUtils.getInstance().release();
        }
        // Cancelling stops onTick and onFinish from updating bt_pass_type after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    /***
     * 显示协议对话框
     */
    public final void showAgreementDialog() {
        // The listeners are attached only when the dialog is first built, but they read
        // smsLoginMode and the phone field at click time, so a later mode switch is still
        // honoured.
        if (agreementDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_agreements, null);
            agreementDialog = new Dialog(this, R.style.QrDialogStyle);
            agreementDialog.setContentView(view);
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tvGo = (TextView) view.findViewById(R.id.tv_go);
            TextView tvdata = (TextView) view.findViewById(R.id.tv_data);
            TextView tvpin = (TextView) view.findViewById(R.id.tv_pingan);
            TextView tv_important = (TextView) view.findViewById(R.id.tv_important);
            tv_important.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_important.getPaint().setAntiAlias(true);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    agreementDialog.dismiss();
                }
            });
            tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    agreementDialog.dismiss();
                    // agreeTerms is set before the call so the request sends agree_terms as "yes"
                    // and later attempts from attemptLogin use the register-and-login variants.
                    agreeTerms = true;
                    if (smsLoginMode) {
                        registerAndLoginWithSms();
                    } else {
                        registerAndLoginWithPassword();
                    }

                }
            });
            // Opens AgreementsActivity with a "from" value that picks the document to show and the
            // trimmed phone number as "name"; the next listener does the same with a different
            // "from" value.
            tvdata.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LoginActivity.this, AgreementsActivity.class);
                    intent.putExtra("from", "pingan_auth");
                    intent.putExtra("name", etUserName.getText().toString().trim());
                    startActivity(intent);
                }
            });

            tvpin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LoginActivity.this, AgreementsActivity.class);
                    intent.putExtra("from", "pingan_terms");
                    intent.putExtra("name", etUserName.getText().toString().trim());
                    startActivity(intent);

                }
            });
            // Sizes the dialog to 80 percent of the display width, for example 864 px on a 1080 px
            // wide display, with a content-wrapped height and centred placement.
            Display D = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = agreementDialog.getWindow().getAttributes();
            p.width = (int) (D.getWidth() * 0.8);
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            agreementDialog.getWindow().setAttributes(p);
            agreementDialog.getWindow().setGravity(Gravity.CENTER);
        }
        agreementDialog.show();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper bar = immersionBar;
        bar.titleBar(R.id.toolbar);
        bar.fitsSystemWindows(true);
        bar.statusBarDarkFont(true);
        bar.statusBarColor(R.color.white);
        bar.init();
    }
}
