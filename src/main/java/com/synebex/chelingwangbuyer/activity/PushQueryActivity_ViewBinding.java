/*
 * Wires PushQueryActivity's toolbar, title and phone field, and sends back and submit clicks to
 * onViewClicked(View), which tells them apart by view id. unbind undoes all of it once and refuses
 * a second call.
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
 * Binds PushQueryActivity's views and routes back and submit clicks to its onViewClicked(View).
 */
public class PushQueryActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to mark that the bindings are
     * cleared.
     */
    public PushQueryActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners; the activity has no
     * fields for them.
     */
    public View viewBtBack;
    public View viewBtSubmit;

    @UiThread
    public PushQueryActivity_ViewBinding(final PushQueryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from the layout or has another
        // type, and the message names the quoted field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
        viewBtBack = view;
        // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
        // runs, so two taps before that reset count as one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onViewClicked'");
        viewBtSubmit = view;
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
        PushQueryActivity target = this.target;
        // A second unbind fails here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvTitle = null;
        target.etPhone = null;

        // Removing the listeners drops the references that the anonymous classes hold to the
        // activity.
        viewBtBack.setOnClickListener(null);
        viewBtBack = null;
        viewBtSubmit.setOnClickListener(null);
        viewBtSubmit = null;
    }
}
