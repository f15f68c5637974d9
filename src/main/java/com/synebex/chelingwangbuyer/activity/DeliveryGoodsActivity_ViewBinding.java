/*
 * Connects DeliveryGoodsActivity to its layout. The constructor looks up each required view by id
 * and stores it in the activity's fields. It also wires the back, pictures and submit views to the
 * activity's single onViewClicked(View) handler through debouncing listeners. The three clickable
 * views are kept in this object so that unbind() can detach their listeners later. The constructor
 * runs once after the layout exists, and unbind() runs once at teardown; a second unbind() throws.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

/**
 * Binds DeliveryGoodsActivity's form views and routes the back, pictures and submit clicks to
 * onViewClicked(View).
 */
public class DeliveryGoodsActivity_ViewBinding implements Unbinder {
    /**
     * Activity the views are pushed into. unbind() sets it to null, and that null is how a second
     * unbind() is detected.
     */
    public DeliveryGoodsActivity target;

    /**
     * The clickable views are held here because unbind() must remove their listeners and the
     * activity has no field for them.
     */
    public View viewBtBack;
    public View viewLlPics;
    public View viewTvSubmit;

    @UiThread
    public DeliveryGoodsActivity_ViewBinding(final DeliveryGoodsActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType fails with the quoted description if the id is absent or the
        // view has another class, so a layout change that drops or retypes one of these views
        // breaks at bind time.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
        target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
        target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etPerson = Utils.findRequiredViewAsType(source, R.id.et_person, "field 'etPerson'", EditText.class);
        target.etNotes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'etNotes'", EditText.class);
        target.tvPics = Utils.findRequiredViewAsType(source, R.id.tv_pics, "field 'tvPics'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
        viewBtBack = view;
        // Debouncing keeps rapid repeat taps from reaching onViewClicked more than once, which
        // matters most for submit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three views share one handler, so the activity has to tell them apart by
                // v.getId().
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pics, "method 'onViewClicked'");
        viewLlPics = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        viewTvSubmit = view;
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
        DeliveryGoodsActivity target = this.target;
        // A null target means unbind() already ran; clearing twice is refused instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared first, and the rest of the method works on the local copy.
        this.target = null;

        // After this, any code that reads these activity fields gets null, while the activity
        // object itself may live on.
        target.tvTitle = null;
        target.toolbar = null;
        target.rgType = null;
        target.etCompany = null;
        target.etNumber = null;
        target.etPhone = null;
        target.etPerson = null;
        target.etNotes = null;
        target.tvPics = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // anonymous listeners that point at the activity.
        viewBtBack.setOnClickListener(null);
        viewBtBack = null;
        viewLlPics.setOnClickListener(null);
        viewLlPics = null;
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
    }
}
