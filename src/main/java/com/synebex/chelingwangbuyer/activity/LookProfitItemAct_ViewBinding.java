/*
 * Looks up the nine views of the earnings-detail screen by id in the source view, stores them on
 * LookProfitItemAct and forwards clicks on the back button to its onViewClicked. The back button
 * is kept only here, so that unbind can take its listener off again. unbind also nulls every
 * activity field and works only once.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class LookProfitItemAct_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind uses the null state to reject
   * repeated calls.
   */
  public LookProfitItemAct target;

  public View btBackView;

  @UiThread
  public LookProfitItemAct_ViewBinding(LookProfitItemAct target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a TextView, with the quoted text naming the
    // field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    target.tvHandle = Utils.findRequiredViewAsType(source, R.id.tv_handle, "field 'tvHandle'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The activity has no field for the back button, so only its listener is attached.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LookProfitItemAct target = this.target;
    // A second unbind reaches this line with target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.tvMoney = null;
    target.tvType = null;
    target.textView = null;
    target.tvApplyTime = null;
    target.tvHandle = null;
    target.tvReason = null;
    target.tvPhone = null;

    // Taking the listener off stops the back button from reaching the activity after unbind.
    btBackView.setOnClickListener(null);
    btBackView = null;
  }
}
