/*
 * Binds one address record per list row: recipient name, phone and full address go into three text
 * views, and the edit area is registered as a child click target, so the hosting screen handles
 * edit taps through the adapter's child-click callback.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.AddressItemBean;

public class AddressAdapter extends BaseQuickAdapter<AddressItemBean.DataBean,  BaseViewHolder> {


    public AddressAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }


    @Override
    public void convert(BaseViewHolder helper, AddressItemBean.DataBean item) {
        helper.setText(R.id.tv_name,item.getRealname());
        helper.setText(R.id.tv_phone,item.getTelephone());
        helper.setText(R.id.tv_address,item.getFull_address());
        helper.addOnClickListener(R.id.fr_edit);
    }



}
