/*
 * Shows car series names in a header-capable list, using BrandListAdapter's item list as data.
 * Each row is a single text view bound through ButterKnife. If a listener is set before binding, a
 * row tap reports the holder's current adapter position and the clicked view.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.CBrandBean;

import unnamed.HeaderAdapter;

public class CarSeriesAdapter extends BrandListAdapter<RecyclerView.ViewHolder> implements HeaderAdapter<RecyclerView.ViewHolder> {

    public ItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound here.
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = ((ViewHolder) holder);
            CBrandBean item = getItem(position);
            viewHolder.tvTab.setText(item.getName());
            if (listener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time, so
                        // it stays correct after inserts or removals. It is
                        // RecyclerView.NO_POSITION (-1) if the holder has already been removed.
                        int position = viewHolder.getAdapterPosition();
                        listener.onItemClick(position, v);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_2, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tab)
        public TextView tvTab;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public interface ItemClickListener {
        void onItemClick(int position, View v);
    }


}
