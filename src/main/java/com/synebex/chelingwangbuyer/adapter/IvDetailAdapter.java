/*
 * Shows one key/value pair per row: the InvoiceBean key goes into the type label and its value
 * into the detail label, with no filtering or formatting.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.InvoiceBean;

public class IvDetailAdapter extends BaseQuickAdapter<InvoiceBean, BaseViewHolder> {
    public IvDetailAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, InvoiceBean item) {
        baseViewHolder.setText(R.id.tv_type, item.getKey());
        baseViewHolder.setText(R.id.tv_detail, item.getValue());
    }
}
