/*
 * Wires the views of ChooseAddressActivity's inflated layout into its fields and click handlers,
 * then undoes that on unbind. The constructor looks up each id under source, casts it, stores it
 * on the target and attaches debounced listeners that forward to onViewClicked. unbind clears the
 * same fields and listeners and may run only once.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class ChooseAddressActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a second unbind is detected.
   */
  public ChooseAddressActivity activity;

  /**
   * Views that carry listeners are kept here so unbind can detach those listeners after the
   * target's own fields are nulled.
   */
  public View ivTitleRightView;

  public View backView;

  @UiThread
  public ChooseAddressActivity_ViewBinding(final ChooseAddressActivity target, View source) {
    this.activity = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // One lookup feeds both the ivTitleRight field and its click listener; if the view is missing,
    // ButterKnife throws using this description.
    view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
    target.ivTitleRight = Utils.castView(view, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    this.ivTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // bt_back gets a listener but no field on the target, so backView is its only reference here.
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
    ChooseAddressActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.tvTitle = null;
    target.ivTitleRight = null;
    target.toolbar = null;
    target.recyclerView = null;

    this.ivTitleRightView.setOnClickListener(null);
    this.ivTitleRightView = null;
    this.backView.setOnClickListener(null);
    this.backView = null;
  }
}
