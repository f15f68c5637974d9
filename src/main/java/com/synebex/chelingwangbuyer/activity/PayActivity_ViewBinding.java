/*
 * Connects a PayActivity to its payment layout: the constructor fills the activity's text, layout,
 * image, button and radio fields from the source view and attaches debounced click listeners to
 * six views, all calling the single onViewClicked method. Three clickable views, ll_ads, bt_pay
 * and ll_choose_coupon, are both stored on the activity and listened to; bt_back, tv_dk and
 * fr_invoice only get listeners. unbind() clears the activity fields first, then detaches and
 * drops the six listened views, and may run only once.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class PayActivity_ViewBinding implements Unbinder {
    public PayActivity target;

    /**
     * The six views that receive click listeners, held here so unbind() can remove them; each is
     * set in the constructor and cleared in unbind().
     */
    public View adsView;
    public View payView;
    public View chooseCouponView;
    public View backView;
    public View dkView;
    public View invoiceView;

    @UiThread
    public PayActivity_ViewBinding(PayActivity target, View source) {
        this.target = target;

        // Reused for each clickable view, holding the raw view until it is cast and wired.
        View view;
        // Every findRequiredViewAsType call fails with a message naming the field when the id is
        // absent from the layout, so the layout must contain all these ids.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvNoneAds = Utils.findRequiredViewAsType(source, R.id.tv_none_ads, "field 'tvNoneAds'", TextView.class);
        target.tvAdsDetail = Utils.findRequiredViewAsType(source, R.id.tv_ads_detail, "field 'tvAdsDetail'", TextView.class);
        // For views that are both a field and a click target, the view is fetched once untyped,
        // then castView checks it is a LinearLayout before assigning the field, and the same view
        // gets the listener; a wrong type fails here with the field named in the message.
        view = Utils.findRequiredView(source, R.id.ll_ads, "field 'llAds' and method 'onViewClicked'");
        target.llAds = Utils.castView(view, R.id.ll_ads, "field 'llAds'", LinearLayout.class);
        adsView = view;
        // A rapid second tap is dropped by DebouncingOnClickListener until the first click has
        // been dispatched, so onViewClicked is not run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
        target.ll_choose_invoice = Utils.findRequiredViewAsType(source, R.id.ll_choose_invoice, "field 'll_choose_invoice'", LinearLayout.class);
        target.ivInvoiceNext = Utils.findRequiredViewAsType(source, R.id.iv_invoice_next, "field 'ivInvoiceNext'", ImageView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
        target.tvNoId = Utils.findRequiredViewAsType(source, R.id.tv_no_id, "field 'tvNoId'", TextView.class);
        target.tvInvoiceAds = Utils.findRequiredViewAsType(source, R.id.tv_invoice_ads, "field 'tvInvoiceAds'", TextView.class);
        target.llInvoiceAds = Utils.findRequiredViewAsType(source, R.id.ll_invoice_ads, "field 'llInvoiceAds'", LinearLayout.class);
        target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
        target.ll_iv_info = Utils.findRequiredViewAsType(source, R.id.ll_iv_info, "field 'll_iv_info'", LinearLayout.class);
        target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
        target.tvBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tvBankNumber'", TextView.class);
        target.llBankNumber = Utils.findRequiredViewAsType(source, R.id.ll_bank_number, "field 'llBankNumber'", LinearLayout.class);
        // The pay button follows the same pattern, typed as a plain Button.
        view = Utils.findRequiredView(source, R.id.bt_pay, "field 'bt_pay' and method 'onViewClicked'");
        target.bt_pay = Utils.castView(view, R.id.bt_pay, "field 'bt_pay'", Button.class);
        payView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
        // The radio group and its four radio buttons are bound without listeners in this class.
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.rb_coupon = Utils.findRequiredViewAsType(source, R.id.rb_coupon, "field 'rb_coupon'", RadioButton.class);
        target.rbYe = Utils.findRequiredViewAsType(source, R.id.rb_ye, "field 'rbYe'", RadioButton.class);
        target.rbWx = Utils.findRequiredViewAsType(source, R.id.rb_wx, "field 'rbWx'", RadioButton.class);
        target.rbAliPay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'rbAliPay'", RadioButton.class);
        // The coupon row is wired like the address row: a typed field plus a click listener.
        view = Utils.findRequiredView(source, R.id.ll_choose_coupon, "field 'll_choose_coupon' and method 'onViewClicked'");
        target.ll_choose_coupon = Utils.castView(view, R.id.ll_choose_coupon, "field 'll_choose_coupon'", LinearLayout.class);
        chooseCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
        target.iv_coupon_next = Utils.findRequiredViewAsType(source, R.id.iv_coupon_next, "field 'iv_coupon_next'", ImageView.class);
        target.tv_order_amount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tv_order_amount'", TextView.class);
        // bt_back, tv_dk and fr_invoice have no field on the activity; they are found only to
        // route clicks to onViewClicked, which receives the clicked view so it can tell the six
        // sources apart by id.
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dk, "method 'onViewClicked'");
        dkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fr_invoice, "method 'onViewClicked'");
        invoiceView = view;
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
        PayActivity target = this.target;
        // Throws on a second call because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All 31 bound fields are cleared so the activity no longer holds views of the torn-down
        // layout.
        target.tvTitle = null;
        target.toolbar = null;
        target.tvNoneAds = null;
        target.tvAdsDetail = null;
        target.llAds = null;
        target.tvInvoice = null;
        target.ll_choose_invoice = null;
        target.ivInvoiceNext = null;
        target.tvType = null;
        target.tvCompany = null;
        target.tvNoId = null;
        target.tvInvoiceAds = null;
        target.llInvoiceAds = null;
        target.tvBank = null;
        target.ll_iv_info = null;
        target.llBank = null;
        target.tvPhone = null;
        target.llPhone = null;
        target.tvBankNumber = null;
        target.llBankNumber = null;
        target.bt_pay = null;
        target.textView4 = null;
        target.rg = null;
        target.rb_coupon = null;
        target.rbYe = null;
        target.rbWx = null;
        target.rbAliPay = null;
        target.ll_choose_coupon = null;
        target.tv_coupon = null;
        target.iv_coupon_next = null;
        target.tv_order_amount = null;

        // Each listener is an anonymous class capturing the target, so removing it before dropping
        // the view reference stops the view from keeping the activity reachable.
        adsView.setOnClickListener(null);
        adsView = null;
        payView.setOnClickListener(null);
        payView = null;
        chooseCouponView.setOnClickListener(null);
        chooseCouponView = null;
        backView.setOnClickListener(null);
        backView = null;
        dkView.setOnClickListener(null);
        dkView = null;
        invoiceView.setOnClickListener(null);
        invoiceView = null;
    }
}
