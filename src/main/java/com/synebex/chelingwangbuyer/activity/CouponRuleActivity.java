/*
 * Shows coupon rule text passed in the "rule" Intent extra under a fixed title; the back button
 * closes the screen.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;

public class CouponRuleActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_content)
    public TextView tvContent;

    /**
     * The text arrives already numbered and joined with CRLF by the caller; a missing extra yields
     * null, which the TextView shows as empty text.
     */
    @Override
    public void initViews() {
        tvTitle.setText("优惠券使用规则");
        String rule = getIntent().getStringExtra("rule");
        tvContent.setText(rule);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);//设置Toolbar
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_rule;
    }

    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finish();
    }
}
