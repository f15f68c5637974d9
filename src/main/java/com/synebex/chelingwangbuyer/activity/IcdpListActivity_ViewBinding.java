/*
 * Looks up IcdpListActivity's title, toolbar, indicator and pager views in the given source view
 * and stores them on the activity. It sends back-button clicks to onViewClicked through a
 * debouncing listener. unbind clears every stored reference and detaches that listener, and a
 * second unbind throws.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class IcdpListActivity_ViewBinding implements Unbinder {
    public IcdpListActivity target;

    public View backView;

    @UiThread
    public IcdpListActivity_ViewBinding(final IcdpListActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        // The required lookups throw when an id is missing from the layout; the message names the
        // field or method that needed it.
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
        backView = view;
        // The debouncing listener ignores repeat taps that arrive before the previous click has
        // been re-enabled, so a fast double tap calls finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IcdpListActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.magicIndicator = null;
        target.mViewPager = null;

        // Removing the listener stops the back view from keeping the activity reachable after
        // unbinding.
        backView.setOnClickListener(null);
        backView = null;
    }
}
