/*
 * Settings screen that fills its title and a version line, then turns three clicks into
 * navigation. Back finishes the screen, the message row opens MessSettingActivity, and logout
 * empties the saved token before moving to LoginActivity and calling ActivityNavigator.exitApp().
 * Views are bound before initViews runs, so tvTitle and tvVersion are usable there.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;

import unnamed.ActivityNavigator;
import unnamed.AppUtils;
import unnamed.SharedPrefs;
import unnamed.TitleBarHelper;

/**
 * 设置: leads to the message-notification settings, shows the app version and logs out.
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_version)
    public TextView tvVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Each setting is applied to the base class's immersionBar, and init() is called only
        // after the toolbar and colours have been set.
        TitleBarHelper bar = immersionBar;
        bar.titleBar(toolbar);
        bar.statusBarDarkFont(true);
        bar.statusBarColor(R.color.white);
        bar.init();
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText("设置");
        // The version text is the fixed prefix followed by whatever AppUtils.getVersionName
        // returns for this context.
        tvVersion.setText("当前版本 " + AppUtils.getVersionName(this));
    }

    @OnClick({R.id.bt_back, R.id.ll_mess, R.id.bt_logout})
    public void onViewClicked(View view) {
        // Only the three ids bound in SettingActivity_ViewBinding reach this switch. Any other id
        // would match no case and do nothing.
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.ll_mess:
                startActivity(new Intent(this, MessSettingActivity.class));
                break;
            case R.id.bt_logout:
                // Clears the token in memory and in the stored prefs, as a token rejected with
                // 1001 does, then closes every screen and opens the login.
                BaseApp.currentUser.setToken("");
                // Both the in-memory user and the "token" pref are emptied before LoginActivity
                // starts, so no code that runs afterwards reads the old token from either place.
                SharedPrefs.put(BaseApp.appContext, "token", "");
                startActivity(new Intent(this, LoginActivity.class));
                ActivityNavigator.exitApp();
                break;
        }
    }
}
