/*
 * A plain RecyclerView adapter for car brands: each row shows the brand name and a logo that Glide
 * loads from imageBaseUrl plus the brand's logo path. Tapping a row stores the brand id and name
 * in SharedPrefs, then asks the hosting CarTypeActivity to show the series page, so the adapter
 * must be built with that activity as its context. setBrands swaps the list and returns the
 * adapter for chaining; callers must notify the adapter themselves afterwards.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.CarTypeActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.CBrandBean;

import java.util.List;

import com.bumptech.glide.Glide;
import unnamed.SharedPrefs;

public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.ViewHolder>{

    public Context context;
    public List<CBrandBean> brands;
    public LayoutInflater inflater;
    /**
     * Prefixed to every logo path in onBindViewHolder, so set it before rows bind.
     */
    public String imageBaseUrl;

    public void setImageBaseUrl(String url) {
        this.imageBaseUrl = url;
    }

    public BrandAdapter(Context context, List<CBrandBean> brands) {
        this.context = context;
        this.brands = brands;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the adapter can be created before any data arrives.
        return brands != null ? brands.size() : 0;
    }

    public  BrandAdapter setBrands(List<CBrandBean> brands) {
        this.brands = brands;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_c_brand, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is final so the click listener captures the brand bound at this moment; each
        // rebind replaces the listener with one for the new item.
        final CBrandBean brand = brands.get(position);
        holder.tabText.setText(brand.getName());
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存选择的车辆品牌
                SharedPrefs.put(BaseApp.appContext, "bid", brand.getId());
                SharedPrefs.put(context, "car_brand", brand.getName());
                ((CarTypeActivity)context).showSeriesPage();

            }
        });
        Glide.with(context).load(imageBaseUrl+brand.getLogo())
                .into(holder.logoView);
    }


    /**
     * Looks up its three views once, when it is created, so binding a row needs no view searches.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tabText;
        public ImageView logoView;
        public View contentView;
        public ViewHolder(View view) {
            super(view);
            tabText = (TextView) view.findViewById(R.id.tv_tab);
            logoView = (ImageView) view.findViewById(R.id.iv_logo);
            contentView = view.findViewById(R.id.content);
        }
    }
}
