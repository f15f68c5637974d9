/*
 * Shows a web page in a WebView with the logged-in user's token and user id in its query, and lets
 * page scripts reach a JsBridge object under the name "App". initViews sets the WebView options,
 * installs a page client and a progress client, and loads the page. The page client keeps links
 * with the same host and scheme as ApiConfig.WEB_BASE_URL inside the WebView and hands every other
 * link to other apps. Leaving by the toolbar back button or the back key goes through exitPage,
 * which opens MainActivity first when the launch intent carried a "from" extra.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import unnamed.ApiRequests.QueryParam;
import unnamed.AppUtils;
import unnamed.JsBridge;

public class CKwebActivity extends BaseActivity {
  @BindView(R.id.tv_title)
  public TextView tvTitle;
  @BindView(R.id.toolbar)
  public Toolbar toolbar;
  @BindView(R.id.my_webview)
  public WebView myWebview;
  @BindView(R.id.progress)
  public ProgressBar progressBar;
  /**
   * Holds the "from" intent extra; when it is not empty, exitPage starts MainActivity before
   * finishing.
   */
  public String fromSource;

  @Override
  public void initViews() {
    super.initViews();
    tvTitle.setText("当创客赚收益");
    Intent intent = getIntent();
    // This is null when the extra is absent, and TextUtils.isEmpty treats null and "" the same
    // way.
    fromSource = intent.getStringExtra("from");
    //javaScriptEnabled 和
    //setJavaScriptCanOpenWindowsAutomatically 保证js的 window.open()方法能生效
    WebSettings webSettings = myWebview.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    //缩放
    myWebview.getSettings().setSupportZoom(true);
    myWebview.getSettings().setDisplayZoomControls(true);
    //自适应屏幕
    myWebview.getSettings().setUseWideViewPort(true);
    myWebview.getSettings().setLoadWithOverviewMode(true);
    myWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    //缓存
    myWebview.getSettings().setAppCacheEnabled(true);
    myWebview.getSettings().setAllowFileAccess(false);
    myWebview.getSettings().setDatabaseEnabled(true);
    myWebview.getSettings().setDomStorageEnabled(true);
    myWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    myWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    //JS方法供JS调用
    myWebview.addJavascriptInterface(new JsBridge(this), "App");
    //用webview打开url
    myWebview.setWebViewClient(new PageClient());
    // BaseApp.currentUser must be set before this screen opens, or reading its token throws a
    // NullPointerException here.
    String url = ApiRequests.buildSignedGetUrl(ApiConfig.WEB_BASE_URL + "/pages/layout/maker",
            new QueryParam("token", BaseApp.currentUser.getToken()),
            new QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    // A second loadUrl runs at the end of initViews through loadUrlWithParams, which adds app and
    // version values to the query.
    myWebview.loadUrl(url);
    myWebview.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        if (unbinder == null) return;
        // The binding's unbind() sets progressBar to null, so this check keeps a late progress
        // callback from dereferencing it.
        if (progressBar != null) {
          progressBar.setProgress(newProgress);
          // 100 means the load is complete and the bar is hidden; any lower value, such as 40 at
          // the start of a new navigation, shows it again.
          if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
          } else {
            progressBar.setVisibility(View.VISIBLE);
          }
        }
      }

      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
      }
    });
    loadUrlWithParams();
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
    //开启硬件加速
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    return R.layout.activity_web_ck;
  }

  @OnClick(R.id.bt_back)
  public void onViewClicked() {//返回事件
    exitPage();
  }

  /**
   * 退出页面，有来源时先打开主页
   */
  public final void exitPage() {
    // For example, from="push" starts MainActivity and then finishes; a missing or "" value only
    // finishes.
    if (!TextUtils.isEmpty(fromSource)) {
      Intent intent = new Intent(CKwebActivity.this, MainActivity.class);
      startActivity(intent);
      CKwebActivity.this.finish();
    } else {
      CKwebActivity.this.finish();
    }
  }

  public class PageClient extends WebViewClient {
    //覆写shouldOverrideUrlLoading实现内部显示网页
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      //本站页面在WebView内打开，其他链接交给系统浏览器或第三方应用
      if (isOwnPage(url)) {
        // Returning true tells the WebView that the client handled the URL, after loading it in
        // the same view.
        view.loadUrl(url);
        return true;
      }
      // Links on other hosts or schemes go to an ACTION_VIEW intent; if no app can open them, the
      // exception is swallowed, and true is still returned so the WebView does not load them
      // either.
      try {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
      } catch (ActivityNotFoundException e) {
        // 没有可处理该链接的应用
      }
      return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap icon) {
      //加载中禁用
      if (myWebview != null) {
        // The view stays disabled until onPageFinished enables it again.
        myWebview.setEnabled(false);
      }
      super.onPageStarted(view, url, icon);
    }

    //Https证书错误时取消加载
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
      // Any certificate error cancels the load; there is no path that proceeds.
      sslErrorHandler.cancel();
      super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      //加载完成后恢复可用
      if (myWebview != null) {
        myWebview.setEnabled(true);
      }
    }
  }

  /**
   * Compares only the host, ignoring case, and the scheme; port and path are not checked. A link
   * with no host, such as a mailto: URI, or a null url gives false, and an http link fails against
   * an https base on the same host.
   */
  private boolean isOwnPage(String url) {
    if (url == null) return false;
    Uri target = Uri.parse(url);
    Uri base = Uri.parse(ApiConfig.WEB_BASE_URL);
    return target.getHost() != null
            && target.getHost().equalsIgnoreCase(base.getHost())
            && target.getScheme() != null
            && target.getScheme().equalsIgnoreCase(base.getScheme());
  }

  /**
   * 加载带参数的url
   */
  public final void loadUrlWithParams() {
    // The base ends with "?" and four values are passed: token, app=android, the version name from
    // AppUtils, and user_id.
    String url = ApiRequests.signQueryString(ApiConfig.WEB_BASE_URL + "/pages/layout/maker?",
            new QueryParam("token", BaseApp.currentUser.getToken()),
            new QueryParam("app", "android"),
            new QueryParam("version", AppUtils.getVersionName(this)),
            new QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    myWebview.loadUrl(url);
  }

  /**
   * 返回键退出页面
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key goes through exitPage, like the toolbar button, including the jump to
    // MainActivity; the event is then passed on to the superclass.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      exitPage();
    }
    return super.onKeyDown(keyCode, event);
  }
}
