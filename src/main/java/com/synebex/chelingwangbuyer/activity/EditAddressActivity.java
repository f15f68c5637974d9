/*
 * Screen that edits one saved delivery address or deletes it. initViews reads the address from the
 * "bean" extra, fills the three fields and remembers the address id. The title bar's right-hand
 * text serves as the delete action. Save checks that the id and all three trimmed fields are
 * present, then sends them to the addresses endpoint; delete sends a signed DELETE for that id. On
 * server code "0", either request shows a toast, returns RESULT_OK with "update" true and closes;
 * any other code shows the server message.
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
import com.synebex.chelingwangbuyer.bean.AddressItemBean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import okhttp3.Call;
import unnamed.StringCallback;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;

/**
 * Edits or deletes the delivery address passed as the "bean" extra; a successful save or delete
 * returns RESULT_OK with "update" set to true so the caller reloads its list.
 */
public class EditAddressActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_address)
    public EditText etAddress;

    /**
     * Address handed in by the caller; when the extra is missing it is null, the fields stay empty
     * and addressId stays null.
     */
    public AddressItemBean.DataBean addressBean;
    /**
     * Id of the address being edited. Delete and save both do nothing while it is empty, so a
     * screen opened without a bean never sends a request.
     */
    public String addressId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper helper = immersionBar;
        helper.titleBar(toolbar);
        helper.statusBarDarkFont(true);
        helper.statusBarColor(R.color.white);
        helper.init();
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText("编辑收货地址");
        // The right-hand title text is reused as the delete button, and its clicks arrive as
        // R.id.tv_submit.
        tvSubmit.setText("删除");
        addressBean = (AddressItemBean.DataBean) getIntent().getSerializableExtra("bean");
        if (addressBean != null) {
            addressId = addressBean.getId();
            etName.setText(addressBean.getRealname());
            etPhone.setText(addressBean.getTelephone());
            etAddress.setText(addressBean.getFull_address());
            // Places the cursor after the last character of the name so typing continues the
            // existing text.
            etName.setSelection(etName.getText().length());
        }
    }

    @OnClick({R.id.bt_back, R.id.tv_submit, R.id.bt_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.tv_submit:
                // Without an id there is no address to delete.
                if (TextUtils.isEmpty(addressId)) {
                    return;
                }
                deleteAddress();
                break;
            case R.id.bt_save:
                // Same guard as delete: with no id the click is ignored, and no message is shown.
                if (TextUtils.isEmpty(addressId)) {
                    return;
                }
                // Fields are checked in screen order and only the first empty one is reported; a
                // field holding only spaces counts as empty because it is trimmed first.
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
                // updateAddress re-reads and trims the fields itself, so the values sent match the
                // ones just checked.
                updateAddress();
                break;
        }
    }

    //删除收货地址
    public final void deleteAddress() {
        // The id goes both in the path and as a parameter.
        ApiRequests.deleteSignedRequest(ApiConfig.BASE_URL + "/addresses/" + addressId, new StringCallback() {
            @Override
            public void onError(Call request, Exception exception, int position) {
                // A network failure gets nothing beyond the base callback here, and the screen
                // stays open.
                super.onError(request, exception, position);
            }

            @Override
            public void onResponse(String responseString, int position) {
                // With a null unbinder the reply is dropped: no result is set and the screen is
                // not closed.
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject rs = new JSONObject(responseString);
                    // A missing code reads as an empty string and is taken as a failure.
                    if (rs.optString("code").equals("0")) {
                        ToastUtil.showSuccess("删除成功");
                        Intent intent = new Intent();
                        // The caller reloads based on this flag. Delete and save return the same
                        // result, so the caller cannot tell which one happened.
                        intent.putExtra("update", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.show(rs.optString("message"));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is only logged, and the user gets no feedback.
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("id", addressId));
    }

    //修改收货地址
    public final void updateAddress() {
        // Same endpoint as adding; the id parameter names the address that is changed.
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/addresses", new StringCallback() {
            @Override
            public void onError(Call request, Exception exception, int position) {
                super.onError(request, exception, position);
            }

            @Override
            public void onResponse(String responseString, int position) {
                // Same teardown guard as in delete.
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject rs = new JSONObject(responseString);
                    if (rs.optString("code").equals("0")) {
                        ToastUtil.showSuccess("修改成功");
                        Intent intent = new Intent();
                        intent.putExtra("update", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.show(rs.optString("message"));
                    }
                } catch (JSONException e) {
                    // As with delete, a parse failure is only logged.
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("id", addressId),
                new ApiRequests.QueryParam("realname", etName.getText().toString().trim()),
                new ApiRequests.QueryParam("telephone", etPhone.getText().toString().trim()),
                new ApiRequests.QueryParam("full_address", etAddress.getText().toString().trim()));
    }
}
