/*
 * Fills a record row with the sender phone, creation time, type, money and status texts; a null
 * item leaves the row untouched.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.MakerBean;

public class LookSucessAdapter extends BaseQuickAdapter<MakerBean.DataBean.RowsBean, BaseViewHolder> {
    public LookSucessAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MakerBean.DataBean.RowsBean item) {
        if (item != null) {
            baseViewHolder.setText(R.id.tv_phone, item.getFrom_user_phone());
            baseViewHolder.setText(R.id.tv_time, item.getCreated_at());
            baseViewHolder.setText(R.id.tv_type, item.getType_text());
            baseViewHolder.setText(R.id.tv_money, item.getMoney_text());
            baseViewHolder.setText(R.id.tv_mode, item.getStatus_text());
            // The colour of the status text depends only on whether a reason is present, not on
            // the status value: any non-empty reason makes it red, otherwise it is orange.
            if (!TextUtils.isEmpty(item.getReason())) {
                baseViewHolder.setTextColor(R.id.tv_mode, Color.parseColor("#C50000"));
            } else {
                baseViewHolder.setTextColor(R.id.tv_mode, Color.parseColor("#FBA73C"));
            }
        }
    }
}
