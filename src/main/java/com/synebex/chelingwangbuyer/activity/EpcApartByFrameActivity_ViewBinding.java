/*
 * Connects EpcApartByFrameActivity's views through ButterKnife: tvTitle, ivTitleRight,
 * recyclerView, fr_cart, tv_cart_num and swipeRefreshLayout. It looks each one up by id in source,
 * and a missing view or one of the wrong type fails with the given description. A
 * DebouncingOnClickListener is attached to iv_title_right, fr_cart and bt_back, and each forwards
 * the click to the activity's onViewClicked. unbind nulls those fields, detaches the three
 * listeners, and throws if it is called a second time.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class EpcApartByFrameActivity_ViewBinding implements Unbinder {
  public EpcApartByFrameActivity target;

  /**
   * Kept only so that unbind can remove the click listener. The same holds for viewFrCart and
   * viewBtBack.
   */
  public View viewIvTitleRight;

  public View viewFrCart;

  public View viewBtBack;

  @UiThread
  public EpcApartByFrameActivity_ViewBinding(final EpcApartByFrameActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // iv_title_right serves as both a field and a click source, so it is found once as a View and
    // then cast to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
    target.ivTitleRight = Utils.castView(view, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    viewIvTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // fr_cart is bound as a FrameLayout field and also forwards its clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.fr_cart, "field 'fr_cart' and method 'onViewClicked'");
    target.fr_cart = Utils.castView(view, R.id.fr_cart, "field 'fr_cart'", FrameLayout.class);
    viewFrCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_cart_num and swipeRefreshLayout are only looked up. No listener is attached to either one
    // here.
    target.tv_cart_num = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tv_cart_num'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // bt_back has no activity field. Its view is held only so that its listener can be cleared in
    // unbind.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    viewBtBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EpcApartByFrameActivity target = this.target;
    // A second call to unbind throws IllegalStateException, because target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivTitleRight = null;
    target.recyclerView = null;
    target.fr_cart = null;
    target.tv_cart_num = null;
    target.swipeRefreshLayout = null;

    // Removes each of the three listeners before dropping the reference, so the views stop calling
    // into the released activity.
    viewIvTitleRight.setOnClickListener(null);
    viewIvTitleRight = null;
    viewFrCart.setOnClickListener(null);
    viewFrCart = null;
    viewBtBack.setOnClickListener(null);
    viewBtBack = null;
  }
}
