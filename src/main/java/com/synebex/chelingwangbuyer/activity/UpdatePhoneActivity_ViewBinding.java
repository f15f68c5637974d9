/*
 * Connects UpdatePhoneActivity's layout views to its fields and sends clicks on the back,
 * countdown and next buttons to its single onViewClicked method. The constructor finds each view
 * by id under the source view and stores the typed views in the activity. It also keeps the three
 * clickable views in this object so unbind can detach their listeners later. unbind clears both
 * sides and can run only once: a second call finds target null and throws IllegalStateException.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set by the constructor and set to null by unbind, and null
   * marks this binding as released.
   */
  public UpdatePhoneActivity target;

  /**
   * Kept only so unbind can remove the listener. target.btBack refers to the same view.
   */
  public View btBackView;

  public View countDownButtonView;

  public View nextButtonView;

  @UiThread
  public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the handler. findRequiredView uses it in the
    // exception it throws when the layout has no view with this id, so a missing view shows up at
    // bind time instead of as a later null.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", Button.class);
    btBackView = view;
    // The debouncing listener ignores a click that arrives while another debounced click is still
    // being dispatched, so a quick double tap calls onViewClicked once. All three buttons share
    // that handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.count_down_button, "field 'countDownButton' and method 'onViewClicked'");
    target.countDownButton = Utils.castView(view, R.id.count_down_button, "field 'countDownButton'", Button.class);
    countDownButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The activity has no field for bt_next. Its view is kept here only so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onViewClicked'");
    nextButtonView = view;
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
    UpdatePhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the activity's view fields cleared, any later use of them fails with a
    // NullPointerException instead of acting on views that are no longer bound.
    target.btBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.tvPhone = null;
    target.countDownButton = null;
    target.etCode = null;

    // Removing each listener drops the anonymous listener, and with it the captured reference to
    // the activity.
    btBackView.setOnClickListener(null);
    btBackView = null;
    countDownButtonView.setOnClickListener(null);
    countDownButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
