/*
 * Connects RePairFinalFragment to its inflated layout. The constructor finds each view by id,
 * casts it and stores it in the fragment's public fields, and routes clicks on the two
 * single-photo views to the fragment's onViewClicked. unbind undoes this once, clearing the fields
 * and the click listeners so the fragment no longer holds the views.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class RePairFinalFragment_ViewBinding implements Unbinder {
  public RePairFinalFragment target;

  /**
   * Kept so that unbind can remove the click listeners set on these views; the fragment's fields
   * are nulled separately.
   */
  public View zp01View;
  public View zp02View;

  @UiThread
  public RePairFinalFragment_ViewBinding(final RePairFinalFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if an id is missing from source or the
    // view has the wrong type. The quoted text names the field in that message.
    target.rbYw01A = Utils.findRequiredViewAsType(source, R.id.rb_yw_01_a, "field 'rbYw01A'", RadioButton.class);
    target.rbYw01B = Utils.findRequiredViewAsType(source, R.id.rb_yw_01_b, "field 'rbYw01B'", RadioButton.class);
    target.rgYw01 = Utils.findRequiredViewAsType(source, R.id.rg_yw_01, "field 'rgYw01'", RadioGroup.class);
    target.tvYw02 = Utils.findRequiredViewAsType(source, R.id.tv_yw_02, "field 'tvYw02'", TextView.class);
    target.tvYw03 = Utils.findRequiredViewAsType(source, R.id.tv_yw_03, "field 'tvYw03'", TextView.class);
    target.llBxyw = Utils.findRequiredViewAsType(source, R.id.ll_bxyw, "field 'llBxyw'", LinearLayout.class);
    target.tvYw04 = Utils.findRequiredViewAsType(source, R.id.tv_yw_04, "field 'tvYw04'", TextView.class);
    View view;
    // The same view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_zp_01, "field 'ivZp01' and method 'onViewClicked'");
    target.ivZp01 = Utils.castView(view, R.id.iv_zp_01, "field 'ivZp01'", ImageView.class);
    zp01View = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a quick double tap opens a single preview.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zp_02, "field 'ivZp02' and method 'onViewClicked'");
    target.ivZp02 = Utils.castView(view, R.id.iv_zp_02, "field 'ivZp02'", ImageView.class);
    zp02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgZp03 = Utils.findRequiredViewAsType(source, R.id.img_zp_03, "field 'imgZp03'", RecyclerView.class);
    target.imgZp04 = Utils.findRequiredViewAsType(source, R.id.img_zp_04, "field 'imgZp04'", RecyclerView.class);
    target.imgZp05 = Utils.findRequiredViewAsType(source, R.id.img_zp_05, "field 'imgZp05'", RecyclerView.class);
    target.imgZp06 = Utils.findRequiredViewAsType(source, R.id.img_zp_06, "field 'imgZp06'", RecyclerView.class);
    target.imgZp07 = Utils.findRequiredViewAsType(source, R.id.img_zp_07, "field 'imgZp07'", RecyclerView.class);
    target.imgZp08 = Utils.findRequiredViewAsType(source, R.id.img_zp_08, "field 'imgZp08'", RecyclerView.class);
    target.imgZp09 = Utils.findRequiredViewAsType(source, R.id.img_zp_09, "field 'imgZp09'", RecyclerView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RePairFinalFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbYw01A = null;
    target.rbYw01B = null;
    target.rgYw01 = null;
    target.tvYw02 = null;
    target.tvYw03 = null;
    target.llBxyw = null;
    target.tvYw04 = null;
    target.ivZp01 = null;
    target.ivZp02 = null;
    target.imgZp03 = null;
    target.imgZp04 = null;
    target.imgZp05 = null;
    target.imgZp06 = null;
    target.imgZp07 = null;
    target.imgZp08 = null;
    target.imgZp09 = null;
    target.tvAgreement = null;

    // The listeners are removed too, because each one holds a reference to the fragment.
    zp01View.setOnClickListener(null);
    zp01View = null;
    zp02View.setOnClickListener(null);
    zp02View = null;
  }
}
