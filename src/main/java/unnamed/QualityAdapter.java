/*
 * List adapter for the quality choice; the chosen state lives in each bean's checked flag, which
 * getView reads for every row, so a change shows after the beans are updated and the adapter is
 * notified.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.QualityBean;

import java.util.List;

/**
 * Rows of the part-quality choice: the quality's name, and a check mark when it is chosen.
 */
public class QualityAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held as given; null shows no rows.
     */
    private final List<QualityBean.QBean> list;

    public QualityAdapter(Context context, List<QualityBean.QBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are rebound fully, icon included, so an old check mark never lingers on an
        // unchecked row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choice, parent, false);
        }
        QualityBean.QBean item = list.get(position);
        TextView tvName = convertView.findViewById(R.id.tv_name);
        ImageView ivCheck = convertView.findViewById(R.id.iv_check);
        tvName.setText(item.getName());
        ivCheck.setImageResource(item.isChecked() ? R.drawable.ic_fk_checked : R.drawable.ic_fk_no);
        return convertView;
    }
}
