/*
 * Connects RePairOneFragment to its inflated layout. The constructor finds each of the eighteen
 * annotated views by id and stores it in the fragment's public field, and unbind sets the same
 * fields back to null. The binding holds the fragment in target between the two calls, and unbind
 * can succeed only once per binding.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class RePairOneFragment_ViewBinding implements Unbinder {
  public RePairOneFragment target;

  /**
   * Must run on the UI thread with the fragment's root view as source. findRequiredViewAsType
   * throws, naming the field in the message, if an id is missing from the layout or the view has a
   * different class. A layout edit that drops or retypes one of these ids therefore fails here at
   * bind time rather than later at first use.
   */
  @UiThread
  public RePairOneFragment_ViewBinding(RePairOneFragment target, View source) {
    this.target = target;

    target.tvCd01 = Utils.findRequiredViewAsType(source, R.id.tv_cd_01, "field 'tvCd01'", TextView.class);
    target.tvCd02 = Utils.findRequiredViewAsType(source, R.id.tv_cd_02, "field 'tvCd02'", TextView.class);
    target.tvCd03 = Utils.findRequiredViewAsType(source, R.id.tv_cd_03, "field 'tvCd03'", TextView.class);
    target.tvCd04 = Utils.findRequiredViewAsType(source, R.id.tv_cd_04, "field 'tvCd04'", TextView.class);
    target.tvCd05 = Utils.findRequiredViewAsType(source, R.id.tv_cd_05, "field 'tvCd05'", TextView.class);
    target.tvCd06 = Utils.findRequiredViewAsType(source, R.id.tv_cd_06, "field 'tvCd06'", TextView.class);
    target.tvCd07 = Utils.findRequiredViewAsType(source, R.id.tv_cd_07, "field 'tvCd07'", TextView.class);
    target.tvHj01 = Utils.findRequiredViewAsType(source, R.id.tv_hj_01, "field 'tvHj01'", TextView.class);
    target.rbHj02A = Utils.findRequiredViewAsType(source, R.id.rb_hj_02_a, "field 'rbHj02A'", RadioButton.class);
    target.rbHj02B = Utils.findRequiredViewAsType(source, R.id.rb_hj_02_b, "field 'rbHj02B'", RadioButton.class);
    target.hj02 = Utils.findRequiredViewAsType(source, R.id.hj_02, "field 'hj02'", RadioGroup.class);
    target.rbHj03A = Utils.findRequiredViewAsType(source, R.id.rb_hj_03_a, "field 'rbHj03A'", RadioButton.class);
    target.rbHj03B = Utils.findRequiredViewAsType(source, R.id.rb_hj_03_b, "field 'rbHj03B'", RadioButton.class);
    target.rgHj03 = Utils.findRequiredViewAsType(source, R.id.rg_hj_03, "field 'rgHj03'", RadioGroup.class);
    target.rbHj05A = Utils.findRequiredViewAsType(source, R.id.rb_hj_05_a, "field 'rbHj05A'", RadioButton.class);
    target.rbHj05B = Utils.findRequiredViewAsType(source, R.id.rb_hj_05_b, "field 'rbHj05B'", RadioButton.class);
    target.rgHj05 = Utils.findRequiredViewAsType(source, R.id.rg_hj_05, "field 'rgHj05'", RadioGroup.class);
    target.tvHj04 = Utils.findRequiredViewAsType(source, R.id.tv_hj_04, "field 'tvHj04'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RePairOneFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference to the fragment before clearing the view fields.
    this.target = null;

    // Every field the constructor filled is reset, so the fragment keeps no view references after
    // its view is destroyed.
    target.tvCd01 = null;
    target.tvCd02 = null;
    target.tvCd03 = null;
    target.tvCd04 = null;
    target.tvCd05 = null;
    target.tvCd06 = null;
    target.tvCd07 = null;
    target.tvHj01 = null;
    target.rbHj02A = null;
    target.rbHj02B = null;
    target.hj02 = null;
    target.rbHj03A = null;
    target.rbHj03B = null;
    target.rgHj03 = null;
    target.rbHj05A = null;
    target.rbHj05B = null;
    target.rgHj05 = null;
    target.tvHj04 = null;
  }
}
