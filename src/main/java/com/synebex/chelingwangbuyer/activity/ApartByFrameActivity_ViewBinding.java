/*
 * Sets ApartByFrameActivity's toolbar, title and RecyclerView fields from the layout and routes
 * debounced bt_back clicks to the no-argument onViewClicked, which finishes with the current
 * parts. unbind reverses both steps and sets the target to null; a second call throws.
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
 * Binds ApartByFrameActivity's toolbar, title and category list, and routes back clicks to its
 * onViewClicked.
 */
public class ApartByFrameActivity_ViewBinding implements Unbinder {
    public ApartByFrameActivity target;

    /**
     * Kept only so unbind can take the listener off bt_back.
     */
    public View viewBtBack;

    @UiThread
    public ApartByFrameActivity_ViewBinding(final ApartByFrameActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
        viewBtBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Because this calls onViewClicked, the toolbar back button returns the parts the
                // same way the back key does.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ApartByFrameActivity target = this.target;
        // A null target means unbind has already run; this is the only state check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvTitle = null;
        target.recyclerView = null;

        viewBtBack.setOnClickListener(null);
        viewBtBack = null;
    }
}
