/*
 * Connects RefundSuccessActivity's btBack, tvTitle and toolbar fields to the layout and sends
 * bt_ok clicks through a debouncing listener to onViewClicked. unbind clears those fields and the
 * listener, and a second call throws IllegalStateException.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class RefundSuccessActivity_ViewBinding implements Unbinder {
    public RefundSuccessActivity target;

    /**
     * Held only so unbind can remove the OK button's listener.
     */
    public View viewOk;

    @UiThread
    public RefundSuccessActivity_ViewBinding(final RefundSuccessActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required, so a layout without one of these ids fails at bind time rather
        // than leaving a null field.
        target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", Button.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onViewClicked'");
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RefundSuccessActivity target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btBack = null;
        target.tvTitle = null;
        target.toolbar = null;

        viewOk.setOnClickListener(null);
        viewOk = null;
    }
}
