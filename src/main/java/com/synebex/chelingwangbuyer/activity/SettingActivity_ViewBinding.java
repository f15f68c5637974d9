/*
 * Connects SettingActivity's title, toolbar and version text to its fields. The back,
 * message-settings and logout views all send their clicks to onViewClicked(View), which branches
 * on the view's id. unbind reverses everything and may be called only once.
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
 * Binds SettingActivity's views and routes its three clickable rows to onViewClicked(View).
 */
public class SettingActivity_ViewBinding implements Unbinder {
    public SettingActivity target;

    /**
     * These fields are kept only so that unbind can detach the three listeners. None of these
     * views has a field on the activity.
     */
    public View viewBtBack;
    public View viewLlMess;
    public View viewBtLogout;

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of a different class, makes binding throw IllegalStateException
        // that names the field, before the activity's initViews can use it.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        // Each clickable view gets its own listener, but every one of them passes the clicked view
        // to the same handler.
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
        viewBtBack = view;
        // Debouncing is shared across these listeners, so tapping back and then logout in quick
        // succession delivers only the first click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mess, "method 'onViewClicked'");
        viewLlMess = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Because logout is debounced, a fast double tap runs the token clearing and exitApp()
        // path only once.
        view = Utils.findRequiredView(source, R.id.bt_logout, "method 'onViewClicked'");
        viewBtLogout = view;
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
        SettingActivity target = this.target;
        // target is nulled right after this check, so a second unbind always throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.tvVersion = null;

        // The listeners capture target, so they are cleared to release the activity even if a view
        // outlives the binding.
        viewBtBack.setOnClickListener(null);
        viewBtBack = null;
        viewLlMess.setOnClickListener(null);
        viewLlMess = null;
        viewBtLogout.setOnClickListener(null);
        viewBtLogout = null;
    }
}
