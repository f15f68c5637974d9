/*
 * Connects AddBankActivity's layout to its fields and its click handler. The constructor looks up
 * each view by id inside the given source view, stores it on the target, and routes clicks on
 * seven ids to onViewClicked through debouncing listeners. unbind reverses this by clearing the
 * target's view fields and detaching every listener. It can succeed only once, because the first
 * call clears the target reference.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class AddBankActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; that null is how a second unbind is detected.
   */
  public AddBankActivity target;

  /**
   * Every view given a listener is kept so unbind can remove the listener. bt_back, ll_code,
   * ll_small_money and tv_next are held only here, because the activity has no field for them.
   */
  public View llPersonView;
  public View llPersonBusinessView;
  public View llCompanyView;
  public View btBackView;
  public View llCodeView;
  public View llSmallMoneyView;
  public View tvNextView;

  @UiThread
  public AddBankActivity_ViewBinding(AddBankActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is of another
    // type, so a layout mismatch fails at binding time rather than on first use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.iv_person = Utils.findRequiredViewAsType(source, R.id.iv_person, "field 'iv_person'", ImageView.class);
    target.tv_first_warn = Utils.findRequiredViewAsType(source, R.id.tv_first_warn, "field 'tv_first_warn'", TextView.class);
    target.iv_person_business = Utils.findRequiredViewAsType(source, R.id.iv_person_business, "field 'iv_person_business'", ImageView.class);
    target.iv_company = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'iv_company'", ImageView.class);
    target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
    target.iv_small_mony = Utils.findRequiredViewAsType(source, R.id.iv_small_money, "field 'iv_small_mony'", ImageView.class);
    // Each type row is both a field and a click target, so the view is found once, cast for the
    // field, remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_person, "field 'll_person' and method 'onViewClicked'");
    target.ll_person = Utils.castView(view, R.id.ll_person, "field 'll_person'", LinearLayout.class);
    llPersonView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // on a row or on Next reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person_business, "field 'll_person_business' and method 'onViewClicked'");
    target.ll_person_business = Utils.castView(view, R.id.ll_person_business, "field 'll_person_business'", LinearLayout.class);
    llPersonBusinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_company, "field 'll_company' and method 'onViewClicked'");
    target.ll_company = Utils.castView(view, R.id.ll_company, "field 'll_company'", LinearLayout.class);
    llCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The dividers are plain Views, so no cast is needed; initListeners only toggles their
    // visibility.
    target.view_person_business = Utils.findRequiredView(source, R.id.view_person_business, "field 'view_person_business'");
    target.view_person = Utils.findRequiredView(source, R.id.view_person, "field 'view_person'");
    // These ids need only a click listener, so no field on the target is set for them.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_code, "method 'onViewClicked'");
    llCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_small_money, "method 'onViewClicked'");
    llSmallMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    tvNextView = view;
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
    AddBankActivity target = this.target;
    // Guards against unbinding twice, since every reference below is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.iv_person = null;
    target.tv_first_warn = null;
    target.iv_person_business = null;
    target.iv_company = null;
    target.iv_code = null;
    target.iv_small_mony = null;
    target.ll_person = null;
    target.ll_person_business = null;
    target.ll_company = null;
    target.view_person_business = null;
    target.view_person = null;

    // Listeners are removed so the views no longer lead back to the activity through
    // onViewClicked.
    llPersonView.setOnClickListener(null);
    llPersonView = null;
    llPersonBusinessView.setOnClickListener(null);
    llPersonBusinessView = null;
    llCompanyView.setOnClickListener(null);
    llCompanyView = null;
    btBackView.setOnClickListener(null);
    btBackView = null;
    llCodeView.setOnClickListener(null);
    llCodeView = null;
    llSmallMoneyView.setOnClickListener(null);
    llSmallMoneyView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
