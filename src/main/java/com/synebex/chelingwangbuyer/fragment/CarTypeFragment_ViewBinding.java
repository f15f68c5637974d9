/*
 * Binds CarTypeFragment's two RecyclerView fields to the views found by id under source, and sets
 * them back to null on unbind. The target reference is held only between construction and the
 * first unbind, so a second unbind throws IllegalStateException instead of clearing anything
 * again.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class CarTypeFragment_ViewBinding implements Unbinder {
    public CarTypeFragment target;

    @UiThread
    public CarTypeFragment_ViewBinding(CarTypeFragment target, View source) {
        this.target = target;

        target.recyclerViewLeft = Utils.findRequiredViewAsType(source, R.id.recyclerView_left, "field 'recyclerViewLeft'", RecyclerView.class);
        target.recyclerViewRight = Utils.findRequiredViewAsType(source, R.id.recyclerView_right, "field 'recyclerViewRight'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarTypeFragment target = this.target;
        // A null target means unbind already ran once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerViewLeft = null;
        target.recyclerViewRight = null;
    }
}
