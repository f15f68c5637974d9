/*
 * Sets a new password in the second step of password recovery: it takes the phone and captcha
 * passed in the starting Intent, reads the new password from the input, and posts all three to the
 * password endpoint. On a reply whose code is "0" it closes the earlier recovery and login screens
 * and opens a fresh login screen prefilled with the phone and new password; any other code shows
 * the server message. The title-right button starts the AppUtils helper and sets a flag so that
 * onDestroy releases it.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.ApiConfig;
import unnamed.ApiRequests;
import unnamed.AppUtils;
import okhttp3.Call;
import unnamed.StringCallback;
import unnamed.ToastUtil;

public class ForgetPwdNextActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_pwd)
    public EditText etPwd;
    @BindView(R.id.bt_back)
    public Button btBack;
    /**
     * Both come from Intent extras in initViews and are null if the caller did not supply them;
     * they are sent unchanged with the reset request.
     */
    public String phone;
    public String captcha;
    public boolean finishOnDestroy;

    /**
     * Static accessor used by the anonymous response callback to read phone from the enclosing
     * activity.
     */
    public static String getPhone(ForgetPwdNextActivity mActivity) {
        return mActivity.phone;
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText("找回密码");
        btBack.setVisibility(View.VISIBLE);
        phone = getIntent().getStringExtra("phone");
        captcha = getIntent().getStringExtra("captcha");
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(R.id.toolbar);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwdnext;
    }

    /**
     * The three form values are read when the call is built, so the password sent is the trimmed
     * text at the time of the click.
     */
    public final void resetPassword() {
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/users/password", new StringCallback() {
            @Override
            public void onError(Call call, final Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("onResponse", response);
                // Returns before touching any view when unbinder is null.
                if (unbinder == null) return;
                try {
                    JSONObject json = new JSONObject(response);
                    // optString yields an empty string for a missing code, so a reply without code
                    // falls to the warning branch.
                    if (json.optString("code").equals("0")) {
                        ToastUtil.showSuccess("修改成功");
                        ActivityNavigator.finishActivity(ForgetPwdActivity.class);//关闭之前的activity
                        ActivityNavigator.finishActivity(LoginActivity.class);//关闭之前的activity
                        Intent intent = new Intent(ForgetPwdNextActivity.this, LoginActivity.class);
                        intent.putExtra("from", "reset");
                        intent.putExtra("phone", ForgetPwdNextActivity.getPhone(ForgetPwdNextActivity.this));
                        // Passes the password text as typed, without trimming, to the login
                        // screen.
                        intent.putExtra("pwd", etPwd.getText().toString());
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showWarning(json.optString("message"));
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged; the user sees no message.
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("phone", phone), new ApiRequests.QueryParam("captcha", captcha)
                , new ApiRequests.QueryParam("password", etPwd.getText().toString().trim()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release is only called when the title-right button started the helper, keeping
        // start and release paired.
        if (finishOnDestroy) {
            AppUtils.getInstance().release();
        }
    }

    @OnClick({R.id.bt_submit, R.id.bt_back, R.id.iv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                // Trimming first means a password of only spaces is refused like an empty one.
                if (TextUtils.isEmpty(etPwd.getText().toString().trim())) {
                    ToastUtil.showWarning("请输入新密码");
                } else {
                    resetPassword();
                }
                break;
            case R.id.bt_back:
                finish();
                break;
            case R.id.iv_title_right:
                finishOnDestroy = true;
                AppUtils.getInstance().start(this);
                break;
        }
    }
}
