/*
 * Binds AddressListActivity's title bar, list and empty-state layout, and sends clicks on the
 * title's right icon and on bt_back to a single onViewClicked(View). iv_title_right is both a
 * field and a click source, so it is found once, then cast, and the raw view is also kept for
 * unbind. unbind sets the five fields to null and then detaches both listeners; calling it a
 * second time throws.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

/**
 * Binds the views of an AddressListActivity and routes the back and add clicks to onViewClicked.
 */
public class AddressListActivity_ViewBinding implements Unbinder {
  public AddressListActivity target;

  /**
   * The same view as target.ivTitleRight, held here so its listener can still be removed after the
   * activity's field is cleared.
   */
  public View ivTitleRightView;

  public View backView;

  @UiThread
  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredView is used instead of findRequiredViewAsType because this view also gets a
    // listener; castView then throws if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
    target.ivTitleRight = Utils.castView(view, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    this.ivTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_no_result = Utils.findRequiredViewAsType(source, R.id.ll_no_result, "field 'll_no_result'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    this.backView = view;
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
    AddressListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.ivTitleRight = null;
    target.recyclerView = null;
    target.ll_no_result = null;

    // Listeners are removed through the kept View references, because target.ivTitleRight was set
    // to null just above.
    this.ivTitleRightView.setOnClickListener(null);
    this.ivTitleRightView = null;
    this.backView.setOnClickListener(null);
    this.backView = null;
  }
}
