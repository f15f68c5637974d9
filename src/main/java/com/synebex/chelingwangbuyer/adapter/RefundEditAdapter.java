/*
 * Binds one refundable order part per row, each with an editable refund amount. The typed amount
 * is kept on the item through setEtAmount, so it survives scrolling. Each bind either restores
 * that amount or shows the part's maximum as a hint. A new TextWatcher per bind caps the input at
 * that maximum and writes the result back to the item. The watcher is kept in the EditText's tag,
 * so the next bind of the recycled view can detach it before touching the text.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.LayoutRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.OrderDetailBean;

import unnamed.PriceInputFilter;

public class RefundEditAdapter extends BaseQuickAdapter<OrderDetailBean.DataBean.OrderPartsBean, BaseViewHolder> {
    public RefundEditAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, OrderDetailBean.DataBean.OrderPartsBean item) {
        if (item != null) {
            helper.setText(R.id.tv_name, item.getPart_name());
            EditText et = helper.getView(R.id.et_money);
            // Taps on the part's all-amount view are reported through BaseQuickAdapter's item
            // child click callback, not handled here.
            helper.addOnClickListener(R.id.tv_part_all);
            //价格输入过滤
            et.setFilters(new InputFilter[]{new PriceInputFilter()});
            // Captured for the watcher below and parsed as a double on every edit, so it has to be
            // a numeric string.
            final String maxMoney = item.getCan_refund_money_show();
            //移除复用视图上之前的监听
            if (et.getTag(R.id.et_money) instanceof TextWatcher) {
                et.removeTextChangedListener((TextWatcher) et.getTag(R.id.et_money));
            }
            // At this point the old watcher is detached and the new one is not yet added. So
            // neither this reset nor the restore below writes into any item.
            et.setText("");
            Log.e("aaaa", helper.getLayoutPosition() + ">>>" + item.getCan_refund_money_show());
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
                    // A lone decimal point is treated like an empty field, because
                    // Double.parseDouble would throw on ".".
                    if (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(".")){
                        // Example with a maxMoney of "100.00": typing "150" replaces the text with
                        // "100.00" and stores it. That setText runs this watcher again, which
                        // finds 100 not above the maximum and stores the same value.
                        if (Double.parseDouble(s.toString()) > Double.parseDouble(maxMoney)){
                            et.setText(""+maxMoney);
                            et.setSelection(et.getText().length());
                            item.setEtAmount(maxMoney);
                        }else {
                            item.setEtAmount(s.toString());
                        }
                    }else {
                        // A cleared field, or a lone point, stores an empty amount, so the next
                        // bind shows the hint again.
                        item.setEtAmount("");
                    }
                }
            };
            et.addTextChangedListener(textWatcher);
            // Keyed by the EditText's own id, so the next bind of this view finds and removes
            // exactly this watcher.
            et.setTag(R.id.et_money,textWatcher);
        }
    }
}
