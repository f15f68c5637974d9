/*
 * Shows the details of one earnings record passed in by the caller. Money, status, application
 * time, handling type and reason are copied into the bound text views, and the back button closes
 * the screen.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.bean.MakerBean;

import unnamed.TitleBarHelper;

public class LookProfitItemAct extends BaseActivity {
    /**
     * Read from the "rowsBean" intent extra in initViews; null when the caller supplied none.
     */
    public MakerBean.DataBean.RowsBean rowsBean;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_money)
    public TextView tvMoney;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.textView)
    public TextView textView;
    @BindView(R.id.tv_apply_time)
    public TextView tvApplyTime;
    @BindView(R.id.tv_handle)
    public TextView tvHandle;
    @BindView(R.id.tv_reason)
    public TextView tvReason;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lookprofit_detail;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The extra must be a serialized RowsBean; when it is absent, the views keep their layout
        // text.
        rowsBean = (MakerBean.DataBean.RowsBean) getIntent().getSerializableExtra("rowsBean");
        if (rowsBean != null) {
            tvMoney.setText(rowsBean.getMoney_text());
            // tvType shows the status text while tvHandle below shows the type text; textView and
            // tvPhone are left unchanged.
            tvType.setText(rowsBean.getStatus_text());
            tvApplyTime.setText(rowsBean.getCreated_at());
            tvHandle.setText(rowsBean.getType_text());
            tvReason.setText(rowsBean.getReason());
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Makes the toolbar the title bar with a white status bar; init applies those settings.
        TitleBarHelper bar = immersionBar;
        bar.titleBar(toolbar);
        bar.statusBarColor(R.color.white);
        bar.init();
    }

    @OnClick(R.id.bt_back)
    public void onViewClicked(View view) {
        // Only the back button is routed here, so every handled click finishes the activity.
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
        }
    }
}
