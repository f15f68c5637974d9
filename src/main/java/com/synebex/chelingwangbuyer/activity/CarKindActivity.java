/*
 * Lets the user pick one of three vehicle kinds and opens the matching selection screen. The first
 * option opens CarTypeActivity and passes on the "have_set" flag this screen received. The other
 * two open NewCarTypeActivity with car_type "4" or "3".
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;

public class CarKindActivity extends BaseActivity {

    @BindView(R.id.bt_back)
    public Button btBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    /**
     * Read from the "have_set" extra, false when absent; it is only forwarded to CarTypeActivity.
     */
    public boolean haveSet;

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText("选择种类");
        haveSet = getIntent().getBooleanExtra("have_set", false);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(R.id.toolbar);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_kind;
    }

    @OnClick({R.id.bt_back, R.id.tv_one, R.id.tv_two, R.id.tv_three})
    public void onViewClicked(View view) {
        // One handler serves all four ids. Back finishes this screen, while the three options
        // start a screen without finishing, so pressing back there returns here.
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.tv_one:
                startActivity(new Intent(this, CarTypeActivity.class).putExtra("have_set", haveSet));
                break;
            case R.id.tv_two:
                startActivity(new Intent(this, NewCarTypeActivity.class).putExtra("car_type", "4"));
                break;
            case R.id.tv_three:
                startActivity(new Intent(this, NewCarTypeActivity.class).putExtra("car_type", "3"));
                break;
        }
    }
}
