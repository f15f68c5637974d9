/*
 * Binds one coupon row: title, discount text, start and expiry times, a status icon, and a tv_look
 * button whose taps go to the adapter's child-click listener.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.CouponListBean;

public class CouponAdapter extends BaseQuickAdapter<CouponListBean.DataBean, BaseViewHolder> {
    public CouponAdapter(@LayoutRes int layoutResId, String type) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, CouponListBean.DataBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_amount, item.getDiscount_text());
        helper.setText(R.id.tv_start_time, item.getStart_time());
        helper.setText(R.id.tv_end_time, item.getExpire_time());
        // Unused or usable comes before every other flag. Otherwise expired is checked before
        // discarded, then used, so a coupon that is both expired and discarded shows the expired
        // icon. If no flag is set, iv_status keeps the image it already had.
        if (item.isUnused() || item.isUsable()) {//未使用或可用
            helper.setImageResource(R.id.iv_status, R.drawable.icon_keyong);
        } else {
            if (item.isExpired()) {//已过期
                helper.setImageResource(R.id.iv_status, R.drawable.icon_yiguoqi);
            } else if (item.isDiscarded()) {//不可用
                helper.setImageResource(R.id.iv_status, R.drawable.icon_bukeyong);
            } else  if (item.isUsed()) {//已使用
                helper.setImageResource(R.id.iv_status, R.drawable.icon_yishiyong);
            }
        }
        helper.addOnClickListener(R.id.tv_look);
    }

}
