/*
 * Connects FontFragment's view fields to the inflated layout and routes clicks to its
 * onViewClicked. The constructor looks up each id in source, casts the view to the field's type
 * and stores it in the target. Six of the views also get a click listener and are kept in this
 * object's fields so unbind can detach them later. llFont is bound without a listener. unbind can
 * run only once, after which the target's view fields are null.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class FontFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    public FontFragment target;

    @UiThread
    public FontFragment_ViewBinding(FontFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no view with this id; the text names the field and method for
        // the error message.
        view = Utils.findRequiredView(source, R.id.ll_link, "field 'llLink' and method 'onViewClicked'");
        target.llLink = Utils.castView(view, R.id.ll_link, "field 'llLink'", LinearLayout.class);
        llLinkView = view;
        // The debouncing listener ignores rapid repeat clicks and passes each accepted click, with
        // the clicked view, to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_qr_code, "field 'llQrCode' and method 'onViewClicked'");
        target.llQrCode = Utils.castView(view, R.id.ll_qr_code, "field 'llQrCode'", LinearLayout.class);
        llQrCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_look, "field 'tvLook' and method 'onViewClicked'");
        target.tvLook = Utils.castView(view, R.id.tv_look, "field 'tvLook'", TextView.class);
        tvLookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_look_list, "field 'tvLookList' and method 'onViewClicked'");
        target.tvLookList = Utils.castView(view, R.id.tv_look_list, "field 'tvLookList'", TextView.class);
        tvLookListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_intro, "field 'tvIntro' and method 'onViewClicked'");
        target.tvIntro = Utils.castView(view, R.id.tv_intro, "field 'tvIntro'", TextView.class);
        tvIntroView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onViewClicked'");
        target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
        tvRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound to the field only, with no click handling, so no view is stored here for unbind to
        // clear.
        target.llFont = Utils.findRequiredViewAsType(source, R.id.ll_font, "field 'llFont'", LinearLayout.class);
    }

    /**
     * Each of these views is held only so unbind can remove its click listener.
     */
    public View llLinkView;

    public View llQrCodeView;

    public View tvLookView;

    public View tvLookListView;

    public View tvIntroView;

    public View tvRuleView;

    @CallSuper
    @Override
    public void unbind() {
        FontFragment target = this.target;
        // A second call fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llLink = null;
        target.llQrCode = null;
        target.tvLook = null;
        target.tvLookList = null;
        target.tvIntro = null;
        target.tvRule = null;
        target.llFont = null;

        // Removing the listeners stops clicks on views that outlive this binding from reaching the
        // fragment.
        llLinkView.setOnClickListener(null);
        llLinkView = null;

        llQrCodeView.setOnClickListener(null);
        llQrCodeView = null;

        tvLookView.setOnClickListener(null);
        tvLookView = null;

        tvLookListView.setOnClickListener(null);
        tvLookListView = null;

        tvIntroView.setOnClickListener(null);
        tvIntroView = null;

        tvRuleView.setOnClickListener(null);
        tvRuleView = null;


    }
}
