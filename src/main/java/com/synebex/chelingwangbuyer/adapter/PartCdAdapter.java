/*
 * Binds part entries to rows. Each row shows the name, an added or add label chosen by the checked
 * flag, and a quantity badge that is hidden when the quantity is 0; taps on ll_cd go to the
 * adapter's child-click listener.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.PartCdBean;

public class PartCdAdapter extends BaseQuickAdapter<PartCdBean, BaseViewHolder> {
    public PartCdAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PartCdBean item) {
        // A null, empty or literal "null" name clears the view, so a reused row keeps no old name.
        if (!TextUtils.isEmpty(item.getName()) && !item.getName().equals("null")) {
            baseViewHolder.setText(R.id.tv_name, item.getName());
        } else {
            baseViewHolder.setText(R.id.tv_name, "");
        }
        if (item.isHasChecked()) {
            baseViewHolder.setText(R.id.tv_type, "已添加");
        } else {
            baseViewHolder.setText(R.id.tv_type, "添加");
        }
        // Only exactly 0 hides the badge; any other value, negatives included, is shown as its
        // decimal text.
        if (item.getQuatity() == 0) {
            baseViewHolder.getView(R.id.tv_p_num).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.tv_p_num).setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.tv_p_num, item.getQuatity() + "");
        }

        baseViewHolder.addOnClickListener(R.id.ll_cd);
    }
}
