/*
 * Binds one bank per row for a withdrawal choice. The Chinese bank name is shown, the icon is
 * loaded by Glide from the prefix plus the item's icon path and cropped round by CircleTransform,
 * and the checked flag shows or hides a check mark.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.WithDrawBankBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import unnamed.CircleTransform;

public class WithDrawBankAdapter extends BaseQuickAdapter<WithDrawBankBean.DataBean.WithdrawBanksBean, BaseViewHolder> {
    /**
     * Joined in front of each item's icon path. Until setIconPrefix is called it is null, and the
     * string becomes "null" plus the path.
     */
    public String iconPrefix;
    public WithDrawBankAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public void setIconPrefix(String iconPrefix) {
        this.iconPrefix = iconPrefix;
    }

    @Override
    public void convert(BaseViewHolder helper, WithDrawBankBean.DataBean.WithdrawBanksBean item) {
        helper.setText(R.id.tv_bank_name, item.getCn());
        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(iconPrefix + item.getIcon());
        requestBuilder.apply(new RequestOptions().transform(new CircleTransform(mContext)));
        requestBuilder.into((ImageView) helper.getView(R.id.iv_logo));
        //显示选中未选中状态
        if (item.isChecked()){
            helper.setImageResource(R.id.iv_gg,R.drawable.ic_gg);
        }else {
            helper.setImageResource(R.id.iv_gg,R.drawable.shape_null);
        }
    }


}
