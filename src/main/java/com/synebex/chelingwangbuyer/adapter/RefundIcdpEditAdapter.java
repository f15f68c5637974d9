/*
 * Binds one refundable part of an IcdpDetailBean order per row, each with an editable refund
 * amount. The amount lives on the item through setEtAmount, so it is restored when the row is
 * rebound, and an empty amount shows the refundable maximum as a hint. A TextWatcher created on
 * each bind clamps the input to that maximum. The watcher is stored in the EditText's tag so a
 * later bind can remove it first.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.LayoutRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.IcdpDetailBean;

import unnamed.PriceInputFilter;

public class RefundIcdpEditAdapter extends BaseQuickAdapter<IcdpDetailBean.DataBean.OrderPartsBean, BaseViewHolder> {
    public RefundIcdpEditAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, IcdpDetailBean.DataBean.OrderPartsBean item) {
        if (item != null) {
            helper.setText(R.id.tv_name, item.getPart_name());
            EditText et = helper.getView(R.id.et_money);
            // Taps on the all-amount view go to BaseQuickAdapter's item child click callback.
            helper.addOnClickListener(R.id.tv_part_all);
            //价格输入过滤
            et.setFilters(new InputFilter[]{new PriceInputFilter()});
            final String maxMoney = item.getCan_refund_money_show();
            //移除复用视图上之前的监听
            if (et.getTag(R.id.et_money) instanceof TextWatcher) {
                et.removeTextChangedListener((TextWatcher) et.getTag(R.id.et_money));
            }
            // The previous watcher was removed just above, so clearing and refilling the text here
            // does not write into the item that used this view before.
            et.setText("");
            if (TextUtils.isEmpty(item.getEtAmount())) {
                et.setText("");
                et.setHint("当前最高可退" + item.getCan_refund_money_show());
            } else {
                et.setText(item.getEtAmount());
                et.setSelection(et.getText().length());
            }


            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty field or a bare "." is stored as an empty amount, which avoids
                    // parsing a value Double.parseDouble rejects.
                    if (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(".")){
                        // When the input exceeds the maximum, the text is replaced by the maximum
                        // and the maximum is stored. For example, with "80" as the maximum, "95"
                        // becomes "80". The nested setText fires this watcher once more, and that
                        // pass stores "80" unchanged.
                        if (Double.parseDouble(s.toString()) > Double.parseDouble(maxMoney)){
                            et.setText(""+maxMoney);
                            et.setSelection(et.getText().length());
                            item.setEtAmount(maxMoney);
                        }else {
                            item.setEtAmount(s.toString());
                        }
                    }else {
                        item.setEtAmount("");
                    }
                }
            };
            et.addTextChangedListener(textWatcher);
            // Saved under the EditText's id so the next convert call on this recycled view can
            // detach it.
            et.setTag(R.id.et_money,textWatcher);
        }
    }
}
