/*
 * Assigns AgreementsActivity's toolbar, title and WebView fields from the layout and attaches a
 * debounced click listener to bt_back that calls the no-argument onViewClicked. unbind sets those
 * fields and this binding's target to null and detaches the listener, so any later unbind throws.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

/**
 * Binds AgreementsActivity's toolbar, title and WebView, and routes back clicks to its
 * onViewClicked.
 */
public class AgreementsActivity_ViewBinding implements Unbinder {
    public AgreementsActivity target;

    public View viewBtBack;

    @UiThread
    public AgreementsActivity_ViewBinding(final AgreementsActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Throws an exception naming 'webRule' if the view is absent or is not a WebView.
        target.webRule = Utils.findRequiredViewAsType(source, R.id.web_rule, "field 'webRule'", WebView.class);
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
        viewBtBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is ignored because the target method takes no arguments.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AgreementsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvTitle = null;
        target.webRule = null;

        // The listener captured target, so it is removed to release the activity along with the
        // view fields.
        viewBtBack.setOnClickListener(null);
        viewBtBack = null;
    }
}
