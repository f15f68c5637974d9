/*
 * Binds a RegisterStepOneActivity layout to its activity by resource id under a source view. Some
 * views only fill activity fields (title, toolbar, the trade, company and position text and icons,
 * viewC). Others get both a field and a click listener (llCompany, llPosition, btBack), and ll_a,
 * iv_title_right and bt_next get a listener only. Every listener forwards the clicked view to
 * onViewClicked(View). unbind nulls the fields and detaches the six listeners, and a second call
 * fails.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class RegisterStepOneActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first by unbind, so null means the bindings were already released.
   */
  public RegisterStepOneActivity target;

  /**
   * Held only so unbind can detach the listeners, which capture the activity.
   */
  public View llCompanyView;
  public View llPositionView;
  public View btBackView;
  public View llAView;
  public View titleRightView;
  public View btNextView;

  @UiThread
  public RegisterStepOneActivity_ViewBinding(final RegisterStepOneActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTrade = Utils.findRequiredViewAsType(source, R.id.tv_trade, "field 'tvTrade'", TextView.class);
    target.ivTrade = Utils.findRequiredViewAsType(source, R.id.iv_trade, "field 'ivTrade'", ImageView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    // Field llCompany is backed by the id ll_b. The lookup and the cast are split because the same
    // view is needed both for the field and for the listener.
    view = Utils.findRequiredView(source, R.id.ll_b, "field 'llCompany' and method 'onViewClicked'");
    // Fails with an exception if the view under ll_b is not a LinearLayout.
    target.llCompany = Utils.castView(view, R.id.ll_b, "field 'llCompany'", LinearLayout.class);
    llCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Likewise, field llPosition is backed by the id ll_c.
    view = Utils.findRequiredView(source, R.id.ll_c, "field 'llPosition' and method 'onViewClicked'");
    target.llPosition = Utils.castView(view, R.id.ll_c, "field 'llPosition'", LinearLayout.class);
    llPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'ivCompany'", ImageView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.ivPosition = Utils.findRequiredViewAsType(source, R.id.iv_position, "field 'ivPosition'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", Button.class);
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No cast is made here, so any view type under view_c is accepted.
    target.viewC = Utils.findRequiredView(source, R.id.view_c, "field 'viewC'");
    // ll_a gets a listener but no activity field; llAView is its only stored reference.
    view = Utils.findRequiredView(source, R.id.ll_a, "method 'onViewClicked'");
    llAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_right, "method 'onViewClicked'");
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // bt_next, like the other five clickable views, passes itself to onViewClicked, so the handler
    // can tell which view was pressed.
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onViewClicked'");
    btNextView = view;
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
    RegisterStepOneActivity target = this.target;
    // A repeat call fails here, because the first call nulled this.target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, including the plain view viewC.
    target.tvTitle = null;
    target.toolbar = null;
    target.tvTrade = null;
    target.ivTrade = null;
    target.tvCompany = null;
    target.llCompany = null;
    target.llPosition = null;
    target.ivCompany = null;
    target.tvPosition = null;
    target.ivPosition = null;
    target.btBack = null;
    target.viewC = null;

    // Detaching each listener removes the view's reference to the activity through the captured
    // target.
    llCompanyView.setOnClickListener(null);
    llCompanyView = null;
    llPositionView.setOnClickListener(null);
    llPositionView = null;
    btBackView.setOnClickListener(null);
    btBackView = null;
    llAView.setOnClickListener(null);
    llAView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
