/*
 * Shows rule text that arrives as an HTML string in the "description" extra inside a WebView under
 * a titled toolbar; the back button only finishes the screen.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;

import unnamed.TitleBarHelper;

public class RuleActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.web_rule)
    public WebView webRule;
    public String description;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rule;
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText("要求规则");
        description = getIntent().getStringExtra("description");
        webRule.getSettings().setJavaScriptEnabled(true);
        // The HTML is loaded from the string itself with about:blank as base URL and no history
        // URL, so relative links have nothing to resolve against, and any script in it may run
        // because JavaScript is enabled above.
        webRule.loadDataWithBaseURL("about:blank", description, "text/html", "utf-8", null);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper helper = immersionBar;
        helper.titleBar(toolbar);
        helper.statusBarColor(R.color.white);
        helper.init();
    }

    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finish();
    }
}
