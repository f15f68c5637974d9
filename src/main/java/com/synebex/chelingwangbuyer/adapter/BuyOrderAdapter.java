/*
 * Renders one buyer order per row: the order number, model title, parts preview, status, the
 * amount including freight, and the order time followed by " 下单".
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.OrderBean;

public class BuyOrderAdapter extends BaseQuickAdapter<OrderBean.DataBean, BaseViewHolder> {
    public BuyOrderAdapter(@LayoutRes int layoutResId, String compressUrl) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, OrderBean.DataBean item) {

        // An empty order number still sets the text to "", so a recycled row never shows the
        // previous order's number.
        if(!TextUtils.isEmpty(item.getBuyer_order_no())){
            helper.setText(R.id.tv_id, item.getBuyer_order_no());
        }else {
            helper.setText(R.id.tv_id, "");
        }
        helper.setText(R.id.tv_model_title, item.getModel_title());
        helper.setText(R.id.tv_part_view, item.getParts_preview());
        helper.setText(R.id.tv_status, item.getStatus_text());
        helper.setText(R.id.tv_part_price, item.getAmount_with_freight_text());
        helper.setText(R.id.tv_time, item.getCreated_at()+" 下单");

    }
}
