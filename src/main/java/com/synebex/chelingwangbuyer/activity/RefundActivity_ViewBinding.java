/*
 * Attaches RefundActivity to its inflated layout and detaches it again. The constructor writes
 * nine views into the activity's public fields. It gives seven views a listener that passes the
 * tapped view to onViewClicked, which tells them apart by id. Those seven views are kept in this
 * object's own fields. unbind nulls the activity's view fields and removes the listeners.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

/**
 * Connects the activity's fields and click handlers to the views in source. Every view is
 * required, so a missing id fails immediately instead of leaving a null field.
 */
public class RefundActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; null means unbind has already run.
     */
    public RefundActivity target;

    /**
     * Stored only so unbind can reach the clicked views; none of them is written to the activity.
     */
    public View viewBack;
    public View viewTitleRight;
    public View viewSeller;
    public View viewApplyType;
    public View viewReason;
    public View viewPics;
    public View viewNext;

    /**
     * Must run on the UI thread, because it sets click listeners on views.
     */
    @UiThread
    public RefundActivity_ViewBinding(final RefundActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description names the field in the exception thrown when the id is missing or
        // the view has another class.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
        target.tvOrderPay = Utils.findRequiredViewAsType(source, R.id.tv_order_pay, "field 'tvOrderPay'", TextView.class);
        target.tvSeller = Utils.findRequiredViewAsType(source, R.id.tv_seller, "field 'tvSeller'", TextView.class);
        target.tvApplyType = Utils.findRequiredViewAsType(source, R.id.tv_apply_type, "field 'tvApplyType'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        target.tvPics = Utils.findRequiredViewAsType(source, R.id.tv_pics, "field 'tvPics'", TextView.class);
        // etNotes must be an EditText because submitRefund reads and trims its text.
        target.etNotes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'etNotes'", EditText.class);
        // bt_back is taken as a plain View because the activity has no field for it, only a click
        // route.
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
        viewBack = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap cannot, for example,
        // submit twice. All seven ids route to the same onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener calls the final constructor parameter, not this.target, so it keeps
                // reaching the activity until unbind removes it.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_title_right, "method 'onViewClicked'");
        viewTitleRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_seller, "method 'onViewClicked'");
        viewSeller = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_apply_type, "method 'onViewClicked'");
        viewApplyType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_reason, "method 'onViewClicked'");
        viewReason = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pics, "method 'onViewClicked'");
        viewPics = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_next leads to submitRefund, which opens RefundPartActivity.
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Can be called only once; a second call throws. The target reference is cleared first so a
     * late callback sees the bindings as released.
     */
    @Override
    @CallSuper
    public void unbind() {
        RefundActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // From here any further unbind call fails the null check above.
        this.target = null;

        // After this, code in the activity that still runs later sees these fields as null.
        target.tvTitle = null;
        target.toolbar = null;
        target.tvOrderNo = null;
        target.tvOrderPay = null;
        target.tvSeller = null;
        target.tvApplyType = null;
        target.tvReason = null;
        target.tvPics = null;
        target.etNotes = null;

        // Listeners are removed before the fields are cleared, so views outliving the activity
        // hold no reference back to it.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewTitleRight.setOnClickListener(null);
        viewTitleRight = null;
        viewSeller.setOnClickListener(null);
        viewSeller = null;
        viewApplyType.setOnClickListener(null);
        viewApplyType = null;
        viewReason.setOnClickListener(null);
        viewReason = null;
        viewPics.setOnClickListener(null);
        viewPics = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
