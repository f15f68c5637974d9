/*
 * Shows a read-only page of two groups of text from the same AllianceBean.DataBean that
 * RePairFinalFragment uses. It copies seven sb fields and eight ry fields, each into its own
 * TextView. initViews reads the bean from the "data" argument and lazyLoad fills the views from
 * it, so nothing is filled unless the bean is in the arguments.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseLazyFragment;
import com.synebex.chelingwangbuyer.bean.AllianceBean;

/**
 * 维修的fragment
 */

public class RePairNextFragment extends BaseLazyFragment {

    @BindView(R.id.tv_sb_01)
    public TextView tvSb01;
    @BindView(R.id.tv_sb_02)
    public TextView tvSb02;
    @BindView(R.id.tv_sb_03)
    public TextView tvSb03;
    @BindView(R.id.tv_sb_04)
    public TextView tvSb04;
    @BindView(R.id.tv_sb_05)
    public TextView tvSb05;
    @BindView(R.id.tv_sb_06)
    public TextView tvSb06;
    @BindView(R.id.tv_sb_07)
    public TextView tvSb07;
    @BindView(R.id.tv_ry_01)
    public TextView tvRy01;
    @BindView(R.id.tv_ry_02)
    public TextView tvRy02;
    @BindView(R.id.tv_ry_03)
    public TextView tvRy03;
    @BindView(R.id.tv_ry_04)
    public TextView tvRy04;
    @BindView(R.id.tv_ry_05)
    public TextView tvRy05;
    @BindView(R.id.tv_ry_06)
    public TextView tvRy06;
    @BindView(R.id.tv_ry_07)
    public TextView tvRy07;
    @BindView(R.id.tv_ry_08)
    public TextView tvRy08;

    /**
     * Stays null without arguments; lazyLoad then leaves every TextView as laid out.
     */
    public AllianceBean.DataBean dataBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_repair_next;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        if (dataBean != null) {
            // Each value is copied only when it is non-empty, so a null or empty field keeps the
            // text from fragment_repair_next rather than clearing it.
            if (!TextUtils.isEmpty(dataBean.getSb_01())) {
                tvSb01.setText(dataBean.getSb_01());
            }
            if (!TextUtils.isEmpty(dataBean.getSb_02())) {
                tvSb02.setText(dataBean.getSb_02());
            }
            if (!TextUtils.isEmpty(dataBean.getSb_03())) {
                tvSb03.setText(dataBean.getSb_03());
            }
            if (!TextUtils.isEmpty(dataBean.getSb_04())) {
                tvSb04.setText(dataBean.getSb_04());
            }
            if (!TextUtils.isEmpty(dataBean.getSb_05())) {
                tvSb05.setText(dataBean.getSb_05());
            }
            if (!TextUtils.isEmpty(dataBean.getSb_06())) {
                tvSb06.setText(dataBean.getSb_06());
            }
            if (!TextUtils.isEmpty(dataBean.getSb_07())) {
                tvSb07.setText(dataBean.getSb_07());
            }
            // The eight ry fields follow the same rule.
            if (!TextUtils.isEmpty(dataBean.getRy_01())) {
                tvRy01.setText(dataBean.getRy_01());
            }
            if (!TextUtils.isEmpty(dataBean.getRy_02())) {
                tvRy02.setText(dataBean.getRy_02());
            }
            if (!TextUtils.isEmpty(dataBean.getRy_03())) {
                tvRy03.setText(dataBean.getRy_03());
            }
            if (!TextUtils.isEmpty(dataBean.getRy_04())) {
                tvRy04.setText(dataBean.getRy_04());
            }
            if (!TextUtils.isEmpty(dataBean.getRy_05())) {
                tvRy05.setText(dataBean.getRy_05());
            }
            if (!TextUtils.isEmpty(dataBean.getRy_06())) {
                tvRy06.setText(dataBean.getRy_06());
            }
            if (!TextUtils.isEmpty(dataBean.getRy_07())) {
                tvRy07.setText(dataBean.getRy_07());
            }
            if (!TextUtils.isEmpty(dataBean.getRy_08())) {
                tvRy08.setText(dataBean.getRy_08());
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // No "domain" is read here, because this page shows text only.
        Bundle arguments = getArguments();
        if (arguments != null) {
            dataBean = ((AllianceBean.DataBean) arguments.getSerializable("data"));
        }
    }
}
