/*
 * Screen where the buyer names a proxy payer for one order by entering that person's phone number.
 * initListeners sets the title and reads the order id from the "id" extra. The submit click checks
 * the number and calls submitPayer, which posts to the order's third_payment endpoint. A server
 * code "0" shows a success toast, posts a DfSuccessBean carrying the phone on the default EventBus
 * and closes the screen; any other code shows the server's message.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.DfSuccessBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import unnamed.StringCallback;
import unnamed.ToastUtil;

/**
 * Sets the proxy payer (代付人) of an order by the payer's phone number. On success the order
 * detail learns the new payer from a DfSuccessBean event.
 */
public class DfActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.et_phone)
    public EditText etPhone;

    /**
     * Read once in initListeners and used both in the URL path and as the "id" parameter; null
     * when the extra is absent.
     */
    public String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_df;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        tvTitle.setText("设置代付人");
        orderId = getIntent().getStringExtra("id");
    }

    @OnClick({R.id.bt_back, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_submit:
                // Trimmed so that surrounding spaces neither count toward the length check nor
                // reach the server.
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show("请输入代付人手机号");
                } else if (phone.length() != 11) {
                    ToastUtil.show("手机号格式不正确");
                } else {
                    submitPayer(phone);
                }
                break;
        }
    }

    /**
     * 设置代付人
     */
    public final void submitPayer(final String phone) {
        // Signed form post; the same order id appears in the path and in the parameters.
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/orders/" + orderId + "/third_payment", new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // A null unbinder stops all handling of the reply: no toast, no event and no
                // finish().
                if (unbinder == null) return;
                try {
                    JSONObject object = new JSONObject(response);
                    // optString returns an empty string when "code" is absent, so such a reply
                    // counts as a failure and its message is shown.
                    if (object.optString("code").equals("0")) {
                        ToastUtil.showSuccess("设置代付人成功");
                        // The payload is the phone that was sent, not a value read back from the
                        // reply, and it is posted before finish().
                        EventBus.getDefault().post(new DfSuccessBean(phone));
                        finish();
                    } else {
                        ToastUtil.show(object.optString("message"));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is only logged; the user sees no message and the
                    // screen stays open.
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("id", orderId),
                new ApiRequests.QueryParam("phone", phone),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }
}
