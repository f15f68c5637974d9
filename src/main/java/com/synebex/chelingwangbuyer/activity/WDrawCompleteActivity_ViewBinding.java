/*
 * Attaches WDrawCompleteActivity's title and toolbar fields to the inflated layout, wires its back
 * and OK buttons, and releases both on unbind. A missing view, or one of the wrong type, makes the
 * constructor throw at once. So a layout change that drops one of these ids fails when the screen
 * opens, not when the view is first used.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

/**
 * Binds WDrawCompleteActivity's views and routes its two buttons to onViewClicked(View).
 */
public class WDrawCompleteActivity_ViewBinding implements Unbinder {
    public WDrawCompleteActivity target;

    public View viewBtBack;
    /**
     * Both button views are kept only so that unbind can remove their listeners.
     */
    public View viewBtOk;

    @UiThread
    public WDrawCompleteActivity_ViewBinding(final WDrawCompleteActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
        viewBtBack = view;
        // The listener is the debouncing kind: a second tap that arrives before the first has been
        // handled is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onViewClicked'");
        viewBtOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WDrawCompleteActivity target = this.target;
        // unbind may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;

        viewBtBack.setOnClickListener(null);
        viewBtBack = null;
        viewBtOk.setOnClickListener(null);
        viewBtOk = null;
    }
}
