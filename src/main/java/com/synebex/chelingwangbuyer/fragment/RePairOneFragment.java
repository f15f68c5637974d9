/*
 * Shows one record from a repair-shop data bean, read-only. lazyLoad takes the serializable "data"
 * argument, copies each non-empty text field into its TextView, and turns three string fields into
 * a checked radio button pair. Fields that are empty or missing leave the views as the layout
 * defines them. Nothing in this class reads the radio groups back.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseLazyFragment;
import com.synebex.chelingwangbuyer.bean.AllianceBean;

public class RePairOneFragment extends BaseLazyFragment {


    @BindView(R.id.tv_cd_01)
    public TextView tvCd01;
    @BindView(R.id.tv_cd_02)
    public TextView tvCd02;
    @BindView(R.id.tv_cd_03)
    public TextView tvCd03;
    @BindView(R.id.tv_cd_04)
    public TextView tvCd04;
    @BindView(R.id.tv_cd_05)
    public TextView tvCd05;
    @BindView(R.id.tv_cd_06)
    public TextView tvCd06;
    @BindView(R.id.tv_cd_07)
    public TextView tvCd07;
    @BindView(R.id.tv_hj_01)
    public TextView tvHj01;

    @BindView(R.id.rb_hj_02_a)
    public RadioButton rbHj02A;
    @BindView(R.id.rb_hj_02_b)
    public RadioButton rbHj02B;
    @BindView(R.id.hj_02)
    public RadioGroup hj02;
    @BindView(R.id.rb_hj_03_a)
    public RadioButton rbHj03A;
    @BindView(R.id.rb_hj_03_b)
    public RadioButton rbHj03B;
    @BindView(R.id.rg_hj_03)
    public RadioGroup rgHj03;

    @BindView(R.id.rb_hj_05_a)
    public RadioButton rbHj05A;
    @BindView(R.id.rb_hj_05_b)
    public RadioButton rbHj05B;
    @BindView(R.id.rg_hj_05)
    public RadioGroup rgHj05;

    @BindView(R.id.tv_hj_04)
    public TextView tvHj04;
    /**
     * Record loaded from the arguments; it stays null when the fragment has no arguments or no
     * "data" entry.
     */
    public AllianceBean.DataBean dataBean;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_repair_one;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        Bundle arguments = getArguments();
        if (arguments!=null){
            // The cast assumes the "data" entry was stored as an AllianceBean.DataBean; any other
            // Serializable type throws ClassCastException here.
            dataBean = (AllianceBean.DataBean) arguments.getSerializable("data");
            if (dataBean!=null){
                // Each text field is applied only when non-empty, so a null or "" value keeps the
                // layout's placeholder text instead of blanking the view.
                if (!TextUtils.isEmpty(dataBean.getCd_01())){
                    tvCd01.setText(dataBean.getCd_01());
                }
                if (!TextUtils.isEmpty(dataBean.getCd_02())){
                    tvCd02.setText(dataBean.getCd_02());
                }
                if (!TextUtils.isEmpty(dataBean.getCd_03())){
                    tvCd03.setText(dataBean.getCd_03());
                }
                if (!TextUtils.isEmpty(dataBean.getCd_04())){
                    tvCd04.setText(dataBean.getCd_04());
                }
                if (!TextUtils.isEmpty(dataBean.getCd_05())){
                    tvCd05.setText(dataBean.getCd_05());
                }
                if (!TextUtils.isEmpty(dataBean.getCd_06())){
                    tvCd06.setText(dataBean.getCd_06());
                }
                if (!TextUtils.isEmpty(dataBean.getCd_07())){
                    tvCd07.setText(dataBean.getCd_07());
                }
                if (!TextUtils.isEmpty(dataBean.getHj_01())){
                    tvHj01.setText(dataBean.getHj_01());
                }
                if (!TextUtils.isEmpty(dataBean.getHj_04())){
                    tvHj04.setText(dataBean.getHj_04());
                }
                // Only an exact match with "已硬化" checks button A; any other non-empty value, even
                // the same text with a trailing space, checks B. Both buttons are set explicitly,
                // so exactly one of the pair ends up checked.
                if (!TextUtils.isEmpty(dataBean.getHj_02())){
                    if (dataBean.getHj_02().equals("已硬化")){
                        rbHj02A.setChecked(true);
                        rbHj02B.setChecked(false);
                    }else {
                        rbHj02A.setChecked(false);
                        rbHj02B.setChecked(true);
                    }
                }
                // Same rule as the pair above, with "已装潢" selecting button A and every other
                // non-empty value selecting B.
                if (!TextUtils.isEmpty(dataBean.getHj_03())){
                    if (dataBean.getHj_03().equals("已装潢")){
                        rbHj03A.setChecked(true);
                        rbHj03B.setChecked(false);
                    }else {
                        rbHj03A.setChecked(false);
                        rbHj03B.setChecked(true);
                    }
                }
                // Same rule with "合格" selecting button A; an empty or null value leaves whatever
                // check state the layout starts with.
                if (!TextUtils.isEmpty(dataBean.getHj_05())){
                    if (dataBean.getHj_05().equals("合格")){
                        rbHj05A.setChecked(true);
                        rbHj05B.setChecked(false);
                    }else {
                        rbHj05A.setChecked(false);
                        rbHj05B.setChecked(true);
                    }
                }
            }
        }

    }
}
