/*
 * Binds AuditsQueryActivity's title, toolbar, tab indicator and pager from the given view tree,
 * and routes back-button clicks to the no-argument onViewClicked. Each required lookup throws,
 * naming the field, if the layout lacks the view, so the activity's fields are non-null after
 * binding. unbind works once, clearing the fields and the back listener, and throws if called
 * again.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AuditsQueryActivity_ViewBinding implements Unbinder {
  public AuditsQueryActivity target;

  /**
   * Kept so unbind can detach the back listener.
   */
  public View backView;

  @UiThread
  public AuditsQueryActivity_ViewBinding(final AuditsQueryActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    backView = view;
    // Debounced, so a double tap on back reaches finish only once.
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
    AuditsQueryActivity target = this.target;
    // target is cleared before the fields, so this check makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.magicIndicator = null;
    target.mViewPager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
