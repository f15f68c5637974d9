/*
 * Looks up AddInvoiceActivity's views in the inflated layout, stores them in the activity's
 * fields, and sends taps on five views to its onViewClicked. The type label and the agreement icon
 * are stored as fields and also given listeners, while back, the agreement text and save only get
 * listeners. Each clickable view is kept here as well, so that one unbind call can strip every
 * listener and null every field; unbind may run only once.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class AddInvoiceActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second call throw.
   */
  public AddInvoiceActivity activity;

  /**
   * One reference per clickable view, kept only so unbind can remove its listener.
   */
  public View typeView;

  public View agreeView;

  public View backView;

  public View agreementView;

  public View saveView;

  /**
   * A missing id, or a view of the wrong class, makes the lookup throw with the quoted
   * description, so the layout must define every id used here.
   */
  @UiThread
  public AddInvoiceActivity_ViewBinding(final AddInvoiceActivity activity, View source) {
    this.activity = activity;

    View view;
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Found once as a plain View and then cast for the field, so the same object serves as both
    // field and click target. The cast fails if tv_type is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    activity.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    typeView = view;
    // Debounced, so a second tap arriving before the first finishes dispatching is ignored and
    // cannot toggle the type twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    activity.etTaxNumber = Utils.findRequiredViewAsType(source, R.id.et_tax_number, "field 'etTaxNumber'", EditText.class);
    activity.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    activity.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    // Divider views are stored as plain View, so no cast is needed.
    activity.viewAddress = Utils.findRequiredView(source, R.id.view_address, "field 'viewAddress'");
    activity.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    activity.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    activity.viewPhone = Utils.findRequiredView(source, R.id.view_phone, "field 'viewPhone'");
    activity.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'etBankName'", EditText.class);
    activity.llBankName = Utils.findRequiredViewAsType(source, R.id.ll_bank_name, "field 'llBankName'", LinearLayout.class);
    activity.viewBankName = Utils.findRequiredView(source, R.id.view_bank_name, "field 'viewBankName'");
    activity.etBankId = Utils.findRequiredViewAsType(source, R.id.et_bank_id, "field 'etBankId'", EditText.class);
    activity.llBankId = Utils.findRequiredViewAsType(source, R.id.ll_bank_id, "field 'llBankId'", LinearLayout.class);
    activity.viewBankId = Utils.findRequiredView(source, R.id.view_bank_id, "field 'viewBankId'");
    view = Utils.findRequiredView(source, R.id.iv_agree, "field 'ivAgree' and method 'onViewClicked'");
    activity.ivAgree = Utils.castView(view, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.llAgree = Utils.findRequiredViewAsType(source, R.id.ll_agree, "field 'llAgree'", LinearLayout.class);
    activity.cbDefault = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'cbDefault'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    // The same debouncing applies to save: a tap that arrives before the previous one has been
    // dispatched does not call submitInvoice again.
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddInvoiceActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else, so any repeat call reports the bindings as already cleared.
    this.activity = null;

    activity.tvTitle = null;
    activity.toolbar = null;
    activity.tvType = null;
    activity.etName = null;
    activity.etTaxNumber = null;
    activity.etAddress = null;
    activity.llAddress = null;
    activity.viewAddress = null;
    activity.etPhone = null;
    activity.llPhone = null;
    activity.viewPhone = null;
    activity.etBankName = null;
    activity.llBankName = null;
    activity.viewBankName = null;
    activity.etBankId = null;
    activity.llBankId = null;
    activity.viewBankId = null;
    activity.ivAgree = null;
    activity.llAgree = null;
    activity.cbDefault = null;

    // Each listener is an anonymous class holding the activity, so removing it stops the views
    // from keeping the activity alive after unbind.
    typeView.setOnClickListener(null);
    typeView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    backView.setOnClickListener(null);
    backView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
