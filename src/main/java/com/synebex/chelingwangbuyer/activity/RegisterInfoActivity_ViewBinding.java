/*
 * Binds a RegisterInfoActivity to its inflated layout. The constructor finds each required view
 * under source and stores the ones the activity keeps in its fields. It also attaches a debounced
 * click listener to six views, and every one of them forwards to target.onViewClicked, which tells
 * them apart by view id. The views that carry listeners are also kept in this object's own fields
 * so unbind can detach them. unbind may run only once, because it clears target first and a second
 * call throws IllegalStateException.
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

public class RegisterInfoActivity_ViewBinding implements Unbinder {
    public RegisterInfoActivity target;
    /**
     * Each of these six fields is kept only so unbind() can remove the listener; llA,
     * ivTitleRight, llC and btNext have no matching field on the activity.
     */
    public View llCompanyView;
    public View btBackView;
    public View llAView;
    public View ivTitleRightView;
    public View llCView;
    public View btNextView;

    @UiThread
    public RegisterInfoActivity_ViewBinding(RegisterInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or the view has another
        // type; the quoted text only names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTrade = Utils.findRequiredViewAsType(source, R.id.tv_trade, "field 'tvTrade'", TextView.class);
        target.ivTrade = Utils.findRequiredViewAsType(source, R.id.iv_trade, "field 'ivTrade'", ImageView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
        View view;
        // A single lookup feeds both the llCompany field and the click handler, so the view is
        // fetched untyped here and cast on the next line.
        view = Utils.findRequiredView(source, R.id.ll_b, "field 'llCompany' and method 'onViewClicked'");
        target.llCompany = Utils.castView(view, R.id.ll_b, "field 'llCompany'", LinearLayout.class);
        llCompanyView = view;
        // DebouncingOnClickListener ignores a click that lands while an earlier one is still
        // pending, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'ivCompany'", ImageView.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        target.ivPosition = Utils.findRequiredViewAsType(source, R.id.iv_position, "field 'ivPosition'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
        target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", Button.class);
        btBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This view is bound for clicks only; the activity stores no field for it.
        view = Utils.findRequiredView(source, R.id.ll_a, "method 'onViewClicked'");
        llAView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_title_right, "method 'onViewClicked'");
        ivTitleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_c, "method 'onViewClicked'");
        llCView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_next, "method 'onViewClicked'");
        btNextView = view;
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
        RegisterInfoActivity target = this.target;
        // Clearing target before touching any field makes a repeated unbind fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.tvTrade = null;
        target.ivTrade = null;
        target.tvCompany = null;
        target.llCompany = null;
        target.ivCompany = null;
        target.tvPosition = null;
        target.ivPosition = null;
        target.btBack = null;

        // Each listener captures target, so removing it drops the view's path back to the
        // activity.
        llCompanyView.setOnClickListener(null);
        llCompanyView = null;
        btBackView.setOnClickListener(null);
        btBackView = null;
        llAView.setOnClickListener(null);
        llAView = null;
        ivTitleRightView.setOnClickListener(null);
        ivTitleRightView = null;
        llCView.setOnClickListener(null);
        llCView = null;
        btNextView.setOnClickListener(null);
        btNextView = null;
    }
}
