/*
 * Butter Knife binding for CirclePartActivity. It assigns the title, toolbar and list views to the
 * activity's fields and wires the back button to the no-argument onViewClicked through a
 * debouncing listener. unbind nulls the fields and removes that listener, and a second unbind
 * throws.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class CirclePartActivity_ViewBinding implements Unbinder {
  public CirclePartActivity target;

  /**
   * The back button is held only so unbind can remove its listener; the activity has no field for
   * it.
   */
  public View viewBtBack;

  @UiThread
  public CirclePartActivity_ViewBinding(final CirclePartActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // A missing bt_back id in the layout makes this lookup throw when the activity binds.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    viewBtBack = view;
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
    CirclePartActivity target = this.target;
    // Null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.recyclerView = null;

    viewBtBack.setOnClickListener(null);
    viewBtBack = null;
  }
}
