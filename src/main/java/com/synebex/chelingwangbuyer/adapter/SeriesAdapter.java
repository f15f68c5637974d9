/*
 * Lists car series as text rows in a RecyclerView. Tapping a row stores the series id under two
 * preference keys, and stores the combined first name and series name under a third. It then asks
 * the hosting CarTypeActivity to show its type page. The list can be swapped through setSeries,
 * and a null list counts as empty.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.CarTypeActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.CSeriesBean;

import java.util.List;

import unnamed.SharedPrefs;

public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.ViewHolder> {

    public List<CSeriesBean> series;
    public LayoutInflater inflater;
    public Context context;

    public SeriesAdapter(Context context, List<CSeriesBean> series) {
        this.context = context;
        this.series = series;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only replaces the list reference and returns this adapter for chaining. The rows change on
     * screen once a notify call runs.
     */
    public SeriesAdapter setSeries(List<CSeriesBean> series) {
        this.series = series;
        return SeriesAdapter.this;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached with a null list.
        return series != null ? series.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener below uses this row's series even after the holder is
        // rebound.
        final CSeriesBean item = series.get(position);
        holder.tab.setText(item.getName());
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same id is written under both "sid" and "Nsid" through the application
                // context. The display name goes through the adapter's context.
                SharedPrefs.put(BaseApp.appContext, "sid", item.getId());
                SharedPrefs.put(BaseApp.appContext, "Nsid", item.getId());
                SharedPrefs.put(context, "car_series", item.getFirstName()+item.getName());
                ((CarTypeActivity) context).showTypePage();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.view_item_2, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tab;
        public View content;

        public ViewHolder(View itemView) {
            super(itemView);
            tab = (TextView) itemView.findViewById(R.id.tv_tab);
            content = itemView.findViewById(R.id.content);
        }

    }

}
