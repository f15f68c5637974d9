/*
 * Connects AddMoneyResultActivity's bound fields and click handler to an inflated view tree. The
 * constructor looks up the title, toolbar, the two money text views and the success and failure
 * panels as required views through Butter Knife's Utils. It routes clicks on the back, success-OK,
 * failure-OK and customer-service buttons to onViewClicked. unbind detaches those listeners,
 * clears the target's fields, and throws if it is called twice.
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

public class AddMoneyResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between the constructor and unbind; null marks the bindings as already cleared.
   */
  public AddMoneyResultActivity target;

  public View viewBtBack;

  public View viewBtSuccessOk;

  public View viewBtFailedOk;

  public View viewBtKf;

  @UiThread
  public AddMoneyResultActivity_ViewBinding(final AddMoneyResultActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvPayedMoney = Utils.findRequiredViewAsType(source, R.id.tv_payed_money, "field 'tvPayedMoney'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.llSuccess = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'llSuccess'", LinearLayout.class);
    target.llFailed = Utils.findRequiredViewAsType(source, R.id.ll_failed, "field 'llFailed'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    viewBtBack = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, which keeps goBack from running twice from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_success_ok, "method 'onViewClicked'");
    viewBtSuccessOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_failed_ok, "method 'onViewClicked'");
    viewBtFailedOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_kf, "method 'onViewClicked'");
    viewBtKf = view;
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
    AddMoneyResultActivity target = this.target;
    // The first unbind sets target to null, so a repeat call throws here before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.tvPayedMoney = null;
    target.tvTotal = null;
    target.llSuccess = null;
    target.llFailed = null;

    // Each listener is removed before the view reference is dropped, so the views stop holding the
    // anonymous classes that capture the activity.
    viewBtBack.setOnClickListener(null);
    viewBtBack = null;
    viewBtSuccessOk.setOnClickListener(null);
    viewBtSuccessOk = null;
    viewBtFailedOk.setOnClickListener(null);
    viewBtFailedOk = null;
    viewBtKf.setOnClickListener(null);
    viewBtKf = null;
  }
}
