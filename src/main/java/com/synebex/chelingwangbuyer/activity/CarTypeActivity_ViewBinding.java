/*
 * Looks up the title, pager and indicator of a CarTypeActivity into its fields and puts a listener
 * on the back button; unbind() clears both and may run only once.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.view.CustomViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the title, pager and indicator of a CarTypeActivity, plus the back button's click handler.
 */
public class CarTypeActivity_ViewBinding implements Unbinder {
  public CarTypeActivity target;

  /**
   * Held only so unbind() can remove the listener; the back button has no field of its own in the
   * activity.
   */
  public View backView;

  @UiThread
  public CarTypeActivity_ViewBinding(final CarTypeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", CustomViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    backView = view;
    // Unlike the other bindings here, the handler passes no view, because
    // CarTypeActivity.onViewClicked takes no argument; any other view routed to it could not be
    // told apart.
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
    CarTypeActivity target = this.target;
    // A second unbind() throws here, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mViewPager = null;
    target.magicIndicator = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
