/*
 * Connects a registration screen's views to the activity's fields and sends their clicks to one
 * handler. The constructor looks up each required view under the given root, casts it where the
 * activity keeps a typed field, and stores every clickable view in its own field here. Each click
 * listener forwards to target.onViewClicked, so one switch in the activity serves all seven
 * controls. unbind() must come after construction and only once: it clears the activity's view
 * fields and removes the listeners, so the views stop holding the activity.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

public class RegisterStepTwoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from the constructor until unbind(); unbind() checks it to reject a second call.
     */
    public RegisterStepTwoActivity target;

    /**
     * Each field below keeps a clickable view so unbind() can remove its listener, including the
     * two views the activity has no field for.
     */
    public View backView;
    public View agreeView;
    public View passEyeView;
    public View imgCaptchaView;
    public View countDownView;
    public View titleRightView;
    public View nextView;

    @UiThread
    public RegisterStepTwoActivity_ViewBinding(RegisterStepTwoActivity target, View source) {
        this.target = target;

        // One local is reused for every clickable view: it is looked up, optionally cast into the
        // activity, saved in its field here, then given its listener.
        View view;
        // findRequiredView throws with the quoted description when the layout has no such id, so a
        // layout missing any of these views fails here at bind time.
        view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
        target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", Button.class);
        backView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before doClick runs, so a double tap
        // does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handling are looked up and cast in one call, and need no field here.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etImgVerify = Utils.findRequiredViewAsType(source, R.id.et_img_verify, "field 'etImgVerify'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.etRecommendPhone = Utils.findRequiredViewAsType(source, R.id.et_suggest_phone, "field 'etRecommendPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_agree, "field 'ivAgree' and method 'onViewClicked'");
        target.ivAgree = Utils.castView(view, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
        agreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_pass_eye, "field 'iv_pass_eye' and method 'onViewClicked'");
        target.iv_pass_eye = Utils.castView(view, R.id.iv_pass_eye, "field 'iv_pass_eye'", ImageView.class);
        passEyeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_img_captcha, "field 'iv_img_captcha' and method 'onViewClicked'");
        target.iv_img_captcha = Utils.castView(view, R.id.iv_img_captcha, "field 'iv_img_captcha'", ImageView.class);
        imgCaptchaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.count_down_button, "field 'countDownButton' and method 'onViewClicked'");
        target.countDownButton = Utils.castView(view, R.id.count_down_button, "field 'countDownButton'", Button.class);
        countDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The title-right and next views get listeners but no activity field, so the activity can
        // only see them through the View passed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_title_right, "method 'onViewClicked'");
        titleRightView = view;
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
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field cleared first, so a second unbind() sees
        // null and throws.
        RegisterStepTwoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields lets the view tree be freed even if the activity
        // object lives on.
        target.btBack = null;
        target.tvTitle = null;
        target.etPhone = null;
        target.etImgVerify = null;
        target.etCode = null;
        target.etPassword = null;
        target.etRecommendPhone = null;
        target.ivAgree = null;
        target.tvAgreement = null;
        target.iv_pass_eye = null;
        target.iv_img_captcha = null;
        target.countDownButton = null;

        // Removing each listener drops the anonymous class's reference to the target, and then the
        // view field here is cleared.
        backView.setOnClickListener(null);
        backView = null;
        agreeView.setOnClickListener(null);
        agreeView = null;
        passEyeView.setOnClickListener(null);
        passEyeView = null;
        imgCaptchaView.setOnClickListener(null);
        imgCaptchaView = null;
        countDownView.setOnClickListener(null);
        countDownView = null;
        titleRightView.setOnClickListener(null);
        titleRightView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
