/*
 * Binds the views of QueryDetailActivity to its fields and sends nine clickable views to the
 * single onViewClicked(View), which must tell them apart by id. A view that is both a field and a
 * click target is found once with findRequiredView and then cast with castView, so the field and
 * the listener share one lookup. Plain fields use findRequiredViewAsType. unbind nulls every
 * field, detaches every listener and throws if called again.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.view.InterceptLinearLayout;
import com.synebex.chelingwangbuyer.view.ObservableScrollView;

/**
 * Binds QueryDetailActivity's views and sends its clicks to onViewClicked, with repeat taps
 * debounced.
 */
public class QueryDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled first in unbind; a null here means the bindings are
     * cleared.
     */
    public QueryDetailActivity target;

    /**
     * One field per clickable view, kept only so unbind can detach its listener. tv_quality_rule
     * has no activity field, so viewTvQualityRule is its only reference here.
     */
    public View viewIvTitleRight;
    public View viewTvGo;
    public View viewTvCkPart;
    public View viewTvSpPart;
    public View viewTvCkCompany;
    public View viewTvSpCompany;
    public View viewLlAddPic;
    public View viewBtBack;
    public View viewTvQualityRule;

    @UiThread
    public QueryDetailActivity_ViewBinding(final QueryDetailActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so a missing iv_title_right in the
        // layout raises an error that mentions both.
        view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
        // castView checks the found view against ImageView and throws with the field name if the
        // type differs.
        target.ivTitleRight = Utils.castView(view, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        viewIvTitleRight = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until a reset
        // posted to the main thread runs, so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Plain fields are set here with one typed lookup each. scroll_view must be the custom
        // ObservableScrollView, or the lookup throws.
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ObservableScrollView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
        target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", TextView.class);
        target.tvQueryQuality = Utils.findRequiredViewAsType(source, R.id.tv_query_quality, "field 'tvQueryQuality'", TextView.class);
        target.tvQueryArea = Utils.findRequiredViewAsType(source, R.id.tv_query_area, "field 'tvQueryArea'", TextView.class);
        target.tvRecArea = Utils.findRequiredViewAsType(source, R.id.tv_rec_area, "field 'tvRecArea'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvPic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tvPic'", TextView.class);
        target.tvPartNum = Utils.findRequiredViewAsType(source, R.id.tv_part_num, "field 'tvPartNum'", TextView.class);
        target.tvNeedPay = Utils.findRequiredViewAsType(source, R.id.tv_need_pay, "field 'tvNeedPay'", TextView.class);
        // tv_go is both a field and a click target, like iv_title_right, so it goes through the
        // same find, cast and listener steps.
        view = Utils.findRequiredView(source, R.id.tv_go, "field 'tvGo' and method 'onViewClicked'");
        target.tvGo = Utils.castView(view, R.id.tv_go, "field 'tvGo'", TextView.class);
        viewTvGo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // ll_head and ll_content are plain fields with no click handler.
        target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The four tv_ck_* and tv_sp_* views are each both a field and a click target. All their
        // clicks reach the same onViewClicked, so the activity's switch must handle each id.
        view = Utils.findRequiredView(source, R.id.tv_ck_part, "field 'tv_ck_part' and method 'onViewClicked'");
        target.tv_ck_part = Utils.castView(view, R.id.tv_ck_part, "field 'tv_ck_part'", TextView.class);
        viewTvCkPart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sp_part, "field 'tv_sp_part' and method 'onViewClicked'");
        target.tv_sp_part = Utils.castView(view, R.id.tv_sp_part, "field 'tv_sp_part'", TextView.class);
        viewTvSpPart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ck_company, "field 'tv_ck_company' and method 'onViewClicked'");
        target.tv_ck_company = Utils.castView(view, R.id.tv_ck_company, "field 'tv_ck_company'", TextView.class);
        viewTvCkCompany = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sp_company, "field 'tv_sp_company' and method 'onViewClicked'");
        target.tv_sp_company = Utils.castView(view, R.id.tv_sp_company, "field 'tv_sp_company'", TextView.class);
        viewTvSpCompany = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // ll_part_content is typed as the custom InterceptLinearLayout, so the layout must hold
        // that class at this id.
        target.ll_part_content = Utils.findRequiredViewAsType(source, R.id.ll_part_content, "field 'll_part_content'", InterceptLinearLayout.class);
        target.ll_favor_freight = Utils.findRequiredViewAsType(source, R.id.ll_favor_freight, "field 'll_favor_freight'", LinearLayout.class);
        target.tv_favor_freight = Utils.findRequiredViewAsType(source, R.id.tv_favor_freight, "field 'tv_favor_freight'", TextView.class);
        // ll_add_pic is a LinearLayout used as both a field and a click target.
        view = Utils.findRequiredView(source, R.id.ll_add_pic, "field 'll_add_pic' and method 'onViewClicked'");
        target.ll_add_pic = Utils.castView(view, R.id.ll_add_pic, "field 'll_add_pic'", LinearLayout.class);
        viewLlAddPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ll_go_buy = Utils.findRequiredViewAsType(source, R.id.ll_go_buy, "field 'll_go_buy'", LinearLayout.class);
        target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
        target.llSpecial = Utils.findRequiredViewAsType(source, R.id.ll_special, "field 'llSpecial'", LinearLayout.class);
        // bt_back is cast to Button here, so the layout must hold a Button at that id.
        view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
        target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", Button.class);
        viewBtBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // tv_quality_rule is found only as a click target, so the description names just the
        // method and no field is set.
        view = Utils.findRequiredView(source, R.id.tv_quality_rule, "method 'onViewClicked'");
        viewTvQualityRule = view;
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
        // Copied into a local before the field is nulled, so the clearing below still reaches the
        // activity.
        QueryDetailActivity target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled, so the activity no longer holds the views
        // after unbind; a field added to the constructor needs a matching line here.
        target.ivTitleRight = null;
        target.scroll_view = null;
        target.tvOrderId = null;
        target.tvStatus = null;
        target.tvTime = null;
        target.tvCarType = null;
        target.tvVin = null;
        target.tvQueryQuality = null;
        target.tvQueryArea = null;
        target.tvRecArea = null;
        target.tvPhone = null;
        target.tvPic = null;
        target.tvPartNum = null;
        target.tvNeedPay = null;
        target.tvGo = null;
        target.ll_head = null;
        target.ll_content = null;
        target.toolbar = null;
        target.tv_ck_part = null;
        target.tv_sp_part = null;
        target.tv_ck_company = null;
        target.tv_sp_company = null;
        target.ll_part_content = null;
        target.ll_favor_freight = null;
        target.tv_favor_freight = null;
        target.ll_add_pic = null;
        target.ll_go_buy = null;
        target.tvInvoice = null;
        target.llSpecial = null;
        target.btBack = null;

        // Each listener is detached before its reference is dropped, so the views stop holding the
        // anonymous listeners and, through them, the activity.
        viewIvTitleRight.setOnClickListener(null);
        viewIvTitleRight = null;
        viewTvGo.setOnClickListener(null);
        viewTvGo = null;
        viewTvCkPart.setOnClickListener(null);
        viewTvCkPart = null;
        viewTvSpPart.setOnClickListener(null);
        viewTvSpPart = null;
        viewTvCkCompany.setOnClickListener(null);
        viewTvCkCompany = null;
        viewTvSpCompany.setOnClickListener(null);
        viewTvSpCompany = null;
        viewLlAddPic.setOnClickListener(null);
        viewLlAddPic = null;
        viewBtBack.setOnClickListener(null);
        viewBtBack = null;
        viewTvQualityRule.setOnClickListener(null);
        viewTvQualityRule = null;
    }
}
