/*
 * Attaches RefundDetailActivity to its inflated layout. The constructor looks up thirty-one views
 * by id and writes them into the activity's fields, from the status header and loading indicator
 * through the refund, freight and part-list sections. Six views also get a debounced listener that
 * forwards the tapped view to onViewClicked, which tells them apart by id. Four of those six are
 * activity fields as well, while back and seller are click targets only. The six clickable views
 * are kept here so unbind can remove their listeners after nulling the activity's fields.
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

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.view.CusListView;
import com.synebex.chelingwangbuyer.view.ExpandableTextView;
import com.synebex.chelingwangbuyer.view.ObservableScrollView;

/**
 * Binds RefundDetailActivity's views and sends its clicks to onViewClicked, with repeat taps
 * debounced.
 */
public class RefundDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; a second unbind sees this and throws.
     */
    public RefundDetailActivity target;

    /**
     * The six clickable views, stored only so unbind can clear their listeners.
     */
    public View viewIvTitleRight;
    public View viewTvTool;
    public View viewLlPics;
    public View viewLlDelivery;
    public View viewBtBack;
    public View viewLlSeller;

    @UiThread
    public RefundDetailActivity_ViewBinding(final RefundDetailActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // For a view that is both a field and a click target, lookup and cast are two steps.
        // findRequiredView returns the plain View for the listener, and castView then checks that
        // it is an ImageView for the field. The description names both uses in any error.
        view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
        target.ivTitleRight = Utils.castView(view, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        viewIvTitleRight = view;
        // The listener captures the final constructor parameter, so it keeps calling the activity
        // until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvStatusDetail = Utils.findRequiredViewAsType(source, R.id.tv_status_detail, "field 'tvStatusDetail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_tool, "field 'tvTool' and method 'onViewClicked'");
        target.tvTool = Utils.castView(view, R.id.tv_tool, "field 'tvTool'", TextView.class);
        viewTvTool = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The loading indicator must be the materialdesign library's
        // ProgressBarCircularIndeterminate, or a subclass; any other class fails the type check.
        target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBarCircularIndeterminate.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.tvRefundId = Utils.findRequiredViewAsType(source, R.id.tv_refund_id, "field 'tvRefundId'", TextView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
        target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
        target.tvApplyName = Utils.findRequiredViewAsType(source, R.id.tv_apply_name, "field 'tvApplyName'", TextView.class);
        target.tvRefundType = Utils.findRequiredViewAsType(source, R.id.tv_refund_type, "field 'tvRefundType'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        // ll_pics and ll_delivery keep their field names as written, and the same names appear in
        // any lookup error.
        view = Utils.findRequiredView(source, R.id.ll_pics, "field 'll_pics' and method 'onViewClicked'");
        target.ll_pics = Utils.castView(view, R.id.ll_pics, "field 'll_pics'", LinearLayout.class);
        viewLlPics = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvPics = Utils.findRequiredViewAsType(source, R.id.tv_pics, "field 'tvPics'", TextView.class);
        // ExpandableTextView, ObservableScrollView and CusListView are the app's own view classes,
        // and the layout must hold these classes or subclasses of them.
        target.expand_text_view = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expand_text_view'", ExpandableTextView.class);
        target.ll_apply_notes = Utils.findRequiredViewAsType(source, R.id.ll_apply_notes, "field 'll_apply_notes'", LinearLayout.class);
        target.tvOrderTotal = Utils.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tvOrderTotal'", TextView.class);
        target.tvRefundTotal = Utils.findRequiredViewAsType(source, R.id.tv_refund_total, "field 'tvRefundTotal'", TextView.class);
        target.tvSeller = Utils.findRequiredViewAsType(source, R.id.tv_seller, "field 'tvSeller'", TextView.class);
        // scrollView is an ObservableScrollView rather than a plain ScrollView, so the activity's
        // field must keep that type.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ObservableScrollView.class);
        view = Utils.findRequiredView(source, R.id.ll_delivery, "field 'll_delivery' and method 'onViewClicked'");
        target.ll_delivery = Utils.castView(view, R.id.ll_delivery, "field 'll_delivery'", LinearLayout.class);
        viewLlDelivery = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tv_delivery = Utils.findRequiredViewAsType(source, R.id.tv_delivery, "field 'tv_delivery'", TextView.class);
        target.ll_refuse_reason = Utils.findRequiredViewAsType(source, R.id.ll_refuse_reason, "field 'll_refuse_reason'", LinearLayout.class);
        target.tv_refuse_reason = Utils.findRequiredViewAsType(source, R.id.tv_refuse_reason, "field 'tv_refuse_reason'", TextView.class);
        target.ll_freight = Utils.findRequiredViewAsType(source, R.id.ll_freight, "field 'll_freight'", LinearLayout.class);
        target.tv_item_freight_total = Utils.findRequiredViewAsType(source, R.id.tv_item_freight_total, "field 'tv_item_freight_total'", TextView.class);
        target.tv_item_freight_reamount = Utils.findRequiredViewAsType(source, R.id.tv_item_freight_reamount, "field 'tv_item_freight_reamount'", TextView.class);
        // lvPart is the last field lookup; the clickable-only views follow.
        target.lvPart = Utils.findRequiredViewAsType(source, R.id.lv_part, "field 'lvPart'", CusListView.class);
        // Back and seller get no field, only a listener, and are stored here just for unbind.
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
        viewBtBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_seller, "method 'onViewClicked'");
        viewLlSeller = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The reference is copied before it is cleared, so the activity's fields can still be
        // nulled afterwards.
        RefundDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This list mirrors the constructor's lookups; a field added there needs a matching line
        // here, or the activity keeps that view after unbind.
        target.toolbar = null;
        target.tvTitle = null;
        target.ivTitleRight = null;
        target.tvStatus = null;
        target.tvStatusDetail = null;
        target.tvTool = null;
        target.loadingProgress = null;
        target.llContent = null;
        target.tvRefundId = null;
        target.tvOrderId = null;
        target.tvCreateTime = null;
        target.tvCarType = null;
        target.tvApplyName = null;
        target.tvRefundType = null;
        target.tvReason = null;
        target.ll_pics = null;
        target.tvPics = null;
        target.expand_text_view = null;
        target.ll_apply_notes = null;
        target.tvOrderTotal = null;
        target.tvRefundTotal = null;
        target.tvSeller = null;
        target.scrollView = null;
        target.ll_delivery = null;
        target.tv_delivery = null;
        target.ll_refuse_reason = null;
        target.tv_refuse_reason = null;
        target.ll_freight = null;
        target.tv_item_freight_total = null;
        target.tv_item_freight_reamount = null;
        target.lvPart = null;

        // Removing each listener drops the captured activity reference; a view stored only here
        // would otherwise still call onViewClicked.
        viewIvTitleRight.setOnClickListener(null);
        viewIvTitleRight = null;
        viewTvTool.setOnClickListener(null);
        viewTvTool = null;
        viewLlPics.setOnClickListener(null);
        viewLlPics = null;
        viewLlDelivery.setOnClickListener(null);
        viewLlDelivery = null;
        viewBtBack.setOnClickListener(null);
        viewBtBack = null;
        viewLlSeller.setOnClickListener(null);
        viewLlSeller = null;
    }
}
