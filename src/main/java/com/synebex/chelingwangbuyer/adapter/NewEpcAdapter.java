/*
 * Renders a row with two title levels and a status icon. The high title is written into two views,
 * and whether a low title exists decides which of them is visible. A check flag picks the status
 * image, and an OEM flag decides whether that icon or a next arrow appears.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.EpcAdapterBean;

public class NewEpcAdapter extends BaseQuickAdapter<EpcAdapterBean, BaseViewHolder> {
    public NewEpcAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, EpcAdapterBean item) {
        if (item != null) {
            baseViewHolder.setText(R.id.tv_h_title, item.getH_title());
            // Both high-title views always get the same text; the visibility settings below decide
            // which one the user sees.
            baseViewHolder.setText(R.id.tv_hh_title, item.getH_title());

            if (!TextUtils.isEmpty(item.getL_title())) {
                baseViewHolder.setText(R.id.tv_l_title, item.getL_title());
                baseViewHolder.getView(R.id.tv_h_title).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.tv_l_title).setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the hidden view's space, so the row layout does
                // not shift between the two cases.
                baseViewHolder.getView(R.id.tv_hh_title).setVisibility(View.INVISIBLE);
            } else {
                baseViewHolder.getView(R.id.tv_l_title).setVisibility(View.INVISIBLE);
                baseViewHolder.getView(R.id.tv_h_title).setVisibility(View.INVISIBLE);
                baseViewHolder.getView(R.id.tv_hh_title).setVisibility(View.VISIBLE);
                // Spaces replace the hidden low title, clearing any text a reused row carried
                // over.
                baseViewHolder.setText(R.id.tv_l_title, "   ");
            }

            if (item.isCheck()) {
                ((ImageView) baseViewHolder.getView(R.id.iv_status)).setImageResource(R.drawable.icon_caigou_off);
            } else {
                ((ImageView) baseViewHolder.getView(R.id.iv_status)).setImageResource(R.drawable.icon_xunjia_on);
            }

            // iv_status and iv_next are shown one at a time; GONE removes the other one from the
            // layout.
            if (item.isOem()) {
                baseViewHolder.getView(R.id.iv_status).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.iv_next).setVisibility(View.GONE);
            } else {
                baseViewHolder.getView(R.id.iv_status).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.iv_next).setVisibility(View.VISIBLE);
            }

            // Registered on every bind so that taps on the status icon reach the adapter's
            // child-click listener.
            baseViewHolder.addOnClickListener(R.id.iv_status);
        }
    }
}
