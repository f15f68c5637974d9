/*
 * Binds AuditsDetailActivity's public view fields and click handling to a layout root, and
 * releases them again. The constructor looks up each id under source with a type check, writes the
 * views into the activity's fields, and attaches debounced listeners to five views that all
 * forward to onViewClicked. It keeps those five views so unbind can detach their listeners. unbind
 * may run only once: it nulls every activity field and listener reference, and a second call
 * throws.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.synebex.chelingwangbuyer.R;

public class AuditsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null means the bindings are already cleared.
   */
  public AuditsDetailActivity target;

  /**
   * This and the other View fields below hold the clickable views only so unbind can remove their
   * listeners.
   */
  public View viewBtBack;

  public View viewTvRight;

  public View viewLlPic;

  public View viewTvLeft;

  public View viewTvLookInquiry;

  @UiThread
  public AuditsDetailActivity_ViewBinding(final AuditsDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup before it is stored in the matching field.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvCreateAt = Utils.findRequiredViewAsType(source, R.id.tv_create_at, "field 'tvCreateAt'", TextView.class);
    target.tvApplyP = Utils.findRequiredViewAsType(source, R.id.tv_apply_p, "field 'tvApplyP'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.llOperator = Utils.findRequiredViewAsType(source, R.id.ll_operator, "field 'llOperator'", LinearLayout.class);
    target.tvQueryTime = Utils.findRequiredViewAsType(source, R.id.tv_query_time, "field 'tvQueryTime'", TextView.class);
    target.tvModelTitle = Utils.findRequiredViewAsType(source, R.id.tv_model_title, "field 'tvModelTitle'", TextView.class);
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", TextView.class);
    target.tvQueryArea = Utils.findRequiredViewAsType(source, R.id.tv_query_area, "field 'tvQueryArea'", TextView.class);
    target.tvShAddress = Utils.findRequiredViewAsType(source, R.id.tv_sh_address, "field 'tvShAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
    target.llPart = Utils.findRequiredViewAsType(source, R.id.ll_part, "field 'llPart'", LinearLayout.class);
    target.ll_note = Utils.findRequiredViewAsType(source, R.id.ll_note, "field 'll_note'", LinearLayout.class);
    // ll_pic is looked up once, cast for the field and also used for its listener, so its
    // description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.ll_pic, "field 'll_pic' and method 'onViewClicked'");
    target.ll_pic = Utils.castView(view, R.id.ll_pic, "field 'll_pic'", LinearLayout.class);
    viewLlPic = view;
    // The debouncing listener ignores further clicks until its posted reset runs, so a quick
    // double tap makes one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_apply_note = Utils.findRequiredViewAsType(source, R.id.tv_apply_note, "field 'tv_apply_note'", TextView.class);
    target.tv_apply_pic = Utils.findRequiredViewAsType(source, R.id.tv_apply_pic, "field 'tv_apply_pic'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.llTool = Utils.findRequiredViewAsType(source, R.id.ll_tool, "field 'llTool'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBarCircularIndeterminate.class);
    // bt_back, tv_look_inquiry, tv_left and tv_right have no activity fields. They are bound only
    // to route clicks.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    viewBtBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_inquiry, "method 'onViewClicked'");
    viewTvLookInquiry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    viewTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    viewTvRight = view;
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
    // Taken into a local before clearing, so the activity's fields can still be reached after
    // this.target is nulled.
    AuditsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's null checks, such as the loadingProgress check in onError, depend on these
    // fields being nulled here.
    target.tvTitle = null;
    target.toolbar = null;
    target.tvStatus = null;
    target.tvCreateAt = null;
    target.tvApplyP = null;
    target.tvReason = null;
    target.llOperator = null;
    target.tvQueryTime = null;
    target.tvModelTitle = null;
    target.tvVin = null;
    target.tvQueryArea = null;
    target.tvShAddress = null;
    target.tvPhone = null;
    target.tvInvoice = null;
    target.llPart = null;
    target.ll_note = null;
    target.ll_pic = null;
    target.tv_apply_note = null;
    target.tv_apply_pic = null;
    target.scrollView = null;
    target.llTool = null;
    target.llContent = null;
    target.loadingProgress = null;

    // Listeners are removed so the views no longer hold callbacks into the activity after unbind.
    viewLlPic.setOnClickListener(null);
    viewLlPic = null;
    viewBtBack.setOnClickListener(null);
    viewBtBack = null;
    viewTvLookInquiry.setOnClickListener(null);
    viewTvLookInquiry = null;
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
