/*
 * Butter Knife binding for CommentedActivity. It assigns all ten display views to the activity's
 * public fields and wires the back button to the no-argument onViewClicked. Every lookup is
 * required, so the layout must contain each id or binding throws. unbind nulls every field and
 * detaches the back listener.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class CommentedActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  public CommentedActivity target;

  /**
   * Only the back button has a listener, so it is the only view kept for cleanup.
   */
  public View viewBtBack;

  @UiThread
  public CommentedActivity_ViewBinding(final CommentedActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvSellerName = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'tvSellerName'", TextView.class);
    target.ivSellerComment = Utils.findRequiredViewAsType(source, R.id.iv_seller_comment, "field 'ivSellerComment'", ImageView.class);
    target.tvSellerStatus = Utils.findRequiredViewAsType(source, R.id.tv_seller_status, "field 'tvSellerStatus'", TextView.class);
    target.tvSellerContent = Utils.findRequiredViewAsType(source, R.id.tv_seller_content, "field 'tvSellerContent'", TextView.class);
    target.tvBuyerName = Utils.findRequiredViewAsType(source, R.id.tv_buyer_name, "field 'tvBuyerName'", TextView.class);
    target.ivBuyerComment = Utils.findRequiredViewAsType(source, R.id.iv_buyer_comment, "field 'ivBuyerComment'", ImageView.class);
    target.tvBuyerStatus = Utils.findRequiredViewAsType(source, R.id.tv_buyer_status, "field 'tvBuyerStatus'", TextView.class);
    target.tvBuyerContent = Utils.findRequiredViewAsType(source, R.id.tv_buyer_content, "field 'tvBuyerContent'", TextView.class);
    // The back view gets no field on the activity; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    viewBtBack = view;
    // Debouncing drops a second tap that follows the first too closely, so finish is not called
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentedActivity target = this.target;
    // A second unbind throws rather than passing without notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity stops holding the views after unbinding; any later use
    // of them in the activity would hit null.
    target.tvTitle = null;
    target.toolbar = null;
    target.tvSellerName = null;
    target.ivSellerComment = null;
    target.tvSellerStatus = null;
    target.tvSellerContent = null;
    target.tvBuyerName = null;
    target.ivBuyerComment = null;
    target.tvBuyerStatus = null;
    target.tvBuyerContent = null;

    viewBtBack.setOnClickListener(null);
    viewBtBack = null;
  }
}
