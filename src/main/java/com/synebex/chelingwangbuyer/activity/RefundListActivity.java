/*
 * Hosts a single RefundListFragment in fl_content and asks it to reload when a RefundListEvent
 * arrives over the default EventBus. The activity registers as a subscriber while its listeners
 * are set up and unregisters in onDestroy, so events reach it only between those two points. The
 * fragment is kept in a field because onRefresh needs it later.
 */
package com.synebex.chelingwangbuyer.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.bean.RefundListEvent;
import com.synebex.chelingwangbuyer.fragment.RefundListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The buyer's refunds and after-sales requests: one RefundListFragment of type "all", reloaded
 * on a RefundListEvent.
 */
public class RefundListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    public RefundListFragment refundFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_list;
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
        // Registration comes before the fragment is created. EventBus throws if the same
        // subscriber registers twice, so this must run only once per instance, paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        tvTitle.setText("退款/售后");
        refundFragment = new RefundListFragment();
        Bundle bundle = new Bundle();
        // The fragment is told which list to load through its arguments bundle, under the key
        // "type".
        bundle.putString("type", "all");
        refundFragment.setArguments(bundle);
        // commit() is asynchronous, so the fragment is attached on a later main-thread pass and
        // not by the time this method returns.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, refundFragment).commit();
    }

    /**
     * EventBus calls this on the main thread for every posted RefundListEvent. A null event, or
     * one whose isNeed() is false, leaves the list as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefundListEvent event) {
        if (event != null && event.isNeed()) {
            refundFragment.startRefresh();
        }
    }

    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here means no RefundListEvent is delivered to this instance after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
