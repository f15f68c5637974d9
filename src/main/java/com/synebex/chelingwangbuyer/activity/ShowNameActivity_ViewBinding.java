/*
 * Connects ShowNameActivity's title, save button, toolbar and name field to its fields. Both the
 * save button and the back button send their clicks to onViewClicked(View), which branches on the
 * view's id. unbind clears the fields and both listeners and may run only once.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

/**
 * Binds ShowNameActivity's views and routes back and save (tv_submit) to onViewClicked(View).
 */
public class ShowNameActivity_ViewBinding implements Unbinder {
    public ShowNameActivity target;

    /**
     * These fields are kept only so that unbind can detach the two listeners.
     */
    public View viewBtBack;
    public View viewTvSubmit;

    @UiThread
    public ShowNameActivity_ViewBinding(final ShowNameActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // tv_submit is both a field and a click source, so it is looked up once, cast to a
        // TextView for tvSubmit, and also given the listener.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        viewTvSubmit = view;
        // Debouncing drops extra taps on save, so a quick double tap sends only one request from
        // here.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // A missing id, or a view that is not an EditText, makes binding throw
        // IllegalStateException naming 'etName'.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
        viewBtBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The back button shares the handler with save. The clicked view's id tells them
                // apart.
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowNameActivity target = this.target;
        // target is nulled right after this check, so a second unbind always throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvSubmit = null;
        target.toolbar = null;
        target.etName = null;

        // The anonymous listeners hold target. Removing them means a view that outlives the
        // binding does not keep the activity reachable.
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
        viewBtBack.setOnClickListener(null);
        viewBtBack = null;
    }
}
