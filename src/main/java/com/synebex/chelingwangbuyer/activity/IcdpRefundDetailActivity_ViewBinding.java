/*
 * Binds the views of a refund detail layout into the fields of IcdpRefundDetailActivity and routes
 * clicks on six views to its single onViewClicked method; unbind undoes both. The constructor
 * looks up each id in the source view, and a missing id or a view of the wrong type fails at once
 * with an exception that names the field. The six clickable views are kept in this object's own
 * fields so unbind can later detach their listeners. The activity's view fields are only valid
 * between construction and unbind, and a second unbind call throws.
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

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.view.CusListView;
import com.synebex.chelingwangbuyer.view.ExpandableTextView;
import com.synebex.chelingwangbuyer.view.ObservableScrollView;

public class IcdpRefundDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  public IcdpRefundDetailActivity target;

  /**
   * Each view field like this one keeps a clickable view so its listener can be removed in unbind,
   * even for views the activity has no field for.
   */
  public View viewLlDelivery;

  public View viewIvTitleRight;

  public View viewTvTool;

  public View viewLlPics;

  public View viewBtBack;

  public View viewLlSeller;

  /**
   * Must run on the UI thread, and source must already contain every id looked up below or
   * construction stops with an exception.
   */
  @UiThread
  public IcdpRefundDetailActivity_ViewBinding(IcdpRefundDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Views that need both a field and a click listener are first found untyped so the same
    // reference can be cast into the field, stored here and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
    target.ivTitleRight = Utils.castView(view, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    viewIvTitleRight = view;
    // The debouncing listener ignores a click that arrives before the previous click has been
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound click lands in this one handler, so the activity must tell the views apart
        // by v.getId().
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvStatusDetail = Utils.findRequiredViewAsType(source, R.id.tv_status_detail, "field 'tvStatusDetail'", TextView.class);
    target.tvRefundId = Utils.findRequiredViewAsType(source, R.id.tv_refund_id, "field 'tvRefundId'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvApplyName = Utils.findRequiredViewAsType(source, R.id.tv_apply_name, "field 'tvApplyName'", TextView.class);
    target.tvRefundType = Utils.findRequiredViewAsType(source, R.id.tv_refund_type, "field 'tvRefundType'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvSeller = Utils.findRequiredViewAsType(source, R.id.tv_seller, "field 'tvSeller'", TextView.class);
    target.lvPart = Utils.findRequiredViewAsType(source, R.id.lv_part, "field 'lvPart'", CusListView.class);
    target.tvOrderTotal = Utils.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tvOrderTotal'", TextView.class);
    target.tvRefundTotal = Utils.findRequiredViewAsType(source, R.id.tv_refund_total, "field 'tvRefundTotal'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ObservableScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_tool, "field 'tvTool' and method 'onViewClicked'");
    target.tvTool = Utils.castView(view, R.id.tv_tool, "field 'tvTool'", TextView.class);
    viewTvTool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_delivery, "field 'll_delivery' and method 'onViewClicked'");
    target.ll_delivery = Utils.castView(view, R.id.ll_delivery, "field 'll_delivery'", LinearLayout.class);
    viewLlDelivery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_delivery = Utils.findRequiredViewAsType(source, R.id.tv_delivery, "field 'tv_delivery'", TextView.class);
    target.ll_refuse_reason = Utils.findRequiredViewAsType(source, R.id.ll_refuse_reason, "field 'll_refuse_reason'", LinearLayout.class);
    target.tv_refuse_reason = Utils.findRequiredViewAsType(source, R.id.tv_refuse_reason, "field 'tv_refuse_reason'", TextView.class);
    target.ll_freight = Utils.findRequiredViewAsType(source, R.id.ll_freight, "field 'll_freight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_pics, "field 'll_pics' and method 'onViewClicked'");
    target.ll_pics = Utils.castView(view, R.id.ll_pics, "field 'll_pics'", LinearLayout.class);
    viewLlPics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_item_freight_total = Utils.findRequiredViewAsType(source, R.id.tv_item_freight_total, "field 'tv_item_freight_total'", TextView.class);
    target.tv_item_freight_reamount = Utils.findRequiredViewAsType(source, R.id.tv_item_freight_reamount, "field 'tv_item_freight_reamount'", TextView.class);
    target.ll_apply_notes = Utils.findRequiredViewAsType(source, R.id.ll_apply_notes, "field 'll_apply_notes'", LinearLayout.class);
    target.expand_text_view = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expand_text_view'", ExpandableTextView.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBarCircularIndeterminate.class);
    target.tvPics = Utils.findRequiredViewAsType(source, R.id.tv_pics, "field 'tvPics'", TextView.class);
    // bt_back is bound only to the click method, with no activity field, so viewBtBack is the only
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    viewBtBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_seller, like bt_back, gets a click listener but no activity field.
    view = Utils.findRequiredView(source, R.id.ll_seller, "method 'onViewClicked'");
    viewLlSeller = view;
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
    // Takes a local copy before clearing this.target so the activity's fields can still be reset
    // below.
    IcdpRefundDetailActivity target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields read as null, so any activity code touching
    // views after unbind must check for null.
    target.tvTitle = null;
    target.ivTitleRight = null;
    target.toolbar = null;
    target.tvStatus = null;
    target.tvStatusDetail = null;
    target.tvRefundId = null;
    target.tvOrderId = null;
    target.tvCreateTime = null;
    target.tvCarType = null;
    target.tvApplyName = null;
    target.tvRefundType = null;
    target.tvReason = null;
    target.tvSeller = null;
    target.lvPart = null;
    target.tvOrderTotal = null;
    target.tvRefundTotal = null;
    target.scrollView = null;
    target.tvTool = null;
    target.llContent = null;
    target.ll_delivery = null;
    target.tv_delivery = null;
    target.ll_refuse_reason = null;
    target.tv_refuse_reason = null;
    target.ll_freight = null;
    target.ll_pics = null;
    target.tv_item_freight_total = null;
    target.tv_item_freight_reamount = null;
    target.ll_apply_notes = null;
    target.expand_text_view = null;
    target.loadingProgress = null;
    target.tvPics = null;

    // Each listener captures target, so removing it stops the views from keeping the activity
    // reachable after unbind.
    viewIvTitleRight.setOnClickListener(null);
    viewIvTitleRight = null;
    viewTvTool.setOnClickListener(null);
    viewTvTool = null;
    viewLlDelivery.setOnClickListener(null);
    viewLlDelivery = null;
    viewLlPics.setOnClickListener(null);
    viewLlPics = null;
    viewBtBack.setOnClickListener(null);
    viewBtBack = null;
    viewLlSeller.setOnClickListener(null);
    viewLlSeller = null;
  }
}
