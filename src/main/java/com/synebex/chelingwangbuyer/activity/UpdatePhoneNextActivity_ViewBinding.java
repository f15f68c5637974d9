/*
 * Binds UpdatePhoneNextActivity's views, including the new-number field et_phone, to its fields
 * and sends clicks on back, countdown and next to its onViewClicked. The constructor stores the
 * typed views in the activity and keeps the three clickable views here. unbind nulls those fields
 * and detaches the listeners, and it throws if called after the bindings are already cleared.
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

public class UpdatePhoneNextActivity_ViewBinding implements Unbinder {
  /**
   * Reference to the bound activity. It is set to null by unbind, and a null value makes a repeat
   * unbind fail.
   */
  public UpdatePhoneNextActivity target;

  /**
   * Holds the same view as target.btBack. It is kept so its listener can be removed on unbind.
   */
  public View btBackView;

  public View countDownButtonView;

  public View nextButtonView;

  @UiThread
  public UpdatePhoneNextActivity_ViewBinding(final UpdatePhoneNextActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks bt_back, naming the field and handler in the
    // message.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", Button.class);
    btBackView = view;
    // Debounced, so rapid repeated taps reach onViewClicked once. The activity's switch on view id
    // decides what each button does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // et_phone is the editable new-number field that this screen reads for both requests.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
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
    // The activity has no next-button field. Only this object keeps the view, for listener
    // removal.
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
    UpdatePhoneNextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, any use of these fields by the activity fails with a NullPointerException
    // rather than acting on released views.
    target.btBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.etPhone = null;
    target.countDownButton = null;
    target.etCode = null;

    // Clearing the listeners drops the anonymous classes that captured the activity.
    btBackView.setOnClickListener(null);
    btBackView = null;
    countDownButtonView.setOnClickListener(null);
    countDownButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
