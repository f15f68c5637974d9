/*
 * Connects the activity's annotated fields to views in the inflated layout and routes clicks on
 * the submit, back, go and choose-part views to onViewClicked. Each lookup is required, so a
 * layout missing any of these ids fails when the binding is constructed. unbind reverses the work
 * by clearing the fields, detaching the four click listeners and dropping the target.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class IcdpRefundPartActivity_ViewBinding implements Unbinder {
    public IcdpRefundPartActivity target;

    /**
     * The views that take clicks are kept here so unbind can detach their listeners.
     */
    public View submitView;
    public View backView;
    public View goView;
    public View choosePartView;

    @UiThread
    public IcdpRefundPartActivity_ViewBinding(final IcdpRefundPartActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // tv_submit is both a bound field and a click source, so one lookup is cast for the field
        // and reused for the listener.
        View vTvSubmit = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(vTvSubmit, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        submitView = vTvSubmit;
        // ButterKnife's debouncing listener drops repeat clicks that arrive before the first one
        // is handled, so a fast double tap calls onViewClicked once.
        vTvSubmit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.llNoPart = Utils.findRequiredViewAsType(source, R.id.ll_no_part, "field 'llNoPart'", LinearLayout.class);
        View vBtBack = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
        backView = vBtBack;
        vBtBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View vTvGo = Utils.findRequiredView(source, R.id.tv_go, "method 'onViewClicked'");
        goView = vTvGo;
        vTvGo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View vTvChoosePart = Utils.findRequiredView(source, R.id.tv_choose_part, "method 'onViewClicked'");
        choosePartView = vTvChoosePart;
        vTvChoosePart.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IcdpRefundPartActivity target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Nulling the activity's fields stops it from reaching the views after unbinding.
        target.tvTitle = null;
        target.tvSubmit = null;
        target.toolbar = null;
        target.recyclerView = null;
        target.llNoPart = null;

        // Listeners are cleared so these views no longer call into the activity.
        submitView.setOnClickListener(null);
        submitView = null;
        backView.setOnClickListener(null);
        backView = null;
        goView.setOnClickListener(null);
        goView = null;
        choosePartView.setOnClickListener(null);
        choosePartView = null;
    }
}
