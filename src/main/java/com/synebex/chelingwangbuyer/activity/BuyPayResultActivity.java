/*
 * Shows the outcome of a payment, chosen by the boolean intent extra "isOk", and decides what to
 * refresh when the user leaves. A success exit notifies either order screens or ICDP screens
 * through EventBus, depending on a stored "order_type" flag, then closes this screen and
 * PayActivity. A failure exit posts a FinanceEvent and closes only this screen. The back key, the
 * back button and the two OK buttons all lead into these two exits, and isSuccess, set in
 * initListeners, picks which one back uses.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.FinanceEvent;
import com.synebex.chelingwangbuyer.bean.IcdpDetailEvent;
import com.synebex.chelingwangbuyer.bean.IcdpEvent;
import com.synebex.chelingwangbuyer.bean.OrderDetailEvent;
import com.synebex.chelingwangbuyer.bean.OrderListEvent;

import unnamed.ActivityNavigator;
import unnamed.AppUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.TitleBarHelper;
import unnamed.SharedPrefs;

public class BuyPayResultActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.ll_success)
    public LinearLayout llSuccess;
    @BindView(R.id.ll_failed)
    public LinearLayout llFailed;

    /**
     * Stays false until initListeners reads the intent; both back paths rely on it.
     */
    public boolean isSuccess = false;
    /**
     * Set only when bt_kf is clicked, so onDestroy calls release only after start has been called.
     */
    public boolean kfClicked;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_pay_result;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper helper = immersionBar;
        helper.titleBar(toolbar);
        helper.statusBarColor(R.color.white);
        helper.init();
    }

    @Override
    public void initListeners() {
        super.initListeners();

        tvTitle.setText("支付结果");

        // A missing extra defaults to false, so the failure panel is shown. Exactly one of the two
        // panels is visible after this branch.
        if (getIntent().getBooleanExtra("isOk", false)) {
            isSuccess = true;
            llSuccess.setVisibility(View.VISIBLE);
            llFailed.setVisibility(View.GONE);
        } else {
            isSuccess = false;
            llFailed.setVisibility(View.VISIBLE);
            llSuccess.setVisibility(View.GONE);
        }
    }

    public final void exitAndRefreshFinance() {
        EventBus.getDefault().post(new FinanceEvent(true));
        finish();
    }

    public final void exitAfterPay() {
        // The stored flag defaults to "" when absent, and that case takes the order-payment path.
        // TextUtils.isEmpty also treats null as empty.
        String orderType = (String) SharedPrefs.get(BaseApp.appContext, "order_type", "");

        if (TextUtils.isEmpty(orderType)) {//订单支付
            EventBus.getDefault().post(new OrderListEvent(true, 1));
            EventBus.getDefault().post(new OrderDetailEvent(true));
        } else {//ICDP
            EventBus.getDefault().post(new IcdpEvent(true, 1));
            EventBus.getDefault().post(new IcdpDetailEvent(true));
        }

        // The flag is reset so that a later payment with no flag stored takes the order path
        // again.
        SharedPrefs.put(BaseApp.appContext, "order_type", "");

        finish();
        // Closes the PayActivity screen as well as this one.
        ActivityNavigator.finishActivity(PayActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (kfClicked) {
            AppUtils.getInstance().release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same branch as bt_back. The event is still passed on to the
        // superclass afterward.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isSuccess) {
                exitAfterPay();
            } else {
                exitAndRefreshFinance();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.bt_back, R.id.bt_success_ok, R.id.bt_failed_ok, R.id.bt_kf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_success_ok:
                exitAfterPay();
                break;
            case R.id.bt_failed_ok:
                exitAndRefreshFinance();
                break;
            case R.id.bt_back:
                if (isSuccess) {
                    exitAfterPay();
                } else {
                    exitAndRefreshFinance();
                }
                break;
            case R.id.bt_kf:
                kfClicked = true;
                AppUtils.getInstance().start(this);
                break;
        }
    }
}
