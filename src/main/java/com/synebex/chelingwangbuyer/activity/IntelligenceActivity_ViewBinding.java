/*
 * Looks up the views of an IntelligenceActivity layout by id and stores them in the activity's
 * fields. It also routes taps on the three cards and the back button to the activity's
 * onViewClicked(View). The constructor does all lookups and listener wiring at once. unbind()
 * reverses it by nulling the activity's view fields and detaching each listener it set. The
 * binding is single use: after unbind() the target is null, and a second call throws.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class IntelligenceActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value means the bindings are already
   * gone.
   */
  public IntelligenceActivity target;

  /**
   * Same view as target.cardView_a, kept here so unbind() can still detach its listener after that
   * field is nulled.
   */
  public View cardViewAView;

  public View cardViewBView;

  public View cardViewCView;

  /**
   * The only reference to the back button, which has no field in the activity; without it the
   * listener could not be detached.
   */
  public View backView;

  @UiThread
  public IntelligenceActivity_ViewBinding(final IntelligenceActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // missing or the view has another type, so a layout change fails here instead of leaving a
    // null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivPersonStatus = Utils.findRequiredViewAsType(source, R.id.iv_person_status, "field 'ivPersonStatus'", ImageView.class);
    target.tvPersonStatus = Utils.findRequiredViewAsType(source, R.id.tv_person_status, "field 'tvPersonStatus'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // A clickable card is fetched as a plain view first, so the same view serves as the typed
    // field and as the listener owner.
    view = Utils.findRequiredView(source, R.id.cardView_a, "field 'cardView_a' and method 'onViewClicked'");
    target.cardView_a = Utils.castView(view, R.id.cardView_a, "field 'cardView_a'", CardView.class);
    cardViewAView = view;
    // Each listener passes the tapped view, letting onViewClicked tell the cards and the back
    // button apart by id; ButterKnife's debouncing listener drops taps repeated in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardView_b, "field 'cardView_b' and method 'onViewClicked'");
    target.cardView_b = Utils.castView(view, R.id.cardView_b, "field 'cardView_b'", CardView.class);
    cardViewBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardView_c, "field 'cardView_c' and method 'onViewClicked'");
    target.cardView_c = Utils.castView(view, R.id.cardView_c, "field 'cardView_c'", CardView.class);
    cardViewCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_status_repair = Utils.findRequiredViewAsType(source, R.id.tv_status_repair, "field 'tv_status_repair'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    backView = view;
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
    IntelligenceActivity target = this.target;
    // A second unbind() fails loudly here rather than reaching the null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.ivPersonStatus = null;
    target.tvPersonStatus = null;
    target.ivStatus = null;
    target.tvStatus = null;
    target.cardView_a = null;
    target.cardView_b = null;
    target.cardView_c = null;
    target.tv_status_repair = null;

    cardViewAView.setOnClickListener(null);
    cardViewAView = null;
    cardViewBView.setOnClickListener(null);
    cardViewBView = null;
    cardViewCView.setOnClickListener(null);
    cardViewCView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
