/*
 * Binds the four views of the payment-result screen into the activity's fields and wires four
 * buttons to its onViewClicked handler. None of the buttons has an activity field, so this class
 * keeps each one in order to detach its listener in unbind. Every id must exist in the layout with
 * the stated class, or the constructor throws. unbind may run once: it clears the activity's
 * fields, then removes the listeners that hold the activity.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class BuyPayResultActivity_ViewBinding implements Unbinder {
  public BuyPayResultActivity target;

  public View btBackView;

  public View btSuccessOkView;

  public View btFailedOkView;

  public View btKfView;

  @UiThread
  public BuyPayResultActivity_ViewBinding(final BuyPayResultActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llSuccess = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'llSuccess'", LinearLayout.class);
    target.llFailed = Utils.findRequiredViewAsType(source, R.id.ll_failed, "field 'llFailed'", LinearLayout.class);
    // The buttons are looked up as plain View because only their clicks are used. The quoted text
    // only labels a lookup failure.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    btBackView = view;
    // Debounced like the other listeners. All four forward to the same handler, which tells the
    // buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_success_ok, "method 'onViewClicked'");
    btSuccessOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_failed_ok, "method 'onViewClicked'");
    btFailedOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_kf, "method 'onViewClicked'");
    btKfView = view;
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
    BuyPayResultActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.llSuccess = null;
    target.llFailed = null;

    // Clearing the listeners drops the references the anonymous listeners hold to the activity.
    btBackView.setOnClickListener(null);
    btBackView = null;
    btSuccessOkView.setOnClickListener(null);
    btSuccessOkView = null;
    btFailedOkView.setOnClickListener(null);
    btFailedOkView = null;
    btKfView.setOnClickListener(null);
    btKfView = null;
  }
}
