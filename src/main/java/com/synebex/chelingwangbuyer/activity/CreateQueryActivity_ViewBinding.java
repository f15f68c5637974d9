/*
 * Looks up CreateQueryActivity's views from the root view and wires eleven of them to
 * onViewClicked. Seven views are both activity fields and click targets, eleven are plain fields,
 * and four are click targets only. Every lookup is required, so a layout missing any id fails in
 * the constructor. unbind() nulls all eighteen activity fields, then detaches each listener, and
 * refuses a second call.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

/**
 * Binds the views of CreateQueryActivity to its fields; every click
 * calls onViewClicked with the clicked view.
 */
public class CreateQueryActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); the anonymous listeners capture the constructor
   * parameter, not this field.
   */
  public CreateQueryActivity target;

  /**
   * One field per view that got a listener, so unbind() can remove it. The four click-only views
   * (draft, next, title-right icon and iv_ss) are held nowhere else.
   */
  public View btBackView;

  public View tvDraftView;

  public View tvNextView;

  public View llQueryAreaView;

  public View ivTitleRightView;

  public View rlCarTypeView;

  public View llPostFeeView;

  public View llInvoiceView;

  public View llRecAreaView;

  public View llImgView;

  public View ivSsView;

  @UiThread
  public CreateQueryActivity_ViewBinding(final CreateQueryActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once and cast with castView,
    // which throws naming the quoted field if the type differs.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", Button.class);
    btBackView = view;
    // All listeners debounce: after one click, taps are ignored until the listener's re-enable
    // runnable runs, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The VIN input gets no listener; it sits between the click targets but is only stored.
    target.etVin = Utils.findRequiredViewAsType(source, R.id.et_vin, "field 'etVin'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_car_type, "field 'rlCarType' and method 'onViewClicked'");
    target.rlCarType = Utils.castView(view, R.id.rl_car_type, "field 'rlCarType'", RelativeLayout.class);
    rlCarTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rec_area, "field 'llRecArea' and method 'onViewClicked'");
    target.llRecArea = Utils.castView(view, R.id.ll_rec_area, "field 'llRecArea'", LinearLayout.class);
    llRecAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invoice, "field 'llInvoice' and method 'onViewClicked'");
    target.llInvoice = Utils.castView(view, R.id.ll_invoice, "field 'llInvoice'", LinearLayout.class);
    llInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description strings use the field names as they stand, here 'll_post_fee', and that name
    // is what an error for a missing id or a wrong type would show.
    view = Utils.findRequiredView(source, R.id.ll_post_fee, "field 'll_post_fee' and method 'onViewClicked'");
    target.ll_post_fee = Utils.castView(view, R.id.ll_post_fee, "field 'll_post_fee'", LinearLayout.class);
    llPostFeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_query_area, "field 'llQueryArea' and method 'onViewClicked'");
    target.llQueryArea = Utils.castView(view, R.id.ll_query_area, "field 'llQueryArea'", LinearLayout.class);
    llQueryAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_content is a plain container field stored between the clickable rows.
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_img, "field 'llImg' and method 'onViewClicked'");
    target.llImg = Utils.castView(view, R.id.ll_img, "field 'llImg'", LinearLayout.class);
    llImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining plain fields are the toolbar and eight text views, stored without listeners.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'tvWarn'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvRecArea = Utils.findRequiredViewAsType(source, R.id.tv_rec_area, "field 'tvRecArea'", TextView.class);
    target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
    target.tv_post_fee = Utils.findRequiredViewAsType(source, R.id.tv_post_fee, "field 'tv_post_fee'", TextView.class);
    target.tvUploadImg = Utils.findRequiredViewAsType(source, R.id.tv_upload_img, "field 'tvUploadImg'", TextView.class);
    target.tv_push = Utils.findRequiredViewAsType(source, R.id.tv_push, "field 'tv_push'", TextView.class);
    target.tvQueryArea = Utils.findRequiredViewAsType(source, R.id.tv_query_area, "field 'tvQueryArea'", TextView.class);
    // Click-only views: onViewClicked receives them, but the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.tv_draft, "method 'onViewClicked'");
    tvDraftView = view;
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
    view = Utils.findRequiredView(source, R.id.iv_title_right, "method 'onViewClicked'");
    ivTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ss, "method 'onViewClicked'");
    ivSsView = view;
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
    CreateQueryActivity target = this.target;
    // Reading target into a local and nulling the field first means a second unbind() throws here,
    // before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eighteen fields are nulled, including the ones that have listeners. Those views stay
    // referenced by the *View fields until their listeners are removed below.
    target.btBack = null;
    target.etVin = null;
    target.rlCarType = null;
    target.llRecArea = null;
    target.llInvoice = null;
    target.ll_post_fee = null;
    target.llQueryArea = null;
    target.ll_content = null;
    target.llImg = null;
    target.toolbar = null;
    target.tvWarn = null;
    target.tvCarType = null;
    target.tvRecArea = null;
    target.tvInvoice = null;
    target.tv_post_fee = null;
    target.tvUploadImg = null;
    target.tv_push = null;
    target.tvQueryArea = null;

    // Removing each listener lets the view drop the activity captured in it. Every *View field is
    // set here, since the constructor either assigned all eleven or threw.
    btBackView.setOnClickListener(null);
    btBackView = null;
    tvDraftView.setOnClickListener(null);
    tvDraftView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    llQueryAreaView.setOnClickListener(null);
    llQueryAreaView = null;
    ivTitleRightView.setOnClickListener(null);
    ivTitleRightView = null;
    rlCarTypeView.setOnClickListener(null);
    rlCarTypeView = null;
    llPostFeeView.setOnClickListener(null);
    llPostFeeView = null;
    llInvoiceView.setOnClickListener(null);
    llInvoiceView = null;
    llRecAreaView.setOnClickListener(null);
    llRecAreaView = null;
    llImgView.setOnClickListener(null);
    llImgView = null;
    ivSsView.setOnClickListener(null);
    ivSsView = null;
  }
}
