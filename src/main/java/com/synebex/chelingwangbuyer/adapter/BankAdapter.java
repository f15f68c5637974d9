/*
 * Renders each bank account row: the branch name, the account number formatted by
 * AppUtils.formatBankNo, the branch name's first character as a text logo, an optional status
 * label, and an optional payment-check button whose label depends on the status code. Three views
 * are registered as child click targets, so the host tells edit, check and whole-row taps apart by
 * view id.
 */
package com.synebex.chelingwangbuyer.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.bean.NewBankBean;

import unnamed.AppUtils;

public class BankAdapter  extends BaseQuickAdapter<NewBankBean.DataBean,  BaseViewHolder> {


    public BankAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }


    @Override
    public void convert(BaseViewHolder helper, NewBankBean.DataBean item) {
        helper.setText(R.id.tv_bank_name, item.getAcctOpenBranchName());
        helper.setText(R.id.tv_bank_number, AppUtils.formatBankNo(item.getMemberAcctNo()));
        // Guarded because substring(0,1) on an empty string throws
        // StringIndexOutOfBoundsException.
        if(!TextUtils.isEmpty(item.getAcctOpenBranchName())){
            helper.setText(R.id.tv_logo, item.getAcctOpenBranchName().substring(0,1));
        }

        //绑定状态
        if(!TextUtils.isEmpty(item.getStatus_text())){
            helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_status, item.getStatus_text());
        }else {
            helper.getView(R.id.tv_status).setVisibility(View.GONE);
        }

        //打款
        if(item.isSmall_money()){
            helper.getView(R.id.tv_check).setVisibility(View.VISIBLE);
            // Status "10" and "15" share one label, "20" gets another, and any other non-empty
            // status hides the button. When small_money is set but the status is empty, the button
            // stays visible and its text is not set here.
            if(!TextUtils.isEmpty(item.getStatus())){
                if(item.getStatus().equals("10") ||item.getStatus().equals("15")){
                    helper.setText(R.id.tv_check, "查询打款情况");
                }else if(item.getStatus().equals("20")){
                    helper.setText(R.id.tv_check, "录入打款金额");
                }else {
                    helper.getView(R.id.tv_check).setVisibility(View.GONE);
                }
            }
        }else {
            helper.getView(R.id.tv_check).setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.fr_edit);
        helper.addOnClickListener(R.id.tv_check);
        helper.addOnClickListener(R.id.ll_root);
    }



}
