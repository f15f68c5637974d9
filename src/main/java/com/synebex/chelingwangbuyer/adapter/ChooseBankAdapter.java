package com.synebex.chelingwangbuyer.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.BankBean;

import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.ImageRequestBuilder;
import unnamed.ImageTransform;

/**
 * Row adapter for choosing a bank, with a logo loaded from imageBaseUrl plus the icon path.
 */
public class ChooseBankAdapter extends BaseQuickAdapter<BankBean.DataBean, BaseViewHolder> {

    public String imageBaseUrl;

    @Override
    public void a(BaseViewHolder helper, BankBean.DataBean item) {
        helper.a(R.id.tv_bank_name, item.getBank_info());
        helper.a(R.id.tv_bank_number, item.getBank_number_short());
        // imageBaseUrl must be set before binding, or the URL begins with "null".
        ImageRequestBuilder<Drawable> builder = ImageLoader.with(v).load(imageBaseUrl + item.getBank_icon());
        builder.apply(new ImageOptions().transform(new ImageTransform(v)));
        builder.into((ImageView) helper.b(R.id.iv_logo));

        if(item.isChecked()){
            helper.b(R.id.iv_gg, R.drawable.ic_gg);
        }else {
            helper.b(R.id.iv_gg, R.drawable.shape_null);
        }
    }

    protected ChooseBankAdapter() {
        // Passes layout id 0, so the row layout comes from elsewhere.
        super(0);
    }

}
