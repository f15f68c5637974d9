/*
 * Connects CarKindActivity to its layout: it fills btBack and tvTitle, and sends clicks on four
 * views to onViewClicked(View), which switches on the clicked view's id. The four held View fields
 * let unbind() remove those listeners, since tv_one, tv_two and tv_three have no activity field.
 * unbind() nulls the activity's two fields and works once; a second call throws.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class CarKindActivity_ViewBinding implements Unbinder {
  public CarKindActivity target;

  public View backView;

  public View oneView;

  public View twoView;

  public View threeView;

  @UiThread
  public CarKindActivity_ViewBinding(final CarKindActivity target, View source) {
    this.target = target;

    View view;
    // bt_back is both a field and a click target, so it is found once, cast to Button for the
    // field, and the same object is kept for unbind().
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", Button.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_one, "method 'onViewClicked'");
    oneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two, "method 'onViewClicked'");
    twoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_three, "method 'onViewClicked'");
    threeView = view;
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
    CarKindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later call fail the check above with IllegalStateException.
    this.target = null;

    target.btBack = null;
    target.tvTitle = null;

    backView.setOnClickListener(null);
    backView = null;
    oneView.setOnClickListener(null);
    oneView = null;
    twoView.setOnClickListener(null);
    twoView = null;
    threeView.setOnClickListener(null);
    threeView = null;
  }
}
