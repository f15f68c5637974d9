/*
 * Binds a vehicle list entry: its title goes into tv_name, and Glide loads its thumbnail from
 * thumb_pic into iv_kind.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.EpcCarDataBean;

import com.bumptech.glide.Glide;

public class EpcCarAdapter extends BaseQuickAdapter<EpcCarDataBean.DataBean.EpcBean.ResultBean.ListBean, BaseViewHolder> {
    public EpcCarAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, EpcCarDataBean.DataBean.EpcBean.ResultBean.ListBean item) {
        helper.setText(R.id.tv_name, item.getTitle());
        ImageView iv_kind = (ImageView) helper.getView(R.id.iv_kind);
        Glide.with(mContext)
                .load(item.getThumb_pic())
                .into(iv_kind);
        // Registers ll_root so its taps are reported with the row position through the adapter's
        // OnItemChildClickListener.
        helper.addOnClickListener(R.id.ll_root);
    }


}
