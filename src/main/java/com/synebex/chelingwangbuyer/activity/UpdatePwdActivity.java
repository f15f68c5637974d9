/*
 * Lets the signed-in user change the login password by requesting an SMS code for a phone number
 * and submitting that code with a new password. Clicks go to onViewClicked, which validates the
 * inputs and then calls sendSmsCode or submitChange. Code requests are guarded by the countdown
 * timer and by a two-second repeat-click check. Both requests carry the current user's operator id
 * and token from BaseApp.currentUser and report the server's result in a toast. A successful
 * submit closes the screen.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.v7.widget.Toolbar;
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
import com.synebex.chelingwangbuyer.base.BaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import okhttp3.Call;
import unnamed.SmsCountDownTimer;
import unnamed.StringCallback;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;

public class UpdatePwdActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.et_phone)
    public EditText et_phone;
    @BindView(R.id.et_code)
    public EditText et_code;
    @BindView(R.id.et_new_pwd)
    public EditText etNewPwd;
    @BindView(R.id.count_down_button)
    public Button countDownButton;

    /**
     * Created lazily on the first countdown-button click. It starts only after the server confirms
     * the code was sent, and onDestroy cancels it if it is still running.
     */
    public SmsCountDownTimer countDownTimer;

    /**
     * Static, so every instance shares it and it outlives a recreated activity. It starts at 0, so
     * the first check is never counted as fast.
     */
    public static long lastClickTime;

    public static SmsCountDownTimer getCountDownTimer(UpdatePwdActivity activity) {
        return activity.countDownTimer;
    }

    /**
     * Returns true when fewer than 2000 ms have passed since the previous call, and always records
     * the current time. For example, calls at t=10000 and t=11500 differ by 1500 < 2000, so the
     * second is fast. A third call at t=13000 is again 1500 after the last, so it is also fast.
     */
    public static boolean isFastClick() {
        long l = System.currentTimeMillis();
        long l1 = l - lastClickTime;

        boolean isFast = l1 < 2000;

        lastClickTime = l;

        return isFast;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_pwd;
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

    @Override
    public void initListeners() {
        super.initListeners();

        tvTitle.setText("修改登录密码");

    }

    @OnClick({R.id.bt_back, R.id.bt_next, R.id.count_down_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                // Unlike the phone-change screens, back sets no result and just finishes.
                finish();
                break;
            case R.id.bt_next:
                // Submit checks only the code and the new password, both trimmed. The phone field
                // is not read for submit.
                if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                    ToastUtil.showWarning("请输入短信验证码");
                    return;
                }

                if (TextUtils.isEmpty(etNewPwd.getText().toString().trim())) {
                    ToastUtil.showWarning("请输入新密码");
                    return;
                }

                submitChange();

                break;
            case R.id.count_down_button:
                if (countDownTimer == null) {
                    // 60000 ms in steps of 1000 ms gives a 60-second countdown with one-second
                    // ticks. The button is handed to the timer.
                    countDownTimer = new SmsCountDownTimer(60000, 1000, countDownButton);
                }

                //避免短信验证码出现倒计时时再次重复获取
                if (countDownTimer.isFinished()) {
                    // Reached only when no countdown is running. The trimmed number must be
                    // exactly 11 characters, and only its length is checked.
                    if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                        ToastUtil.showWarning("请输入手机号");
                    } else if (et_phone.getText().toString().trim().length() != 11) {
                        ToastUtil.showWarning("手机号格式不正确");
                    } else {
                        //连点
                        if (isFastClick()) {
                            ToastUtil.show("正在操作中，请勿重复点击");
                            return;
                        }
                        sendSmsCode();
                    }

                }
                break;
            default:
                break;
        }
    }

    public final void sendSmsCode() {
        // Asks the server to send a code of type login_password to the entered number.
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/users/sms", new StringCallback() {
            @Override
            public void onError(Call requestBody, Exception e, int id) {
                super.onError(requestBody, e, id);
            }

            @Override
            public void onResponse(String response, int id) {

                Log.e("onResponse", response);

                // Responses are ignored while the base activity's unbinder is null, so the toast
                // and timer start below run only while it is set.
                if (unbinder == null) return;

                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optString("code").equals("0")) {
                        ToastUtil.showSuccess("验证码发送成功");
                        // The countdown starts only on a "0" code, so a failed send leaves the
                        // button free for another try, subject to the two-second check.
                        getCountDownTimer(UpdatePwdActivity.this).start();
                    } else {
                        ToastUtil.showWarning(object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new ApiRequests.QueryParam("type", "login_password"),
                new ApiRequests.QueryParam("phone", et_phone.getText().toString().trim()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));

    }

    public final void submitChange() {

        // The new password is sent untrimmed as both new_password and confirm_password, although
        // it was checked for emptiness in trimmed form. The captcha is sent trimmed. No phone
        // number is included.
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/users/" + BaseApp.currentUser.getOperator_id() + "/user_info",
                new StringCallback() {
                    @Override
                    public void onError(Call requestBody, Exception e, int id) {
                        super.onError(requestBody, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        if (unbinder == null) return;
                        try {
                            JSONObject object = new JSONObject(response);
                            // Success is a "code" of "0" as read by optString. Any other code
                            // shows the server's message and keeps the screen open.
                            if (object.optString("code").equals("0")) {
                                ToastUtil.showSuccess("修改成功");
                                finish();
                            } else {
                                ToastUtil.showWarning(object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new ApiRequests.QueryParam("id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("new_password", etNewPwd.getText().toString()),
                new ApiRequests.QueryParam("confirm_password", etNewPwd.getText().toString()),
                new ApiRequests.QueryParam("operation", "login_password"),
                new ApiRequests.QueryParam("captcha", et_code.getText().toString().trim()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a countdown still running at destroy. A timer that has finished or was never
        // created needs no action.
        if (countDownTimer != null && !countDownTimer.isFinished()) {
            countDownTimer.cancel();
        }
    }

}
