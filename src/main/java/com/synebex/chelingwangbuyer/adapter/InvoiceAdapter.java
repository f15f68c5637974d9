package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.InvoiceItemBean;

/**
 * Binds one invoice title row with an edit button.
 */
public class InvoiceAdapter extends BaseQuickAdapter<InvoiceItemBean.DataBean, BaseViewHolder> {
    public InvoiceAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, InvoiceItemBean.DataBean item) {
        baseViewHolder.setText(R.id.tv_type, item.getType_text());
        baseViewHolder.setText(R.id.tv_name, item.getName());
        // The tax number is skipped when empty or the literal text "null"; the view is cleared
        // then, so a recycled row does not keep an older number.
        if (!TextUtils.isEmpty(item.getTax_number()) && !item.getTax_number().equals("null")) {
            baseViewHolder.setText(R.id.tv_tax_number, item.getTax_number());
        } else {
            baseViewHolder.setText(R.id.tv_tax_number, "");
        }
        // Registers fr_edit as a child view whose clicks reach the adapter's click handling.
        baseViewHolder.addOnClickListener(R.id.fr_edit);
    }
}
