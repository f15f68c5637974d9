/*
 * Binds FinanceActivity's views from an inflated layout. The constructor looks up five fields by
 * resource id and attaches debounced click listeners to five views, and every listener forwards
 * the clicked view to the activity's onViewClicked(View). unbind reverses this: it nulls the
 * activity's fields, then detaches and drops each listener view. It may run only once per binding.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class FinanceActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    public FinanceActivity target;

    /**
     * Views kept only so unbind can remove their click listeners; tv_submit is held both here and
     * as target.tvSubmit.
     */
    public View viewTvSubmit;
    public View viewBtBack;
    public View viewTvAdd;
    public View viewTvOut;
    public View viewTvBank;

    @UiThread
    public FinanceActivity_ViewBinding(final FinanceActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // tv_submit is looked up once as a plain view, then cast for the field and reused for the
        // listener. The description names both uses, so the error for a missing view reports both.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        viewTvSubmit = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a fast double
        // tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView_a, "field 'cardView'", CardView.class);
        // bt_back, tv_add, tv_out and tv_bank have no field in the activity; only their listeners
        // are bound, each passing the clicked view to the same handler.
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
        viewBtBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
        viewTvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_out, "method 'onViewClicked'");
        viewTvOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bank, "method 'onViewClicked'");
        viewTvBank = view;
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
        FinanceActivity target = this.target;
        // A second unbind fails here rather than dereferencing listener views that were already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvSubmit = null;
        target.toolbar = null;
        target.tvMoney = null;
        target.cardView = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // anonymous listeners that capture the activity.
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
        viewBtBack.setOnClickListener(null);
        viewBtBack = null;
        viewTvAdd.setOnClickListener(null);
        viewTvAdd = null;
        viewTvOut.setOnClickListener(null);
        viewTvOut = null;
        viewTvBank.setOnClickListener(null);
        viewTvBank = null;
    }
}
