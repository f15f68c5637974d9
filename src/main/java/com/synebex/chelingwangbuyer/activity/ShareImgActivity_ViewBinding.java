/*
 * Binds ShareImgActivity's views. The constructor looks up the image and toolbar fields by id and
 * routes clicks on the back, share and save views to onViewClicked through debouncing listeners,
 * and unbind undoes this. The three clickable views are kept in fields so unbind can remove their
 * listeners.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class ShareImgActivity_ViewBinding implements Unbinder {
  public ShareImgActivity target;

  public View btBackView;

  public View tvShareView;

  public View ivSaveView;

  @UiThread
  public ShareImgActivity_ViewBinding(final ShareImgActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field name in the message if the id is absent or the view has a
    // different type.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    btBackView = view;
    // The debouncing wrapper ignores a second click that arrives right after the first, and it
    // passes the clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "method 'onViewClicked'");
    ivSaveView = view;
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
    ShareImgActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.toolbar = null;

    // Removing the listeners drops their references to the activity held through target.
    btBackView.setOnClickListener(null);
    btBackView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
  }
}
