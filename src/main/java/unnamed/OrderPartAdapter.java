/*
 * List adapter that shows order parts from either of two bean types in one row layout; getView
 * sorts each item by its type, and both paths end in the shared bind, which RefundPartAdapter also
 * calls.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.IcdpDetailBean;
import com.synebex.chelingwangbuyer.bean.OrderDetailBean;

import java.util.List;

/**
 * The parts of an order, one row each: name, quality, unit price times quantity, amount. Takes
 * the parts of a buyer order (OrderDetailBean) or of an ICDP order (IcdpDetailBean).
 */
public class OrderPartAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held as given, not copied; a null list shows no rows.
     */
    private final List<?> list;

    public OrderPartAdapter(Context context, List<?> list) {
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
        // A recycled row still holds the previous part's texts, which bind overwrites in full.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_part, parent, false);
        }
        Object item = list.get(position);
        if (item instanceof OrderDetailBean.DataBean.OrderPartsBean) {
            OrderDetailBean.DataBean.OrderPartsBean part = (OrderDetailBean.DataBean.OrderPartsBean) item;
            bind(convertView, part.getPart_name(), part.getQuality_text(), part.getPrice_text(), part.getQuantity(), part.getAmount_text());
        } else {
            IcdpDetailBean.DataBean.OrderPartsBean part = (IcdpDetailBean.DataBean.OrderPartsBean) item;
            bind(convertView, part.getPart_name(), part.getQuality_text(), part.getPrice_text(), part.getQuantity(), part.getAmount_text());
        }
        return convertView;
    }

    /**
     * Fills the four text views of item_order_part; price and quantity share one view, e.g.
     * "12.00" and "3" show as "12.00 x3"; the row handed in must contain all four ids.
     */
    static void bind(View row, String name, String quality, String price, String quantity, String amount) {
        ((TextView) row.findViewById(R.id.tv_part_name)).setText(name);
        ((TextView) row.findViewById(R.id.tv_quality)).setText(quality);
        ((TextView) row.findViewById(R.id.tv_price)).setText(price + " x" + quantity);
        ((TextView) row.findViewById(R.id.tv_amount)).setText(amount);
    }
}
