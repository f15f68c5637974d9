/*
 * Loads the launching intent's "url" into a WebView with JavaScript and DOM storage turned on, and
 * shows load progress in a bar that hides at 100. The toolbar keeps the "title" extra when one is
 * given; only when that extra is empty does each page's own title replace it. The back button
 * steps back through the WebView's history before it closes the screen.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;

/**
 * Shows the web page of the "url" extra, titled by the "title" extra or else by the page.
 */
public class WebActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.my_webview)
    public WebView myWebview;
    @BindView(R.id.progress)
    public ProgressBar progressBar;

    @Override
    public void initViews() {
        super.initViews();
        final String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        myWebview.getSettings().setJavaScriptEnabled(true);
        myWebview.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        myWebview.setWebViewClient(new WebViewClient());
        myWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress can still arrive after onDestroy has cleared the bound views. unbinder
                // is null by then, so the callback returns early.
                if (unbinder == null) return;
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // title is read once in initViews; while it is set, page titles are ignored.
                if (unbinder != null && TextUtils.isEmpty(title)) {
                    tvTitle.setText(pageTitle);
                }
            }
        });
        myWebview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_ck;
    }

    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        if (myWebview.canGoBack()) {
            myWebview.goBack();
        } else {
            finish();
        }
    }
}
