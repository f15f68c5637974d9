/*
 * Connects CouponActivity's ButterKnife fields and click handler to views in the inflated layout,
 * and undoes that in unbind. The constructor looks up each required id, fails if one is missing or
 * of the wrong type, and routes clicks on tv_submit and bt_back to onViewClicked. unbind works
 * once, after which the activity's view fields are null.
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

public class CouponActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here marks the bindings as already cleared.
     */
    public CouponActivity target;

    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    public View viewTvSubmit;
    public View viewBtBack;

    @UiThread
    public CouponActivity_ViewBinding(final CouponActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        viewTvSubmit = view;
        // DebouncingOnClickListener drops taps that follow too closely on an earlier one. It
        // passes the view on to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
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
        CouponActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind call throw instead of running
        // twice.
        this.target = null;

        target.tvTitle = null;
        target.tvSubmit = null;
        target.toolbar = null;
        target.magicIndicator = null;
        target.mViewPager = null;

        // Listeners are removed so the views no longer hold references back to the activity.
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
        viewBtBack.setOnClickListener(null);
        viewBtBack = null;
    }
}
