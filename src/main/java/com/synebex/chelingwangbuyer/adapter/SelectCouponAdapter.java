/*
 * Binds one selectable coupon per row: title, discount text, start time and expiry time. The
 * item's selected flag picks a checked or unchecked circle icon. Taps on that icon are reported as
 * a child click, so whoever owns the adapter decides how selection changes.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.CouponSelectBean;

public class SelectCouponAdapter extends BaseQuickAdapter<CouponSelectBean.DataBean, BaseViewHolder> {
    public SelectCouponAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, CouponSelectBean.DataBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_amount, item.getDiscount_text());
        helper.setText(R.id.tv_start_time, item.getStart_time());
        helper.setText(R.id.tv_end_time, item.getExpire_time());
        // Both states set an image explicitly, so recycled rows never show a stale selection.
        if (item.isSelected()){
            helper.setImageResource(R.id.iv_check, R.drawable.ic_circle_checked);
        } else {
            helper.setImageResource(R.id.iv_check, R.drawable.ic_circle_no);
        }
        // Registers iv_check with BaseQuickAdapter's item child click callback. Tapping the icon
        // does not change the flag here.
        helper.addOnClickListener(R.id.iv_check);
    }
}
