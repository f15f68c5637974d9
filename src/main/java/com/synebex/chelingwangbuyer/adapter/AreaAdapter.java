/*
 * Fills one row per area with its name, a seller-count line and a check mark that mirrors the
 * item's selected flag. Areas without sellers get a fixed "no certified sellers yet" notice and a
 * muted color on both text views.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;

import unnamed.AreaBean;

public class AreaAdapter extends BaseQuickAdapter<AreaBean, BaseViewHolder> {


    public AreaAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, AreaBean item) {
        helper.setText(R.id.tv_province, item.getName());

        // A null, empty or "0" count all count as no sellers. Both branches set both text colors,
        // so a recycled row never keeps the previous item's color.
        if(TextUtils.isEmpty(item.getCount()) || item.getCount().equals("0")){
            helper.setText(R.id.tv_count, "暂无认证卖家");
            helper.setTextColor(R.id.tv_count, Color.parseColor("#8B8D92"));
            helper.setTextColor(R.id.tv_province, Color.parseColor("#8B8D92"));
        }else {
            helper.setText(R.id.tv_count, item.getCount() + "家认证卖家");
            helper.setTextColor(R.id.tv_count, Color.parseColor("#272A34"));
            helper.setTextColor(R.id.tv_province, Color.parseColor("#272A34"));
        }

        ImageView ivCheck = helper.getView(R.id.iv_select);
        ivCheck.setImageResource(item.isSelected() ? R.drawable.ic_fk_checked : R.drawable.ic_fk_no);

    }




}
