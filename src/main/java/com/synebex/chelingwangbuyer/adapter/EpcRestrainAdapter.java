/*
 * Binds RestrainBean items, showing each one's text in tv_name and reporting taps on ll_root
 * through the adapter's child-click listener.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.RestrainBean;

public class EpcRestrainAdapter extends BaseQuickAdapter<RestrainBean, BaseViewHolder> {
    public EpcRestrainAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, RestrainBean item) {
        helper.setText(R.id.tv_name, item.getText());
        helper.addOnClickListener(R.id.ll_root);
    }


}
