/*
 * Fills LookProfitActivity's seven view fields with views found by id in the source view and sends
 * clicks on the back and transfer buttons to its onViewClicked. Only those two buttons are kept
 * here: the activity has no field for them, and unbind still needs them to remove the listeners.
 * unbind clears the activity's fields and the listeners once; a second call throws.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LookProfitActivity_ViewBinding implements Unbinder {
  public LookProfitActivity target;

  public View btBackView;

  public View btTransferView;

  @UiThread
  public LookProfitActivity_ViewBinding(LookProfitActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has another type, so a layout
    // without tablayout fails here at binding rather than later in setupTabs.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvUsefulmoney = Utils.findRequiredViewAsType(source, R.id.tv_usefulmoney, "field 'tvUsefulmoney'", TextView.class);
    target.tv_earned_total = Utils.findRequiredViewAsType(source, R.id.tv_earned_total, "field 'tv_earned_total'", TextView.class);
    target.llUp = Utils.findRequiredViewAsType(source, R.id.ll_up, "field 'llUp'", LinearLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    btBackView = view;
    // Both listeners call the same onViewClicked, which switches on the view id to tell back from
    // transfer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_transfer, "method 'onViewClicked'");
    btTransferView = view;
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
    LookProfitActivity target = this.target;
    // target is null only after an earlier unbind, which makes this method single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.tvUsefulmoney = null;
    target.tv_earned_total = null;
    target.llUp = null;
    target.tablayout = null;
    target.mViewPager = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // classes.
    btBackView.setOnClickListener(null);
    btBackView = null;
    btTransferView.setOnClickListener(null);
    btTransferView = null;
  }
}
