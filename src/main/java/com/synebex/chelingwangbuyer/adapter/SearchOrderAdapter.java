/*
 * Binds one order per row in search results. It shows the buyer order number, model title, parts
 * preview, status, total with freight and the order time. An empty order number clears its view so
 * a recycled row does not show another order's number.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.OrderBean;

public class SearchOrderAdapter extends BaseQuickAdapter<OrderBean.DataBean, BaseViewHolder> {
    public SearchOrderAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, OrderBean.DataBean item) {
        // Both branches set the text, since the view may still hold the value of the row it was
        // recycled from.
        if (!TextUtils.isEmpty(item.getBuyer_order_no())){
            helper.setText(R.id.tv_id, item.getBuyer_order_no());
        }else {
            helper.setText(R.id.tv_id, "");
        }

        helper.setText(R.id.tv_model_title, item.getModel_title());
        helper.setText(R.id.tv_part_view, item.getParts_preview());
        helper.setText(R.id.tv_status, item.getStatus_text());
        helper.setText(R.id.tv_part_price, item.getAmount_with_freight_text());
        helper.setText(R.id.tv_time, item.getCreated_at() + " 下单");
    }
}
