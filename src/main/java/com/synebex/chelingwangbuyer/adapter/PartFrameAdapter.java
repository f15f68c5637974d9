/*
 * Lists part frame categories and opens PartFrameNextActivity for the tapped one. It passes the
 * category name, its first name as the title, the adapter's type string and the host's part list,
 * and starts the activity with request code 201 so the host gets the result. The context must be
 * an ApartByFrameActivity, because the click handler casts it for partList and
 * startActivityForResult.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.ApartByFrameActivity;
import com.synebex.chelingwangbuyer.activity.PartFrameNextActivity;
import com.synebex.chelingwangbuyer.bean.PartFrameBean;

import java.util.List;

public class PartFrameAdapter extends RecyclerView.Adapter<PartFrameAdapter.ViewHolder> {
    public Context context;
    public String type;
    public List<PartFrameBean> frameList;
    public LayoutInflater inflater;

    public PartFrameAdapter(Context context, List<PartFrameBean> frameList,String type) {
        this.context = context;
        this.frameList = frameList;
        this.type=type;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A static accessor that the anonymous click listener calls with PartFrameAdapter.this; it
     * just returns the instance field.
     */
    public static String getType(PartFrameAdapter adapter) {
        return adapter.type;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return null != frameList ? frameList.size() : 0;
    }

    /**
     * Replaces the list reference without notifying, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    public PartFrameAdapter setFrameList(List<PartFrameBean> frameList) {
        this.frameList = frameList;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.view_item_3, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured by the listener, which is replaced on every bind so that a reused holder opens
        // the right frame.
        final PartFrameBean frame = frameList.get(position);
        holder.title.setText(frame.getName());
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, PartFrameNextActivity.class);
                intent.putExtra("ca",frame.getName());
                intent.putExtra("title",frame.getFirstName());
                intent.putExtra("mt", getType(PartFrameAdapter.this));
                // partList is read when the tap happens, so the host's list at that moment is what
                // gets sent.
                intent.putExtra("parts", ((ApartByFrameActivity)context).partList);
                ((ApartByFrameActivity)context).startActivityForResult(intent,201);
            }
        });

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public View contentView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The title view and the tappable container are each looked up once per holder.
            title = (TextView) itemView.findViewById(R.id.tv_tab);
            contentView = itemView.findViewById(R.id.content);

        }
    }
}
