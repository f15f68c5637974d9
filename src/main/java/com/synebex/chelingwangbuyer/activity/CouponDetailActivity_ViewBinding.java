/*
 * Binds CouponDetailActivity's fourteen view fields to their ids in the inflated layout. It routes
 * clicks on the back button, the origin row and the rule row to onViewClicked. Lookups fail when
 * an id is missing or the view has another type. unbind reverses all of this once: it nulls the
 * target, then each view field, then removes and drops the three click listeners; a second call
 * throws.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class CouponDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind uses null here to detect a repeated call.
     */
    public CouponDetailActivity target;

    /**
     * Held only so unbind can clear their click listeners; the rows themselves are not assigned to
     * activity fields.
     */
    public View viewBtBack;
    public View viewLlFrom;
    public View viewLlRule;

    @UiThread
    public CouponDetailActivity_ViewBinding(final CouponDetailActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        target.tvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tvCouponTitle'", TextView.class);
        target.tvAmoutText = Utils.findRequiredViewAsType(source, R.id.tv_amout_text, "field 'tvAmoutText'", TextView.class);
        target.tvAmout = Utils.findRequiredViewAsType(source, R.id.tv_amout, "field 'tvAmout'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'tvExpireTime'", TextView.class);
        target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
        target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
        target.tvDetailStatus = Utils.findRequiredViewAsType(source, R.id.tv_detail_status, "field 'tvDetailStatus'", TextView.class);
        target.tv_min_amout = Utils.findRequiredViewAsType(source, R.id.tv_min_amout, "field 'tv_min_amout'", TextView.class);
        target.tv_max_amout = Utils.findRequiredViewAsType(source, R.id.tv_max_amout, "field 'tv_max_amout'", TextView.class);
        // The clickable views are looked up with findRequiredView and no cast, since the activity
        // keeps no field for them.
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
        viewBtBack = view;
        // Each click is debounced so taps that follow too closely are dropped, then passed on with
        // its view so onViewClicked can switch on the id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ll_from and ll_rule share the one handler; the id of the clicked view picks the branch.
        view = Utils.findRequiredView(source, R.id.ll_from, "method 'onViewClicked'");
        viewLlFrom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_rule, "method 'onViewClicked'");
        viewLlRule = view;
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
        CouponDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a later call hits the check above and throws.
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.tvStatus = null;
        target.tvDetail = null;
        target.tvCouponTitle = null;
        target.tvAmoutText = null;
        target.tvAmout = null;
        target.tvStartTime = null;
        target.tvExpireTime = null;
        target.tvFrom = null;
        target.tvRule = null;
        target.tvDetailStatus = null;
        target.tv_min_amout = null;
        target.tv_max_amout = null;

        // Removing the listeners lets the views drop their references to the activity.
        viewBtBack.setOnClickListener(null);
        viewBtBack = null;
        viewLlFrom.setOnClickListener(null);
        viewLlFrom = null;
        viewLlRule.setOnClickListener(null);
        viewLlRule = null;
    }
}
