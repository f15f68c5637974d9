/*
 * Binds PartSellerFragment's llContent to the ll_content view of the given root, failing if that
 * id is absent, and unbind clears the field again; a second unbind throws because target is
 * already null.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class PartSellerFragment_ViewBinding implements Unbinder {
  public PartSellerFragment target;

  @UiThread
  public PartSellerFragment_ViewBinding(PartSellerFragment target, View source) {
    this.target = target;

    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartSellerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
  }
}
