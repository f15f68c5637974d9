/*
 * Looks up the list and its swipe container in the fragment's inflated layout and assigns them to
 * the fragment's fields. unbind() detaches them once, and a second call throws.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class LookProfitFragment_ViewBinding implements Unbinder {
  public LookProfitFragment target;

  @UiThread
  public LookProfitFragment_ViewBinding(LookProfitFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookProfitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields ensures a repeated unbind() call reaches the
    // IllegalStateException check.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
