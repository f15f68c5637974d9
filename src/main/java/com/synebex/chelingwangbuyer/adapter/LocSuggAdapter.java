/*
 * Fills a location suggestion row with a SugLocBean's name as the title and its address as the
 * description.
 */
package com.synebex.chelingwangbuyer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.SugLocBean;

public class LocSuggAdapter extends BaseQuickAdapter<SugLocBean, BaseViewHolder> {
    public LocSuggAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, SugLocBean item) {
        // A null entry leaves the row's views as they were instead of throwing.
        if (item != null) {
            baseViewHolder.setText(R.id.tv_title, item.getName());
            baseViewHolder.setText(R.id.tv_des, item.getAddress());
        }
    }
}
