/*
 * Shows a server page on part quality grades in a WebView, under a toolbar whose back button
 * finishes the activity.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;

import unnamed.ApiConfig;

/**
 * Explains the part quality grades an inquiry can ask for, with the server's page.
 */
public class QualityFAQActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.my_webview)
    public WebView myWebview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_quality_faq;
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText("品质说明");
        // JavaScript is switched on for the page. A plain WebViewClient keeps links opened from
        // the page inside this WebView rather than handing them to a browser.
        myWebview.getSettings().setJavaScriptEnabled(true);
        myWebview.setWebViewClient(new WebViewClient());
        // The address is WEB_BASE_URL plus a fixed path, and it loads once, when the views are set
        // up.
        myWebview.loadUrl(ApiConfig.WEB_BASE_URL + "/pages/layout/quality_faq");
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finish();
    }
}
