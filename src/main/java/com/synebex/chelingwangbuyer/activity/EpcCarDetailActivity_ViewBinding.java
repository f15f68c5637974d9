/*
 * Connects EpcCarDetailActivity to its layout. It looks up the title, image, toolbar, tab
 * indicator and container views by id and stores them in the activity. Clicks on bt_back and
 * iv_tab go to onViewClicked(View) through debouncing listeners. The two click views are kept here
 * only so that unbind() can detach their listeners, and unbind() throws if it is called twice.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.view.CusImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the views of EpcCarDetailActivity to its fields; every click
 * calls onViewClicked with the clicked view.
 */
public class EpcCarDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind(), and the null check there relies on it.
   */
  public EpcCarDetailActivity target;

  /**
   * Neither click view has an activity field, so these references are the only way unbind() can
   * reach them.
   */
  public View btBackView;

  public View ivTabView;

  @UiThread
  public EpcCarDetailActivity_ViewBinding(final EpcCarDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The lookup checks that the view is a CusImageView, so the layout must use that class for iv.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", CusImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.fr = Utils.findRequiredViewAsType(source, R.id.fr, "field 'fr'", FrameLayout.class);
    target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", LinearLayout.class);
    // view_cover only has to be some View, so any class in the layout passes.
    target.view_cover = Utils.findRequiredViewAsType(source, R.id.view_cover, "field 'view_cover'", View.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clicks share one handler, which has to branch on the view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tab, "method 'onViewClicked'");
    ivTabView = view;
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
    EpcCarDetailActivity target = this.target;
    // Guards against a second unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a newly bound field must be added in
    // both places.
    target.tvTitle = null;
    target.iv = null;
    target.toolbar = null;
    target.magicIndicator = null;
    target.fr = null;
    target.ll_tab = null;
    target.view_cover = null;
    target.ll_root = null;

    // Detaching the listeners drops the anonymous listeners that refer to the activity.
    btBackView.setOnClickListener(null);
    btBackView = null;
    ivTabView.setOnClickListener(null);
    ivTabView = null;
  }
}
