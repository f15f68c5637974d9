/*
 * Connects RegistAgreeActivity's title, toolbar and agreement WebView to their layout views by id,
 * and sends back-button clicks through a debouncing listener to onViewClicked. unbind clears these
 * once and throws if it is called again.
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

public class RegistAgreeActivity_ViewBinding implements Unbinder {
  public RegistAgreeActivity target;

  public View backView;

  @UiThread
  public RegistAgreeActivity_ViewBinding(final RegistAgreeActivity target, View source) {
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
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistAgreeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.webRule = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
