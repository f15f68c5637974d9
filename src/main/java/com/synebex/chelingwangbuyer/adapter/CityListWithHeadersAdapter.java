/*
 * Shows a list of named entries, one view_item layout each, with the name in tv_tab, and reports
 * row taps through the public listener field. Entries come from getItem, inherited from
 * BrandListAdapter, and the class also declares itself a HeaderAdapter.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synebex.chelingwangbuyer.R;

import unnamed.HeaderAdapter;

/**
 * @Description:存在头部的城市列表适配器
 */
public class CityListWithHeadersAdapter extends BrandListAdapter<RecyclerView.ViewHolder> implements
        HeaderAdapter<RecyclerView.ViewHolder> {
    public CityListWithHeadersAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int position) {
        View view = LayoutInflater.from(
                parent.getContext()).inflate(
                R.layout.view_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        // Only ViewHolder rows created by this adapter are bound; any other holder type is left
        // untouched.
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvTab.setText(getItem(position).getName());
            // The click handler is attached only if a listener is set at bind time, so rows bound
            // before it was assigned get none until they are bound again.
            if (listener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the tap happens, not captured at bind time, so
                        // it stays correct after items move.
                        int pos = viewHolder.getAdapterPosition();
                        listener.onItemClick(pos, v);
                    }
                });
            }
        }
    }

    /**
     * 品牌logo
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_logo)
        public ImageView ivLogo;
        @BindView(R.id.tv_tab)
        public TextView tvTab;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
