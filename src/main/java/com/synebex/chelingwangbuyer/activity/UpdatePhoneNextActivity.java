/*
 * Second step of changing the account's bound phone number. The user enters a new number, requests
 * an SMS code for it, and submits both together with the old number and old code passed in through
 * the launching intent. Entered values travel through the extras new_cellphone and new_code: they
 * prefill the fields on start, and they are returned with RESULT_OK when the user leaves by the
 * back button or the back key, so the calling screen can restore them. The countdown timer is
 * created lazily on the first code request and is shared between the click handler and the SMS
 * callback. A successful submit clears the stored values, posts a PhoneBeanEvent with the new
 * number, and closes this screen and UpdatePhoneActivity.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.PhoneBeanEvent;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.ApiConfig;
import unnamed.ApiRequests;
import org.greenrobot.eventbus.EventBus;
import okhttp3.Call;
import unnamed.SharedPrefs;
import unnamed.SmsCountDownTimer;
import unnamed.StringCallback;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;

public class UpdatePhoneNextActivity extends BaseActivity {

    @BindView(R.id.bt_back)
    public Button btBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.count_down_button)
    public Button countDownButton;

    /**
     * Created on the first countdown-button click and reused after that. It starts only after the
     * server confirms the code was sent, and onDestroy cancels it if it is still running.
     */
    public SmsCountDownTimer countDownTimer;

    /**
     * oldPhone and oldCode come from the launching intent and are sent unchanged by submitChange.
     * They are null when those extras are absent.
     */
    public String oldPhone;
    public String oldCode;
    public String newCode;
    public String newPhone;

    /**
     * Static accessor that the SMS callback uses to reach the timer of the activity that made the
     * request.
     */
    public static SmsCountDownTimer getCountDownTimer(UpdatePhoneNextActivity activity) {
        return activity.countDownTimer;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_phone_next;
    }


    @Override
    public void initViews() {
        super.initViews();

        // A missing extra yields null, which TextUtils.isEmpty below treats the same as an empty
        // string, so no prefill happens.
        oldPhone = getIntent().getStringExtra("old_cellphone");
        oldCode = getIntent().getStringExtra("old_code");
        newPhone = getIntent().getStringExtra("new_cellphone");
        newCode = getIntent().getStringExtra("new_code");

        tvTitle.setText("更改绑定手机号");

        if (!TextUtils.isEmpty(newPhone)) {
            etPhone.setText(newPhone);
            // Puts the cursor after the restored text so that typing continues at the end.
            etPhone.setSelection(etPhone.getText().length());
        }

        if (!TextUtils.isEmpty(newCode)) {
            etCode.setText(newCode);
            etCode.setSelection(etCode.getText().length());
        }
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

    @OnClick({R.id.bt_back, R.id.bt_next, R.id.count_down_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                // Hands the current trimmed inputs back to the caller before finishing, even when
                // they are empty, so the previous screen can pass them in again next time.
                Intent intent = new Intent();
                intent.putExtra("new_cellphone", etPhone.getText().toString().trim());
                intent.putExtra("new_code", etCode.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.bt_next:
                // Submit checks only that both fields are non-empty after trimming. The
                // 11-character length check is applied only to code requests.
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ToastUtil.showWarning("请输入新绑定手机号");
                    return;
                }

                if (TextUtils.isEmpty(etCode.getText().toString().trim())){
                    ToastUtil.showWarning("请输入验证码");
                    return;
                }

                submitChange();

                break;

            case R.id.count_down_button:
                // 60000 ms in steps of 1000 ms gives a 60-second countdown with one-second ticks.
                // The button is handed to the timer.
                if (countDownTimer == null) {
                    countDownTimer = new SmsCountDownTimer(60000, 1000, countDownButton);
                }

                //避免短信验证码出现倒计时时再次重复获取
                if (countDownTimer.isFinished()) {
                    // A click while the timer is running does nothing, not even a warning. Only
                    // the trimmed length is checked, so any 11 characters pass, and a 10-character
                    // entry gets the format warning.
                    if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                        ToastUtil.showWarning("请输入手机号");
                    } else if (etPhone.getText().toString().trim().length() != 11) {
                        ToastUtil.showWarning("手机号格式不正确");
                    } else
                        sendSmsCode();
                }
                break;
            default:
                break;
        }
    }

    public final void sendSmsCode() {
        // Asks the server to send a code to the entered number with type new_cellphone. The
        // request carries the current user's operator id and token from BaseApp.currentUser.
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/users/sms", new StringCallback() {
            @Override
            public void onError(Call requestBody, Exception e, int id) {
                super.onError(requestBody, e, id);
            }

            @Override
            public void onResponse(String response, int id) {

                Log.e("onResponse", response);

                // The response is ignored while the base activity's unbinder is null, so the
                // toasts and the timer start below run only while it is set.
                if (unbinder == null) return;

                try {
                    JSONObject object = new JSONObject(response);
                    // Success is a "code" of "0" as read by optString, so a numeric 0 matches as
                    // well. Any other code shows the server's message. A body that is not JSON
                    // only prints a stack trace.
                    if (object.optString("code").equals("0")) {
                        ToastUtil.showSuccess("验证码发送成功");
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button free for a retry.
                        getCountDownTimer(UpdatePhoneNextActivity.this).start();
                    } else {
                        ToastUtil.showWarning(object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new ApiRequests.QueryParam("phone", etPhone.getText().toString().trim()),
                new ApiRequests.QueryParam("type", "new_cellphone"),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));

    }

    public final void submitChange() {

        // Posts to the current user's user_info path with operation cellphone. It sends the old
        // number and code from the intent and the new ones from this screen's fields.
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/users/" + BaseApp.currentUser.getOperator_id() + "/user_info",
                new StringCallback() {
                    @Override
                    public void onError(Call requestBody, Exception e, int id) {
                        super.onError(requestBody, e, id);
                        Log.e("submit", String.valueOf(e.getMessage()));

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("submit", response);

                        if (unbinder == null) return;
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.optString("code").equals("0")) {
                                ToastUtil.showSuccess("修改成功");
                                // Overwrites the stored new_cellphone and new_code entries with
                                // empty strings, so values from this change are not prefilled
                                // again.
                                SharedPrefs.put(UpdatePhoneNextActivity.this, "new_cellphone", "");
                                SharedPrefs.put(UpdatePhoneNextActivity.this, "new_code", "");
                                // Posts the new number, read again from the field, to the default
                                // EventBus.
                                EventBus.getDefault().post(new PhoneBeanEvent(etPhone.getText().toString().trim()));
                                finish();
                                // Also asks ActivityNavigator to finish UpdatePhoneActivity, so
                                // both steps of the flow close together.
                                ActivityNavigator.finishActivity(UpdatePhoneActivity.class);

                            } else {
                                ToastUtil.showWarning(object.optString("message"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new ApiRequests.QueryParam("id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("operation", "cellphone"),
                new ApiRequests.QueryParam("old_cellphone", oldPhone),
                new ApiRequests.QueryParam("old_captcha", oldCode),
                new ApiRequests.QueryParam("new_cellphone", etPhone.getText().toString().trim()),
                new ApiRequests.QueryParam("new_captcha", etCode.getText().toString().trim()));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a countdown still running when the screen is destroyed. A timer that has
        // finished or was never created needs no action.
        if (countDownTimer != null && !countDownTimer.isFinished()) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Matches the bt_back case by setting RESULT_OK with the trimmed inputs. super then
        // handles the key as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("new_cellphone", etPhone.getText().toString().trim());
            intent.putExtra("new_code", etCode.getText().toString().trim());
            setResult(RESULT_OK, intent);
        }

        return super.onKeyDown(keyCode, event);
    }

}
