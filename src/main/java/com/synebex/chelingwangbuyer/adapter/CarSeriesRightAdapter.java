/*
 * Right column of car models: each row shows the model name, and the item's flag chooses both the
 * radio icon and the row background. A row's look therefore follows the flag stored in its data,
 * not a position kept by the adapter.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.CTypeBean;

public class CarSeriesRightAdapter extends BaseQuickAdapter<CTypeBean.CarDetailBean, BaseViewHolder> {


    public CarSeriesRightAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }


    @Override
    public void convert(BaseViewHolder helper, CTypeBean.CarDetailBean item) {
        helper.setText(R.id.tv_car_type, item.getName());
        if(item.isFlag()){
            helper.setImageResource(R.id.iv_radio, R.drawable.ic_radio_checked);
            helper.setBackgroundColor(R.id.ll_car_right, Color.parseColor("#F1F1F1"));
        }else {
            helper.setImageResource(R.id.iv_radio, R.drawable.ic_radio);
            helper.setBackgroundColor(R.id.ll_car_right,  Color.parseColor("#ffffff"));
        }
    }
}
