/*
 * Binds one refund record to a list row, writing its refund number, model title, a proposer
 * sentence, status, amount and request time into the row's text views.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.IcdpRefundBean;

public class IcdpRefundAdapter extends BaseQuickAdapter<IcdpRefundBean.DataBean, BaseViewHolder> {
    public IcdpRefundAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, IcdpRefundBean.DataBean item) {
        baseViewHolder.setText(R.id.tv_id, item.getRefund_no());
        baseViewHolder.setText(R.id.tv_model_title, item.getModel_title());
        // Builds one sentence from the proposer name and the refund category text; either value
        // being null appears as the text "null", because string concatenation turns null into that
        // word.
        baseViewHolder.setText(R.id.tv_part_view, "由" + item.getProposer_name() + "申请" + item.getCategory_text());
        baseViewHolder.setText(R.id.tv_status, item.getStatus_text());
        baseViewHolder.setText(R.id.tv_part_price, item.getAmount_text());
        baseViewHolder.setText(R.id.tv_time, item.getCreated_at() + " 申请");
    }
}
