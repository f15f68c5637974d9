/*
 * Connects RefundPartActivity's view fields and its onViewClicked handler to the inflated layout.
 * The constructor finds each required view by id and stores it on the target, and for the four
 * clickable views keeps a reference and installs a listener that forwards the click. unbind clears
 * the target's view fields and removes those listeners; a second call throws
 * IllegalStateException.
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

public class RefundPartActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then serves as the sign that bindings were already cleared.
     */
    public RefundPartActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    public View viewSubmit;
    public View viewBack;
    public View viewGo;
    public View viewChoosePart;

    @UiThread
    public RefundPartActivity_ViewBinding(final RefundPartActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // tv_submit is both a field and a click target, so it is found once as a View and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The debouncing listener drops rapid repeat clicks, so a quick double tap does
                // not call onViewClicked twice.
                target.onViewClicked(clickedView);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.llNoPart = Utils.findRequiredViewAsType(source, R.id.ll_no_part, "field 'llNoPart'", LinearLayout.class);
        // bt_back, tv_go and tv_choose_part have no fields on the target; only their click
        // listeners are bound.
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go, "method 'onViewClicked'");
        viewGo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_choose_part, "method 'onViewClicked'");
        viewChoosePart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is nulled so the target's views can still be cleared
        // below.
        RefundPartActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvSubmit = null;
        target.toolbar = null;
        target.recyclerView = null;
        target.llNoPart = null;

        // Detaching the listeners stops a late click from reaching a target whose view fields are
        // already null.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewGo.setOnClickListener(null);
        viewGo = null;
        viewChoosePart.setOnClickListener(null);
        viewChoosePart = null;
    }
}
