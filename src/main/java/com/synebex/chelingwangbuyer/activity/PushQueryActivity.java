/*
 * Sends the inquiry named by the "id" extra to the garage whose phone number the user types. The
 * submit click trims the number and checks its length. pushQuery then shows a loading dialog and
 * posts a signed form to the inquiry's dup_to_garage path. The dialog is closed on both error and
 * response, and a reply with code "0" closes the screen.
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

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import okhttp3.Call;
import unnamed.LoadingDialog;
import unnamed.StringCallback;
import unnamed.ToastUtil;

/**
 * Pushes the inquiry of the "id" extra on to a garage, named by the garage's phone number.
 */
public class PushQueryActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    /**
     * Read once from the intent in initViews and used both in the request path and as the "id"
     * parameter, so the two always agree.
     */
    public String inquiryId;
    /**
     * Created in initViews; pushQuery needs it before it can run.
     */
    public LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_push_query;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText("推送询价单");
        inquiryId = getIntent().getStringExtra("id");
        loadingDialog = new LoadingDialog(this);
    }

    @OnClick({R.id.bt_back, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_submit:
                // Spaces at either end are trimmed before the checks, so only the inner characters
                // are counted.
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                // Only the length is checked. A trimmed entry of 10 or 12 characters shows the
                // format toast, while any 11 characters go on to pushQuery.
                if (phone.length() != 11) {
                    ToastUtil.show("手机号格式不正确");
                    return;
                }
                pushQuery(phone);
                break;
        }
    }

    public final void pushQuery(String phone) {
        // Shown before the request starts; both callbacks dismiss it.
        loadingDialog.show("推送中", "请稍候...");
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/inquiries/" + inquiryId + "/dup_to_garage", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                // Dismissed before the unbinder check, so the dialog closes even when the reply is
                // dropped.
                loadingDialog.dismiss();
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // On code "0" a success toast shows and the screen finishes without setting a
                    // result for the caller.
                    if (json.optString("code").equals("0")) {
                        ToastUtil.showSuccess("推送成功");
                        finish();
                    } else {
                        ToastUtil.show(json.optString("message"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; by now the dialog is already closed.
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("id", inquiryId),
                new ApiRequests.QueryParam("phone", phone),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));
    }
}
