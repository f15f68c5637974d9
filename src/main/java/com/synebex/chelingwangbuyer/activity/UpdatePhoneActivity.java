/*
 * Step one of changing the account phone. It shows the current number masked, asks the server to
 * text a code to that number, and on Next passes the number and the typed code to the second
 * screen, started with request code 201. When that screen comes back with RESULT_OK, the new
 * number and code typed there are saved in the preferences. They are read back as extras the next
 * time Next is tapped. The SMS timer is created on the first tap, started only after the server
 * accepts the request, and cancelled in onDestroy if it is still running.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import unnamed.SharedPrefs;
import unnamed.SmsCountDownTimer;
import unnamed.StringCallback;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;

/**
 * First step of the phone change: sends an SMS code to the current phone (the "phone" extra) and
 * hands the phone and the typed code to UpdatePhoneNextActivity, which submits them with the new
 * phone and closes this screen on success.
 */
public class UpdatePhoneActivity extends BaseActivity {

    @BindView(R.id.bt_back)
    public Button btBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.count_down_button)
    public Button countDownButton;
    @BindView(R.id.et_code)
    public EditText etCode;

    /**
     * Null until the code button is first tapped. After that it also limits requests, because a
     * new code is asked for only while the timer reports finished.
     */
    public SmsCountDownTimer countDownTimer;

    /**
     * The current phone from the "phone" extra. It may be null, and both the masking and the code
     * button handle that case.
     */
    public String phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_phone;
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
    public void initViews() {
        super.initViews();
        tvTitle.setText("验证原手机号");
        phone = getIntent().getStringExtra("phone");
        // Shown as "138****5678"; a number too short to mask is shown as it is.
        if (phone != null && phone.length() > 7) {
            tvPhone.setText(phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
        } else {
            tvPhone.setText(phone);
        }
    }

    @OnClick({R.id.bt_back, R.id.count_down_button, R.id.bt_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.count_down_button:
                if (countDownTimer == null) {
                    countDownTimer = new SmsCountDownTimer(60000, 1000, countDownButton);
                }
                //避免短信验证码出现倒计时时再次重复获取
                if (countDownTimer.isFinished()) {
                    // An empty phone is refused before any request, so the timer is never started
                    // without a number.
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtil.showWarning("手机号获取失败");
                    } else {
                        sendSmsCode();
                    }
                }
                break;
            case R.id.bt_next:
                // Only emptiness is checked here; this screen never sends the code to the server.
                if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    ToastUtil.showWarning("请输入验证码");
                    return;
                }
                // The new phone and code typed on an earlier visit of step 2 are handed back for
                // prefill; step 2 clears them once the change succeeds.
                Intent intent = new Intent(this, UpdatePhoneNextActivity.class);
                intent.putExtra("old_cellphone", phone);
                intent.putExtra("old_code", etCode.getText().toString().trim());
                // The casts to String hold because onActivityResult stores these two keys from
                // string extras.
                intent.putExtra("new_cellphone", (String) SharedPrefs.get(this, "new_cellphone", ""));
                intent.putExtra("new_code", (String) SharedPrefs.get(this, "new_code", ""));
                // Request code 201 is the value onActivityResult checks for.
                startActivityForResult(intent, 201);
                break;
        }
    }

    public final void sendSmsCode() {
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/users/sms", new StringCallback() {
            @Override
            public void onError(Call requestBody, Exception e, int id) {
                super.onError(requestBody, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                // A reply that arrives after onDestroy (which sets unbinder to null) is ignored,
                // so countDownTimer.start() never runs on a closed screen.
                if (unbinder == null) return;
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optString("code").equals("0")) {
                        ToastUtil.showSuccess("验证码发送成功");
                        // The countdown starts only on success. After a server error or a reply
                        // that is not JSON, the timer stays finished, so the button can be tapped
                        // again at once.
                        countDownTimer.start();
                    } else {
                        ToastUtil.showWarning(object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("phone", phone),
                new ApiRequests.QueryParam("type", "old_cellphone"),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Step 2 returns what was typed there when the user goes back from it.
        if (requestCode == 201 && resultCode == RESULT_OK && data != null) {
            SharedPrefs.put(this, "new_cellphone", data.getStringExtra("new_cellphone"));
            SharedPrefs.put(this, "new_code", data.getStringExtra("new_code"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A timer that was never created (the button was never tapped) is skipped, and a running
        // one is stopped along with the screen.
        if (countDownTimer != null && !countDownTimer.isFinished()) {
            countDownTimer.cancel();
        }
    }
}
