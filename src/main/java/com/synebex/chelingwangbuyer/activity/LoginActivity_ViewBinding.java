/*
 * Binds the login screen's views to LoginActivity fields and routes clicks on seven views to its
 * single onViewClicked handler, looking each view up by id in the given source view. The
 * constructor fills the activity's fields and keeps its own reference to every clicked view.
 * unbind reverses both and can run only once after construction. Four views are stored on the
 * activity and also clickable, four more (the title, the two text fields and the logo) are only
 * stored, and three (back, title-right, register) are only clickable.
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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; once it is null the binding counts as released,
   * and a second unbind throws.
   */
  public LoginActivity target;

  /**
   * Each *View field holds a clicked view so that unbind can remove its listener, including views
   * the activity has no field for.
   */
  public View btLoginView;

  public View btPassTypeView;

  public View tvLoginTypeView;

  public View tvForgetView;

  public View btBackView;

  public View ivTitleRightView;

  public View tvRegisterView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // The view is looked up once and then cast, so the same instance both fills the field and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    btLoginView = view;
    // Every listener forwards to the same onViewClicked, which must tell the views apart by their
    // id; the debouncing base class drops a repeat click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_pass_type, "field 'bt_pass_type' and method 'onViewClicked'");
    target.bt_pass_type = Utils.castView(view, R.id.bt_pass_type, "field 'bt_pass_type'", Button.class);
    btPassTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_type, "field 'tv_login_type' and method 'onViewClicked'");
    target.tv_login_type = Utils.castView(view, R.id.tv_login_type, "field 'tv_login_type'", TextView.class);
    tvLoginTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tv_forget' and method 'onViewClicked'");
    target.tv_forget = Utils.castView(view, R.id.tv_forget_pwd, "field 'tv_forget'", TextView.class);
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The activity has no field for this view, so only the listener is set and only btBackView
    // keeps a reference.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_right, "method 'onViewClicked'");
    ivTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    tvRegisterView = view;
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
    LoginActivity target = this.target;
    // Guards against a second call. target was copied into a local before this.target is nulled,
    // so the activity fields below can still be cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etUserName = null;
    target.etPassword = null;
    target.btLogin = null;
    target.ivLogo = null;
    target.bt_pass_type = null;
    target.tv_login_type = null;
    target.tv_forget = null;

    // Removing the listeners drops the reference to the activity that each anonymous listener
    // captured.
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    btPassTypeView.setOnClickListener(null);
    btPassTypeView = null;
    tvLoginTypeView.setOnClickListener(null);
    tvLoginTypeView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
    btBackView.setOnClickListener(null);
    btBackView = null;
    ivTitleRightView.setOnClickListener(null);
    ivTitleRightView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
