/*
 * ListView adapter over CarVinBean items that draws each name with a checked or empty circle taken
 * from isFlag. refresh swaps the whole list and redraws. The adapter only reads the flag; the
 * caller decides which item carries it.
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
import com.synebex.chelingwangbuyer.bean.CarVinBean;

import java.util.List;

/**
 * Rows of a pick list of VINs or car models: the name, and a check mark on the flagged one.
 */
public class CarVinAdapter extends BaseAdapter {
    private final Context context;
    private List<CarVinBean> list;

    public CarVinAdapter(Context context, List<CarVinBean> list) {
        this.context = context;
        this.list = list;
    }

    /** Shows a new list in place of the old one. */
    public void refresh(List<CarVinBean> list) {
        // Keeps the given list itself, not a copy; a null list shows no rows.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
        // Row views are reused, so both the text and the check icon are set on every call; leaving
        // either out would show a previous item's state.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choice, parent, false);
        }
        CarVinBean item = list.get(position);
        TextView tvName = convertView.findViewById(R.id.tv_name);
        ImageView ivCheck = convertView.findViewById(R.id.iv_check);
        tvName.setText(item.getName());
        // The icon follows isFlag alone, so to show one check at a time the caller clears the
        // other flags before refresh or notifyDataSetChanged.
        ivCheck.setImageResource(item.isFlag() ? R.drawable.ic_circle_checked : R.drawable.ic_circle_no);
        return convertView;
    }
}
