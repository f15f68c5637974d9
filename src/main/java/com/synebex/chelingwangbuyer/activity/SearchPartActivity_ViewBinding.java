/*
 * Connects the views of SearchPartActivity's layout to its fields, and routes clicks on iv_back,
 * iv_clear and tv_complete to onViewClicked. The constructor fills every field from source and
 * keeps the three clickable views; unbind must be called only once afterwards, to null the fields
 * and detach those listeners.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.view.LongTxView;

public class SearchPartActivity_ViewBinding implements Unbinder {
  public SearchPartActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  public View backView;

  public View clearView;

  public View completeView;

  @UiThread
  public SearchPartActivity_ViewBinding(final SearchPartActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required; the quoted field or method name is passed to the library so it can
    // name the binding if the view is missing.
    target.etWord = Utils.findRequiredViewAsType(source, R.id.et_word, "field 'etWord'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivSpeakStatus = Utils.findRequiredViewAsType(source, R.id.iv_speak_status, "field 'ivSpeakStatus'", ImageView.class);
    target.tvSpeak = Utils.findRequiredViewAsType(source, R.id.tv_speak, "field 'tvSpeak'", LongTxView.class);
    target.tvSpeakHint = Utils.findRequiredViewAsType(source, R.id.tv_speak_hint, "field 'tvSpeakHint'", TextView.class);
    target.llToolSpeak = Utils.findRequiredViewAsType(source, R.id.ll_tool_speak, "field 'llToolSpeak'", LinearLayout.class);
    target.llSpeak = Utils.findRequiredViewAsType(source, R.id.ll_speak, "field 'llSpeak'", LinearLayout.class);
    target.fr_speak = Utils.findRequiredViewAsType(source, R.id.fr_speak, "field 'fr_speak'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops a click that follows right after another, so a double tap runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onViewClicked'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
    completeView = view;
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
    SearchPartActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etWord = null;
    target.recyclerView = null;
    target.ivSpeakStatus = null;
    target.tvSpeak = null;
    target.tvSpeakHint = null;
    target.llToolSpeak = null;
    target.llSpeak = null;
    target.fr_speak = null;

    // Listeners are cleared before the references are dropped, so these views no longer call back
    // into the activity.
    backView.setOnClickListener(null);
    backView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
