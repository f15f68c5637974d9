/*
 * Binds UpdatePwdActivity's title, toolbar, phone, code and new-password views to its fields, and
 * wires the countdown, back and next buttons to its onViewClicked. The three clickable views are
 * kept here so unbind can remove their listeners after nulling the activity's fields. unbind works
 * once and throws IllegalStateException if called again.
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

public class UpdatePwdActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity. It is set to null by unbind, which is how a second unbind is detected.
   */
  public UpdatePwdActivity target;

  /**
   * The same view as target.countDownButton. It is kept here to detach its listener.
   */
  public View countDownButtonView;

  public View btBackView;

  public View nextButtonView;

  @UiThread
  public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time, naming the field, if its id is missing from the layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.count_down_button, "field 'countDownButton' and method 'onViewClicked'");
    target.countDownButton = Utils.castView(view, R.id.count_down_button, "field 'countDownButton'", Button.class);
    countDownButtonView = view;
    // Debounced, so a fast double tap on the code button calls onViewClicked once. The activity's
    // own two-second check adds a further guard on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The activity has no field for bt_back or bt_next. Their views exist here only so unbind can
    // clear their listeners.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onViewClicked'");
    nextButtonView = view;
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
    UpdatePwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields makes any later use by the activity fail with a NullPointerException
    // instead of acting on released views.
    target.tvTitle = null;
    target.toolbar = null;
    target.et_phone = null;
    target.et_code = null;
    target.etNewPwd = null;
    target.countDownButton = null;

    // Removing the listeners drops the anonymous classes that captured the activity.
    countDownButtonView.setOnClickListener(null);
    countDownButtonView = null;
    btBackView.setOnClickListener(null);
    btBackView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
