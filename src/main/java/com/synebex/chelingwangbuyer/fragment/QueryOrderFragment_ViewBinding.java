/*
 * Looks up the fragment's recycler view, swipe layout and no-result container in its layout and
 * assigns them to its public fields, then clears those fields again on unbind.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class QueryOrderFragment_ViewBinding implements Unbinder {
  public QueryOrderFragment target;

  @UiThread
  public QueryOrderFragment_ViewBinding(QueryOrderFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.ll_no_result=Utils.findRequiredViewAsType(source,R.id.ll_no_result,"field 'll_no_result'",LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryOrderFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.ll_no_result=null;


  }
}
