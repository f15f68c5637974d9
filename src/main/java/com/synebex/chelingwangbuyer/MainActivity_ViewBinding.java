/*
 * Looks up sixteen views of MainActivity in the given source view and writes them into the
 * activity's public fields, then sets those fields back to null on unbind. The constructor has to
 * run on the UI thread after the layout is inflated, because each lookup throws when an id is
 * missing or the view has the wrong type. No listeners are set here, so unbind only has fields to
 * clear. The binding keeps a reference to its target until unbind runs.
 */
package com.synebex.chelingwangbuyer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.view.CustomViewPager;

/**
 * Binds the pager, the add button and the four tab views of MainActivity; the tab clicks are set
 * by MainActivity itself.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity while bound; unbind sets it to null, and that null is how a second unbind
     * is detected.
     */
    public MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // The quoted string names the field in the exception thrown when the id is absent from
        // source or the view is not an ImageView.
        target.icAdd = Utils.findRequiredViewAsType(source, R.id.ic_add, "field 'icAdd'", ImageView.class);
        target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
        target.ivQuery = Utils.findRequiredViewAsType(source, R.id.iv_query, "field 'ivQuery'", ImageView.class);
        target.tvQuery = Utils.findRequiredViewAsType(source, R.id.tv_query, "field 'tvQuery'", TextView.class);
        target.llQuery = Utils.findRequiredViewAsType(source, R.id.ll_query, "field 'llQuery'", LinearLayout.class);
        target.ivCart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'ivCart'", ImageView.class);
        target.tvCart = Utils.findRequiredViewAsType(source, R.id.tv_cart, "field 'tvCart'", TextView.class);
        target.llCart = Utils.findRequiredViewAsType(source, R.id.ll_cart, "field 'llCart'", LinearLayout.class);
        target.ivMess = Utils.findRequiredViewAsType(source, R.id.iv_mess, "field 'ivMess'", ImageView.class);
        target.tvMess = Utils.findRequiredViewAsType(source, R.id.tv_mess, "field 'tvMess'", TextView.class);
        target.llMess = Utils.findRequiredViewAsType(source, R.id.ll_mess, "field 'llMess'", LinearLayout.class);
        target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
        target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
        target.llMine = Utils.findRequiredViewAsType(source, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind is rejected because the first call already set target to null, so this
        // check finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each field to null lets the activity's views be collected after unbind; any code
        // that reads these fields afterwards gets null.
        target.icAdd = null;
        target.llAdd = null;
        target.ll = null;
        target.viewPager = null;
        target.ivQuery = null;
        target.tvQuery = null;
        target.llQuery = null;
        target.ivCart = null;
        target.tvCart = null;
        target.llCart = null;
        target.ivMess = null;
        target.tvMess = null;
        target.llMess = null;
        target.ivMine = null;
        target.tvMine = null;
        target.llMine = null;
    }
}
