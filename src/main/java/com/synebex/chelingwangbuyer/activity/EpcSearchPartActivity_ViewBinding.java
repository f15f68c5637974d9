/*
 * Connects EpcSearchPartActivity to its layout. It looks up the search box, the result list with
 * its pull-to-refresh container, the empty-result panel, the voice-input views and the count text
 * by id, and stores them in the activity. Clicks on the cart frame, clear icon, back icon and
 * search button all go to onViewClicked(View) through debouncing listeners. The four click views
 * are held here, not in the activity, so that unbind() can detach their listeners. unbind() then
 * nulls every bound field and refuses to run a second time.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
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

/**
 * Binds the views of EpcSearchPartActivity to its fields; every click
 * calls onViewClicked with the clicked view.
 */
public class EpcSearchPartActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value marks the binding as spent.
   */
  public EpcSearchPartActivity target;

  /**
   * None of the four click views has an activity field, so these are the only references unbind()
   * can reach.
   */
  public View frCartView;

  public View ivClearView;

  public View ivBackView;

  public View tvSearchView;

  @UiThread
  public EpcSearchPartActivity_ViewBinding(final EpcSearchPartActivity target, View source) {
    this.target = target;

    View view;
    target.iv_title_right = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'iv_title_right'", ImageView.class);
    target.etWord = Utils.findRequiredViewAsType(source, R.id.et_word, "field 'etWord'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The view under swipeRefreshLayout must be a SwipeRefreshLayout or a subclass of it, or the
    // lookup fails.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.ll_no_result = Utils.findRequiredViewAsType(source, R.id.ll_no_result, "field 'll_no_result'", LinearLayout.class);
    target.llToolSpeak = Utils.findRequiredViewAsType(source, R.id.ll_tool_speak, "field 'llToolSpeak'", LinearLayout.class);
    target.llSpeak = Utils.findRequiredViewAsType(source, R.id.ll_speak, "field 'llSpeak'", LinearLayout.class);
    // tvSpeak must be a LongTxView, not a plain TextView, for this lookup to pass.
    target.tvSpeak = Utils.findRequiredViewAsType(source, R.id.tv_speak, "field 'tvSpeak'", LongTxView.class);
    target.tvSpeakHint = Utils.findRequiredViewAsType(source, R.id.tv_speak_hint, "field 'tvSpeakHint'", TextView.class);
    target.fr_speak = Utils.findRequiredViewAsType(source, R.id.fr_speak, "field 'fr_speak'", FrameLayout.class);
    target.ivSpeakStatus = Utils.findRequiredViewAsType(source, R.id.iv_speak_status, "field 'ivSpeakStatus'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    // Here fr_cart is only a click source, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.fr_cart, "method 'onViewClicked'");
    frCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views call the same handler, which has to branch on p0.getId().
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onViewClicked'");
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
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
    EpcSearchPartActivity target = this.target;
    // A second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a newly bound field must be added in
    // both places.
    target.iv_title_right = null;
    target.etWord = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.ll_no_result = null;
    target.llToolSpeak = null;
    target.llSpeak = null;
    target.tvSpeak = null;
    target.tvSpeakHint = null;
    target.fr_speak = null;
    target.ivSpeakStatus = null;
    target.tv_no = null;

    // Listeners come off before the references are dropped, so the views stop pointing at the
    // activity.
    frCartView.setOnClickListener(null);
    frCartView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
