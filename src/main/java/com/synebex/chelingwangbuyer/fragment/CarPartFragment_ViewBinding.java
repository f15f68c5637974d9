/*
 * Binds CarPartFragment's recyclerView to the view with that id in the given layout and clears it
 * on unbind. A second unbind throws, because target is set to null first.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class CarPartFragment_ViewBinding implements Unbinder {
  public CarPartFragment target;

  @UiThread
  public CarPartFragment_ViewBinding(CarPartFragment target, View source) {
    this.target = target;

    // Throws, naming 'recyclerView', if the id is absent or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarPartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
