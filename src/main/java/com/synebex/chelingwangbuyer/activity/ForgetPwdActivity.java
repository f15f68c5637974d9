/*
 * First step of password recovery. The user enters a phone number, requests an SMS code from
 * /users/password_sms, types the code and moves on to ForgetPwdNextActivity with the phone and
 * code as extras. A SmsCountDownTimer tied to the code button controls resending: a new request
 * goes out only when the timer reports finished, and the timer starts only after the server
 * answers code "0". onDestroy cancels a running timer and releases the AppUtils helper if the
 * title-right button opened it.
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

import unnamed.StringCallback;
import unnamed.ApiConfig;
import unnamed.ApiRequests;
import okhttp3.Call;
import unnamed.AppUtils;
import unnamed.SmsCountDownTimer;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;

public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.count_down_button)
    public Button countDownButton;

    @BindView(R.id.et_code)
    public EditText etCode;

    @BindView(R.id.bt_back)
    public Button btBack;

    /**
     * Created on the first code-button tap and then reused; its finished state decides whether a
     * tap sends a request.
     */
    public SmsCountDownTimer countDownTimer;
    /**
     * Set once the title-right button opens the customer-service helper, so onDestroy releases it
     * only when it was used.
     */
    public boolean shareEnabled;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText("找回密码");
        btBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper bar = immersionBar;
        bar.titleBar(R.id.toolbar);
        bar.statusBarDarkFont(true);
        bar.statusBarColor(R.color.white);
        bar.init();
    }

    @OnClick({R.id.bt_back, R.id.iv_title_right,R.id.bt_next, R.id.count_down_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_right:
                shareEnabled = true;
                AppUtils.getInstance().start(this);
                break;
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_next:
                goNext();
                break;
            case R.id.count_down_button:
                if (countDownTimer == null) {
                    // 60 * 1000 gives a 60000 ms duration with a 1000 ms interval, passed along
                    // with the button.
                    countDownTimer = new SmsCountDownTimer(60 * 1000, 1000, countDownButton);
                }
                // Taps during a running countdown do nothing, so a code cannot be requested again
                // before the timer finishes. An empty phone is rejected before any request is
                // sent.
                if (countDownTimer.isFinished()) {
                    if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                        ToastUtil.show("请输入手机号");
                        return;
                    }
                    sendSmsCode();
                }
                break;
        }
    }

    /**
     * 下一步
     */
    public final void goNext() {
        // Checks here are local only: the code is not verified but passed on as the captcha extra.
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入短信验证码");
            return;
        }
        Intent in = new Intent(this, ForgetPwdNextActivity.class);
        in.putExtra("phone", phone);
        in.putExtra("captcha", code);
        startActivity(in);
    }

    /**
     * 发送短信验证码
     */
    public final void sendSmsCode() {
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/users/password_sms",
                new StringCallback() {
                    @Override
                    public void onError(Call request, Exception e, int id) {
                        super.onError(request, e, id);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // A reply after unbinder is cleared is ignored, so neither the toast nor
                        // the timer start runs.
                        if (unbinder == null) {
                            return;
                        }
                        Log.e("onResponse", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optString("code").equals("0")) {
                                ToastUtil.showSuccess("验证码发送成功");
                                // The countdown starts only on success; a failed or erroring
                                // request leaves the timer unstarted, so another tap can retry.
                                countDownTimer.start();
                            } else {
                                ToastUtil.show(jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new ApiRequests.QueryParam("phone", etPhone.getText().toString().trim()));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a countdown that is still running is cancelled, so it does not keep ticking after
        // the activity is gone.
        if(countDownTimer!=null && !countDownTimer.isFinished()){
            countDownTimer.cancel();
        }
        if (shareEnabled) {
            AppUtils.getInstance().release();
        }
    }
}
