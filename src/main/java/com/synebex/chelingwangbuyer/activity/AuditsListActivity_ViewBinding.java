/*
 * Binds AuditsListActivity's title, toolbar, tab indicator and pager from the given view tree, and
 * sends back-button clicks to onViewClicked, which takes no view because there is only one click
 * target. A missing view throws at bind time with the field name in the message. unbind clears
 * everything once and throws on a second call.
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

public class AuditsListActivity_ViewBinding implements Unbinder {
  public AuditsListActivity target;

  /**
   * Held only so unbind can remove its click listener.
   */
  public View backView;

  @UiThread
  public AuditsListActivity_ViewBinding(final AuditsListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    backView = view;
    // Debounced, so a quick second tap on back is ignored instead of finishing twice.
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
    AuditsListActivity target = this.target;
    // Because target is nulled before the fields, a repeat call lands on this exception.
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
