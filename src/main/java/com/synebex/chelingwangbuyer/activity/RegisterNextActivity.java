/*
 * Runs the second registration step. The user picks one of six trade rows, each with a radio icon,
 * may enter an inviter phone, and submits. register() posts that along with phone, captcha,
 * username and password taken from the launching intent. If the reply says terms were agreed, the
 * user info is saved and registerPush → uploadToken → onRegisterSuccess opens MainActivity.
 * Otherwise a modal agreement dialog appears, and its accept button calls loginAgain with
 * agree_terms "yes". loadingHelper is shown when each request starts and is dismissed on the error
 * and most response paths. agreeTerms carries the dialog's choice into the next request.
 */
package com.synebex.chelingwangbuyer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.synebex.chelingwangbuyer.bean.LoginRegistBean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.ApiConfig;
import unnamed.ApiRequests;
import unnamed.AppUtils;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.LoadingDialog;
import unnamed.StringCallback;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;
import unnamed.UserInfoStore;

public class RegisterNextActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.bt_back)
    public Button btBack;
    @BindView(R.id.iv_a)
    public ImageView ivA;
    @BindView(R.id.iv_b)
    public ImageView ivB;
    @BindView(R.id.iv_c)
    public ImageView ivC;
    @BindView(R.id.iv_d)
    public ImageView ivD;
    @BindView(R.id.iv_e)
    public ImageView ivE;
    /**
     * Filled from intent extras in initViews; a missing extra leaves the field null, and that null
     * is sent as-is in the register form.
     */
    public String phone;
    public String captcha;
    public String username;
    public String password;
    /**
     * Holds the code of the selected row; it stays empty until a row is tapped, and submit refuses
     * an empty value.
     */
    public String trade = "";

    /**
     * Set only after start(), so onDestroy() calls release() only when a matching start happened.
     */
    public boolean registeredListener;
    /**
     * Its trimmed text is sent as the "inviter" parameter, and an empty box sends an empty string.
     */
    @BindView(R.id.et_phone)
    public EditText etPhone;

    /**
     * Built on the first showAgreementDialog() call and reused afterwards, so its listeners are
     * wired only once.
     */
    public Dialog agreementDialog;
    /**
     * Turned into the agree_terms form value, "yes" or "no", by loginAgain.
     */
    public boolean agreeTerms = false;

    public LoginRegistBean loginRegistBean;
    /**
     * Created in initViews, so every request method assumes initViews has already run.
     */
    public LoadingDialog loadingHelper;
    @BindView(R.id.iv_f)
    public ImageView ivF;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_success;
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText("注册");
        btBack.setVisibility(View.VISIBLE);
        // Must exist before any click can start a request, because register() calls show() on it
        // without a null check.
        loadingHelper = new LoadingDialog(this);

        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        captcha = intent.getStringExtra("captcha");
        username = intent.getStringExtra("username");
        password = intent.getStringExtra("password");
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // The base class supplies immersionBar; these settings only take effect once init() is
        // called at the end.
        TitleBarHelper bar = immersionBar;
        bar.titleBar(R.id.toolbar);
        bar.statusBarDarkFont(true);
        bar.statusBarColor(R.color.white);
        bar.init();
    }

    @OnClick({R.id.bt_back, R.id.iv_title_right, R.id.ll_a, R.id.ll_b, R.id.ll_c, R.id.bt_submit, R.id.ll_d,R.id.ll_e,R.id.ll_f})
    public void onViewClicked(View view) {
        // One handler serves every bound id and dispatches on the clicked view's id.
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.iv_title_right:
                registeredListener = true;
                AppUtils.getInstance().start(RegisterNextActivity.this);
                break;
            // Each trade row checks its own icon and resets the other five, so exactly one icon
            // looks selected. The codes do not follow row order: ll_c sets "4" and ll_d sets "3".
            case R.id.ll_a:
                ivA.setImageResource(R.drawable.ic_radio_checked);
                ivB.setImageResource(R.drawable.ic_radio);
                ivC.setImageResource(R.drawable.ic_radio);
                ivD.setImageResource(R.drawable.ic_radio);
                ivE.setImageResource(R.drawable.ic_radio);
                ivF.setImageResource(R.drawable.ic_radio);
                trade = "1";
                break;
            case R.id.ll_b:
                ivA.setImageResource(R.drawable.ic_radio);
                ivB.setImageResource(R.drawable.ic_radio_checked);
                ivC.setImageResource(R.drawable.ic_radio);
                ivD.setImageResource(R.drawable.ic_radio);
                ivE.setImageResource(R.drawable.ic_radio);
                ivF.setImageResource(R.drawable.ic_radio);
                trade = "2";
                break;
            case R.id.ll_c:
                ivA.setImageResource(R.drawable.ic_radio);
                ivB.setImageResource(R.drawable.ic_radio);
                ivC.setImageResource(R.drawable.ic_radio_checked);
                ivD.setImageResource(R.drawable.ic_radio);
                ivE.setImageResource(R.drawable.ic_radio);
                ivF.setImageResource(R.drawable.ic_radio);
                trade = "4";
                break;
            case R.id.ll_d:
                ivA.setImageResource(R.drawable.ic_radio);
                ivB.setImageResource(R.drawable.ic_radio);
                ivC.setImageResource(R.drawable.ic_radio);
                ivD.setImageResource(R.drawable.ic_radio_checked);
                ivE.setImageResource(R.drawable.ic_radio);
                ivF.setImageResource(R.drawable.ic_radio);
                trade = "3";
                break;
            case R.id.ll_e:
                ivA.setImageResource(R.drawable.ic_radio);
                ivB.setImageResource(R.drawable.ic_radio);
                ivC.setImageResource(R.drawable.ic_radio);
                ivD.setImageResource(R.drawable.ic_radio);
                ivE.setImageResource(R.drawable.ic_radio_checked);
                ivF.setImageResource(R.drawable.ic_radio);
                trade = "0";
                break;
            case R.id.ll_f:
                ivA.setImageResource(R.drawable.ic_radio);
                ivB.setImageResource(R.drawable.ic_radio);
                ivC.setImageResource(R.drawable.ic_radio);
                ivD.setImageResource(R.drawable.ic_radio);
                ivE.setImageResource(R.drawable.ic_radio);
                ivF.setImageResource(R.drawable.ic_radio_checked);
                trade = "5";
                break;
            case R.id.bt_submit:
                // A submit before any row is picked shows a toast and sends nothing.
                if (TextUtils.isEmpty(trade)) {
                    ToastUtil.show("请选择行业或身份");
                    return;
                }
                register();
                break;
        }
    }

    public final void register() {
        loadingHelper.show("注册中", "请稍候...");
        // The callback branches on the JSON "code". optString returns "" when the key is absent,
        // so a reply without a code takes the error-message path.
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/users/register", new StringCallback() {
            @Override
            public void onError(Call request, Exception exception, int id) {
                super.onError(request, exception, id);
                // String.valueOf turns a null exception message into the text "null" before it is
                // logged.
                Log.e("regist", String.valueOf(exception.getMessage()));
                if (loadingHelper != null)
                    loadingHelper.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("regist", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (code.equals("0")) {
                        Gson parser = new Gson();
                        // The whole reply is parsed a second time with Gson into LoginRegistBean
                        // so the nested data.info can be read.
                        loginRegistBean = parser.fromJson(response, LoginRegistBean.class);
                        // Checks each level of the nested chain, so a reply lacking data or info
                        // shows a parse-error toast instead of throwing.
                        if (loginRegistBean != null && loginRegistBean.getData() != null && loginRegistBean.getData().getInfo() != null) {
                            // When terms are already agreed the loader stays visible, because
                            // registerPush's chain dismisses it in onRegisterSuccess.
                            if (loginRegistBean.getData().getInfo().isTerms_agreed()) {
                                UserInfoStore.save(RegisterNextActivity.this, loginRegistBean);
                                registerPush();
                            } else {
                                loadingHelper.dismiss();
                                // Resets the flag so that only the dialog's accept button can
                                // switch it to true before loginAgain.
                                agreeTerms = false;
                                showAgreementDialog();
                            }
                        } else {
                            loadingHelper.dismiss();
                            ToastUtil.show("数据解析错误");
                        }
                    } else {
                        loadingHelper.dismiss();
                        ToastUtil.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("phone", phone),
                new ApiRequests.QueryParam("captcha", captcha),
                new ApiRequests.QueryParam("username", username),
                new ApiRequests.QueryParam("password", password),
                new ApiRequests.QueryParam("trade", trade),
                new ApiRequests.QueryParam("inviter", etPhone.getText().toString().trim())
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps its window from staying attached after the activity is
        // gone.
        if (agreementDialog != null)
            agreementDialog.dismiss();
        if (registeredListener)
            AppUtils.getInstance().release();
    }

    public final void showAgreementDialog() {
        if (agreementDialog == null) {
            // The content view is inflated with no parent, so the size and gravity below are set
            // on the dialog window instead.
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_agreements, null);
            agreementDialog = new Dialog(this, R.style.QrDialogStyle);
            agreementDialog.setContentView(view);
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tvGo = (TextView) view.findViewById(R.id.tv_go);
            TextView tvData = (TextView) view.findViewById(R.id.tv_data);
            TextView tvPingan = (TextView) view.findViewById(R.id.tv_pingan);
            TextView tvImportant = (TextView) view.findViewById(R.id.tv_important);
            tvImportant.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            tvImportant.getPaint().setAntiAlias(true);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining closes the earlier register and login screens and then opens a
                    // fresh LoginActivity, so back does not return into this flow.
                    agreementDialog.dismiss();
                    ActivityNavigator.finishActivity(RegisterActivity.class);
                    ActivityNavigator.finishActivity(LoginActivity.class);
                    Intent intent = new Intent(RegisterNextActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Accepting sets the flag before loginAgain, which reads it when it builds the
                    // request.
                    agreementDialog.dismiss();
                    agreeTerms = true;
                    loginAgain();
                }
            });
            tvData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both link texts open AgreementsActivity; they differ only in the "from"
                    // extra, and each also sends username.
                    Intent intent = new Intent(RegisterNextActivity.this, AgreementsActivity.class);
                    intent.putExtra("from", "pingan_auth");
                    intent.putExtra("name", username);
                    startActivity(intent);
                }
            });
            tvPingan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RegisterNextActivity.this, AgreementsActivity.class);
                    intent.putExtra("from", "pingan_terms");
                    intent.putExtra("name", username);
                    startActivity(intent);
                }
            });
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = agreementDialog.getWindow().getAttributes();
            // Width is 80% of the display. For example, 1080 px gives (int) 864.0, which is 864
            // px.
            lp.width = (int) (display.getWidth() * 0.8);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            agreementDialog.getWindow().setAttributes(lp);
            agreementDialog.getWindow().setGravity(Gravity.CENTER);
            // Both outside touches and the back key are blocked, so the dialog closes only through
            // decline or accept.
            agreementDialog.setCanceledOnTouchOutside(false);
            agreementDialog.setCancelable(false);
        }
        agreementDialog.show();
    }

    public final void loginAgain() {
        loadingHelper.show("登录中", "请稍候...");
        // The helper is bound to the loading dialog with keyboardEnable(true) before the login
        // request is sent.
        TitleBarHelper titleBarHelper = TitleBarHelper.with(this, loadingHelper.dialog);
        titleBarHelper.keyboardEnable(true);
        titleBarHelper.init();

        // phone, not username, is sent as the "username" parameter, and account_type is fixed to
        // "garage".
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/users", new StringCallback() {
            @Override
            public void onError(Call request, Exception exception, int id) {
                super.onError(request, exception, id);
                Log.e("loginAgain", String.valueOf(exception.getMessage()));
                if (loadingHelper != null)
                    loadingHelper.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("onAgainResponse", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (code.equals("0")) {
                        Gson parser = new Gson();
                        loginRegistBean = parser.fromJson(response, LoginRegistBean.class);
                        // Unlike register(), this path only checks that the bean is non-null
                        // before saving and moving on to push registration.
                        if (loginRegistBean != null) {
                            UserInfoStore.save(RegisterNextActivity.this, loginRegistBean);
                            registerPush();
                        } else {
                            loadingHelper.dismiss();
                            ToastUtil.show("数据解析错误");
                        }
                    } else if (code.equals("1071")) {
                        agreeTerms = false;
                        showAgreementDialog();
                    } else {
                        ToastUtil.show(jsonObject.optString("message"));
                        loadingHelper.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("username", phone),
                new ApiRequests.QueryParam("password", password),
                new ApiRequests.QueryParam("account_type", "garage"),
                new ApiRequests.QueryParam("agree_terms", agreeTerms ? "yes" : "no"));
    }

    /**
     * 注册信鸽token
     */
    public final void registerPush() {
        // Push registration runs after the user info is saved. Both outcomes end registration:
        // success goes through uploadToken, and failure calls onRegisterSuccess straight away.
        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.e("RegisterNext", "+++ register push sucess. token:" + data+"flag"+flag);
                // The account is bound with BaseApp.currentUser's operator id, and the callback
                // data is cast to String as the device token.
                XGPushManager.bindAccount(RegisterNextActivity.this, BaseApp.currentUser.getOperator_id());
                uploadToken((String) data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.e("RegisterNext", "+++ register push fail. token:" + data + ", errCode:" + errCode + ",msg:" + msg);
                onRegisterSuccess();
            }
        });
    }

    /**
     * 上传token
     */
    public final void uploadToken(String token) {
        // The upload cannot hold back completion. A network error, a nonzero code and a zero code
        // all reach onRegisterSuccess, and a nonzero code also shows its message prefixed with
        // "XG".
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/xinge", new StringCallback() {
            @Override
            public void onError(Call request, Exception exception, int id) {
                super.onError(request, exception, id);
                onRegisterSuccess();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("saveToken", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (!code.equals("0")) {
                        ToastUtil.show("XG" + jsonObject.optString("message"));
                    }
                    onRegisterSuccess();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("app_token", token));
    }

    /**
     * 注册成功
     */
    public final void onRegisterSuccess() {
        // Dismisses the loader that has been showing since register() or loginAgain() started.
        if (loadingHelper != null)
            loadingHelper.dismiss();
        ToastUtil.showSuccess("注册成功");
        // Closes the register and login screens before MainActivity starts and this screen
        // finishes, leaving MainActivity as the visible flow.
        ActivityNavigator.finishActivity(RegisterActivity.class);
        ActivityNavigator.finishActivity(LoginActivity.class);
        startActivity(new Intent(RegisterNextActivity.this, MainActivity.class));
        finish();
    }
}
