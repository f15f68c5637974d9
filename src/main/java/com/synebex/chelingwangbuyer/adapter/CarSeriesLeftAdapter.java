/*
 * Left column of year entries: each row shows the entry's first year. The one row whose data
 * position equals selectedPosition gets the highlight background, and every other row gets the
 * default.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.CTypeBean;

public class CarSeriesLeftAdapter extends BaseQuickAdapter<CTypeBean, BaseViewHolder> {

    public int selectedPosition;

    /**
     * This only stores the index; the highlight changes only when rows are rebound.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public CarSeriesLeftAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }


    @Override
    public void convert(BaseViewHolder helper, CTypeBean item) {
        helper.setText(R.id.tv_left, item.getFisrtYear());
        // The selected position is compared against the layout position with the header count subtracted.
        if( helper.getLayoutPosition()-getHeaderLayoutCount() == getSelectedPosition()){
            // Example: with one header view, layout position 3 minus 1 matches a selectedPosition
            // of 2, so that row is highlighted.
            helper.setBackgroundColor(R.id.ll_car_left, Color.parseColor("#F1F1F1"));
        }else {
            helper.setBackgroundColor(R.id.ll_car_left,  Color.parseColor("#ffffff"));
        }
    }
}
