package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.MessBean;

/**
 * Lists messages with a category icon and an unread dot.
 */
public class MessAdapter extends BaseQuickAdapter<MessBean.DataBean, BaseViewHolder> {
    public MessAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MessBean.DataBean item) {
        // Shown as "<category> - <content>".
        baseViewHolder.setText(R.id.tv_message, item.getCategory_text() + " - " + item.getContent());
        baseViewHolder.setText(R.id.tv_time, item.getCreated_at());
        String huadong = item.getIcon();
        ImageView iv_icon = (ImageView) baseViewHolder.getView(R.id.iv_icon);
        // Switching on a String throws if getIcon() returns null.
        switch (huadong) {
            case "inquiry":
                iv_icon.setImageResource(R.drawable.icon_xunjia);
                break;
            case "order":
                iv_icon.setImageResource(R.drawable.icon_dingdan);
                break;
            case "refund":
                iv_icon.setImageResource(R.drawable.icon_tuikuan);
                break;
            case "audit":
                iv_icon.setImageResource(R.drawable.icon_shenhe);
                break;
            // Unknown icon kinds fall back to the inquiry icon.
            default:
                iv_icon.setImageResource(R.drawable.icon_xunjia);
        }

        // Unread messages show the dot; read ones hide it entirely.
        if (!item.isRead()) {
            baseViewHolder.getView(R.id.iv_point).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.iv_point).setVisibility(View.GONE);
        }
    }
}
