/*
 * Connects the region-and-company registration page's views to its fields and sends clicks on four
 * controls to its onViewClicked. The constructor looks up each required view under the root,
 * storing typed views in the activity and clickable ones in fields here. unbind() may run only
 * once: it clears both sets and removes the listeners.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class RegisterStepTwoOtherActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind(), which uses it to detect a second call.
     */
    public RegisterStepTwoOtherActivity target;

    /**
     * Kept so unbind() can remove each listener, including from back, next and title-right, which
     * the activity holds no field for.
     */
    public View areaView;
    public View backView;
    public View nextView;
    public View titleRightView;

    @UiThread
    public RegisterStepTwoOtherActivity_ViewBinding(RegisterStepTwoOtherActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // tv_area is both a typed field and a click source, so the same view is cast into the
        // activity and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
        target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
        areaView = view;
        // The debouncing listener drops fast repeat taps, so one burst of taps on the area field
        // opens at most one picker or reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAreaHelp = Utils.findRequiredViewAsType(source, R.id.tv_area_help, "field 'tvAreaHelp'", TextView.class);
        target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
        // A missing id makes findRequiredView throw using this description, so layout mismatches
        // show up at bind time.
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_next, "method 'onViewClicked'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_title_right, "method 'onViewClicked'");
        titleRightView = view;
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
        // Clearing this.target first makes any later unbind() throw instead of nulling fields
        // twice.
        RegisterStepTwoOtherActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvArea = null;
        target.tvAreaHelp = null;
        target.etCompany = null;
        target.etPhone = null;
        target.etContact = null;

        // Removing the listeners drops their references to the activity, and then the stored views
        // are released.
        areaView.setOnClickListener(null);
        areaView = null;
        backView.setOnClickListener(null);
        backView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        titleRightView.setOnClickListener(null);
        titleRightView = null;
    }
}
