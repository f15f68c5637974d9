/*
 * Looks up CreateNextActivity's views from the root view. Three views are both fields and click
 * targets, two are plain fields, and five are click targets only. All eight listeners lead to the
 * same onViewClicked, so the activity must tell the views apart by id. unbind() nulls the five
 * fields, then detaches each listener, and fails if it is called twice.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

/**
 * Binds the views of CreateNextActivity to its fields; every click
 * calls onViewClicked with the clicked view.
 */
public class CreateNextActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); the listeners capture the final constructor
   * parameter rather than this field.
   */
  public CreateNextActivity target;

  /**
   * Each *View field keeps a view that got a listener, so unbind() can remove it. tvAdd, tvSubmit,
   * tvDraft, tvUpdateQuality and ivTitleRight are held only here and have no activity field.
   */
  public View btBackView;

  public View tvAddView;

  public View tvAddFrameView;

  public View tvAddSearchView;

  public View tvSubmitView;

  public View tvDraftView;

  public View tvUpdateQualityView;

  public View ivTitleRightView;

  @UiThread
  public CreateNextActivity_ViewBinding(final CreateNextActivity target, View source) {
    this.target = target;

    View view;
    // For a view that is both a field and a click target, one findRequiredView serves both uses;
    // castView then checks the type and throws with the quoted field name on a mismatch.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", Button.class);
    btBackView = view;
    // The debouncing listener ignores further taps until its re-enable runnable runs on the main
    // thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_frame, "field 'tvAddFrame' and method 'onViewClicked'");
    target.tvAddFrame = Utils.castView(view, R.id.tv_add_frame, "field 'tvAddFrame'", TextView.class);
    tvAddFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_search, "field 'tvAddSearch' and method 'onViewClicked'");
    target.tvAddSearch = Utils.castView(view, R.id.tv_add_search, "field 'tvAddSearch'", TextView.class);
    tvAddSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields with no listener: ll_content and scroll_view are only stored.
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    // Click-only views: findRequiredView still throws when the id is missing, but nothing is
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_draft, "method 'onViewClicked'");
    tvDraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_quality, "method 'onViewClicked'");
    tvUpdateQualityView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateNextActivity target = this.target;
    // target is read into a local and then nulled, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btBack = null;
    target.tvAddFrame = null;
    target.tvAddSearch = null;
    target.ll_content = null;
    target.scroll_view = null;

    // Clearing each listener releases its hold on the activity. Every *View field is non-null
    // here, because the constructor either set all of them or threw.
    btBackView.setOnClickListener(null);
    btBackView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvAddFrameView.setOnClickListener(null);
    tvAddFrameView = null;
    tvAddSearchView.setOnClickListener(null);
    tvAddSearchView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvDraftView.setOnClickListener(null);
    tvDraftView = null;
    tvUpdateQualityView.setOnClickListener(null);
    tvUpdateQualityView = null;
    ivTitleRightView.setOnClickListener(null);
    ivTitleRightView = null;
  }
}
