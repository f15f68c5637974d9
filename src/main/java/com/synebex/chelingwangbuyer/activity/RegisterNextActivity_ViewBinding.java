/*
 * Binds the views of a RegisterNextActivity layout to that activity. The constructor looks up each
 * view by resource id under a source view and stores it in the activity's fields. Every click
 * listener it installs forwards to the activity's single onViewClicked(View) method. Views that
 * only take clicks are also kept in this object's own fields, so that unbind can later detach
 * their listeners. Construction runs on the UI thread once the layout exists, and unbind succeeds
 * only once.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class RegisterNextActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first by unbind; a null value marks the bindings as already
   * released.
   */
  public RegisterNextActivity target;

  /**
   * One field per view that got a click listener; these are held only so unbind can remove the
   * listeners, each of which captures the activity.
   */
  public View btBackView;
  public View titleRightView;
  public View llAView;
  public View llBView;
  public View llCView;
  public View llDView;
  public View llEView;
  public View llFView;
  public View btSubmitView;

  @UiThread
  public RegisterNextActivity_ViewBinding(final RegisterNextActivity target, View source) {
    this.target = target;

    View view;
    // The description string feeds the failure message: if bt_back is absent under source, binding
    // stops with an exception instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", Button.class);
    btBackView = view;
    // Debounced listener: rapid repeat clicks are suppressed, so a double tap does not run
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing the clicked view lets one handler serve all nine clickable views; only v tells
        // them apart.
        target.onViewClicked(v);
      }
    });
    // The lookup and cast are done in one step; a view of the wrong type under this id fails with
    // an exception.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.ivA = Utils.findRequiredViewAsType(source, R.id.iv_a, "field 'ivA'", ImageView.class);
    target.ivB = Utils.findRequiredViewAsType(source, R.id.iv_b, "field 'ivB'", ImageView.class);
    target.ivC = Utils.findRequiredViewAsType(source, R.id.iv_c, "field 'ivC'", ImageView.class);
    target.ivD = Utils.findRequiredViewAsType(source, R.id.iv_d, "field 'ivD'", ImageView.class);
    target.ivE = Utils.findRequiredViewAsType(source, R.id.iv_e, "field 'ivE'", ImageView.class);
    target.ivF = Utils.findRequiredViewAsType(source, R.id.iv_f, "field 'ivF'", ImageView.class);
    // A click target only: no activity field receives this view, so it stays reachable only
    // through titleRightView.
    view = Utils.findRequiredView(source, R.id.iv_title_right, "method 'onViewClicked'");
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The same pattern repeats for ll_a through ll_f and bt_submit, and each listener forwards to
    // the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_a, "method 'onViewClicked'");
    llAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_b, "method 'onViewClicked'");
    llBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_c, "method 'onViewClicked'");
    llCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_d, "method 'onViewClicked'");
    llDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_e, "method 'onViewClicked'");
    llEView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_f, "method 'onViewClicked'");
    llFView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onViewClicked'");
    btSubmitView = view;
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
    RegisterNextActivity target = this.target;
    // A second call fails here, because the first call set this.target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its hold on the layout, even while the activity
    // object itself is still referenced.
    target.btBack = null;
    target.tvTitle = null;
    target.etPhone = null;
    target.ivA = null;
    target.ivB = null;
    target.ivC = null;
    target.ivD = null;
    target.ivE = null;
    target.ivF = null;

    // Removing each listener breaks the view-to-activity reference held by the anonymous class;
    // the stored view reference is then dropped too.
    btBackView.setOnClickListener(null);
    btBackView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    llAView.setOnClickListener(null);
    llAView = null;
    llBView.setOnClickListener(null);
    llBView = null;
    llCView.setOnClickListener(null);
    llCView = null;
    llDView.setOnClickListener(null);
    llDView = null;
    llEView.setOnClickListener(null);
    llEView = null;
    llFView.setOnClickListener(null);
    llFView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
  }
}
