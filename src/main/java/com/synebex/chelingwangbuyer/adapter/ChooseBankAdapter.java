/*
 * Binds bank choices: the bank info and shortened number as text, and the bank icon loaded by
 * Glide from imageBaseUrl plus the item's icon path and drawn through CircleTransform. A marker
 * image shows when the item is checked, and a blank shape replaces it otherwise.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.BankBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import unnamed.CircleTransform;

public class ChooseBankAdapter extends BaseQuickAdapter<BankBean.DataBean, BaseViewHolder> {

    /**
     * Joined in front of each icon path in convert, so set it before rows bind.
     */
    public String imageBaseUrl;

    @Override
    public void convert(BaseViewHolder helper, BankBean.DataBean item) {
        helper.setText(R.id.tv_bank_name, item.getBank_info());
        helper.setText(R.id.tv_bank_number, item.getBank_number_short());
        RequestBuilder<Drawable> builder = Glide.with(mContext).load(imageBaseUrl + item.getBank_icon());
        // apply runs on the builder before into, so the circle transform is part of this load.
        builder.apply(new RequestOptions().transform(new CircleTransform(mContext)));
        builder.into((ImageView) helper.getView(R.id.iv_logo));

        if(item.isChecked()){
            helper.setImageResource(R.id.iv_gg, R.drawable.ic_gg);
        }else {
            helper.setImageResource(R.id.iv_gg, R.drawable.shape_null);
        }
    }

    protected ChooseBankAdapter() {
        super(0);
    }

}
