/*
 * Connects RecommendActivity's views to its fields and click handling. The constructor looks up
 * the toolbar and vertical pager by id, casting each one to its expected type. Clicks on the
 * return icon go through a debouncing listener to onViewClicked. unbind must be called once
 * afterwards to null those fields and drop the listener.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class RecommendActivity_ViewBinding implements Unbinder {
    public RecommendActivity target;

    public View viewIvReturn;

    @UiThread
    public RecommendActivity_ViewBinding(final RecommendActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.verticalViewPager = Utils.findRequiredViewAsType(source, R.id.verticalviewpager, "field 'verticalViewPager'", VerticalViewPager.class);
        // findRequiredView throws if source has no view with this id, and its message names the
        // method that needed the view.
        view = Utils.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
        viewIvReturn = view;
        // The debouncing listener filters rapid repeat taps, so one quick double tap doesn't run
        // onViewClicked twice.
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
        RecommendActivity target = this.target;
        // A second unbind fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.verticalViewPager = null;

        viewIvReturn.setOnClickListener(null);
        viewIvReturn = null;
    }
}
