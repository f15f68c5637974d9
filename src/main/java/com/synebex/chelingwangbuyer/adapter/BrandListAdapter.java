/*
 * Abstract base that keeps brand items in a public list and reports stable ids, leaving view
 * creation and binding to subclasses.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.v7.widget.RecyclerView;

import com.synebex.chelingwangbuyer.bean.CBrandBean;

import java.util.ArrayList;
import java.util.List;

public abstract class BrandListAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    public List<CBrandBean> items = new ArrayList<>();

    public BrandListAdapter() {
        setHasStableIds(true);
    }

    public CBrandBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Each stable id is the item's hashCode, so items with equal hashes share an id.
        return getItem(position).hashCode();
    }
}
