/*
 * Binds each ReasonBean to a list row. The reason text goes into one view, and the item's checked
 * flag picks a checked or unchecked radio icon.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.ReasonBean;

public class RecReasonAdapter extends BaseQuickAdapter<ReasonBean, BaseViewHolder> {
    public RecReasonAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, ReasonBean item) {
        helper.setText(R.id.tv_text, item.getReason());
        // Both branches set an icon, so a recycled row never keeps the radio state of the item it
        // showed before.
        if (item.isChecked()){
            ((ImageView)helper.getView(R.id.iv_check)).setImageResource(R.drawable.ic_radio_checked);
        } else {
            ((ImageView)helper.getView(R.id.iv_check)).setImageResource(R.drawable.ic_radio);
        }
    }
}
