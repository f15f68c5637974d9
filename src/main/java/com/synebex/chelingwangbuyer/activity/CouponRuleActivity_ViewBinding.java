/*
 * Binds CouponRuleActivity's title, toolbar and content views and sends debounced back-button
 * clicks to onViewClicked. unbind clears the fields and the listener, and throws if called a
 * second time.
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

public class CouponRuleActivity_ViewBinding implements Unbinder {
    public CouponRuleActivity target;

    /**
     * Kept only so unbind can remove the back button's listener.
     */
    public View viewBtBack;

    @UiThread
    public CouponRuleActivity_ViewBinding(final CouponRuleActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
        viewBtBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onViewClicked takes no argument here, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponRuleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind fail at the check above.
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.tvContent = null;

        viewBtBack.setOnClickListener(null);
        viewBtBack = null;
    }
}
