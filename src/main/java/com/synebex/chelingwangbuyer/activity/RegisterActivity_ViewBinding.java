/*
 * Binds RegisterActivity's views in the ButterKnife style. The constructor looks up each view by
 * id in source, assigns the activity's fields and routes taps on seven views to onViewClicked.
 * Views that receive a listener are also kept in this object's fields, so unbind() can remove
 * their listeners and drop every reference; after that the binding cannot be used again.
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

/**
 * Holds the target activity and the click-bound views from construction until unbind().
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  public RegisterActivity target;

  /**
   * These view fields exist so unbind() can clear each listener it set.
   */
  public View btBackView;
  public View ivAgreeView;
  public View ivPassEyeView;
  public View ivImgCaptchaView;
  public View countDownButtonView;
  /**
   * iv_title_right and bt_next have no activity field, so these two references are the only place
   * they are kept.
   */
  public View titleRightView;
  public View nextButtonView;

  /**
   * Must run on the UI thread. findRequiredView and findRequiredViewAsType throw if an id is
   * absent from source, and the quoted description names the field or method in the error message.
   */
  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", Button.class);
    btBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. Every bound
    // view forwards to the same onViewClicked, which picks its branch by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and cast in a single call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etImgVerify = Utils.findRequiredViewAsType(source, R.id.et_img_verify, "field 'etImgVerify'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.et_suggest_phone = Utils.findRequiredViewAsType(source, R.id.et_suggest_phone, "field 'et_suggest_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_agree, "field 'ivAgree' and method 'onViewClicked'");
    target.ivAgree = Utils.castView(view, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
    ivAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pass_eye, "field 'iv_pass_eye' and method 'onViewClicked'");
    target.iv_pass_eye = Utils.castView(view, R.id.iv_pass_eye, "field 'iv_pass_eye'", ImageView.class);
    ivPassEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img_captcha, "field 'iv_img_captcha' and method 'onViewClicked'");
    target.iv_img_captcha = Utils.castView(view, R.id.iv_img_captcha, "field 'iv_img_captcha'", ImageView.class);
    ivImgCaptchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.count_down_button, "field 'countDownButton' and method 'onViewClicked'");
    target.countDownButton = Utils.castView(view, R.id.count_down_button, "field 'countDownButton'", Button.class);
    countDownButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a click route is bound for this id; no field on the activity is set.
    view = Utils.findRequiredView(source, R.id.iv_title_right, "method 'onViewClicked'");
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    RegisterActivity target = this.target;
    // A second unbind() throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields drops its references to the views.
    target.btBack = null;
    target.tvTitle = null;
    target.etPhone = null;
    target.etImgVerify = null;
    target.etCode = null;
    target.etUserName = null;
    target.etPassword = null;
    target.et_suggest_phone = null;
    target.ivAgree = null;
    target.tvAgreement = null;
    target.iv_pass_eye = null;
    target.iv_img_captcha = null;
    target.countDownButton = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds an
    // anonymous listener that captures the activity.
    btBackView.setOnClickListener(null);
    btBackView = null;
    ivAgreeView.setOnClickListener(null);
    ivAgreeView = null;
    ivPassEyeView.setOnClickListener(null);
    ivPassEyeView = null;
    ivImgCaptchaView.setOnClickListener(null);
    ivImgCaptchaView = null;
    countDownButtonView.setOnClickListener(null);
    countDownButtonView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
