/*
 * Binds QueryAreaActivity's toolbar, title and RecyclerView, and sends back and submit clicks to
 * onViewClicked(View), which switches on the view id. unbind reverses the binding once, and the
 * target field doubles as the guard against a second call.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

/**
 * Binds QueryAreaActivity's views and routes back and submit clicks to its onViewClicked(View).
 */
public class QueryAreaActivity_ViewBinding implements Unbinder {
    public QueryAreaActivity target;

    /**
     * Kept only so unbind can remove the listeners; the activity holds no field for these views.
     */
    public View viewBtBack;
    public View viewTvSubmit;

    @UiThread
    public QueryAreaActivity_ViewBinding(final QueryAreaActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Throws when recyclerView is missing or of another type, naming the quoted field;
        // initViews then relies on it being set.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
        viewBtBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_submit is a click target only; no activity field is set for it.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        viewTvSubmit = view;
        // Debounced like the back button: after one click, further clicks are ignored until a
        // reset posted to the main thread runs, so one tap returns one result.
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
        QueryAreaActivity target = this.target;
        // Reached only on a second unbind, since target is nulled just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvTitle = null;
        target.recyclerView = null;

        // Removing the listeners drops the references that the anonymous classes hold to the
        // activity.
        viewBtBack.setOnClickListener(null);
        viewBtBack = null;
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
    }
}
