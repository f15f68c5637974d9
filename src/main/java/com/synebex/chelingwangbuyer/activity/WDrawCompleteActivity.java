/*
 * Confirms that a withdrawal request was sent. Every way out (the back button, the OK button and
 * the hardware back key) goes through goBack. goBack posts a FinanceEvent with true on EventBus's
 * default bus and then finishes, so subscribers always hear of the exit before the screen closes.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.bean.FinanceEvent;

import org.greenrobot.eventbus.EventBus;
import unnamed.TitleBarHelper;

/**
 * Tells the user the withdrawal was submitted; leaving posts a FinanceEvent so open screens reload
 * the balance.
 */
public class WDrawCompleteActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wdraw_complete;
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
    public void initViews() {
        super.initViews();
        tvTitle.setText("提现申请");
    }

    /**
     * 返回上一页
     */
    public final void goBack() {
        EventBus.getDefault().post(new FinanceEvent(true));
        finish();
    }

    @OnClick({R.id.bt_back, R.id.bt_ok})
    public void onViewClicked(View view) {
        goBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so the system's own finish, which would skip the event,
        // never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
