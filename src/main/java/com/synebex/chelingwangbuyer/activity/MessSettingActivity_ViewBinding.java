/*
 * Connects MessSettingActivity's annotated fields to the views in its layout and routes the back
 * button to onViewClicked. The constructor looks up each view by id in source and assigns it into
 * the activity. unbind reverses this by clearing those fields and the back button's click
 * listener.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.view.switchbutton.SwitchButton;

public class MessSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already released.
     */
    private MessSettingActivity target;

    private View viewBack;

    @UiThread
    public MessSettingActivity_ViewBinding(final MessSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if an id is absent from source or has another view type,
        // so the layout must contain every bound id.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.sbNewmess = Utils.findRequiredViewAsType(source, R.id.sb_newmess, "field 'sbNewmess'", SwitchButton.class);
        target.sbYy = Utils.findRequiredViewAsType(source, R.id.sb_yy, "field 'sbYy'", SwitchButton.class);
        target.sbPhoneMessage = Utils.findRequiredViewAsType(source, R.id.sb_phone_message, "field 'sbPhoneMessage'", SwitchButton.class);
        target.tvSleep = Utils.findRequiredViewAsType(source, R.id.tv_sleep, "field 'tvSleep'", TextView.class);
        target.tvSleepInfo = Utils.findRequiredViewAsType(source, R.id.tv_sleep_info, "field 'tvSleepInfo'", TextView.class);
        target.ll_set_time = Utils.findRequiredViewAsType(source, R.id.ll_set_time, "field 'll_set_time'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
        viewBack = view;
        // The debouncing listener ignores clicks arriving in quick succession, so one burst of
        // taps calls onViewClicked only once.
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
        MessSettingActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.sbNewmess = null;
        target.sbYy = null;
        target.sbPhoneMessage = null;
        target.tvSleep = null;
        target.tvSleepInfo = null;
        target.ll_set_time = null;

        // Removing the listener drops its reference to the activity, which clearing the fields
        // alone would not do.
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
