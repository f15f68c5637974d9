/*
 * Connects EpcPartImgActivity to its layout. It looks up the title icon, zoomable image, list,
 * cart frame and count text by id and stores them in the activity. Clicks on fr_cart and iv_back
 * go to onViewClicked(View) through debouncing listeners. unbind() clears those fields, detaches
 * the two listeners and may run only once.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.view.PinchImageView;

/**
 * Binds the views of EpcPartImgActivity to its fields; every click
 * calls onViewClicked with the clicked view.
 */
public class EpcPartImgActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value marks the binding as spent.
   */
  public EpcPartImgActivity target;

  public View ivBackView;

  public View frCartView;

  @UiThread
  public EpcPartImgActivity_ViewBinding(final EpcPartImgActivity target, View source) {
    this.target = target;

    View view;
    target.iv_title_right = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'iv_title_right'", ImageView.class);
    // The image must be a PinchImageView in the layout, or binding fails here.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", PinchImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // fr_cart is both a field and a click source, so one lookup is cast for the field and also
    // kept for its listener.
    view = Utils.findRequiredView(source, R.id.fr_cart, "field 'fr_cart' and method 'onViewClicked'");
    target.fr_cart = Utils.castView(view, R.id.fr_cart, "field 'fr_cart'", FrameLayout.class);
    frCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clicks share this handler, which has to branch on the view id.
        target.onViewClicked(p0);
      }
    });
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // iv_back has no activity field, so this reference is the only one unbind() can use.
    ivBackView = view;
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
    EpcPartImgActivity target = this.target;
    // A repeat unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_title_right = null;
    target.iv = null;
    target.recyclerView = null;
    target.fr_cart = null;
    target.tv_no = null;

    // Removing the listeners releases the references to the activity held by the anonymous
    // listeners.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    frCartView.setOnClickListener(null);
    frCartView = null;
  }
}
