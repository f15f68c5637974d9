/*
 * Lists bank branches by name, one per row. The row root is registered as a child click target, so
 * a tap reaches the adapter's child-click listener together with that row's position.
 */
package com.synebex.chelingwangbuyer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.BankAreaBean;

public class BankAreaAdapter extends BaseQuickAdapter<BankAreaBean.DataBean,  BaseViewHolder> {


    public BankAreaAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    public void convert(BaseViewHolder helper, BankAreaBean.DataBean item) {
        helper.setText(R.id.tv_bank_name, item.getBranch_name());
        helper.addOnClickListener(R.id.ll_root);
    }



}
