/*
 * Adapter for a list that shows each bank by the name getFn returns. It keeps the list it was
 * given and has no method to replace it, so new data must go into that same list, followed by
 * notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.BankTypeBean;

import java.util.List;

/**
 * The banks a card can be opened at, one row per bank with its full name.
 */
public class BankListAdapter extends BaseAdapter {
    private final Context context;
    private final List<BankTypeBean.DataBean> list;

    public BankListAdapter(Context context, List<BankTypeBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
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
        // Reuses a recycled row when one is given and inflates item_bank_type only otherwise; the
        // name is set on every call because a reused row still shows its old bank.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bank_type, parent, false);
        }
        TextView tvBankName = convertView.findViewById(R.id.tv_bank_name);
        tvBankName.setText(list.get(position).getFn());
        return convertView;
    }
}
