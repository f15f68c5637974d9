/*
 * Connects SuperadditionActivity's content container and scroll view to its fields. Six views
 * (back, tv_add, tv_add_frame, tv_add_search, tv_submit and tv_update_quality) all send their
 * clicks to onViewClicked(View), so the clicked view's id is what separates the actions. None of
 * the six has a field on the activity. They are kept here only so unbind can remove their
 * listeners, and unbind clears everything in a single permitted call.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

/**
 * Binds SuperadditionActivity's part list and scroll view, and routes its six buttons to
 * onViewClicked.
 */
public class SuperadditionActivity_ViewBinding implements Unbinder {
    public SuperadditionActivity target;

    /**
     * These six fields are never read when the user clicks. They are kept only so that unbind can
     * remove each listener.
     */
    public View btBackView;
    public View tvAddView;
    public View tvAddFrameView;
    public View tvAddSearchView;
    public View tvSubmitView;
    public View tvUpdateQualityView;

    @UiThread
    public SuperadditionActivity_ViewBinding(final SuperadditionActivity target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of the wrong class, makes binding throw IllegalStateException
        // with the given field description.
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
        // From here on, every lookup describes only the method, because none of these views is
        // stored on the activity.
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
        btBackView = view;
        // Debouncing is shared across all six listeners, so a quick tap on a second button is
        // dropped until clicks are re-enabled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same pattern for tv_add, which gets its own listener but the shared handler.
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
        tvAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_frame, "method 'onViewClicked'");
        tvAddFrameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_search, "method 'onViewClicked'");
        tvAddSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_submit follows the same pattern. Debouncing keeps a fast double tap from reaching the
        // handler twice.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        tvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_update_quality, "method 'onViewClicked'");
        tvUpdateQualityView = view;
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
        SuperadditionActivity target = this.target;
        // target is nulled right after this check, so a second unbind always throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind, the activity's ll_content and scroll_view are null rather than references
        // to detached views.
        target.ll_content = null;
        target.scroll_view = null;

        // Each anonymous listener captures target. Clearing all six stops any view that outlives
        // the binding from keeping the activity reachable.
        btBackView.setOnClickListener(null);
        btBackView = null;
        tvAddView.setOnClickListener(null);
        tvAddView = null;
        tvAddFrameView.setOnClickListener(null);
        tvAddFrameView = null;
        tvAddSearchView.setOnClickListener(null);
        tvAddSearchView = null;
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
        tvUpdateQualityView.setOnClickListener(null);
        tvUpdateQualityView = null;
    }
}
