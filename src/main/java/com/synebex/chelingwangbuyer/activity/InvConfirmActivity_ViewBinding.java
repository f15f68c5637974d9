/*
 * Binds InvConfirmActivity's title, toolbar and WebView fields to the views in the given layout,
 * and makes the back button call onViewClicked(). unbind() clears those fields and the back
 * button's listener, and it throws if called a second time.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class InvConfirmActivity_ViewBinding implements Unbinder {
  public InvConfirmActivity target;

  /**
   * The back button has no activity field, so this is the only handle used to remove its listener
   * in unbind().
   */
  public View backView;

  @UiThread
  public InvConfirmActivity_ViewBinding(final InvConfirmActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webRule = Utils.findRequiredViewAsType(source, R.id.web_rule, "field 'webRule'", WebView.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked takes no argument here, because the activity handles only one click
        // target.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.webRule = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
