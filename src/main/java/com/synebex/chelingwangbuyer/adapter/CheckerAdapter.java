/*
 * Lists checkers with the company name and with the name and cellphone joined by two spaces. A
 * radio icon shows each item's checked flag, so selection state is read from the items rather than
 * tracked by the adapter.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.CheckerListBean;

public class CheckerAdapter extends BaseQuickAdapter<CheckerListBean.DataBean,  BaseViewHolder> {


    public CheckerAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }


    @Override
    public void convert(BaseViewHolder helper, CheckerListBean.DataBean item) {
        helper.setText(R.id.tv_company, item.getCompany_name());
        helper.setText(R.id.tv_name_phone, item.getRealname()+"  "+item.getCellphone());

        // Both branches set the icon, so a recycled row never keeps another item's check state.
        if(item.isChecked()){
            ImageView check = helper.getView(R.id.iv_check);
            check.setImageResource(R.drawable.ic_radio_checked);
        }else {
            ImageView check = helper.getView(R.id.iv_check);
            check.setImageResource(R.drawable.ic_radio);
        }
    }
}
