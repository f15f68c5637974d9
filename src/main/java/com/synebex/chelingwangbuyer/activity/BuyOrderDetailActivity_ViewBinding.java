/*
 * Looks up each view of the order-detail screen under the given root view, stores it in the
 * matching field of the activity, and sends clicks on six views to the activity's single
 * onViewClicked handler. The constructor does every lookup at once, so each listed id must exist
 * in the inflated layout with the stated class, or construction fails. The six clickable views are
 * also kept in fields of this class so that unbind can detach their listeners later. unbind
 * reverses the constructor: it clears the activity's view fields and the listeners, and it may run
 * only once per binding.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.view.ObservableScrollView;

public class BuyOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  public BuyOrderDetailActivity target;

  /**
   * These View fields exist only so unbind can remove click listeners. The activity holds most of
   * these views itself, but bt_back has no activity field, so btBackView is this class's only
   * reference to that view.
   */
  public View llKpInfoView;

  public View ivTitleRightView;

  public View llDeliveryView;

  public View llWlInfoView;

  public View llShAddressView;

  public View btBackView;

  /**
   * Must run on the UI thread. Every lookup below searches by id under source, so source has to be
   * the root that contains the whole order-detail layout.
   */
  @UiThread
  public BuyOrderDetailActivity_ViewBinding(final BuyOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has a
    // different class. The quoted text is used only in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Clickable views are fetched untyped first and cast afterward. This lets the same View be
    // stored in the activity field and also saved here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
    target.ivTitleRight = Utils.castView(view, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    ivTitleRightView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable
    // posted to the main thread has run. A rapid double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views share one handler, which must branch on v.getId(). The anonymous
        // listener captures target, so each view keeps the activity reachable until unbind removes
        // the listener.
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvStatusDetail = Utils.findRequiredViewAsType(source, R.id.tv_status_detail, "field 'tvStatusDetail'", TextView.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.tvDeliveryCompany = Utils.findRequiredViewAsType(source, R.id.tv_delivery_company, "field 'tvDeliveryCompany'", TextView.class);
    target.tvDeliveryId = Utils.findRequiredViewAsType(source, R.id.tv_delivery_id, "field 'tvDeliveryId'", TextView.class);
    target.tvPostTime = Utils.findRequiredViewAsType(source, R.id.tv_post_time, "field 'tvPostTime'", TextView.class);
    // This uses the same pattern as the title icon: ll_delivery is both a bound field and a click
    // source.
    view = Utils.findRequiredView(source, R.id.ll_delivery, "field 'llDelivery' and method 'onViewClicked'");
    target.llDelivery = Utils.castView(view, R.id.ll_delivery, "field 'llDelivery'", LinearLayout.class);
    llDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvChecker = Utils.findRequiredViewAsType(source, R.id.tv_checker, "field 'tvChecker'", TextView.class);
    target.llChecker = Utils.findRequiredViewAsType(source, R.id.ll_checker, "field 'llChecker'", LinearLayout.class);
    target.tvCheckerDetail = Utils.findRequiredViewAsType(source, R.id.tv_checker_detail, "field 'tvCheckerDetail'", TextView.class);
    target.llCheckerDetail = Utils.findRequiredViewAsType(source, R.id.ll_checker_detail, "field 'llCheckerDetail'", LinearLayout.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", TextView.class);
    target.tvKpInfo = Utils.findRequiredViewAsType(source, R.id.tv_kp_info, "field 'tvKpInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_kp_info, "field 'llKpInfo' and method 'onViewClicked'");
    target.llKpInfo = Utils.castView(view, R.id.ll_kp_info, "field 'llKpInfo'", LinearLayout.class);
    llKpInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvShAddress = Utils.findRequiredViewAsType(source, R.id.tv_sh_address, "field 'tvShAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sh_address, "field 'llShAddress' and method 'onViewClicked'");
    target.llShAddress = Utils.castView(view, R.id.ll_sh_address, "field 'llShAddress'", LinearLayout.class);
    llShAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvWlInfo = Utils.findRequiredViewAsType(source, R.id.tv_wl_info, "field 'tvWlInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wl_info, "field 'llWlInfo' and method 'onViewClicked'");
    target.llWlInfo = Utils.castView(view, R.id.ll_wl_info, "field 'llWlInfo'", LinearLayout.class);
    llWlInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
    target.llInvoice = Utils.findRequiredViewAsType(source, R.id.ll_invoice, "field 'llInvoice'", LinearLayout.class);
    target.tvSeller = Utils.findRequiredViewAsType(source, R.id.tv_seller, "field 'tvSeller'", TextView.class);
    target.lvPart = Utils.findRequiredViewAsType(source, R.id.lv_part, "field 'lvPart'", ListView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.tvCommentName = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'tvCommentName'", TextView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    target.tvCommentStatus = Utils.findRequiredViewAsType(source, R.id.tv_comment_status, "field 'tvCommentStatus'", TextView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
    target.tvFreightTotal = Utils.findRequiredViewAsType(source, R.id.tv_freight_total, "field 'tvFreightTotal'", TextView.class);
    target.tvPartTotal = Utils.findRequiredViewAsType(source, R.id.tv_part_total, "field 'tvPartTotal'", TextView.class);
    target.tvOrderTotal = Utils.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tvOrderTotal'", TextView.class);
    target.tvIcdpMoney = Utils.findRequiredViewAsType(source, R.id.tv_icdp_money, "field 'tvIcdpMoney'", TextView.class);
    target.tv_order_coupon = Utils.findRequiredViewAsType(source, R.id.tv_order_coupon, "field 'tv_order_coupon'", TextView.class);
    target.tv_returned_money = Utils.findRequiredViewAsType(source, R.id.tv_returned_money, "field 'tv_returned_money'", TextView.class);
    target.tv_returned_part = Utils.findRequiredViewAsType(source, R.id.tv_returned_part, "field 'tv_returned_part'", TextView.class);
    target.tv_returned_freight = Utils.findRequiredViewAsType(source, R.id.tv_returned_freight, "field 'tv_returned_freight'", TextView.class);
    // The requested class must match what the layout inflates, here the project's
    // ObservableScrollView, or the cast check throws.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ObservableScrollView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llTool = Utils.findRequiredViewAsType(source, R.id.ll_tool, "field 'llTool'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ll_payer = Utils.findRequiredViewAsType(source, R.id.ll_payer, "field 'll_payer'", LinearLayout.class);
    target.tv_payer_name = Utils.findRequiredViewAsType(source, R.id.tv_payer_name, "field 'tv_payer_name'", TextView.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBarCircularIndeterminate.class);
    // bt_back is bound only to the handler, so no activity field is set and the view is reachable
    // only through btBackView.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * May be called at most once. A second call finds target null and throws IllegalStateException
   * instead of touching fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    BuyOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other cleanup, so any later call fails at the check above.
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree. Activity code that
    // reads these fields after unbind will get null.
    target.tvTitle = null;
    target.ivTitleRight = null;
    target.toolbar = null;
    target.tvStatus = null;
    target.tvStatusDetail = null;
    target.tvAddressName = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.tvDeliveryCompany = null;
    target.tvDeliveryId = null;
    target.tvPostTime = null;
    target.llDelivery = null;
    target.tvOrderId = null;
    target.tvChecker = null;
    target.llChecker = null;
    target.tvCheckerDetail = null;
    target.llCheckerDetail = null;
    target.textView3 = null;
    target.tvCreateTime = null;
    target.tvCarType = null;
    target.tvVin = null;
    target.tvKpInfo = null;
    target.llKpInfo = null;
    target.tvShAddress = null;
    target.llShAddress = null;
    target.tvWlInfo = null;
    target.llWlInfo = null;
    target.tvInvoice = null;
    target.llInvoice = null;
    target.tvSeller = null;
    target.lvPart = null;
    target.llComment = null;
    target.tvCommentName = null;
    target.ivComment = null;
    target.tvCommentStatus = null;
    target.tvCommentContent = null;
    target.tvFreightTotal = null;
    target.tvPartTotal = null;
    target.tvOrderTotal = null;
    target.tvIcdpMoney = null;
    target.tv_order_coupon = null;
    target.tv_returned_money = null;
    target.tv_returned_part = null;
    target.tv_returned_freight = null;
    target.scrollView = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.llTool = null;
    target.llContent = null;
    target.ll_payer = null;
    target.tv_payer_name = null;
    target.loadingProgress = null;

    // Removing each listener breaks the link from the view to the activity that the anonymous
    // listener holds. The saved View fields are needed for this step because bt_back has no
    // activity field to reach it through.
    ivTitleRightView.setOnClickListener(null);
    ivTitleRightView = null;
    llDeliveryView.setOnClickListener(null);
    llDeliveryView = null;
    llKpInfoView.setOnClickListener(null);
    llKpInfoView = null;
    llShAddressView.setOnClickListener(null);
    llShAddressView = null;
    llWlInfoView.setOnClickListener(null);
    llWlInfoView = null;
    btBackView.setOnClickListener(null);
    btBackView = null;
  }
}
