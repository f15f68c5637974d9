/*
 * Binds BarGainActivity's toolbar, title, content layout, back button and operator text by id, and
 * sends clicks on the two buttons to onViewClicked through debouncing listeners; unbind reverses
 * all of it once.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class BarGainActivity_ViewBinding implements Unbinder {
  public BarGainActivity target;

  /**
   * Kept so unbind can detach the click listeners after the target's fields are cleared.
   */
  public View btBackView;
  public View tvOperatorView;

  @UiThread
  public BarGainActivity_ViewBinding(final BarGainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, with this description in the message.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", Button.class);
    btBackView = view;
    // The debouncing listener drops a click that comes before the previous one is re-enabled, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_operator, "field 'tv_operator' and method 'onViewClicked'");
    target.tv_operator = Utils.castView(view, R.id.tv_operator, "field 'tv_operator'", TextView.class);
    tvOperatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BarGainActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btBack = null;
    target.tvTitle = null;
    target.tv_operator = null;
    target.toolbar = null;
    target.llContent = null;

    // Removing the listeners drops their references to the activity.
    btBackView.setOnClickListener(null);
    btBackView = null;
    tvOperatorView.setOnClickListener(null);
    tvOperatorView = null;
  }
}
