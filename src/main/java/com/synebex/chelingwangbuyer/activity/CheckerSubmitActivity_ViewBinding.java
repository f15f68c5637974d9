/*
 * Wires CheckerSubmitActivity's layout to its fields and click handler. The constructor looks up
 * each required view, stores it on the target and routes clicks on the checker, back and submit
 * views to onViewClicked. unbind reverses this once, nulling the fields and detaching the
 * listeners.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class CheckerSubmitActivity_ViewBinding implements Unbinder {
  public CheckerSubmitActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  public View checkerView;

  public View backView;

  public View submitView;

  @UiThread
  public CheckerSubmitActivity_ViewBinding(final CheckerSubmitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, so a
    // layout edit fails on open rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_checker, "field 'tvChecker' and method 'onViewClicked'");
    target.tvChecker = Utils.castView(view, R.id.tv_checker, "field 'tvChecker'", TextView.class);
    checkerView = view;
    // The debouncing listener ignores a repeat click that arrives before the first one is handled,
    // which keeps a double tap from opening the auditor list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    target.imgRecycler = Utils.findRequiredViewAsType(source, R.id.img_recycler, "field 'imgRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onViewClicked'");
    submitView = view;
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
    CheckerSubmitActivity target = this.target;
    // Unbinding a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.tvChecker = null;
    target.etNote = null;
    target.imgRecycler = null;

    // Detaching the listeners drops their references to the activity.
    checkerView.setOnClickListener(null);
    checkerView = null;
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
