/*
 * Looks up the views of BuyerAuthActivity's layout by id, stores them into the activity's fields,
 * and sends clicks on eight views to the activity's single onViewClicked(View) handler, which has
 * to tell them apart by the clicked view's id. The constructor does every lookup and listener
 * setup at once. unbind() reverses this by nulling the activity's fields and detaching the
 * listeners from the views this object kept. A binding can be unbound only once.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class BuyerAuthActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views; unbind() sets it to null, and that null is what marks
   * the binding as already cleared.
   */
  public BuyerAuthActivity target;

  /**
   * The clickable views are held here only so unbind() can remove their listeners, including
   * bt_back and iv_close_info, which have no field on the activity.
   */
  public View addressView;

  public View businessLicenceView;

  public View repairLicenceView;

  public View personalCardView;

  public View submitView;

  public View locationView;

  public View backView;

  public View closeInfoView;

  /**
   * source is the root searched for each id; ButterKnife's required lookups throw when an id is
   * not found, and the quoted text names the field or method in that error.
   */
  @UiThread
  public BuyerAuthActivity_ViewBinding(final BuyerAuthActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // A view that is both a field and a click target is found once as a plain View, then cast for
    // the field, and the same object is kept for unbind().
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    addressView = view;
    // ButterKnife's debouncing listener drops a click that arrives too soon after the previous
    // one, so fast double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_business_licence, "field 'ivBusinessLicence' and method 'onViewClicked'");
    target.ivBusinessLicence = Utils.castView(view, R.id.iv_business_licence, "field 'ivBusinessLicence'", ImageView.class);
    businessLicenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_repair_licence, "field 'ivRepairLicence' and method 'onViewClicked'");
    target.ivRepairLicence = Utils.castView(view, R.id.iv_repair_licence, "field 'ivRepairLicence'", ImageView.class);
    repairLicenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_personal_card, "field 'ivPersonalCard' and method 'onViewClicked'");
    target.ivPersonalCard = Utils.castView(view, R.id.iv_personal_card, "field 'ivPersonalCard'", ImageView.class);
    personalCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rl_status = Utils.findRequiredViewAsType(source, R.id.rl_status, "field 'rl_status'", RelativeLayout.class);
    target.fr_status = Utils.findRequiredViewAsType(source, R.id.fr_status, "field 'fr_status'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tv_location' and method 'onViewClicked'");
    target.tv_location = Utils.castView(view, R.id.tv_location, "field 'tv_location'", TextView.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // bt_back and iv_close_info bind only the click method, so no activity field is set and the
    // held view is the only reference this binding keeps.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_info, "method 'onViewClicked'");
    closeInfoView = view;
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
    // The target is copied to a local and the field is nulled before any clearing, so a second
    // call hits the null check and throws instead of clearing twice.
    BuyerAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.tvStatus = null;
    target.etName = null;
    target.etPhone = null;
    target.tvAddress = null;
    target.etDetail = null;
    target.ivBusinessLicence = null;
    target.ivRepairLicence = null;
    target.ivPersonalCard = null;
    target.btSubmit = null;
    target.rl_status = null;
    target.fr_status = null;
    target.tv_location = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // activity after unbinding.
    addressView.setOnClickListener(null);
    addressView = null;
    businessLicenceView.setOnClickListener(null);
    businessLicenceView = null;
    repairLicenceView.setOnClickListener(null);
    repairLicenceView = null;
    personalCardView.setOnClickListener(null);
    personalCardView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    backView.setOnClickListener(null);
    backView = null;
    closeInfoView.setOnClickListener(null);
    closeInfoView = null;
  }
}
