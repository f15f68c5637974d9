/*
 * Same row binding as the address list, plus a second child click target, the use button, beside
 * edit. The host tells choosing an address from editing it by the clicked view id.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.AddressItemBean;

public class CAddressAdapter extends BaseQuickAdapter<AddressItemBean.DataBean,  BaseViewHolder> {


    public CAddressAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, AddressItemBean.DataBean item) {
        helper.setText(R.id.tv_name,item.getRealname());
        helper.setText(R.id.tv_phone,item.getTelephone());
        helper.setText(R.id.tv_address,item.getFull_address());
        helper.addOnClickListener(R.id.fr_edit);
        helper.addOnClickListener(R.id.tv_use);
    }

}
