/*
 * Finds UserInfoActivity's title, toolbar, upload hint, avatar, and six profile rows with their
 * value texts. It attaches a click listener to each row and to the back button, and all seven
 * listeners call the same onViewClicked with the clicked view. unbind clears every bound field and
 * listener, and it can run only once.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which also uses it to detect a second unbind.
   */
  private UserInfoActivity target;

  /**
   * Each of these seven views is kept only so that unbind can remove its listener.
   */
  private View backView;

  private View headView;

  private View showNameView;

  private View companyNameView;

  private View userTypeView;

  private View phoneView;

  private View pwdView;

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout must contain every id bound here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvNeedUpload = Utils.findRequiredViewAsType(source, R.id.tv_need_upload, "field 'tvNeedUpload'", TextView.class);
    target.ivShowHead = Utils.findRequiredViewAsType(source, R.id.iv_show_head, "field 'ivShowHead'", ImageView.class);
    // The row is looked up once, cast into its field and kept in headView for unbind; the name,
    // company, type, phone and password rows below repeat this pattern.
    view = Utils.findRequiredView(source, R.id.ll_head, "field 'llHead' and method 'onViewClicked'");
    target.llHead = Utils.castView(view, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    headView = view;
    // The listener forwards the clicked view itself, so that view is the only thing that tells the
    // rows apart in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The value text is a plain binding; only its surrounding row handles clicks.
    target.tvShowName = Utils.findRequiredViewAsType(source, R.id.tv_show_name, "field 'tvShowName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_show_name, "field 'llShowName' and method 'onViewClicked'");
    target.llShowName = Utils.castView(view, R.id.ll_show_name, "field 'llShowName'", LinearLayout.class);
    showNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_company_name, "field 'llCompanyName' and method 'onViewClicked'");
    target.llCompanyName = Utils.castView(view, R.id.ll_company_name, "field 'llCompanyName'", LinearLayout.class);
    companyNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tvUserType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_user_type, "field 'llUserType' and method 'onViewClicked'");
    target.llUserType = Utils.castView(view, R.id.ll_user_type, "field 'llUserType'", LinearLayout.class);
    userTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onViewClicked'");
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tvPwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pwd, "field 'llPwd' and method 'onViewClicked'");
    target.llPwd = Utils.castView(view, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
    pwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back has no field of its own, only a click listener.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    backView = view;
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
    UserInfoActivity target = this.target;
    // Guards against a second unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.tvNeedUpload = null;
    target.ivShowHead = null;
    target.llHead = null;
    target.tvShowName = null;
    target.llShowName = null;
    target.tvCompanyName = null;
    target.llCompanyName = null;
    target.tvUserType = null;
    target.llUserType = null;
    target.tvPhone = null;
    target.llPhone = null;
    target.tvPwd = null;
    target.llPwd = null;

    // Removing each listener and dropping the view reference means no row click can reach the
    // activity after unbind.
    headView.setOnClickListener(null);
    headView = null;
    showNameView.setOnClickListener(null);
    showNameView = null;
    companyNameView.setOnClickListener(null);
    companyNameView = null;
    userTypeView.setOnClickListener(null);
    userTypeView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    pwdView.setOnClickListener(null);
    pwdView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
