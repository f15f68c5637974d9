/*
 * Connects EditBankActivity's fields to views under a given source view and routes clicks on four
 * views to onViewClicked; unbind undoes both. Each id is looked up as required and cast to the
 * field type, so the layout must contain every one of them. The clickable views are kept in fields
 * so unbind can remove their listeners, and the target is cleared first so a second unbind throws.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.tools.ClearEditText;

public class EditBankActivity_ViewBinding implements Unbinder {
  public EditBankActivity target;

  /**
   * This and the next three views are kept only so unbind can remove the click listeners set in
   * the constructor.
   */
  public View submitView;

  public View bankView;

  public View addMoneyView;

  public View backView;

  @UiThread
  public EditBankActivity_ViewBinding(final EditBankActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup, so the same view is cast into the activity field and also
    // stored for unbinding.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    // Each of the four listeners calls the same onViewClicked, which tells the views apart by id;
    // DebouncingOnClickListener delivers clicks through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rbA = Utils.findRequiredViewAsType(source, R.id.rb_a, "field 'rbA'", RadioButton.class);
    target.rbB = Utils.findRequiredViewAsType(source, R.id.rb_b, "field 'rbB'", RadioButton.class);
    target.rdgroup = Utils.findRequiredViewAsType(source, R.id.rdgroup, "field 'rdgroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_bank, "field 'tvBank' and method 'onViewClicked'");
    target.tvBank = Utils.castView(view, R.id.tv_bank, "field 'tvBank'", TextView.class);
    bankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_cardNumber, "field 'etCardNumber'", ClearEditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etProvince = Utils.findRequiredViewAsType(source, R.id.et_province, "field 'etProvince'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", EditText.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_add_money, "field 'bt_add_money' and method 'onViewClicked'");
    target.bt_add_money = Utils.castView(view, R.id.bt_add_money, "field 'bt_add_money'", Button.class);
    addMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_company = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'll_company'", LinearLayout.class);
    // bt_back has no field in the activity; it is looked up only to attach the click.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    backView = view;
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
    EditBankActivity target = this.target;
    // Clearing target before anything else makes a second unbind fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field on the activity, so code running after unbind sees null views.
    target.tvTitle = null;
    target.tvSubmit = null;
    target.toolbar = null;
    target.rbA = null;
    target.rbB = null;
    target.rdgroup = null;
    target.tvBank = null;
    target.etCardNumber = null;
    target.etName = null;
    target.etProvince = null;
    target.etCity = null;
    target.etCompanyName = null;
    target.bt_add_money = null;
    target.ll_company = null;

    // Listeners are removed before the view references are dropped, since afterwards nothing here
    // could reach those views.
    submitView.setOnClickListener(null);
    submitView = null;
    bankView.setOnClickListener(null);
    bankView = null;
    addMoneyView.setOnClickListener(null);
    addMoneyView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
