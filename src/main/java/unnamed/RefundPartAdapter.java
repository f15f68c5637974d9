/*
 * List adapter for refund parts that reuses the order-part row layout and OrderPartAdapter.bind,
 * so both lists look alike; the last column shows the refund amount instead of the order amount.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.RefundDetailBean;

import java.util.List;

/**
 * The parts of a refund, one row each: name, quality, unit price times quantity, refund amount.
 */
public class RefundPartAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held as given; null shows no rows.
     */
    private final List<RefundDetailBean.DataBean.RefundPartsBean> list;

    public RefundPartAdapter(Context context, List<RefundDetailBean.DataBean.RefundPartsBean> list) {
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
        if (convertView == null) {
            // Same layout as the order list: bind looks up its four ids in it, so a change to
            // item_order_part touches both adapters.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_part, parent, false);
        }
        RefundDetailBean.DataBean.RefundPartsBean part = list.get(position);
        // Recycled rows are overwritten field by field here as well.
        OrderPartAdapter.bind(convertView, part.getPart_name(), part.getQuality_text(), part.getPrice_text(), part.getQuantity(), part.getRefund_amount_text());
        return convertView;
    }
}
