/*
 * Fills a search result row for a recommended person. The name, labelled phone, time and trade
 * text are set directly. The inquiry and order counts over 30 days are shown as label, value and a
 * space, with only the value colored through a span. An empty count writes an empty string
 * instead.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.RecPersonBean;

public class SearchRecommendAdapter extends BaseQuickAdapter<RecPersonBean.DataBean.RowsBean, BaseViewHolder> {
    public SearchRecommendAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, RecPersonBean.DataBean.RowsBean item) {
        helper.setText(R.id.tv_name, item.getShow_name());
        helper.setText(R.id.tv_phone, "被推荐人手机号：" + item.getPhone());
        helper.setText(R.id.tv_time, item.getCreated_at());
        helper.setText(R.id.tv_trade_type, item.getTrade_text());
        // Cleared when empty, so a recycled view does not keep text from another row.
        if (!TextUtils.isEmpty(item.getInquiry_count())) {
            String format = "近30天询价量：" + item.getInquiry_count() + " ";
            helper.setText(R.id.tv_query_num, format);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#272A34"));
            // The label is 8 characters long, so the colored range is [8, 8 + length of the
            // count). A count of "5" colors only the character at index 8.
            SpannableStringBuilder builder = new SpannableStringBuilder(format);
            //设置文字前景色
            builder.setSpan(colorSpan, 8, 8 + item.getInquiry_count().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            helper.setText(R.id.tv_query_num, builder);
        } else {
            helper.setText(R.id.tv_query_num, "");
        }
        // The order count follows the same 8-character-label rule as the inquiry count above.
        if (!TextUtils.isEmpty(item.getOrder_count())) {
            String format = "近30天下单量：" + item.getOrder_count() + " ";
            helper.setText(R.id.tv_pay_num, format);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#272A34"));
            SpannableStringBuilder builder = new SpannableStringBuilder(format);
            builder.setSpan(colorSpan, 8, 8 + item.getOrder_count().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            helper.setText(R.id.tv_pay_num, builder);
        } else {
            helper.setText(R.id.tv_pay_num, "");
        }
    }
}
