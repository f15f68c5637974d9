/*
 * Binds inquiry records to rows. The mode given at construction decides the status line: mode "0"
 * shows the status text alone, and any other mode adds the number of seller offers, with the count
 * coloured orange, or a no-offer note. The time line shows the update time for status "0" and the
 * publish time otherwise.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.InquiryBean;

public class QueryOrderAdapter extends BaseQuickAdapter<InquiryBean.DataBean, BaseViewHolder> {
    public String mode;
    /**
     * mode is compared with equals on every bind, so it must not be null.
     */
    public QueryOrderAdapter(@LayoutRes int layoutResId, String mode) {
        super(layoutResId);
        this.mode=mode;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, InquiryBean.DataBean item) {
        // An empty inquiry number clears the view instead of leaving the old text.
        if (!TextUtils.isEmpty(item.getInquiry_no())){
        baseViewHolder.setText(R.id.tv_id, item.getInquiry_no());
        }else {
            baseViewHolder.setText(R.id.tv_id, "");
        }
        baseViewHolder.setText(R.id.tv_model_title, item.getModel_title());
        baseViewHolder.setText(R.id.tv_part_view, item.getParts_preview());
        if (mode.equals("0")){
            baseViewHolder.setText(R.id.tv_status, item.getStatus_text());
        }else {
            // A missing count and the string "0" both take the no-offer branch.
            if (!TextUtils.isEmpty(item.getOffered_seller_count()) && !item.getOffered_seller_count().equals("0")) {
                // highlight the offer count after the status text
                ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(Color.parseColor("#FBA73C"));
                String s=item.getStatus_text()+"/"+item.getOffered_seller_count()+"个报价";
                // The count's position is found from the part before the first slash. Example:
                // status "Open" and count "12" give s "Open/12个报价", sllist[0] is "Open", start is
                // 4+1=5 and end is 5+2=7, so only "12" is coloured.
                String[] sllist=s.split("/");
                int start=0;
                // These defaults are kept only if the split yields no parts.
                int end=1;
                if (sllist != null && sllist.length >= 1) {
                    start=sllist[0].length()+1;
                    end=start+ item.getOffered_seller_count().length();
                }
                // The plain string is set first and then replaced by the spanned copy two lines
                // below.
                baseViewHolder.setText(R.id.tv_status,s);
                SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(s);
                // The colour covers [start, end); INCLUSIVE_EXCLUSIVE only matters if text is
                // later inserted at those edges.
                spannableBuilder.setSpan(foregroundColorSpan,start,end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                baseViewHolder.setText(R.id.tv_status, spannableBuilder);
            }else {
                baseViewHolder.setText(R.id.tv_status, item.getStatus_text()+"/暂无报价");
            }
        }

        // Status "0" shows the update time with a save label; every other status shows the publish
        // time with a publish label.
        if (item.getStatus().equals("0")) {
            baseViewHolder.setText(R.id.tv_time, item.getUpdated_at() + " 保存");
        } else {
            baseViewHolder.setText(R.id.tv_time, item.getPublish_time() + " 发布");
        }
    }
}
