/*
 * Binds ForgetPwdActivity's title, phone and code inputs, count-down button and back button.
 * Clicks from four views are routed to onViewClicked(View), matching the ids in the activity's
 * @OnClick list. count_down_button and bt_back are both fields and click sources, while
 * iv_title_right and bt_next only receive clicks. unbind nulls the five fields and removes each
 * listener, and it throws if called a second time.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    public ForgetPwdActivity target;

    /**
     * Held so unbind can detach each listener after the activity's own fields are nulled.
     */
    public View viewCountDownButton;
    public View viewBtBack;
    public View viewIvTitleRight;
    public View viewBtNext;

    @UiThread
    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        // One lookup serves both the countDownButton field and its listener, so the timer and the
        // click handling act on the same view.
        view = Utils.findRequiredView(source, R.id.count_down_button, "field 'countDownButton' and method 'onViewClicked'");
        target.countDownButton = Utils.castView(view, R.id.count_down_button, "field 'countDownButton'", Button.class);
        viewCountDownButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
        target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", Button.class);
        viewBtBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // iv_title_right and bt_next get no field; the activity's switch picks the action from the
        // clicked view's id.
        view = Utils.findRequiredView(source, R.id.iv_title_right, "method 'onViewClicked'");
        viewIvTitleRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_next, "method 'onViewClicked'");
        viewBtNext = view;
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
        ForgetPwdActivity target = this.target;
        // Guards against a second unbind, which would otherwise reach the view fields already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.etPhone = null;
        target.countDownButton = null;
        target.etCode = null;
        target.btBack = null;

        // Clearing each listener before dropping the reference stops the buttons from keeping the
        // activity reachable through the anonymous listeners.
        viewCountDownButton.setOnClickListener(null);
        viewCountDownButton = null;
        viewBtBack.setOnClickListener(null);
        viewBtBack = null;
        viewIvTitleRight.setOnClickListener(null);
        viewIvTitleRight = null;
        viewBtNext.setOnClickListener(null);
        viewBtNext = null;
    }
}
