/*
 * Shows the account's usable balance and opens the top-up, withdrawal, bank-account and statement
 * screens. initViews registers the activity with the default EventBus and makes the first
 * loadFinance request. Each FinanceEvent whose isNeed() is true repeats that request, and
 * onDestroy unregisters. loadFinance sends a signed GET with the current user's token and operator
 * id. When the reply's code is "0", it writes money_usable_show into tvMoney.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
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

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.StringCallback;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;

/**
 * 我的钱包: shows the usable balance and leads to top-up, withdrawal, bank accounts and the
 * statement; the balance reloads on a FinanceEvent.
 */
public class FinanceActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_money)
    public TextView tvMoney;
    @BindView(R.id.cardView_a)
    public CardView cardView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_finance;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // All options are set on the helper first, and init() is called last.
        TitleBarHelper bar = immersionBar;
        bar.titleBar(toolbar);
        bar.statusBarDarkFont(true);
        bar.statusBarColor(R.color.white);
        bar.init();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Registration happens before the first load, so any event posted from here on reaches
        // onFinanceEvent; onDestroy holds the matching unregister.
        EventBus.getDefault().register(this);
        tvTitle.setText("我的钱包");
        // The toolbar's right-hand text is the statement entry; onViewClicked maps its id
        // tv_submit to FinanceDetailActivity.
        tvSubmit.setText("明细");
        loadFinance();
    }

    /**
     * Each id except bt_back opens one screen with startActivity, so none of them hands a result
     * back here. bt_back finishes this one.
     */
    @OnClick({R.id.tv_submit, R.id.bt_back, R.id.tv_add, R.id.tv_out, R.id.tv_bank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.tv_submit:
                startActivity(new Intent(this, FinanceDetailActivity.class));
                break;
            case R.id.tv_add:
                startActivity(new Intent(this, AddMoneyActivity.class));
                break;
            case R.id.tv_out:
                startActivity(new Intent(this, WithDrawActivity.class));
                break;
            case R.id.tv_bank:
                startActivity(new Intent(this, BankListActivity.class));
                break;
        }
    }

    /**
     * 加载余额
     */
    public final void loadFinance() {
        // token and user_id are read from BaseApp.currentUser each time the request is built, so a
        // current user must be set before every call.
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/finances?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                // On a failed request only the callback's default handling runs, and the balance
                // text keeps its last value.
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                // Drops the reply when unbinder is null, before tvMoney is touched.
                if (unbinder == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // "code" is read with optString, so a numeric 0 and the string "0" both pass.
                    // Any other code shows the server's "message" as a toast.
                    if (jsonObject.optString("code").equals("0")) {
                        // The body is parsed a second time, now by Gson into FinanceBean. The
                        // balance is shown only when both the bean and its data are non-null;
                        // otherwise the old text stays.
                        FinanceBean bean = new Gson().fromJson(response, FinanceBean.class);
                        if (bean != null && bean.getData() != null) {
                            tvMoney.setText(bean.getData().getMoney_usable_show());
                        }
                    } else {
                        ToastUtil.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged, and no toast is shown.
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread whatever thread posted it, so
     * loadFinance starts from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinanceEvent(FinanceEvent event) {
        // Posted after a top-up, a payment or a withdrawal: the balance has changed.
        if (event != null && event.isNeed()) {
            loadFinance();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without the unregister, EventBus would keep a reference to the finished activity and
        // keep calling onFinanceEvent.
        EventBus.getDefault().unregister(this);
    }
}
