package com.synebex.chelingwangbuyer.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.WithDrawBankBean;

import unnamed.ImageLoader;
import unnamed.eb;
import unnamed.h3;
import unnamed.hq;

/**
 * Bank choice rows; the logo URL is the shared prefix followed by each bank's icon.
 */
public class WithDrawBankAdapter extends BaseQuickAdapter<WithDrawBankBean.DataBean.WithdrawBanksBean, BaseViewHolder> {
    public String iconPrefix;
    public WithDrawBankAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    /**
     * Must be set before rows are bound, since every logo URL starts with this prefix.
     */
    public void setIconPrefix(String iconPrefix) {
        this.iconPrefix = iconPrefix;
    }

    @Override
    public void convert(BaseViewHolder helper, WithDrawBankBean.DataBean.WithdrawBanksBean item) {
        helper.a(R.id.tv_bank_name, item.getCn());
        h3<Drawable> requestBuilder = ImageLoader.with(mContext).load(iconPrefix + item.getIcon());
        requestBuilder.a(new eb().a(new hq(mContext)));
        requestBuilder.a((ImageView) helper.b(R.id.iv_logo));
        //显示选中未选中状态
        if (item.isChecked()){
            helper.b(R.id.iv_gg,R.drawable.ic_gg);
        }else {
            helper.b(R.id.iv_gg,R.drawable.shape_null);
        }
    }


}
