/*
 * Shows an HTML description, passed in the "des" argument, inside a WebView. onCreateView binds
 * the WebView and then calls loadDescription. That method loads the markup only when it is
 * non-empty, and installs a client that restyles each finished page with injected script and keeps
 * link clicks inside the same WebView.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synebex.chelingwangbuyer.R;

public class WebFragment extends Fragment {

    @BindView(R.id.webView)
    public WebView webView;


    /**
     * Must run after ButterKnife.bind because it uses webView; a null or empty "des" leaves the
     * WebView blank, with no client set.
     */
    public final void loadDescription() {


        String des = getArguments().getString("des");
        if (!TextUtils.isEmpty(des)) {
            webView.getSettings().setJavaScriptEnabled(true);
            // Loads the string as UTF-8 HTML, with about:blank as the base URL and no history URL.
            webView.loadDataWithBaseURL("about:blank", des, "text/html", "utf-8", null);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // 页面加载完后调整背景色和文字颜色
                    webView.loadUrl(
                            "javascript:function getSub()" +
                                    "{" +
                                    "document.getElementsByTagName('body')[0].style.background='#dd3b42';" +
                                    "document.getElementsByTagName('p')[0].style.background='#dd3b42';" +
                                    "document.getElementsByTagName('body')[0].style.color='#ffffff';" +
                                    "var x = document.getElementsByClassName('title_important');" +
                                    "for(var i = 0;i<x.length;i++)" +
                                    "{" +
                                    "x[i].style.color='#ffffff';" +
                                    "};" +
                                    "};" +
                                    "getSub();"
                    );
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the URL here and returning true keeps navigation in this WebView
                    // instead of handing the URL to another app.
                    view.loadUrl(url);
                    return true;
                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        ButterKnife.bind(this, view);
        loadDescription();
        return view;


    }
}
