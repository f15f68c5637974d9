/*
 * Attaches QuerySuccessActivity to its inflated layout and detaches it again. The constructor
 * looks up four views by id and writes them into the activity's fields. It then gives the back,
 * detail and home views a debounced listener that passes the tapped view to onViewClicked, which
 * tells them apart by id. Those three views are kept here so unbind can remove their listeners.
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
 * Binds QuerySuccessActivity's views and routes back, detail and home clicks to its
 * onViewClicked(View).
 */
public class QuerySuccessActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; a second unbind sees this and throws.
     */
    public QuerySuccessActivity target;

    /**
     * Stored only so unbind can reach the clicked views; the activity has no fields for them.
     */
    public View viewBtBack;
    public View viewTvDetail;
    public View viewTvMain;

    @UiThread
    public QuerySuccessActivity_ViewBinding(final QuerySuccessActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another class, and
        // the quoted text names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvWorkTime = Utils.findRequiredViewAsType(source, R.id.tv_work_time, "field 'tvWorkTime'", TextView.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
        viewBtBack = view;
        // Each listener captures the final constructor parameter, so it keeps reaching the
        // activity until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onViewClicked'");
        viewTvDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_main, "method 'onViewClicked'");
        viewTvMain = view;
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
        // The reference is copied before it is cleared, so the activity's fields can still be
        // nulled afterwards.
        QuerySuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvTitle = null;
        target.tvWorkTime = null;
        target.tvNotice = null;

        // Removing the listeners drops their hold on the activity, which would otherwise stay
        // reachable from these views.
        viewBtBack.setOnClickListener(null);
        viewBtBack = null;
        viewTvDetail.setOnClickListener(null);
        viewTvDetail = null;
        viewTvMain.setOnClickListener(null);
        viewTvMain = null;
    }
}
