/*
 * Lets the user edit a nickname and save it to the server. initViews pre-fills the field from the
 * launching intent. A tap on save trims and checks the text, then submitShowName sends it as a
 * signed form together with the operator id and token taken from BaseApp.currentUser. Only a reply
 * with code "0" sets RESULT_OK and closes the screen. Any other reply shows the server's message
 * and keeps the screen open for another try.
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
 * Edits the nickname given as the "show_name" extra, saves it to the server and returns it as
 * "show_name" with RESULT_OK.
 */
public class ShowNameActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.et_name)
    public EditText etName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_name;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper bar = immersionBar;
        bar.titleBar(toolbar);
        bar.statusBarDarkFont(true);
        bar.statusBarColor(R.color.white);
        bar.init();
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText("修改昵称");
        tvSubmit.setText("保存");
        // The extra is optional. When it is null or empty, the field stays blank.
        String showName = getIntent().getStringExtra("show_name");
        if (!TextUtils.isEmpty(showName)) {
            etName.setText(showName);
            // Moves the cursor after the last character. For example, with "Tom" the selection is
            // 3, so typing appends to the existing name.
            etName.setSelection(etName.getText().length());
        }
    }

    @OnClick({R.id.bt_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.tv_submit:
                // Text that is only whitespace counts as empty: "  " trims to "", so the warning
                // appears and no request is made. The trimmed text, not the raw input, is what
                // gets sent.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    ToastUtil.showWarning("请输入昵称");
                    return;
                }
                submitShowName(etName.getText().toString().trim());
                break;
        }
    }

    /**
     * Posts to BASE_URL + "/users/" + operator id + "/user_info". The operator id appears in the
     * path and again as both "id" and "user_id", alongside the token and the new name. showName is
     * final so that the success branch returns exactly the value that was sent.
     */
    public final void submitShowName(final String showName) {
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/users/" + BaseApp.currentUser.getOperator_id() + "/user_info",
                new StringCallback() {
                    @Override
                    public void onError(Call requestBody, Exception e, int id) {
                        // Errors are left to StringCallback's own handling. The screen stays open
                        // and keeps the typed text, so the user can save again.
                        super.onError(requestBody, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // When the base class's unbinder field is null, this returns before any
                        // toast, result or finish().
                        if (unbinder == null) return;
                        try {
                            JSONObject object = new JSONObject(response);
                            // Success means the string "0" under "code". Because optString returns
                            // "" for a missing key, a reply without a code takes the warning
                            // branch, and its "message" may also be blank.
                            if (object.optString("code").equals("0")) {
                                ToastUtil.showSuccess("修改成功");
                                Intent intent = new Intent();
                                // The caller gets the trimmed name back under the same "show_name"
                                // key this screen was opened with.
                                intent.putExtra("show_name", showName);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                ToastUtil.showWarning(object.optString("message"));
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON is only logged. No toast appears and
                            // the screen stays open.
                            e.printStackTrace();
                        }
                    }
                }, new ApiRequests.QueryParam("id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("show_name", showName));
    }
}
