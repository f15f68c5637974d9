/*
 * Shows the user registration agreement. initViews sets the title, turns on JavaScript and calls
 * loadAgreement. That method fetches the agreement page as HTML, sending the current user's id and
 * session token along with the platform name and app version. It then renders the returned text in
 * the WebView. The back button closes the screen.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import unnamed.AppUtils;
import okhttp3.Call;
import unnamed.StringCallback;
import unnamed.TitleBarHelper;

public class RegistAgreeActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.web_rule)
    public WebView webRule;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rule;
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText("用户注册协议");
        // JavaScript is enabled before any content loads, so scripts inside the fetched HTML can
        // run.
        webRule.getSettings().setJavaScriptEnabled(true);
        loadAgreement();

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper bar = immersionBar;
        bar.titleBar(toolbar);
        bar.statusBarColor(R.color.white);
        bar.init();
    }

    public final void loadAgreement() {
        // A request error does nothing beyond the base callback, so the WebView stays blank.
        ApiRequests.getSignedQuery(ApiConfig.WEB_BASE_URL + "/pages/layout/reg_terms?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String s, int id) {
                Log.e("html", s);
                // The response text is rendered directly as UTF-8 HTML with about:blank as its
                // base URL instead of navigating the WebView to the server address.
                webRule.loadDataWithBaseURL("about:blank", s, "text/html", "utf-8", null);
            }
        }, new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("app", "android"),
                new ApiRequests.QueryParam("version", AppUtils.getVersionName(this)));
    }

    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finish();
    }
}
