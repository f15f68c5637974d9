/*
 * Binds one entry of a parts diagram: reference number, cleaned-up name, first OEM number, a
 * purchase or enquiry icon, a highlight when checked, and an optional remark. Null items are
 * skipped, and taps on the icon go to the adapter's child-click listener.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.EpcImgBean;

public class EpcImgDetailAdapter extends BaseQuickAdapter<EpcImgBean.DataBean.ListBean, BaseViewHolder> {
    public EpcImgDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, EpcImgBean.DataBean.ListBean item) {
        if (item != null) {
            helper.setText(R.id.tv_position, "位     置：" + item.getRefernum());
            if (!TextUtils.isEmpty(item.getDescription())) {
                helper.setText(R.id.tv_name, "名     称：" + item.getDescription().replaceAll("<br/>", "").
                        replaceAll("\\u003c", "").
                        replaceAll("\\u003e", "").
                        replaceAll("\\u003d", "").
                        replaceAll("\\u003b", "").
                        replaceAll("\\u003a", "").
                        replaceAll("br/", "").
                        replaceAll("br", "").
                        replaceAll("\\u0020", ""));
            }
            // Only the first OEM number is shown; a null or empty list shows a dash.
            if (item.getPartnum() != null && item.getPartnum().size() > 0) {
                helper.setText(R.id.tv_oem, "OEM号：" + item.getPartnum().get(0));
            } else {
                helper.setText(R.id.tv_oem, "OEM号：-");
            }
            if (item.isHas()) {
                ((ImageView) helper.getView(R.id.iv_status)).setImageResource(R.drawable.icon_caigou_off);

            } else {
                ((ImageView) helper.getView(R.id.iv_status)).setImageResource(R.drawable.icon_xunjia_on);
            }

            // Checked rows get a translucent tint (eight hex digits, alpha first); other rows are
            // reset to white so recycled rows lose the tint.
            if (item.isChecked()) {
                helper.getView(R.id.ll_view).setBackgroundColor(Color.parseColor("#50fba73c"));
            } else {
                helper.getView(R.id.ll_view).setBackgroundColor(Color.parseColor("#ffffff"));
            }

            if (!TextUtils.isEmpty(item.getRemark())) {
                // Unlike the name, each stripped piece becomes three spaces (four for a bare br),
                // and spaces become three spaces, so word gaps widen instead of vanishing.
                helper.setText(R.id.tv_remark, "备注：" + item.getRemark().replaceAll("<br/>", "   ").
                        replaceAll("\\u003c", "   ").
                        replaceAll("\\u003e", "   ").
                        replaceAll("\\u003d", "   ").
                        replaceAll("\\u003b", "   ").
                        replaceAll("\\u003a", "   ").
                        replaceAll("br/", "   ").
                        replaceAll("br", "    ").
                        replaceAll("\\u0020", "   "));
                helper.getView(R.id.tv_remark).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_remark).setVisibility(View.GONE);
            }
            helper.addOnClickListener(R.id.iv_status);
        }
    }

}
