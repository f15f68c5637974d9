/*
 * Connects a NewRegisterActivity to its inflated layout: the constructor looks up each of the nine
 * views by id in the source view, checks its type and stores it in the matching public field of
 * the activity, and unbind() reverses this by clearing every field. The binding holds the activity
 * only between construction and unbind().
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.view.CustomViewPager;

public class NewRegisterActivity_ViewBinding implements Unbinder {
    public NewRegisterActivity target;

    @UiThread
    public NewRegisterActivity_ViewBinding(NewRegisterActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is absent or the view has
        // another type, so a layout missing any of these views fails at binding time.
        target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.tv_num_1, "field 'tvNum1'", TextView.class);
        target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num_2, "field 'tvNum2'", TextView.class);
        target.tvNum3 = Utils.findRequiredViewAsType(source, R.id.tv_num_3, "field 'tvNum3'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", CustomViewPager.class);
        target.btCancel = Utils.findRequiredViewAsType(source, R.id.bt_cancel, "field 'btCancel'", AppCompatButton.class);
        target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewRegisterActivity target = this.target;
        // A second unbind() throws because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNum1 = null;
        target.tvNum2 = null;
        target.tvNum3 = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.vp = null;
        target.btCancel = null;
        target.btNext = null;
    }
}
