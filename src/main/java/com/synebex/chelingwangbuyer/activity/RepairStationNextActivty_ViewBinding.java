/*
 * Wires a RepairStationNextActivty instance to its inflated layout. The constructor looks up each
 * required view by id, stores it in the matching public field of the target, and then attaches
 * click listeners to the four buttons, each forwarding to onViewClicked. Each listener is a
 * DebouncingOnClickListener, which drops extra clicks that arrive right after one has been
 * handled. The binding keeps the clickable views so that unbind can detach their listeners and
 * clear every field it set; unbind may run only once, after which the target reference is null.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class RepairStationNextActivty_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  public RepairStationNextActivty target;

  /**
   * The four clicked views are kept only so unbind can remove their listeners.
   */
  public View viewBack;

  public View viewCloseInfo;

  public View viewPrevious;

  public View viewNext;

  @UiThread
  public RepairStationNextActivty_ViewBinding(final RepairStationNextActivty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or the view is not of the
    // given class, and uses the quoted field name in its message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.frStatus = Utils.findRequiredViewAsType(source, R.id.fr_status, "field 'frStatus'", FrameLayout.class);
    target.tvStepA = Utils.findRequiredViewAsType(source, R.id.tv_step_a, "field 'tvStepA'", TextView.class);
    target.tvTxtStepA = Utils.findRequiredViewAsType(source, R.id.tv_txt_step_a, "field 'tvTxtStepA'", TextView.class);
    target.tvStepB = Utils.findRequiredViewAsType(source, R.id.tv_step_b, "field 'tvStepB'", TextView.class);
    target.tvTxtStepB = Utils.findRequiredViewAsType(source, R.id.tv_txt_step_b, "field 'tvTxtStepB'", TextView.class);
    target.tvStepC = Utils.findRequiredViewAsType(source, R.id.tv_step_c, "field 'tvStepC'", TextView.class);
    target.tvTxtStepC = Utils.findRequiredViewAsType(source, R.id.tv_txt_step_c, "field 'tvTxtStepC'", TextView.class);
    target.etSb01 = Utils.findRequiredViewAsType(source, R.id.et_sb_01, "field 'etSb01'", EditText.class);
    target.etSb02 = Utils.findRequiredViewAsType(source, R.id.et_sb_02, "field 'etSb02'", EditText.class);
    target.etSb03 = Utils.findRequiredViewAsType(source, R.id.et_sb_03, "field 'etSb03'", EditText.class);
    target.etSb04 = Utils.findRequiredViewAsType(source, R.id.et_sb_04, "field 'etSb04'", EditText.class);
    target.etSb05 = Utils.findRequiredViewAsType(source, R.id.et_sb_05, "field 'etSb05'", EditText.class);
    target.etSb06 = Utils.findRequiredViewAsType(source, R.id.et_sb_06, "field 'etSb06'", EditText.class);
    target.etSb07 = Utils.findRequiredViewAsType(source, R.id.et_sb_07, "field 'etSb07'", EditText.class);
    target.etRy01 = Utils.findRequiredViewAsType(source, R.id.et_ry_01, "field 'etRy01'", EditText.class);
    target.etRy02 = Utils.findRequiredViewAsType(source, R.id.et_ry_02, "field 'etRy02'", EditText.class);
    target.etRy03 = Utils.findRequiredViewAsType(source, R.id.et_ry_03, "field 'etRy03'", EditText.class);
    target.etRy04 = Utils.findRequiredViewAsType(source, R.id.et_ry_04, "field 'etRy04'", EditText.class);
    target.etRy05 = Utils.findRequiredViewAsType(source, R.id.et_ry_05, "field 'etRy05'", EditText.class);
    target.etRy06 = Utils.findRequiredViewAsType(source, R.id.et_ry_06, "field 'etRy06'", EditText.class);
    target.etRy07 = Utils.findRequiredViewAsType(source, R.id.et_ry_07, "field 'etRy07'", EditText.class);
    target.etRy08 = Utils.findRequiredViewAsType(source, R.id.et_ry_08, "field 'etRy08'", EditText.class);
    // Click views are looked up without a type check; the description names the method they feed.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through so onViewClicked can switch on its id; all four
        // listeners call the same method.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_info, "method 'onViewClicked'");
    viewCloseInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_previous, "method 'onViewClicked'");
    viewPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    viewNext = view;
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
    RepairStationNextActivty target = this.target;
    // A second unbind throws rather than clearing fields that may already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the null check above catches any repeat call.
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.tvStatus = null;
    target.frStatus = null;
    target.tvStepA = null;
    target.tvTxtStepA = null;
    target.tvStepB = null;
    target.tvTxtStepB = null;
    target.tvStepC = null;
    target.tvTxtStepC = null;
    target.etSb01 = null;
    target.etSb02 = null;
    target.etSb03 = null;
    target.etSb04 = null;
    target.etSb05 = null;
    target.etSb06 = null;
    target.etSb07 = null;
    target.etRy01 = null;
    target.etRy02 = null;
    target.etRy03 = null;
    target.etRy04 = null;
    target.etRy05 = null;
    target.etRy06 = null;
    target.etRy07 = null;
    target.etRy08 = null;

    // Detaching listeners drops the anonymous classes, which hold the target, from the views
    // before the references are nulled.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCloseInfo.setOnClickListener(null);
    viewCloseInfo = null;
    viewPrevious.setOnClickListener(null);
    viewPrevious = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
