/*
 * Binds BankLocationActivity's toolbar, list and location label. It gives three views,
 * tv_location, iv_back and iv_search, debounced listeners that all pass the clicked view to
 * onViewClicked(View), which has to branch on its id. tv_location is both a field and a click
 * source, so it is fetched once, cast to TextView and also kept as a raw view. unbind clears the
 * three fields and then the three listeners.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

/**
 * Binds the views of a BankLocationActivity and routes the back, location and search clicks to
 * onViewClicked.
 */
public class BankLocationActivity_ViewBinding implements Unbinder {
  public BankLocationActivity target;

  /**
   * Holds the same view as target.tvLocation so its listener can be removed after that field is
   * set to null.
   */
  public View tvLocationView;

  public View backView;

  public View searchView;

  @UiThread
  public BankLocationActivity_ViewBinding(final BankLocationActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    this.tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id is iv_back here, not bt_back as in the other screens, so the layout must contain that
    // id or construction throws.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    this.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    this.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BankLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.tvLocation = null;

    // Listeners are removed from the kept views so that none of them keeps the activity reachable
    // through target.
    this.tvLocationView.setOnClickListener(null);
    this.tvLocationView = null;
    this.backView.setOnClickListener(null);
    this.backView = null;
    this.searchView.setOnClickListener(null);
    this.searchView = null;
  }
}
