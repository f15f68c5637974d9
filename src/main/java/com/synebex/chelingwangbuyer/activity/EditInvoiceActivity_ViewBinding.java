/*
 * Connects EditInvoiceActivity's view fields and click handling through ButterKnife, and releases
 * them again. The constructor looks up each view by id inside source, and a missing view or one of
 * the wrong type fails with the given description. A DebouncingOnClickListener is attached to
 * tv_submit, iv_agree, bt_back, tv_agreement and bt_save, and each one forwards the click to
 * onViewClicked. Those five views are kept in fields so that unbind can detach their listeners
 * after it nulls the activity's view fields. unbind may succeed only once per instance.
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

public class EditInvoiceActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value marks the bindings as already
   * released.
   */
  public EditInvoiceActivity target;

  /**
   * Held only so that unbind can remove the click listener from tv_submit. The same holds for the
   * four fields below.
   */
  public View viewTvSubmit;

  public View viewIvAgree;

  public View viewBtBack;

  public View viewTvAgreement;

  public View viewBtSave;

  @UiThread
  public EditInvoiceActivity_ViewBinding(final EditInvoiceActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field and is used only in the error reported when the view is
    // missing or has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_submit is both a field and a click source, so it is found once as a plain View, cast for
    // the field, and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
    // Debouncing drops a click that comes too soon after the previous one, so a double tap cannot
    // start deleteInvoice twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etTaxNumber = Utils.findRequiredViewAsType(source, R.id.et_tax_number, "field 'etTaxNumber'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    // The separator views are bound as plain View, so no cast is needed.
    target.viewAddress = Utils.findRequiredView(source, R.id.view_address, "field 'viewAddress'");
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.viewPhone = Utils.findRequiredView(source, R.id.view_phone, "field 'viewPhone'");
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'etBankName'", EditText.class);
    target.llBankName = Utils.findRequiredViewAsType(source, R.id.ll_bank_name, "field 'llBankName'", LinearLayout.class);
    target.viewBankName = Utils.findRequiredView(source, R.id.view_bank_name, "field 'viewBankName'");
    target.etBankId = Utils.findRequiredViewAsType(source, R.id.et_bank_id, "field 'etBankId'", EditText.class);
    target.llBankId = Utils.findRequiredViewAsType(source, R.id.ll_bank_id, "field 'llBankId'", LinearLayout.class);
    target.viewBankId = Utils.findRequiredView(source, R.id.view_bank_id, "field 'viewBankId'");
    // iv_agree is handled like tv_submit: it is stored as a field and also forwards its taps,
    // which toggle the agreed flag in the activity.
    view = Utils.findRequiredView(source, R.id.iv_agree, "field 'ivAgree' and method 'onViewClicked'");
    target.ivAgree = Utils.castView(view, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
    viewIvAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llAgree = Utils.findRequiredViewAsType(source, R.id.ll_agree, "field 'llAgree'", LinearLayout.class);
    target.cbDefault = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'cbDefault'", CheckBox.class);
    // bt_back has no field in the activity. Only its listener is set, and the view is kept solely
    // so that unbind can clear that listener.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    viewBtBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    viewTvAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // bt_save forwards to onViewClicked, which runs checkInput before any update request is sent.
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'onViewClicked'");
    viewBtSave = view;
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
    EditInvoiceActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so the activity can no longer be reached through
    // this binding.
    this.target = null;

    // Nulls every bound field of the activity. Code that reads these fields after unbind, such as
    // a late callback, must check first.
    target.tvTitle = null;
    target.tvSubmit = null;
    target.toolbar = null;
    target.tvType = null;
    target.etName = null;
    target.etTaxNumber = null;
    target.etAddress = null;
    target.llAddress = null;
    target.viewAddress = null;
    target.etPhone = null;
    target.llPhone = null;
    target.viewPhone = null;
    target.etBankName = null;
    target.llBankName = null;
    target.viewBankName = null;
    target.etBankId = null;
    target.llBankId = null;
    target.viewBankId = null;
    target.ivAgree = null;
    target.llAgree = null;
    target.cbDefault = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // callbacks into the activity.
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewIvAgree.setOnClickListener(null);
    viewIvAgree = null;
    viewBtBack.setOnClickListener(null);
    viewBtBack = null;
    viewTvAgreement.setOnClickListener(null);
    viewTvAgreement = null;
    viewBtSave.setOnClickListener(null);
    viewBtSave = null;
  }
}
