/*
 * Lets a buyer approve or refuse one purchase-order audit, with an optional or required reason,
 * and then reports the outcome. The intent supplies the audit id and a type, "agree" or "deny",
 * which initListeners reads. That type then picks the hint, the validation and the toast. On
 * submit, the audit is sent through ApiRequests with the reason and the current user's token and
 * operator id. The network callback never touches views: it stores any error text in a field and
 * posts a message to the handler. On success the handler broadcasts an AuditsEvent on EventBus,
 * sets RESULT_OK and closes the screen.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.synebex.chelingwangbuyer.bean.AuditsEvent;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import org.greenrobot.eventbus.EventBus;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;
import unnamed.ToastUtil;

/**
 * 采购单审核界面
 */
public class AuditsEditActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.et_reason)
    public EditText etReason;

    /**
     * Error text handed from the network callback thread to the handler; it is written just before
     * message 1 is sent and read when that message is handled.
     */
    public String errorMessage;
    public String orderAuditId;
    public String auditType;
    /**
     * Created on the main thread along with the activity, so its messages run there: what 0 means
     * success, 1 means show errorMessage, and any other value is ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // 审核成功/拒绝成功
                    EventBus.getDefault().post(new AuditsEvent(true));
                    // The event and the result both go out before finish, so a caller waiting on
                    // the result and any EventBus subscriber both learn of the change.
                    setResult(RESULT_OK, new Intent());
                    if (auditType.equals("agree")) {
                        ToastUtil.show("审核通过");
                    } else {
                        ToastUtil.show("拒绝成功");
                    }
                    finish();
                    break;
                case 1:
                    // 错误
                    ToastUtil.show(errorMessage);
                    break;
            }
        }
    };

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audits_edit;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        tvSubmit.setText("确定");
        // Both extras must be present, because auditType is compared with equals here, in the
        // click handler and in the handler, so a missing "type" would throw.
        orderAuditId = getIntent().getStringExtra("id");
        auditType = getIntent().getStringExtra("type");
        tvTitle.setText("操作理由");
        // Any type other than "agree" gets the refusal hint.
        if (auditType.equals("agree")) {
            // 同意通过
            etReason.setHint("请填写审核通过的理由(选填)");
        } else {
            // 拒绝
            etReason.setHint("请填写审核拒绝的理由(必填)");
        }
    }

    @OnClick({R.id.bt_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.tv_submit:
                // Only "deny" requires text, and the reason is trimmed first, so a reason of only
                // spaces counts as empty and nothing is sent.
                if (auditType.equals("deny") && TextUtils.isEmpty(etReason.getText().toString().trim())) {
                    ToastUtil.showError("请填写审核拒绝的理由");
                    return;
                }
                submitAudit();
                break;
        }
    }

    /**
     * 提交审核
     */
    public final void submitAudit() {
        // The request carries id, type, the trimmed reason, token and user_id, so
        // BaseApp.currentUser must already be set when submitting.
        ApiRequests.sendSignedRequest(ApiConfig.BASE_URL + "/order_audits/" + orderAuditId, new Callback() {
            @Override
            public void onFailure(Call request, IOException e) {
                // The message is handed over through a field before signalling the handler. A null
                // exception message falls back to the exception's own text.
                errorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(Call request, final Response response) throws IOException {
                // Runs off the main thread, which is why results go through the handler instead of
                // touching views. An empty body, or a reply that is not valid JSON, leaves the
                // screen as it is with no toast.
                String resultInfo = response.body().string();
                if (!TextUtils.isEmpty(resultInfo)) {
                    try {
                        JSONObject resultObject = new JSONObject(resultInfo);
                        // A code of "0" is success. Any other code, including a missing one that
                        // optString reads as an empty string, shows the server's message.
                        String code = resultObject.optString("code");
                        if (code.equals("0")) {
                            // 审核成功/拒绝成功
                            handler.sendEmptyMessage(0);
                        } else {
                            errorMessage = resultObject.optString("message");
                            handler.sendEmptyMessage(1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new ApiRequests.QueryParam("id", orderAuditId), new ApiRequests.QueryParam("type", auditType),
                new ApiRequests.QueryParam("reason", etReason.getText().toString().trim() + ""),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }

}
