/*
 * Connects SellerPartFragment's llContent to the ll_content view and disconnects it again. The
 * constructor fails when that view is missing or is not a LinearLayout. unbind nulls the field and
 * the target, so a second unbind throws IllegalStateException.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class SellerPartFragment_ViewBinding implements Unbinder {
    public SellerPartFragment target;

    @UiThread
    public SellerPartFragment_ViewBinding(SellerPartFragment target, View source) {
        this.target = target;

        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SellerPartFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llContent = null;
    }
}
