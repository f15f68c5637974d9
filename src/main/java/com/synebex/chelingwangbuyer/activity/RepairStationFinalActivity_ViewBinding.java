/*
 * Binds RepairStationFinalActivity's fields to its layout's views and routes seven clickable views
 * to its onViewClicked. The constructor finds each id under source and type-checks it into the
 * activity field. It also keeps its own reference to each click view, including those with no
 * activity field. unbind nulls target first, clears the fields, then detaches the listeners. A
 * second unbind throws.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.view.ObservableScrollView;

public class RepairStationFinalActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this serves as the guard against clearing twice.
   */
  public RepairStationFinalActivity target;

  /**
   * Held only so unbind can detach listeners; bt_back, tv_previous, iv_close_info and tv_next have
   * no activity field.
   */
  public View viewIvZp01;

  public View viewIvZp02;

  public View viewIvAgree;

  public View viewBtBack;

  public View viewTvPrevious;

  public View viewIvCloseInfo;

  public View viewTvNext;

  @UiThread
  public RepairStationFinalActivity_ViewBinding(final RepairStationFinalActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view class differs, naming the field in the
    // message.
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
    target.rbYw01A = Utils.findRequiredViewAsType(source, R.id.rb_yw_01_a, "field 'rbYw01A'", RadioButton.class);
    target.rbYw01B = Utils.findRequiredViewAsType(source, R.id.rb_yw_01_b, "field 'rbYw01B'", RadioButton.class);
    // rgYw01 groups rbYw01A and rbYw01B; all three are bound separately so the activity can read
    // the group and set each button.
    target.rgYw01 = Utils.findRequiredViewAsType(source, R.id.rg_yw_01, "field 'rgYw01'", RadioGroup.class);
    target.etYw02 = Utils.findRequiredViewAsType(source, R.id.et_yw_02, "field 'etYw02'", EditText.class);
    target.etYw03 = Utils.findRequiredViewAsType(source, R.id.et_yw_03, "field 'etYw03'", EditText.class);
    target.llBxyw = Utils.findRequiredViewAsType(source, R.id.ll_bxyw, "field 'llBxyw'", LinearLayout.class);
    target.etYw04 = Utils.findRequiredViewAsType(source, R.id.et_yw_04, "field 'etYw04'", EditText.class);
    // iv_zp_01 serves as both a field and a click target, so the found view is cast for the field
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_zp_01, "field 'ivZp01' and method 'onViewClicked'");
    target.ivZp01 = Utils.castView(view, R.id.iv_zp_01, "field 'ivZp01'", ImageView.class);
    viewIvZp01 = view;
    // Debounced: after one click, further clicks on any debounced view are ignored until the
    // posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zp_02, "field 'ivZp02' and method 'onViewClicked'");
    target.ivZp02 = Utils.castView(view, R.id.iv_zp_02, "field 'ivZp02'", ImageView.class);
    viewIvZp02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // imgZp03 to imgZp09 are required to be RecyclerView instances in the layout.
    target.imgZp03 = Utils.findRequiredViewAsType(source, R.id.img_zp_03, "field 'imgZp03'", RecyclerView.class);
    target.imgZp04 = Utils.findRequiredViewAsType(source, R.id.img_zp_04, "field 'imgZp04'", RecyclerView.class);
    target.imgZp05 = Utils.findRequiredViewAsType(source, R.id.img_zp_05, "field 'imgZp05'", RecyclerView.class);
    target.imgZp06 = Utils.findRequiredViewAsType(source, R.id.img_zp_06, "field 'imgZp06'", RecyclerView.class);
    target.imgZp07 = Utils.findRequiredViewAsType(source, R.id.img_zp_07, "field 'imgZp07'", RecyclerView.class);
    target.imgZp08 = Utils.findRequiredViewAsType(source, R.id.img_zp_08, "field 'imgZp08'", RecyclerView.class);
    target.imgZp09 = Utils.findRequiredViewAsType(source, R.id.img_zp_09, "field 'imgZp09'", RecyclerView.class);
    // scroll_view must be the app's ObservableScrollView, not a plain ScrollView, or the type
    // check fails.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ObservableScrollView.class);
    // ivAgree is clickable and kept as a field, while tvAgreement below is bound without a
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_agree, "field 'ivAgree' and method 'onViewClicked'");
    target.ivAgree = Utils.castView(view, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
    viewIvAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    // The four views from here on are bound only for clicks and reach onViewClicked, which must
    // distinguish them by id.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    viewBtBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_previous, "method 'onViewClicked'");
    viewTvPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_info, "method 'onViewClicked'");
    viewIvCloseInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    viewTvNext = view;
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
    // Copying target locally before nulling the field lets the fields be cleared after the binding
    // is marked as unbound.
    RepairStationFinalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, so the activity keeps no view references
    // once unbound.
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
    target.rbYw01A = null;
    target.rbYw01B = null;
    target.rgYw01 = null;
    target.etYw02 = null;
    target.etYw03 = null;
    target.llBxyw = null;
    target.etYw04 = null;
    target.ivZp01 = null;
    target.ivZp02 = null;
    target.imgZp03 = null;
    target.imgZp04 = null;
    target.imgZp05 = null;
    target.imgZp06 = null;
    target.imgZp07 = null;
    target.imgZp08 = null;
    target.imgZp09 = null;
    target.scroll_view = null;
    target.ivAgree = null;
    target.tvAgreement = null;

    // Each listener is removed before its reference is dropped, so no view keeps a listener that
    // captures the activity.
    viewIvZp01.setOnClickListener(null);
    viewIvZp01 = null;
    viewIvZp02.setOnClickListener(null);
    viewIvZp02 = null;
    viewIvAgree.setOnClickListener(null);
    viewIvAgree = null;
    viewBtBack.setOnClickListener(null);
    viewBtBack = null;
    viewTvPrevious.setOnClickListener(null);
    viewTvPrevious = null;
    viewIvCloseInfo.setOnClickListener(null);
    viewIvCloseInfo = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
