/*
 * Binds NewCarTypeActivity's views for ButterKnife. The constructor finds the title, list, index
 * bar and hint views inside source and stores them on the activity. It also routes back-button
 * taps through a debouncing listener to onViewClicked, and unbind undoes all of this.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.view.indexlib.IndexBar.widget.IndexBar;

public class NewCarTypeActivity_ViewBinding implements Unbinder {
  public NewCarTypeActivity target;

  /**
   * Kept so unbind can detach the click listener from the back button.
   */
  public View viewBtBack;

  @UiThread
  public NewCarTypeActivity_ViewBinding(final NewCarTypeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent from source or the view has another type;
    // the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    viewBtBack = view;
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
    NewCarTypeActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws because the first already
    // cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rv = null;
    target.indexBar = null;
    target.tvSideBarHint = null;

    viewBtBack.setOnClickListener(null);
    viewBtBack = null;
  }
}
