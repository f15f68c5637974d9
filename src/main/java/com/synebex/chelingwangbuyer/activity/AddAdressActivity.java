/*
 * Collects a consignee, a phone number and a full address, checks that each one is non-blank, and
 * posts them as a signed form with the current user's token and id. Clicks arrive from the
 * generated binding in onViewClicked. The save case checks the fields in order and stops at the
 * first blank one, so at most one warning shows per tap. Only a response whose code is "0"
 * finishes the activity; any other code leaves the form open and shows the server's message.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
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

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import okhttp3.Call;
import unnamed.StringCallback;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;

/**
 * Form for adding a delivery address (consignee, phone, full address); a saved address returns
 * RESULT_OK with "add" set to true so the caller reloads its list.
 */
public class AddAdressActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_address)
    public EditText etAddress;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText("添加收货地址");
    }

    @OnClick({R.id.bt_back, R.id.bt_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_save:
                // trim() makes a field that holds only spaces count as empty, and the same trimmed
                // text is what submitAddress sends.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    ToastUtil.showWarning("请填写收货人");
                    return;
                }
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ToastUtil.showWarning("请填写联系电话");
                    return;
                }
                if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
                    ToastUtil.showWarning("请填写详细地址");
                    return;
                }
                submitAddress();
                break;
        }
    }

    /**
     * 提交收货地址
     */
    public final void submitAddress() {
        // The field values are read at call time, after the checks, so what is sent is what was
        // validated. The request is asynchronous, and only its callback ends the activity.
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/addresses", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                // Returns early while BaseActivity's unbinder is null, so a late response never
                // reaches the views or sets the result.
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // optString returns an empty string when code is absent, so a reply without a
                    // code counts as a failure instead of causing a crash.
                    if (json.optString("code").equals("0")) {
                        ToastUtil.showSuccess("添加成功");
                        Intent intent = new Intent();
                        // Only a flag is returned, not the saved address, so the caller has to
                        // fetch the list again to show the new entry.
                        intent.putExtra("add", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.showWarning(json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("realname", etName.getText().toString().trim()),
                new ApiRequests.QueryParam("telephone", etPhone.getText().toString().trim()),
                new ApiRequests.QueryParam("full_address", etAddress.getText().toString().trim()));
    }
}
