/*
 * Connects RecommendListActivity's six annotated view fields to views found by id in source.
 * Clicks on the right title icon and the back button go to onViewClicked, which switches on the
 * view id. Each lookup throws if its id is absent or the view has another type. unbind clears
 * those fields and both click listeners, and a second call throws IllegalStateException.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class RecommendListActivity_ViewBinding implements Unbinder {
    public RecommendListActivity target;

    public View viewIvTitleRight;
    public View viewBtBack;

    @UiThread
    public RecommendListActivity_ViewBinding(final RecommendListActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The search icon is both a field and a click target, so it is found once, cast for the
        // field, and kept for its listener.
        view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'iv_title_right' and method 'onViewClicked'");
        target.iv_title_right = Utils.castView(view, R.id.iv_title_right, "field 'iv_title_right'", ImageView.class);
        viewIvTitleRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.llNoResult = Utils.findRequiredViewAsType(source, R.id.ll_no_result, "field 'llNoResult'", LinearLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // The back button has no field; its view is kept in viewBtBack only so that unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
        viewBtBack = view;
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
        RecommendListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind call fails the null check
        // above.
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.iv_title_right = null;
        target.recyclerView = null;
        target.llNoResult = null;
        target.swipeRefreshLayout = null;

        // The listeners are removed because each one captures target; leaving them would keep the
        // activity reachable from its views.
        viewIvTitleRight.setOnClickListener(null);
        viewIvTitleRight = null;
        viewBtBack.setOnClickListener(null);
        viewBtBack = null;
    }
}
