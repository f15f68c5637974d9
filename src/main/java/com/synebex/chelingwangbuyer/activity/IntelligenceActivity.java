/*
 * Shows the user's qualification status for real-name, buyer and repair-station alliance, and
 * opens the screen for each. loadAuthInfo fetches the status with the user's id and token, parses
 * it with Gson into intelligence, and bindAuthStatus writes the labels. The load runs again after
 * any child screen returns RESULT_OK and whenever an AllianceSuccessEvent arrives; the activity
 * registers on EventBus in initListeners and unregisters in onDestroy. The cards do nothing until
 * intelligence has data, and the repair-station card opens only after buyer qualification has
 * passed; otherwise a warning dialog offers the buyer screen instead.
 */
package com.synebex.chelingwangbuyer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.AllianceSuccessEvent;
import com.synebex.chelingwangbuyer.bean.IntelligenceBean;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import okhttp3.Call;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TitleBarHelper;
import unnamed.ApiConfig;
import com.google.gson.Gson;
import unnamed.StringCallback;
import unnamed.SharedPrefs;

public class IntelligenceActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_person_status)
    public TextView tvPersonStatus;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.cardView_a)
    public CardView cardView_a;
    @BindView(R.id.cardView_b)
    public CardView cardView_b;
    @BindView(R.id.cardView_c)
    public CardView cardView_c;
    @BindView(R.id.iv_person_status)
    public ImageView ivPersonStatus;
    @BindView(R.id.iv_status)
    public ImageView ivStatus;
    @BindView(R.id.tv_status_repair)
    public TextView tv_status_repair;
    /**
     * Last parsed status; it stays null until the first successful load, and every card click
     * checks it.
     */
    public IntelligenceBean intelligence;
    /**
     * Created on first use by showAuthWarning, reused afterwards and dismissed in onDestroy.
     */
    public Dialog warnDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_intelligence;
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
        tvTitle.setText("资质申请");

        // Registration here pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        loadAuthInfo();
    }

    /**
     * 加载资质信息
     */
    public final void loadAuthInfo() {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/auth/info?", new StringCallback() {

            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("rrr", "auth info received");
                // A response that arrives when unbinder is null is ignored, so no view is touched.
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    // Only code "0" is parsed into the bean; other codes toast the server message
                    // and keep the previous status. A body that is not JSON falls into the empty
                    // catch and leaves the screen as it was.
                    if (object.optString("code").equals("0")) {
                        Gson jsonParser = new Gson();
                        intelligence = jsonParser.fromJson(response, IntelligenceBean.class);
                        // bindAuthStatus reads getData without checking it, so it runs only when
                        // data is present.
                        if (intelligence != null && intelligence.getData() != null) {
                            bindAuthStatus();
                        }
                    } else {
                        ToastUtil.show(object.optString("message"));
                    }

                } catch (JSONException e) {
                }
            }
        }, new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));
    }


    @OnClick({R.id.bt_back, R.id.cardView_a, R.id.cardView_b, R.id.cardView_c})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.cardView_a:
                // The real-name and buyer cards open their screens with request codes 201 and 202;
                // any RESULT_OK they return only triggers a reload.
                if (intelligence != null && intelligence.getData() != null) {
                    intent = new Intent(IntelligenceActivity.this, RealNameActivity.class);
                    startActivityForResult(intent, 201);
                }
                break;
            case R.id.cardView_b:
                if (intelligence != null && intelligence.getData() != null) {
                    intent = new Intent(IntelligenceActivity.this, BuyerAuthActivity.class);
                    startActivityForResult(intent, 202);
                }
                break;
            case R.id.cardView_c:
                if (intelligence != null && intelligence.getData() != null) {
                    // Three conditions must all hold: buyer_auth is set, a buyer record is
                    // present, and that record's audit has passed. Failing any one of them shows
                    // the same warning.
                    if (intelligence.getData().isBuyer_auth()) {
                        if (intelligence.getData().getBuyer() != null) {
                            if (intelligence.getData().getBuyer().isAudit_passed()) {//审核通过
                                // Stores false under "close" before opening the repair-station
                                // screen with request 203.
                                SharedPrefs.put(this, "close", false);
                                intent = new Intent(IntelligenceActivity.this, RepairStationActivity.class);
                                startActivityForResult(intent, 203);
                            } else {
                                showAuthWarning();
                            }
                        } else {
                            showAuthWarning();
                        }
                    } else {
                        showAuthWarning();
                    }
                }
                break;
        }
    }

    /**
     * 提示需先通过买家资质认证
     */
    public final void showAuthWarning() {
        if (warnDialog == null) {
            View authView = LayoutInflater.from(this).inflate(R.layout.dialog_go_warn, null);
            warnDialog = new Dialog(this, R.style.QrDialogStyle);
            warnDialog.setContentView(authView);
            TextView tvContent = (TextView) authView.findViewById(R.id.tv_content);
            TextView tvContinue = (TextView) authView.findViewById(R.id.tv_continue);
            TextView tvCancel = (TextView) authView.findViewById(R.id.tv_cancel);
            tvContent.setText("需先通过买家资质认证，才可进行此项申请");
            tvContinue.setText("去认证");
            // This button closes the dialog and opens the buyer screen with request 202, the same
            // code the buyer card uses, so its result reloads the status in the same way.
            tvContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warnDialog.dismiss();
                    Intent intent = new Intent(IntelligenceActivity.this, BuyerAuthActivity.class);
                    startActivityForResult(intent, 202);
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warnDialog.dismiss();
                }
            });
            // The window is stretched to full width with height wrapped to its content; outside
            // taps do not close it, so only the two buttons dismiss it.
            WindowManager.LayoutParams layoutParams = warnDialog.getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            warnDialog.getWindow().setAttributes(layoutParams);
            warnDialog.setCanceledOnTouchOutside(false);
            TitleBarHelper dialogBar = TitleBarHelper.with(this, warnDialog);
            dialogBar.keyboardEnable(true);
            dialogBar.init();
        }
        warnDialog.show();
    }

    public final void bindAuthStatus() {
        // buyer_auth decides whether the buyer card shows at all. Its label comes from the first
        // true flag in the order waiting, pending, passed, refused, so waiting reads 未申请 even if a
        // later flag is also set. If no flag is true, the label keeps its previous text.
        if (intelligence.getData().isBuyer_auth()) { //是否买家认证
            cardView_b.setVisibility(View.VISIBLE);
            if (intelligence.getData().getBuyer() != null) {
                if (intelligence.getData().getBuyer().isAudit_waiting()) { //审核是否等待
                    tvStatus.setText("未申请");
                } else if (intelligence.getData().getBuyer().isAudit_pending()) { //审核是否等待
                    tvStatus.setText("等待审核");
                } else if (intelligence.getData().getBuyer().isAudit_passed()) { //审核是否通过
                    tvStatus.setText("通过认证");
                } else if (intelligence.getData().getBuyer().isAudit_refused()) { //审核是否拒绝
                    tvStatus.setText("审核拒绝");
                }
            }
        } else {
            cardView_b.setVisibility(View.GONE);
        }

        // Real-name status uses the same first-match order of flags.
        if (intelligence.getData().getRealname().isAudit_waiting()) {
            tvPersonStatus.setText("未申请");
        } else if (intelligence.getData().getRealname().isAudit_pending()) {
            tvPersonStatus.setText("等待审核");
        } else if (intelligence.getData().getRealname().isAudit_passed()) {
            tvPersonStatus.setText("通过认证");
        } else if (intelligence.getData().getRealname().isAudit_refused()) {
            tvPersonStatus.setText("审核拒绝");
        }
        // The repair-station label shows the server's status_text unchanged; without an alliance
        // record the label is left as it was.
        if (intelligence.getData().getBuyer_alliance() != null) {
            tv_status_repair.setText(intelligence.getData().getBuyer_alliance().getStatus_text());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code qualifies, so each of the three child screens triggers a reload when it
        // returns RESULT_OK with data.
        if (resultCode == RESULT_OK && data != null) {
            loadAuthInfo();
        }
    }


    /**
     * Delivered on the main thread, so loadAuthInfo starts from the UI thread as it does
     * elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllianceEvent(AllianceSuccessEvent event) {
        loadAuthInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the activity goes away, in case it is still showing.
        if (warnDialog != null) {
            warnDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

}
