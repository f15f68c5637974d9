/*
 * Renders a plain list of strings, one per row, by writing each string unchanged into the phone
 * name text view of the supplied layout.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;

public class KfPhoneAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public KfPhoneAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, String item) {
        baseViewHolder.setText(R.id.tv_phone_name, item);
    }
}
