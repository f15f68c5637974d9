/*
 * Connects a ScanImageAdapter.ViewHolder's iv field to the iv_img view when constructed, and
 * clears it on unbind. findRequiredViewAsType fails if that view is missing or is not an
 * ImageView.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class ScanImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ScanImageAdapter.ViewHolder target;

  @UiThread
  public ScanImageAdapter$ViewHolder_ViewBinding(ScanImageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanImageAdapter.ViewHolder target = this.target;
    // A binding can be cleared once. A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
  }
}
