/*
 * Shows a page from the web server, titled as a VAT invoice qualification confirmation, in a
 * WebView with JavaScript enabled. initViews sets the title and WebView settings and then calls
 * loadRule(). The loadRule() callback writes the returned HTML into the WebView. The back button
 * closes the screen.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.webkit.WebSettings;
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

//展示发票确认书的Activity
public class InvConfirmActivity extends BaseActivity {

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
        tvTitle.setText("增票资质确认书");
        WebSettings webSettings = webRule.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持JS
        loadRule();
    }

    @OnClick({R.id.bt_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        //顶部不是图片使用自身的颜色
        immersionBar.titleBar(toolbar);
        // init() comes after titleBar and statusBarColor because it applies what they set.
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }


    public final void loadRule() {
        // Requires BaseApp.currentUser to be set, since its operator id and token are read while
        // the query is built; the app name and version name are sent along with them.
        ApiRequests.getSignedQuery(ApiConfig.WEB_BASE_URL + "/pages/layout/inv_confirm?", new StringCallback() {
            @Override
            public void onError(Call request, Exception exception, int id) {
                super.onError(request, exception, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("html", response);
                // The response can arrive after the activity's views were unbound, leaving webRule
                // null; the page is then dropped.
                if (webRule == null) {
                    return;
                }

                // The HTML string is rendered directly, with about:blank as its base URL and no
                // history URL.
                webRule.loadDataWithBaseURL("about:blank", response, "text/html", "utf-8", null);
            }
        }, new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("app", "android"),
                new ApiRequests.QueryParam("version", AppUtils.getVersionName(this))


        );
    }
}
