/*
 * Connects AddBankFinalActivity's view fields to the layout and routes clicks on five views to its
 * onViewClicked through debounced listeners. The constructor does the lookups and attaches the
 * listeners; unbind clears the fields and detaches the listeners.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

/**
 * The target is held only until unbind, which nulls it to mark the bindings as cleared.
 */
public class AddBankFinalActivity_ViewBinding implements Unbinder {
  public AddBankFinalActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener, even when the activity has
   * no field for it.
   */
  public View ivAgreeView;

  public View countDownButtonView;

  public View btBackView;

  public View bankAddressView;

  public View submitView;

  @UiThread
  public AddBankFinalActivity_ViewBinding(final AddBankFinalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has the wrong class; the
    // quoted field name is used to describe that failure.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_bank_address = Utils.findRequiredViewAsType(source, R.id.tv_bank_address, "field 'tv_bank_address'", TextView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.ll_step_all = Utils.findRequiredViewAsType(source, R.id.ll_step_all, "field 'll_step_all'", LinearLayout.class);
    target.ll_step_two = Utils.findRequiredViewAsType(source, R.id.ll_step_two, "field 'll_step_two'", LinearLayout.class);
    // iv_agree is both a bound field and a click source, so it is looked up once, cast, and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.iv_agree, "field 'ivAgree' and method 'onViewClicked'");
    target.ivAgree = Utils.castView(view, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
    ivAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.count_down_button, "field 'countDownButton' and method 'onViewClicked'");
    target.countDownButton = Utils.castView(view, R.id.count_down_button, "field 'countDownButton'", Button.class);
    countDownButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_bank_number = Utils.findRequiredViewAsType(source, R.id.et_bank_number, "field 'et_bank_number'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.ll_code = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'll_code'", LinearLayout.class);
    // view_code is bound as a plain View, so no cast is needed.
    target.view_code = Utils.findRequiredView(source, R.id.view_code, "field 'view_code'");
    target.tv_first_warn = Utils.findRequiredViewAsType(source, R.id.tv_first_warn, "field 'tv_first_warn'", TextView.class);
    // bt_back, ll_bank_address and tv_submit are click sources only; the activity holds no field
    // for them.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bank_address, "method 'onViewClicked'");
    bankAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    submitView = view;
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
    AddBankFinalActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.tv_bank_address = null;
    target.tvAgreement = null;
    target.ll_step_all = null;
    target.ll_step_two = null;
    target.ivAgree = null;
    target.countDownButton = null;
    target.et_phone = null;
    target.et_bank_number = null;
    target.et_code = null;
    target.ll_code = null;
    target.view_code = null;
    target.tv_first_warn = null;

    // Removing the listeners drops each view's reference to the activity through target.
    ivAgreeView.setOnClickListener(null);
    ivAgreeView = null;
    countDownButtonView.setOnClickListener(null);
    countDownButtonView = null;
    btBackView.setOnClickListener(null);
    btBackView = null;
    bankAddressView.setOnClickListener(null);
    bankAddressView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
