/*
 * Lists an order's parts for choosing a refund. Each row numbers the part and shows its amount
 * text and the amount already refunded. A check icon follows the item's checked flag, and a
 * no-refund notice appears when the part cannot be chosen.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.OrderDetailBean;

import java.math.BigDecimal;

public class ChooseRePartAdapter extends BaseQuickAdapter<OrderDetailBean.DataBean.OrderPartsBean,  BaseViewHolder> {



    public ChooseRePartAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }


    @Override
    public void convert(BaseViewHolder helper, OrderDetailBean.DataBean.OrderPartsBean item) {
        if(item != null){
            // Numbering is the layout position plus one, so the first row reads "1、". With header
            // views above the list, the numbers shift by the header count.
            helper.setText(R.id.tv_name, helper.getLayoutPosition()+1+"、"+item.getPart_name());
            helper.setText(R.id.tv_part_price, item.getAmount_text());

            if(!TextUtils.isEmpty(item.getAmount_show()) && !TextUtils.isEmpty(item.getCan_refund_money_show())){
                // The refunded sum is the amount minus the still-refundable amount, rounded
                // half-up to two decimals. For example, 100.00 and 30.5 give 69.5, shown as
                // "¥69.5" because the double drops trailing zeros. Both strings must parse as
                // numbers, or parseDouble throws NumberFormatException. If either string is empty,
                // tv_returned_money is not set here.
                double returnedDou = Double.parseDouble(item.getAmount_show())-Double.parseDouble(item.getCan_refund_money_show());
                double returned = new BigDecimal(returnedDou).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                helper.setText(R.id.tv_returned_money, "¥"+returned);
            }
            if(item.isChecked()){
                ImageView selectFlag = helper.getView(R.id.iv_check);
                selectFlag.setImageResource( R.drawable.ic_fk_checked);
            }else {
                ImageView selectFlag = helper.getView(R.id.iv_check);
                selectFlag.setImageResource( R.drawable.ic_fk_no);
            }
            if(item.isCanChoose()){
                helper.getView(R.id.tv_no_refund).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.tv_no_refund).setVisibility(View.VISIBLE);
            }

        }
    }






}
