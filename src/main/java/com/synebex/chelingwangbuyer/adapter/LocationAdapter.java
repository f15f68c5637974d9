/*
 * Binds Baidu map PoiInfo results to rows, showing each result's name and address. The uid picks
 * one of two styles: a visible marker icon with orange title and description, or a hidden marker
 * with a dark title and grey description.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;

public class LocationAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {
    public LocationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PoiInfo item) {
        if (item!=null) {
            // uids ending in _CLW_TRUE are shown highlighted
            if (!TextUtils.isEmpty(item.getUid())){
                // The suffix test is case sensitive and only checks the end of the uid.
                if (item.getUid().endsWith("_CLW_TRUE")){
                    baseViewHolder.getView(R.id.iv_gg).setVisibility(View.VISIBLE);
                    ((TextView)baseViewHolder.getView(R.id.tv_title)).setTextColor(Color.parseColor("#FBA73C"));
                    ((TextView)baseViewHolder.getView(R.id.tv_des)).setTextColor(Color.parseColor("#FBA73C"));
                }else {
                    baseViewHolder.getView(R.id.iv_gg).setVisibility(View.GONE);
                    ((TextView)baseViewHolder.getView(R.id.tv_title)).setTextColor(Color.parseColor("#272A34"));
                    ((TextView)baseViewHolder.getView(R.id.tv_des)).setTextColor(Color.parseColor("#8B8D92"));
                }
            }else {
                // An empty or null uid gets the same plain style as a non-matching uid; every
                // branch sets the icon and both colours, so a reused row drops an earlier
                // highlight.
                baseViewHolder.getView(R.id.iv_gg).setVisibility(View.GONE);
                ((TextView)baseViewHolder.getView(R.id.tv_title)).setTextColor(Color.parseColor("#272A34"));
                ((TextView)baseViewHolder.getView(R.id.tv_des)).setTextColor(Color.parseColor("#8B8D92"));
            }
            // The text is written after the styling; a null item skips both.
            baseViewHolder.setText(R.id.tv_title, item.getName());
            baseViewHolder.setText(R.id.tv_des, item.getAddress());
    }
    }
}
