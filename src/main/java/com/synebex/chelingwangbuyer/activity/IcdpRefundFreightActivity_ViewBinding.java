/*
 * Binds the title, toolbar, amount field and submit button of IcdpRefundFreightActivity, and sends
 * clicks on submit and bt_back to its onViewClicked. unbind clears those fields and both
 * listeners, and a second call throws.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class IcdpRefundFreightActivity_ViewBinding implements Unbinder {
  public IcdpRefundFreightActivity target;

  public View viewBtSubmit;

  public View viewBtBack;

  @UiThread
  public IcdpRefundFreightActivity_ViewBinding(IcdpRefundFreightActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    // Submit is both a field and a click target, so the found view is cast into the field and also
    // kept in viewBtSubmit for unbind.
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    viewBtSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // bt_back gets only a listener; viewBtBack is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    viewBtBack = view;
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
    // A local copy lets the fields be cleared after this.target is set to null, which marks the
    // bindings as cleared.
    IcdpRefundFreightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.etMoney = null;
    target.btSubmit = null;

    viewBtSubmit.setOnClickListener(null);
    viewBtSubmit = null;
    viewBtBack.setOnClickListener(null);
    viewBtBack = null;
  }
}
