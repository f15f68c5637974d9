/*
 * Connects SellerInfoActivity's layout to its fields when binding and undoes every link in unbind.
 * Eighteen views are only assigned to fields. The back button and the three image views iv_img_a,
 * iv_img_b and iv_img_c all send their clicks to the same onViewClicked(View), so the clicked view
 * passed in is the only thing that tells the four sources apart. Each click source is also kept in
 * a field of this class so that unbind can detach its listener.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;

/**
 * Binds SellerInfoActivity's detail views; the back button and the three live photos go to
 * onViewClicked.
 */
public class SellerInfoActivity_ViewBinding implements Unbinder {
    public SellerInfoActivity target;

    /**
     * These fields are not read when the user clicks. They exist only so unbind can remove each
     * listener. For the image views they point at the same objects as target.iv_img_a to iv_img_c,
     * which are nulled separately.
     */
    public View btBackView;
    public View ivImgAView;
    public View ivImgBView;
    public View ivImgCView;

    @UiThread
    public SellerInfoActivity_ViewBinding(final SellerInfoActivity target, View source) {
        this.target = target;

        View view;
        // Every lookup is required: a missing id, or a view of a different class, makes binding
        // throw IllegalStateException with the field description given here.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView_medals = Utils.findRequiredViewAsType(source, R.id.recyclerView_medals, "field 'recyclerView_medals'", RecyclerView.class);
        target.tvSellerName = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'tvSellerName'", TextView.class);
        target.tvSaleNum = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'tvSaleNum'", TextView.class);
        target.tvSaleRate = Utils.findRequiredViewAsType(source, R.id.tv_sale_rate, "field 'tvSaleRate'", TextView.class);
        target.tvGoodNum = Utils.findRequiredViewAsType(source, R.id.tv_good_num, "field 'tvGoodNum'", TextView.class);
        target.tvGoodRate = Utils.findRequiredViewAsType(source, R.id.tv_good_rate, "field 'tvGoodRate'", TextView.class);
        target.tvBadNum = Utils.findRequiredViewAsType(source, R.id.tv_bad_num, "field 'tvBadNum'", TextView.class);
        target.tvBadRate = Utils.findRequiredViewAsType(source, R.id.tv_bad_rate, "field 'tvBadRate'", TextView.class);
        target.llDeposit = Utils.findRequiredViewAsType(source, R.id.ll_deposit, "field 'llDeposit'", LinearLayout.class);
        target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
        target.tvCredits = Utils.findRequiredViewAsType(source, R.id.tv_credits, "field 'tvCredits'", TextView.class);
        target.tvJoinTime = Utils.findRequiredViewAsType(source, R.id.tv_join_time, "field 'tvJoinTime'", TextView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvPhoneType = Utils.findRequiredViewAsType(source, R.id.tv_phone_type, "field 'tvPhoneType'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.ll_live_pic = Utils.findRequiredViewAsType(source, R.id.ll_live_pic, "field 'll_live_pic'", LinearLayout.class);
        // The back button has no field on the target, only a handler, so its description names
        // just the method.
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
        btBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through so that the shared handler can branch on
                // v.getId().
                target.onViewClicked(v);
            }
        });
        // The view is looked up once, then cast and stored on the target as an ImageView, and also
        // kept in ivImgAView for the listener. The description names both uses, so a failure
        // message points at whichever one is relevant.
        view = Utils.findRequiredView(source, R.id.iv_img_a, "field 'iv_img_a' and method 'onViewClicked'");
        target.iv_img_a = Utils.castView(view, R.id.iv_img_a, "field 'iv_img_a'", ImageView.class);
        ivImgAView = view;
        // All four listeners are DebouncingOnClickListener instances, and the debounce is shared
        // between them, so a rapid tap on another image is also dropped until clicks are
        // re-enabled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same pattern as iv_img_a, applied to the second image view.
        view = Utils.findRequiredView(source, R.id.iv_img_b, "field 'iv_img_b' and method 'onViewClicked'");
        target.iv_img_b = Utils.castView(view, R.id.iv_img_b, "field 'iv_img_b'", ImageView.class);
        ivImgBView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same pattern again, for the third image view.
        view = Utils.findRequiredView(source, R.id.iv_img_c, "field 'iv_img_c' and method 'onViewClicked'");
        target.iv_img_c = Utils.castView(view, R.id.iv_img_c, "field 'iv_img_c'", ImageView.class);
        ivImgCView = view;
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
        SellerInfoActivity target = this.target;
        // Nulling target right after this check makes unbind single-use; a second call always
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind, each field on the activity is null rather than a reference to a detached
        // view, so any activity code that still runs sees null.
        target.tvTitle = null;
        target.toolbar = null;
        target.recyclerView_medals = null;
        target.tvSellerName = null;
        target.tvSaleNum = null;
        target.tvSaleRate = null;
        target.tvGoodNum = null;
        target.tvGoodRate = null;
        target.tvBadNum = null;
        target.tvBadRate = null;
        target.llDeposit = null;
        target.tvDeposit = null;
        target.tvCredits = null;
        target.tvJoinTime = null;
        target.tvArea = null;
        target.tvPhoneType = null;
        target.tvPhone = null;
        target.ll_live_pic = null;
        target.iv_img_a = null;
        target.iv_img_b = null;
        target.iv_img_c = null;

        // Each anonymous listener captures target. Removing the listener stops a view that
        // outlives the binding from keeping the activity reachable.
        btBackView.setOnClickListener(null);
        btBackView = null;
        ivImgAView.setOnClickListener(null);
        ivImgAView = null;
        ivImgBView.setOnClickListener(null);
        ivImgBView = null;
        ivImgCView.setOnClickListener(null);
        ivImgCView = null;
    }
}
