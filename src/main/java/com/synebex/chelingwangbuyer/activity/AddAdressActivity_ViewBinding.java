/*
 * Fills AddAdressActivity's view fields from the inflated layout and wires bt_back and bt_save to
 * the same onViewClicked handler, which tells them apart by view id. The two button views are kept
 * in fields only so that unbind can remove their listeners. unbind also sets the activity's fields
 * and this binding's target to null, after which a second unbind throws.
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
 * Binds AddAdressActivity's form fields and routes the back and save buttons to
 * onViewClicked(View).
 */
public class AddAdressActivity_ViewBinding implements Unbinder {
    public AddAdressActivity target;

    /**
     * Kept so unbind can detach the listener; the activity has no field for either button.
     */
    public View viewBtBack;
    public View viewBtSave;

    @UiThread
    public AddAdressActivity_ViewBinding(final AddAdressActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        // Looked up as a plain View because only its click is used; the message names the handler
        // method in the exception thrown when bt_back is missing.
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
        viewBtBack = view;
        // The debouncing listener drops clicks that arrive before the main thread runs again. It
        // passes the clicked view on, so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_save, "method 'onViewClicked'");
        viewBtSave = view;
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
        AddAdressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.etName = null;
        target.etPhone = null;
        target.etAddress = null;

        // Removing the listener releases the anonymous class's hold on target, which it captured
        // as a final parameter.
        viewBtBack.setOnClickListener(null);
        viewBtBack = null;
        viewBtSave.setOnClickListener(null);
        viewBtSave = null;
    }
}
