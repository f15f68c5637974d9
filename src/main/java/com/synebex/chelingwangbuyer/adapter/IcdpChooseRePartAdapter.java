/*
 * Binds one order part in a refund selection list: a numbered name, price text, the amount already
 * returned, a checked or unchecked box, and a no-refund notice for parts that cannot be chosen.
 * Null items are skipped.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.IcdpDetailBean;

public class IcdpChooseRePartAdapter extends BaseQuickAdapter<IcdpDetailBean.DataBean.OrderPartsBean, BaseViewHolder> {
    public IcdpChooseRePartAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, IcdpDetailBean.DataBean.OrderPartsBean item) {
        if (item != null) {
            // Numbers rows from 1 by layout position. The integer sum is computed before the
            // string joins, so position 0 reads 1、 followed by the part name.
            helper.setText(R.id.tv_name, helper.getLayoutPosition() + 1 + "、" + item.getPart_name());//名称
            helper.setText(R.id.tv_part_price, item.getAmount_text());//价格
            if (!TextUtils.isEmpty(item.getAmount_show()) && !TextUtils.isEmpty(item.getCan_refund_money_show())) {
                // Shows the amount already returned, i.e. the total minus what can still be
                // refunded: 100.0 - 30.0 gives ¥70.00. parseDouble throws on text that is not
                // numeric. If either value is empty, the text from a recycled row stays.
                helper.setText(R.id.tv_returned_money, "¥" + BigDecimal.valueOf(Double.parseDouble(item.getAmount_show())).subtract(BigDecimal.valueOf(Double.parseDouble(item.getCan_refund_money_show()))).setScale(2, RoundingMode.HALF_UP).toPlainString());
            }
            // Both branches set the icon, so a recycled row never keeps the previous item's
            // checked state.
            if (item.isChecked()) {//是否选中
                ((ImageView) helper.getView(R.id.iv_check)).setImageResource(R.drawable.ic_fk_checked);
            } else {
                ((ImageView) helper.getView(R.id.iv_check)).setImageResource(R.drawable.ic_fk_no);
            }
            // Parts that cannot be chosen show the tv_no_refund notice; GONE removes its space for
            // parts that can be chosen.
            if (item.isCan_choose()) {
                helper.getView(R.id.tv_no_refund).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_no_refund).setVisibility(View.VISIBLE);
            }
        }
    }


}
