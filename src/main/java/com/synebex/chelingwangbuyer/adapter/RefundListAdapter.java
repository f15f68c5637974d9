/*
 * Binds one refund request per row from RefundListBean data. It shows the refund number, the model
 * title, who applied for which category, the status text, the amount text and the application
 * time. Each value is taken as given, with fixed Chinese wording around the applicant and the
 * time.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.RefundListBean;

public class RefundListAdapter extends BaseQuickAdapter<RefundListBean.DataBean, BaseViewHolder> {
    public RefundListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, RefundListBean.DataBean item) {
        helper.setText(R.id.tv_id, item.getRefund_no());
        helper.setText(R.id.tv_model_title, item.getModel_title());
        // Built as a sentence from the applicant's name and the category text. A null from either
        // getter is printed as "null".
        helper.setText(R.id.tv_part_view, "由" + item.getProposer_name() + "申请" + item.getCategory_text());
        helper.setText(R.id.tv_status, item.getStatus_text());
        helper.setText(R.id.tv_part_price, item.getAmount_text());
        helper.setText(R.id.tv_time, item.getCreated_at() + " 申请");
    }
}
