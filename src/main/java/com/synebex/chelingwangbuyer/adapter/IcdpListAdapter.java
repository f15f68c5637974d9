/*
 * Binds one buyer order to a list row. It copies the order number, model title, buyer name, status
 * text, price-with-freight text and creation time into fixed text views of the layout given to the
 * constructor; BaseQuickAdapter calls convert for each row it shows.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.IcdpListBean;

public class IcdpListAdapter extends BaseQuickAdapter<IcdpListBean.DataBean, BaseViewHolder> {
    public IcdpListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, IcdpListBean.DataBean item) {
        baseViewHolder.setText(R.id.tv_id, item.getBuyer_order_no());
        baseViewHolder.setText(R.id.tv_model_title, item.getModel_title());
        // The buyer name is joined to a fixed prefix by string concatenation, so a null name shows
        // as the prefix followed by "null".
        baseViewHolder.setText(R.id.tv_part_view, "来自" + item.getBuyer_name());
        baseViewHolder.setText(R.id.tv_status, item.getStatus_text());
        baseViewHolder.setText(R.id.tv_part_price, item.getAmount_with_freight_text());
        baseViewHolder.setText(R.id.tv_time,item.getCreated_at()+" 下单");
    }
}
