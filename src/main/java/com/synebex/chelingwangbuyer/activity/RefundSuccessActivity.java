/*
 * Confirmation screen shown after a refund request succeeds: it hides the back button, sets the
 * title, and leaves through finishAndNavigate on either the OK button or the back key.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.bean.OrderListEvent;
import com.synebex.chelingwangbuyer.bean.RefundListEvent;

import org.greenrobot.eventbus.EventBus;

public class RefundSuccessActivity extends BaseActivity {


    @BindView(R.id.bt_back)
    public Button btBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;


    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_success;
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
        btBack.setVisibility(View.GONE);
        tvTitle.setText("申请成功");
    }

    @OnClick(R.id.bt_ok)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.bt_ok) {
            finishAndNavigate();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finishAndNavigate();

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A non-empty "from" extra returns to IcdpListActivity with "from" set to "success"; otherwise
     * OrderListEvent and RefundListEvent are posted to any EventBus subscribers and
     * RefundListActivity opens. In both cases this screen then finishes.
     */
    public final void finishAndNavigate() {
        String from = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(from)) {
            Intent intent = new Intent(RefundSuccessActivity.this, IcdpListActivity.class);
            // CLEAR_TOP finishes any activities above an existing IcdpListActivity in its task so
            // that one comes to the front.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("from", "success");
            startActivity(intent);
        } else {
            EventBus.getDefault().post(new OrderListEvent(true, 1));
            EventBus.getDefault().post(new RefundListEvent(true));
            startActivity(new Intent(RefundSuccessActivity.this, RefundListActivity.class));
        }
        finish();
    }
}
