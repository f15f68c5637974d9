/*
 * Ties IcdpChooseRePartActivity's views to its fields through ButterKnife. The constructor looks
 * up each view in source by id, casts it and stores it on the activity. It also routes clicks on
 * submit, go and back to onViewClicked through DebouncingOnClickListener, which ignores extra
 * clicks in quick succession. unbind undoes all of this and may be called only once.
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

public class IcdpChooseRePartActivity_ViewBinding implements Unbinder {
    private IcdpChooseRePartActivity target;

    /**
     * Clickable views are kept here so unbind can detach their listeners.
     */
    private View viewSubmit;
    private View viewGo;
    private View viewBack;

    @UiThread
    public IcdpChooseRePartActivity_ViewBinding(final IcdpChooseRePartActivity target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // findRequiredView throws if the id is missing from source, and the description string
        // names the field and method in that error.
        viewSubmit = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(viewSubmit, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        viewSubmit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        viewGo = Utils.findRequiredView(source, R.id.tv_go, "field 'tvGo' and method 'onViewClicked'");
        target.tvGo = Utils.castView(viewGo, R.id.tv_go, "field 'tvGo'", TextView.class);
        viewGo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Back has no field on the activity, only a click handler, so its View is kept here alone.
        viewBack = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IcdpChooseRePartActivity target = this.target;
        // The first call nulls target, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvTitle = null;
        target.tvSubmit = null;
        target.toolbar = null;
        target.recyclerView = null;
        target.tvGo = null;
        // Removing the listeners stops the views from holding anonymous listeners that point to
        // the activity.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewGo.setOnClickListener(null);
        viewGo = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
