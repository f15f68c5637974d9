/*
 * Binds the fifteen TextView fields of RePairNextFragment to views in the source layout, and
 * clears them again in unbind. There are no click handlers, so unbinding only nulls the fields.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class RePairNextFragment_ViewBinding implements Unbinder {
  public RePairNextFragment target;

  @UiThread
  public RePairNextFragment_ViewBinding(RePairNextFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is absent from source or is not a
    // TextView, and the message names the quoted field.
    target.tvSb01 = Utils.findRequiredViewAsType(source, R.id.tv_sb_01, "field 'tvSb01'", TextView.class);
    target.tvSb02 = Utils.findRequiredViewAsType(source, R.id.tv_sb_02, "field 'tvSb02'", TextView.class);
    target.tvSb03 = Utils.findRequiredViewAsType(source, R.id.tv_sb_03, "field 'tvSb03'", TextView.class);
    target.tvSb04 = Utils.findRequiredViewAsType(source, R.id.tv_sb_04, "field 'tvSb04'", TextView.class);
    target.tvSb05 = Utils.findRequiredViewAsType(source, R.id.tv_sb_05, "field 'tvSb05'", TextView.class);
    target.tvSb06 = Utils.findRequiredViewAsType(source, R.id.tv_sb_06, "field 'tvSb06'", TextView.class);
    target.tvSb07 = Utils.findRequiredViewAsType(source, R.id.tv_sb_07, "field 'tvSb07'", TextView.class);
    target.tvRy01 = Utils.findRequiredViewAsType(source, R.id.tv_ry_01, "field 'tvRy01'", TextView.class);
    target.tvRy02 = Utils.findRequiredViewAsType(source, R.id.tv_ry_02, "field 'tvRy02'", TextView.class);
    target.tvRy03 = Utils.findRequiredViewAsType(source, R.id.tv_ry_03, "field 'tvRy03'", TextView.class);
    target.tvRy04 = Utils.findRequiredViewAsType(source, R.id.tv_ry_04, "field 'tvRy04'", TextView.class);
    target.tvRy05 = Utils.findRequiredViewAsType(source, R.id.tv_ry_05, "field 'tvRy05'", TextView.class);
    target.tvRy06 = Utils.findRequiredViewAsType(source, R.id.tv_ry_06, "field 'tvRy06'", TextView.class);
    target.tvRy07 = Utils.findRequiredViewAsType(source, R.id.tv_ry_07, "field 'tvRy07'", TextView.class);
    target.tvRy08 = Utils.findRequiredViewAsType(source, R.id.tv_ry_08, "field 'tvRy08'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RePairNextFragment target = this.target;
    // target also serves as the bound flag: the first unbind clears it, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its view without keeping the old views in
    // memory.
    target.tvSb01 = null;
    target.tvSb02 = null;
    target.tvSb03 = null;
    target.tvSb04 = null;
    target.tvSb05 = null;
    target.tvSb06 = null;
    target.tvSb07 = null;
    target.tvRy01 = null;
    target.tvRy02 = null;
    target.tvRy03 = null;
    target.tvRy04 = null;
    target.tvRy05 = null;
    target.tvRy06 = null;
    target.tvRy07 = null;
    target.tvRy08 = null;
  }
}
