/*
 * Binds CouponFragment's RecyclerView, SwipeRefreshLayout and no-result LinearLayout fields to the
 * views found by id under source. Each lookup is required and typed, so a missing id or a wrong
 * view class fails during binding, not later. unbind sets all three fields back to null. The
 * target reference is dropped on the first unbind.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class CouponFragment_ViewBinding implements Unbinder {
    public CouponFragment target;

    @UiThread
    public CouponFragment_ViewBinding(CouponFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.ll_no_result = Utils.findRequiredViewAsType(source, R.id.ll_no_result, "field 'll_no_result'", LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        CouponFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.ll_no_result=null;
    }
}
