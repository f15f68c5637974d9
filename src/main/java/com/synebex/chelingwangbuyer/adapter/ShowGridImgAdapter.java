/*
 * Shows each string item as an image in a grid row, loaded by Glide with its default options into
 * iv_img.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;

import com.bumptech.glide.Glide;

public class ShowGridImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ShowGridImgAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, String  item) {
        ImageView view = helper.getView(R.id.iv_img);
        // mContext is the context BaseQuickAdapter holds for its rows.
        Glide.with(mContext).load(item).into(view);
    }
}
