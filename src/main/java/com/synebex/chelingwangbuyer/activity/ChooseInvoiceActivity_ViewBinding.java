/*
 * Connects ChooseInvoiceActivity's layout views to its fields and sends debounced clicks on the
 * add icon and the back button to onViewClicked(View), which switches on the view id. unbind
 * detaches both listeners, nulls the fields and throws if it is run twice.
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

public class ChooseInvoiceActivity_ViewBinding implements Unbinder {
  public ChooseInvoiceActivity activity;

  /**
   * Kept so unbind can clear the listener even after the target's ivTitleRight field has been
   * nulled.
   */
  public View ivTitleRightView;

  /**
   * bt_back has no field on the target, so this is its only reference.
   */
  public View backView;

  @UiThread
  public ChooseInvoiceActivity_ViewBinding(final ChooseInvoiceActivity target, View source) {
    this.activity = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, so a missing iv_title_right fails
    // the whole binding with this description.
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
    ChooseInvoiceActivity target = this.activity;
    // activity is cleared first so that a repeated unbind fails at once rather than nulling views
    // that are already detached.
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
