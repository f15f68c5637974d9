/*
 * Picks a title from the "from" extra and then loads that agreement page. The page path is built
 * from the same value, and the query is signed with the user's id, token, the "name" extra and the
 * app version. The server's reply is treated as HTML and shown in a WebView with JavaScript
 * enabled. from must be set in initViews before loadAgreement runs, because the URL is built from
 * it.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.v7.widget.Toolbar;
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

/**
 * Shows one of the Ping An bank agreements, chosen by the "from" extra ("pingan_auth" or
 * "pingan_terms") and made out to the "name" extra, fetched as HTML from the server.
 */
public class AgreementsActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.web_rule)
    public WebView webRule;
    public String from;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreements;
    }

    @Override
    public void initViews() {
        super.initViews();
        from = getIntent().getStringExtra("from");
        // Any other value, including a missing extra, gets the second title.
        if ("pingan_auth".equals(from)) {
            tvTitle.setText("平安数字用户服务协议");
        } else {
            tvTitle.setText("平安银行电子商务“见证宝”商户服务协议");
        }
        webRule.getSettings().setJavaScriptEnabled(true);
        loadAgreement();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    public final void loadAgreement() {
        // The path ends with from followed by "?"; for example, from="pingan_terms" requests
        // .../pages/layout/pingan_terms? with the signed parameters.
        ApiRequests.getSignedQuery(ApiConfig.WEB_BASE_URL + "/pages/layout/" + from + "?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String s, int id) {
                if (unbinder == null) {
                    return;
                }
                // The HTML is loaded as data under an about:blank base rather than from a URL, so
                // relative links in it resolve against that base.
                webRule.loadDataWithBaseURL("about:blank", s, "text/html", "utf-8", null);
            }
        }, new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("name", getIntent().getStringExtra("name")),
                new ApiRequests.QueryParam("version", AppUtils.getVersionName(this)));
    }

    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finish();
    }
}
