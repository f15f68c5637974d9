/*
 * Connects ForgetPwdNextActivity to its layout: the constructor finds each required view in
 * source, stores the title, password field and back button in the activity, and attaches
 * debouncing click listeners to the back, title-right and submit views that all forward to
 * onViewClicked. unbind reverses this and may run only once.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class ForgetPwdNextActivity_ViewBinding implements Unbinder {
  public ForgetPwdNextActivity target;

  /**
   * Kept only so unbind can remove their listeners; the title-right and submit views have no field
   * in the activity.
   */
  public View btBackView;
  public View titleRightView;
  public View submitView;

  @UiThread
  public ForgetPwdNextActivity_ViewBinding(ForgetPwdNextActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    View view;
    // The back button is looked up once and used both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", Button.class);
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_right, "method 'onViewClicked'");
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onViewClicked'");
    submitView = view;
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
    ForgetPwdNextActivity target = this.target;
    // A second unbind call throws here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etPwd = null;
    target.btBack = null;

    // The listeners capture the activity, so removing them stops the views from keeping it
    // reachable.
    btBackView.setOnClickListener(null);
    btBackView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
