/*
 * Lists car series names and turns a tap into a final selection: the tap clears the stored year
 * choice, posts the chosen series over EventBus and closes the selection screens. The context must
 * be a NewCarTypeActivity, because the click handler casts it to read carType and to finish it.
 * The list is kept by reference and can be swapped through setSeriesList.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.CarKindActivity;
import com.synebex.chelingwangbuyer.activity.NewCarTypeActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.CSeriesBean;
import com.synebex.chelingwangbuyer.bean.CarTypeEvent;

import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.SharedPrefs;
import org.greenrobot.eventbus.EventBus;

public class NewSeriesAdapter extends RecyclerView.Adapter<NewSeriesAdapter.ViewHolder> {
    public Context context;
    public List<CSeriesBean> seriesList;
    public LayoutInflater inflater;

    public NewSeriesAdapter(Context context, List<CSeriesBean> seriesList) {
        this.context = context;
        this.seriesList = seriesList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns this so a caller can chain a notify call; this method does not refresh the view.
     */
    public NewSeriesAdapter setSeriesList(List<CSeriesBean> seriesList) {
        this.seriesList = seriesList;
        return this;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before the data arrives.
        return null != seriesList ? seriesList.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener below captures the series of this bind; a reused
        // holder gets a new listener on its next bind.
        final CSeriesBean series = seriesList.get(position);
        holder.title.setText(series.getName());

        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved year and year id are set to empty strings before the new series is
                // posted.
                SharedPrefs.put(BaseApp.appContext, "car_year", "");
                SharedPrefs.put(BaseApp.appContext, "car_year_id", "");
                // The series id fills both of the first two event arguments; the car type is read
                // from the hosting activity.
                EventBus.getDefault().post(new CarTypeEvent(series.getId(), series.getId(), series.getName(), ((NewCarTypeActivity) context).carType));
                ((NewCarTypeActivity) context).finish();
                // After closing the current screen, the navigator is also asked to finish
                // CarKindActivity.
                ActivityNavigator.finishActivity(CarKindActivity.class);
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row view itself.
        return new ViewHolder(inflater.inflate(R.layout.view_item_2, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public View contentView;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_tab);
            contentView = itemView.findViewById(R.id.content);

        }
    }
}
