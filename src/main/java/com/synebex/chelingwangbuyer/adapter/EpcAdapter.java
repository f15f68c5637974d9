/*
 * Binds a row with an upper and an optional lower title for EpcAdapterBean items, and skips null
 * items.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.EpcAdapterBean;

public class EpcAdapter extends BaseQuickAdapter<EpcAdapterBean, BaseViewHolder> {
    public EpcAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    public void convert(BaseViewHolder helper, EpcAdapterBean item) {
        if (item != null) {
            helper.setText(R.id.tv_h_title, item.getH_title());
            // The same h_title goes into two views: tv_h_title is shown beside a lower title, and
            // tv_hh_title is shown alone when there is none.
            helper.setText(R.id.tv_hh_title, item.getH_title());
            if (!TextUtils.isEmpty(item.getL_title())) {
                helper.setText(R.id.tv_l_title, item.getL_title());
                helper.getView(R.id.tv_h_title).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_l_title).setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the hidden view's space, so the row layout does
                // not shift between the two cases.
                helper.getView(R.id.tv_hh_title).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.tv_l_title).setVisibility(View.INVISIBLE);
                helper.getView(R.id.tv_h_title).setVisibility(View.INVISIBLE);
                helper.getView(R.id.tv_hh_title).setVisibility(View.VISIBLE);
                // Overwrites the hidden lower title so it does not keep text from a recycled row.
                helper.setText(R.id.tv_l_title,"   ");
            }
        }
    }
}
