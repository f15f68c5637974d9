/*
 * Shows one audit application per row: the model title, the status text, the applicant, and the
 * creation time with the label " 申请" appended after it.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.AuditsListBean;

public class AuditsAdapter extends BaseQuickAdapter<AuditsListBean.DataBean, BaseViewHolder> {


    public AuditsAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, AuditsListBean.DataBean item) {
        helper.setText(R.id.tv_title, item.getModel_title());
        helper.setText(R.id.tv_status, item.getStatus_text());
        helper.setText(R.id.tv_name, item.getProposer());
        helper.setText(R.id.tv_time, item.getCreated_at()+" 申请");
    }
}
