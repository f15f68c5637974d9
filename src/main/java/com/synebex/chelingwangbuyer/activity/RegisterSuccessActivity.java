/*
 * Shows the post-sign-up result screen and sends the user onward from it. The boolean "from"
 * extra, read once in initListeners, decides both the texts shown and every back route. When it is
 * true, the back button, the main button and the hardware back key all open MainActivity through
 * goToMain. When it is false or absent, they open LoginActivity instead. Each route to another
 * screen finishes this activity, and the helper started from the title-bar icon is released in
 * onDestroy.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;

import unnamed.AppUtils;

public class RegisterSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_success)
    public TextView tvSuccess;
    @BindView(R.id.tv_success_info)
    public TextView tvSuccessInfo;
    @BindView(R.id.tv_main)
    public TextView tvMain;
    @BindView(R.id.tv_auth)
    public TextView tvAuth;

    /**
     * fromRegister is written only in initListeners and is false until then; mShare is only ever
     * set to true and never reset.
     */
    public boolean fromRegister, mShare;

    /**
     * The titleBar and statusBarColor settings must come before init, which applies the
     * accumulated ImmersionBar configuration.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(R.id.toolbar);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_new_success;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        tvTitle.setText("注册");
        //判断是否是注册
        fromRegister = getIntent().getBooleanExtra("from", false);
        if (fromRegister) {
            tvSuccess.setText("注册成功");
            tvSuccessInfo.setText("您已成功注册示例商城，请继续认证来获取业务资质");
            // The auth button, and the main button's colour, text and background, are changed only
            // in this branch; otherwise the layout's defaults remain.
            tvAuth.setVisibility(View.VISIBLE);
            tvMain.setTextColor(Color.parseColor("#FF791C"));
            tvMain.setText("进入首页");
            tvMain.setBackgroundResource(R.drawable.shape_base_line_20);

        }
    }

    @OnClick({R.id.bt_back, R.id.tv_main, R.id.iv_title_right, R.id.tv_auth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // bt_back falls through to tv_main, so both buttons share one destination that depends
            // on fromRegister.
            case R.id.bt_back:
            case R.id.tv_main:
                if (fromRegister) {
                    goToMain();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }
                break;
            case R.id.iv_title_right:
                // Recorded so that onDestroy releases the customer-service helper only when it was
                // actually started here.
                mShare = true;
                AppUtils.getInstance().start(RegisterSuccessActivity.this);
                break;
            case R.id.tv_auth:
                Intent intent = new Intent(this, BuyerAuthActivity.class);
                // "from" is sent as the String "register", a different type from the boolean
                // "from" extra that this screen reads.
                intent.putExtra("from", "register");
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Shared by the click handler and onKeyDown so that both back paths end this screen the same
     * way.
     */
    public final void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release runs only after a title-bar click on this screen.
        if (mShare) {
            AppUtils.getInstance().release();
        }
    }

    /**
     * The hardware back key goes to the same screen as the on-screen back button and consumes the
     * event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (fromRegister) {
                    goToMain();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }
                // Returning true stops the default back handling, so the activity closes only
                // through the explicit finish calls above.
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
