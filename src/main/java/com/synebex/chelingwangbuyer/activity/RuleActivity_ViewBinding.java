/*
 * Binds the title, toolbar and WebView of a RuleActivity by id and routes clicks on the back
 * button to its no-argument onViewClicked through a debouncing listener; unbind clears those
 * fields and the listener and may be called only once.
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

public class RuleActivity_ViewBinding implements Unbinder {
  public RuleActivity target;

  /**
   * Kept only so unbind can remove the back button's click listener.
   */
  public View viewBack;

  @UiThread
  public RuleActivity_ViewBinding(final RuleActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webRule = Utils.findRequiredViewAsType(source, R.id.web_rule, "field 'webRule'", WebView.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not forwarded because the target method takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RuleActivity target = this.target;
    // Throws on a repeat call, since the first unbind nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.webRule = null;

    // Removing the listener drops the anonymous class holding the activity from the back button
    // view.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
