/*
 * Wires MineFragment's views to the views in a root layout and routes their clicks, then undoes
 * both. The constructor assigns eleven view fields on the fragment by id and attaches a debouncing
 * click listener to thirteen views. All thirteen listeners forward the clicked view to
 * target.onViewClicked. Views that carry a listener are also kept in this object's own fields,
 * because unbind needs them to detach the listeners. unbind clears the fragment's fields and these
 * references, and may run only once after the constructor.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  public MineFragment target;

  /**
   * Each of these View fields holds one view that was given a click listener, kept only so unbind
   * can detach that listener and release the view.
   */
  public View toolbarView;

  public View collapsingToolbarView;

  public View auditsView;

  public View icdpView;

  public View financeView;

  public View couponView;

  public View addressView;

  public View qualificationView;

  public View invoiceView;

  public View refundView;

  public View earnView;

  public View mineKfView;

  public View settingView;

  /**
   * Must run on the main thread. Each lookup fails with an error naming the quoted field or method
   * when its id is absent from source, so the layout must contain all twenty-two ids used here.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused holder for views that need both a field and a listener, or just a listener.
    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // toolbar is both a field and a click source, so it is found once untyped, cast for the field,
    // then kept and given the listener; the cast fails if that view is not a Toolbar.
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'onViewClicked'");
    target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    toolbarView = view;
    // The debouncing listener filters out rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivIcdp = Utils.findRequiredViewAsType(source, R.id.iv_icdp, "field 'ivIcdp'", ImageView.class);
    target.ivFinance = Utils.findRequiredViewAsType(source, R.id.iv_finance, "field 'ivFinance'", ImageView.class);
    target.ivQualification = Utils.findRequiredViewAsType(source, R.id.iv_qualification, "field 'ivQualification'", ImageView.class);
    target.ivRefund = Utils.findRequiredViewAsType(source, R.id.iv_refund, "field 'ivRefund'", ImageView.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    // Same pattern as toolbar: one lookup serves both the CollapsingToolbarLayout field and its
    // click listener.
    view = Utils.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar' and method 'onViewClicked'");
    target.collapsing_toolbar = Utils.castView(view, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    collapsingToolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the views are click sources only and are not exposed on the fragment; each
    // passes itself to the same onViewClicked, so that handler receives the view that was tapped.
    view = Utils.findRequiredView(source, R.id.tv_audits, "method 'onViewClicked'");
    auditsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_icdp, "method 'onViewClicked'");
    icdpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_finance, "method 'onViewClicked'");
    financeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'onViewClicked'");
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "method 'onViewClicked'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qualification, "method 'onViewClicked'");
    qualificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invoice, "method 'onViewClicked'");
    invoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_refund, "method 'onViewClicked'");
    refundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_earn, "method 'onViewClicked'");
    earnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_kf, "method 'onViewClicked'");
    mineKfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "method 'onViewClicked'");
    settingView = view;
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
    // The target is copied and the field cleared first, so a second call hits the null check and
    // throws instead of clearing again.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields stops it from holding views of a layout that is being
    // discarded.
    target.tvName = null;
    target.tvCompany = null;
    target.appbar = null;
    target.toolbar = null;
    target.ivIcdp = null;
    target.ivFinance = null;
    target.ivQualification = null;
    target.ivRefund = null;
    target.ivUserHead = null;
    target.ll_info = null;
    target.collapsing_toolbar = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // callbacks that reach the fragment.
    toolbarView.setOnClickListener(null);
    toolbarView = null;
    collapsingToolbarView.setOnClickListener(null);
    collapsingToolbarView = null;
    auditsView.setOnClickListener(null);
    auditsView = null;
    icdpView.setOnClickListener(null);
    icdpView = null;
    financeView.setOnClickListener(null);
    financeView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    qualificationView.setOnClickListener(null);
    qualificationView = null;
    invoiceView.setOnClickListener(null);
    invoiceView = null;
    refundView.setOnClickListener(null);
    refundView = null;
    earnView.setOnClickListener(null);
    earnView = null;
    mineKfView.setOnClickListener(null);
    mineKfView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
