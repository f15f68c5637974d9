/*
 * Shows the outcome of a top-up. The "isOk" extra picks the success or failure panel. On success,
 * the screen shows the amount AddMoneyActivity saved under "wx_cz", clears that value, and asks
 * the backend for finances to show the new usable balance. Every exit goes through goBack, which
 * posts a FinanceEvent, finishes this screen and calls ActivityNavigator.finishTo with
 * AddMoneyActivity. onDestroy reads kfClicked and paySuccess to decide whether the AppUtils
 * singleton is released.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.FinanceBean;
import com.synebex.chelingwangbuyer.bean.FinanceEvent;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.ApiRequests;
import unnamed.AppUtils;
import unnamed.ApiConfig;
import org.greenrobot.eventbus.EventBus;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.SharedPrefs;
import unnamed.StringCallback;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;

public class AddMoneyResultActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_payed_money)
    public TextView tvPayedMoney;
    @BindView(R.id.tv_total)
    public TextView tvTotal;
    @BindView(R.id.ll_success)
    public LinearLayout llSuccess;
    @BindView(R.id.ll_failed)
    public LinearLayout llFailed;


    /**
     * Set when the customer-service button is tapped; onDestroy reads it together with paySuccess.
     */
    public boolean kfClicked;
    public boolean paySuccess = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_money_result;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper bar = immersionBar;
        bar.titleBar(toolbar);
        bar.statusBarColor(R.color.white);
        bar.init();
    }

    @Override
    public void initListeners() {
        // A missing "isOk" extra is treated as failure.
        paySuccess = getIntent().getBooleanExtra("isOk", false);
        if (paySuccess) {
            tvTitle.setText("充值成功");
            llSuccess.setVisibility(View.VISIBLE);
            llFailed.setVisibility(View.GONE);
            // The amount is shown only when a non-empty value was saved, and it is then cleared so
            // a later result screen cannot show a stale amount; the Alipay path saves nothing, so
            // the field keeps its layout text there.
            if (!TextUtils.isEmpty((String)SharedPrefs.get(BaseApp.appContext,"wx_cz",""))) {
                tvPayedMoney.setText("¥" + SharedPrefs.get(BaseApp.appContext,"wx_cz",""));
                SharedPrefs.put(BaseApp.appContext, "wx_cz", "");
            }

            queryFinance();
        } else {
            tvTitle.setText("充值失败");
            llSuccess.setVisibility(View.GONE);
            llFailed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 返回上一页
     */
    public final void goBack() {
        // The event is posted before finishing so that subscribers can refresh balance data.
        EventBus.getDefault().post(new FinanceEvent(true));
        finish();
        ActivityNavigator.finishTo(AddMoneyActivity.class);
    }


    @OnClick({R.id.bt_back, R.id.bt_success_ok, R.id.bt_failed_ok, R.id.bt_kf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
            case R.id.bt_success_ok:
            case R.id.bt_failed_ok:
                goBack();
                break;
            case R.id.bt_kf:
                //在线客服
                kfClicked = true;
                AppUtils.getInstance().start(this);
                break;
        }
    }


    public final void queryFinance() {
        // Sends the token and operator id as a signed GET; only the success panel triggers this
        // request.
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/finances?", new StringCallback() {
            @Override
            public void onError(Call request, Exception exception, int id) {
                super.onError(request, exception, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("pay_success",response);
                //界面销毁unbinder为null
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (code.equals("0")) {
                        Gson jsonParser = new Gson();
                        FinanceBean bean = jsonParser.fromJson(response, FinanceBean.class);
                        // The balance line is filled only when the server returns a non-empty
                        // usable-money string.
                        if (bean != null && bean.getData() != null && !TextUtils.isEmpty(bean.getData().getMoney_usable_show())) {
                            tvTotal.setText("余额增加至¥" + bean.getData().getMoney_usable_show());
                        }
                    } else {
                        ToastUtil.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()), new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The customer-service helper is released only when the failure panel was shown and its
        // button was tapped.
        if (!paySuccess && kfClicked) {
            AppUtils.getInstance().release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also runs goBack, and the superclass handler still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }
}
