/*
 * Wires the views of the withdrawal screen into WithDrawActivity's public fields and routes the
 * clicks of four views to its onViewClicked. The constructor looks up each view by id and throws
 * if a required view is missing. unbind undoes all of it: it nulls the fields and removes the
 * listeners.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class WithDrawActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  public WithDrawActivity target;

  /**
   * The clicked views are kept here, apart from the target's fields, so unbind can detach their
   * listeners; bt_back and tv_set_all have no field on the target.
   */
  public View llChooseBankView;
  public View btSubmitView;
  public View btBackView;
  public View tvSetAllView;

  /**
   * Each required view is found by id and cast to its field type. The description string names the
   * field or method for the error thrown on a missing view or a wrong type.
   */
  @UiThread
  public WithDrawActivity_ViewBinding(WithDrawActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
    target.tvLogo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'tvLogo'", TextView.class);
    target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
    target.tvChooseBank = Utils.findRequiredViewAsType(source, R.id.tv_choose_bank, "field 'tvChooseBank'", TextView.class);
    // A view that is both a field and a click source is found once, cast into the field, then kept
    // here so a listener can be attached.
    view = Utils.findRequiredView(source, R.id.ll_choose_bank, "field 'llChooseBank' and method 'onViewClicked'");
    target.llChooseBank = Utils.castView(view, R.id.ll_choose_bank, "field 'llChooseBank'", FrameLayout.class);
    llChooseBankView = view;
    // The debouncing listener passes clicks through to onViewClicked, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBankAccount = Utils.findRequiredViewAsType(source, R.id.tv_bank_account, "field 'tvBankAccount'", TextView.class);
    target.etWantCash = Utils.findRequiredViewAsType(source, R.id.et_want_cash, "field 'etWantCash'", EditText.class);
    target.tvFinalCash = Utils.findRequiredViewAsType(source, R.id.tv_final_cash, "field 'tvFinalCash'", TextView.class);
    target.tvCommission = Utils.findRequiredViewAsType(source, R.id.tv_commission, "field 'tvCommission'", TextView.class);
    target.ll_commission = Utils.findRequiredViewAsType(source, R.id.ll_commission, "field 'll_commission'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_expect_receive_date = Utils.findRequiredViewAsType(source, R.id.tv_expect_receive_date, "field 'tv_expect_receive_date'", TextView.class);
    // bt_back is bound only for its click, so it is stored here and never assigned to a field on
    // the target.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_all, "method 'onViewClicked'");
    tvSetAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because the first call nulls the target reference.
   * The remaining steps clear every bound field and detach all four click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    WithDrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.tvBankName = null;
    target.tvCardNumber = null;
    target.tvLogo = null;
    target.llBank = null;
    target.tvChooseBank = null;
    target.llChooseBank = null;
    target.tvBankAccount = null;
    target.etWantCash = null;
    target.tvFinalCash = null;
    target.tvCommission = null;
    target.ll_commission = null;
    target.btSubmit = null;
    target.tv_expect_receive_date = null;

    llChooseBankView.setOnClickListener(null);
    llChooseBankView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
    btBackView.setOnClickListener(null);
    btBackView = null;
    tvSetAllView.setOnClickListener(null);
    tvSetAllView = null;
  }
}
