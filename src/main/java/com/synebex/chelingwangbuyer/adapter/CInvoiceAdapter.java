/*
 * Binds one invoice profile per row: the type text, the name and the tax number. Edit and use
 * buttons are registered as child click targets for the host's child-click listener.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.InvoiceItemBean;

public class CInvoiceAdapter extends BaseQuickAdapter<InvoiceItemBean.DataBean, BaseViewHolder> {


    public CInvoiceAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, InvoiceItemBean.DataBean item) {
        helper.setText(R.id.tv_type, item.getType_text());
        helper.setText(R.id.tv_name, item.getName());
        // The literal string "null" counts as missing; when no number is set, the view is cleared.
        if(!TextUtils.isEmpty(item.getTax_number()) && !item.getTax_number().equals("null")){
            helper.setText(R.id.tv_tax_number, item.getTax_number());
        } else {
            helper.setText(R.id.tv_tax_number, "");
        }
        helper.addOnClickListener(R.id.fr_edit);

        // Both click targets are registered on every bind, and the host tells them apart by view
        // id.
        helper.addOnClickListener(R.id.tv_use);
    }
}
