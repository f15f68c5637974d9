/*
 * Looks up WebActivity's title, toolbar, WebView and progress bar by id and assigns them to its
 * fields, throwing at once if any is missing or of another type. Back-button clicks go to
 * onViewClicked(), which takes no view. unbind sets those fields to null and removes the listener,
 * which is why WebActivity's WebView callbacks check unbinder before touching them.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

/**
 * Binds WebActivity's views and the back button's click handler.
 */
public class WebActivity_ViewBinding implements Unbinder {
    public WebActivity target;

    /**
     * Kept only so that unbind can remove its click listener.
     */
    public View backView;

    @UiThread
    public WebActivity_ViewBinding(final WebActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.myWebview = Utils.findRequiredViewAsType(source, R.id.my_webview, "field 'myWebview'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
        backView = view;
        // Debounced: a second tap that arrives before the first has been handled is dropped, so
        // one tap moves back one page.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WebActivity target = this.target;
        // A second call throws; the null target marks an unbind that has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.myWebview = null;
        target.progressBar = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
