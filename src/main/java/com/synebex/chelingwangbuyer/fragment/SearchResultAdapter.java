/*
 * Fills one inquiry row with its number, model title and parts preview. It then sets a time line
 * and a status line whose wording depends on whether the inquiry is only saved or already
 * published.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.InquiryBean;

public class SearchResultAdapter extends BaseQuickAdapter<InquiryBean.DataBean, BaseViewHolder> {
    public SearchResultAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, InquiryBean.DataBean item) {
        // A null or empty inquiry number writes "", so a recycled row does not keep the previous
        // item's number.
        if (!TextUtils.isEmpty(item.getInquiry_no())){
            helper.setText(R.id.tv_id,item.getInquiry_no());
        }else {
            helper.setText(R.id.tv_id,"");
        }
        helper.setText(R.id.tv_model_title,item.getModel_title());
        helper.setText(R.id.tv_part_view, item.getParts_preview());
        // status must be non-null. Status "0" shows the creation time with "保存". Any other status
        // shows the publish time with "发布" plus an offer count: for example, a count of "3" gives
        // the status text followed by "/3个报价", while null, "" or "0" gives "/暂无报价".
        if (item.getStatus().equals("0")) {
            helper.setText(R.id.tv_time, item.getCreated_at() + " " + "保存");
            helper.setText(R.id.tv_status, item.getStatus_text());
        } else {
            helper.setText(R.id.tv_time, item.getPublish_time() + " " + "发布");
            if (TextUtils.isEmpty(item.getOffered_seller_count()) || item.getOffered_seller_count().equals("0")) {
                helper.setText(R.id.tv_status, item.getStatus_text() + "/" + "暂无报价");
            } else {
                helper.setText(R.id.tv_status, item.getStatus_text() + "/" + item.getOffered_seller_count() + "个报价");
            }
        }
    }
}
