/*
 * Binds one account record: type text, reference number, a signed amount coloured by its sign, and
 * the creation time.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.FDetailBean;

public class FinanceDetailAdapter extends BaseQuickAdapter<FDetailBean.DataBean, BaseViewHolder> {
    public FinanceDetailAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, FDetailBean.DataBean item) {
        helper.setText(R.id.tv_detail_type, item.getRecord_type_text());//类型
        if (!TextUtils.isEmpty(item.getReference_no())) {
            helper.setText(R.id.tv_id, item.getReference_no());//编号
        } else {
            // An empty or missing reference clears the view, so a recycled row does not show
            // another record's number.
            helper.setText(R.id.tv_id, "");
        }
        // Symbol and amount are joined as text, so - and 12.00 give -12.00. A minus symbol picks
        // the dark colour and any other symbol the accent colour; a null symbol throws at the
        // equals call.
        String money = item.getMoney_symbol() + item.getPayment_amount_show();
        if (item.getMoney_symbol().equals("-")) {
            ((TextView) helper.getView(R.id.tv_money)).setTextColor(Color.parseColor("#272A34"));
        } else {
            ((TextView) helper.getView(R.id.tv_money)).setTextColor(Color.parseColor("#FBA73C"));
        }
        helper.setText(R.id.tv_money, money);//金额
        helper.setText(R.id.tv_time, item.getCreated_at());//时间
    }


}
