/*
 * Fills a medal row with up to two text-and-icon pairs. The first pair is always written, and
 * Glide loads its icon URL into iv_a; the second pair is written only for items flagged as holding
 * both medals.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.ItemMedalsBean;

import com.bumptech.glide.Glide;

public class ItemMedalsAdapter extends BaseQuickAdapter<ItemMedalsBean, BaseViewHolder> {
    public ItemMedalsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ItemMedalsBean item) {
        baseViewHolder.setText(R.id.text_a, item.getText_a());
        Glide.with(mContext).load(item.getIcon_a()).into((ImageView) baseViewHolder.getView(R.id.iv_a));
        // The second slot is filled only when isBoth is true and text_b is non-empty; otherwise
        // text_b and iv_b are not written in this call.
        if (item.isBoth() && !TextUtils.isEmpty(item.getText_b())){
            baseViewHolder.setText(R.id.text_b, item.getText_b());
            Glide.with(mContext).load(item.getIcon_b()).into((ImageView) baseViewHolder.getView(R.id.iv_b));
        }
    }
}
