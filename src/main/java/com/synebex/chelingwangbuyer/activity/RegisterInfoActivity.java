/*
 * Walks a new user through three linked choices (industry, company type and identity) and passes
 * them on to RegisterActivity as numeric codes. Each choice opens a bottom dialog that is built
 * once from the same three-row layout. The label of the tapped row is stored in a String field,
 * where "" means nothing is chosen yet. Each time a dialog opens, its rows are relabelled from the
 * current industry, and an update method highlights the row whose label equals the stored value
 * and copies that value to the page. Industry must be chosen first; picking a different industry
 * clears the other two choices, and "个人" hides the company row and drops the company-type
 * requirement.
 */
package com.synebex.chelingwangbuyer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;

import unnamed.AppUtils;
import unnamed.ToastUtil;
import unnamed.TitleBarHelper;

/**
 * 注册时公共信息 Activity 输入个人信息
 */
public class RegisterInfoActivity extends BaseActivity {

    /**
     * Text on the page showing the chosen identity; updatePositionViews writes to it, and the
     * industry handlers clear it.
     */
    @BindView(R.id.tv_position)
    public TextView tvPosition;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    /**
     * The company-type row, bound to ll_b; updateIndustryViews hides it for "个人" and shows it for
     * the other two industries.
     */
    @BindView(R.id.ll_b)
    public LinearLayout llCompany;
    @BindView(R.id.bt_back)
    public Button btBack;
    @BindView(R.id.iv_position)
    public ImageView ivPosition;
    @BindView(R.id.iv_trade)
    public ImageView ivTrade;
    @BindView(R.id.iv_company)
    public ImageView ivCompany;
    @BindView(R.id.tv_trade)
    public TextView tvTrade;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_company)
    public TextView tvCompany;
    /**
     * Chosen industry label, or "" until a row is picked; the ll_b, ll_c and bt_next checks all
     * test it first.
     */
    public String industry = "";
    /**
     * Industry value at the last updateIndustryViews call. The row handlers compare against it to
     * decide whether the company type and identity must be cleared.
     */
    public String lastIndustry = "";
    /**
     * Company-type label from the second dialog. It stays "" for "个人", and bt_next accepts that.
     */
    public String companyType = "";
    /**
     * Identity label chosen in the identity dialog, which the identity* widgets belong to.
     */
    public String position = "";

    public boolean reportOnDestroy;
    /**
     * Industry dialog widgets. All are null until the first showIndustryDialog call builds them,
     * and updateIndustryViews dereferences them, so it may only run after that build.
     */
    public Dialog industryDialog;
    public View industryView;
    public ImageView industryIconA;
    public ImageView industryIconB;
    public ImageView industryIconC;
    public TextView industryTextA;
    public TextView industryTextB;
    public TextView industryTextC;
    public LinearLayout industryLayoutA;
    public LinearLayout industryLayoutB;
    public LinearLayout industryLayoutC;

    /**
     * Company-type dialog widgets, created by showCompanyTypeDialog. The same three rows are
     * relabelled for each industry.
     */
    public Dialog companyTypeDialog;
    public View companyTypeView;
    public ImageView companyTypeIconA;
    public ImageView companyTypeIconB;
    public ImageView companyTypeIconC;
    public TextView companyTypeTextA;
    public TextView companyTypeTextB;
    public TextView companyTypeTextC;
    public LinearLayout companyTypeLayoutA;
    public LinearLayout companyTypeLayoutB;
    public LinearLayout companyTypeLayoutC;

    /**
     * Identity dialog widgets, created by showPositionDialog and relabelled from the industry on
     * each show.
     */
    public Dialog identityDialog;
    public View identityView;
    public ImageView identityIconA;
    public ImageView identityIconB;
    public ImageView identityIconC;
    public TextView identityTextA;
    public TextView identityTextB;
    public TextView identityTextC;
    public LinearLayout identityLayoutA;
    public LinearLayout identityLayoutB;
    public LinearLayout identityLayoutC;

    /**
     * Returns the page layout resource that the base class asks for.
     */
    @Override
    public int getLayoutId() {

        return R.layout.activity_register_info;
    }

    /**
     * After the base setup, registers the toolbar with the title-bar helper and asks for dark
     * status-bar text on a white bar before calling init().
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper bar = immersionBar;
        bar.titleBar(R.id.toolbar);
        bar.statusBarDarkFont(true);
        bar.statusBarColor(R.color.white);
        bar.init();
    }
    /**
     * Titles the shared toolbar "注册" and shows its back button, which onViewClicked connects to
     * finish().
     */
    @Override
    public void initListeners() {
        super.initListeners();
        tvTitle.setText("注册");
        btBack.setVisibility(View.VISIBLE);
    }

    /**
     * After the base teardown, releases AppUtils only if this page started it. It then dismisses
     * any dialog that was built, so no dialog window stays attached after the activity is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // release() runs only if start() was triggered from the title-bar button on this page.
        if (reportOnDestroy) {
            AppUtils.getInstance().release();
        }
        if (industryDialog != null) {
            industryDialog.dismiss();
        }
        if (companyTypeDialog != null) {
            companyTypeDialog.dismiss();
        }
        if (identityDialog != null) {
            identityDialog.dismiss();
        }
    }

    /**
     * One handler covers the toolbar buttons, the three selection rows and the next button. Each
     * row first checks that the choices it depends on are made and shows a toast if not.
     */
    @OnClick({R.id.iv_title_right, R.id.bt_next, R.id.ll_a, R.id.ll_b, R.id.ll_c,R.id.bt_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_right:
                // Set before start() so that onDestroy knows a matching release() is needed.
                reportOnDestroy = true;//标识，当前页面销毁时需要停止
                AppUtils.getInstance().start(this);
                break;
            case R.id.bt_back:
                finish();
                break;
            case R.id.ll_a:
                showIndustryDialog();
                break;
            case R.id.ll_b:
                // Company-type labels are derived from the industry, so this dialog is blocked
                // until an industry exists.
                if (TextUtils.isEmpty(industry)) {
                    ToastUtil.show("请先选择所属的行业");
                } else {
                    showCompanyTypeDialog();
                }
                break;
            case R.id.ll_c:
                if (TextUtils.isEmpty(industry)) {
                    ToastUtil.show("请先选择所属的行业");
                } else if (!industry.equals("个人") && TextUtils.isEmpty(companyType)) {
                    ToastUtil.show("请先选择公司类型");
                } else {
                    showPositionDialog();
                }
                break;
            // Checks run in the same order as the rows, so the toast names the first missing
            // choice.
            case R.id.bt_next:
                if (TextUtils.isEmpty(industry)) {
                    ToastUtil.show("请选择所属的行业");
                } else if (!industry.equals("个人") && TextUtils.isEmpty(companyType)) {
                    ToastUtil.show("请选择公司类型");
                } else if (TextUtils.isEmpty(position)) {
                    ToastUtil.show("请选择身份");
                } else {
                    Log.e("ALL", "行业：" + industry + ">>>公司：" + companyType + ">>>身份：" + position);

                    String tradeCode = ""; //1,--- 修理厂  5,--- 4S店   3,--- 个人
                    String companyCode = ""; //1   综修厂 2    专修厂      3  养护门店    4   集团    5  单店
                    String positionCode = ""; //10---老板 20---员工 30--- 车主 40--- 保险公司员工 50---- 创客 60---业务负责人
                    // Each switch maps a stored label to its code, and a label that matches no
                    // case leaves the code "". For example, "4S店", "单店" and "业务负责人" give tradeCode
                    // "5", companyCode "5" and positionCode "60". With "个人", companyType is "", so
                    // companyCode stays "".
                    switch (industry) {
                        case "修理厂":
                            tradeCode = "1";
                            break;
                        case "4S店":
                            tradeCode = "5";
                            break;
                        case "个人":
                            tradeCode = "3";
                            break;
                    }
                    switch (companyType) {
                        case "综修厂":
                            companyCode = "1";
                            break;
                        case "专修厂":
                            companyCode = "2";
                            break;
                        case "养护门店":
                            companyCode = "3";
                            break;
                        case "集团":
                            companyCode = "4";
                            break;
                        case "单店":
                            companyCode = "5";
                            break;

                    }
                    switch (position) {
                        case "老板":
                            positionCode = "10";
                            break;
                        case "员工":
                            positionCode = "20";
                            break;
                        case "车主":
                            positionCode = "30";
                            break;
                        case "创客":
                            positionCode = "50";
                            break;
                        case "业务负责人":
                            positionCode = "60";
                            break;
                        case "保险公司员工":
                            positionCode = "40";
                            break;
                    }
                    // The three codes travel as String extras under the keys tradeCode,
                    // companyCode and positionCode. This page does not call finish(), so it stays
                    // in the back stack with its choices intact.
                    Intent mIntent = new Intent(this, RegisterActivity.class);
                    //第一个参数：Key 第二个参数 Value
                    mIntent.putExtra("tradeCode", tradeCode);
                    mIntent.putExtra("companyCode", companyCode);
                    mIntent.putExtra("positionCode", positionCode);
                    startActivity(mIntent);
                }
                break;
        }
    }

    /**
     * Builds the industry dialog on first use and reuses it afterwards. Every call refreshes the
     * highlight from industry before showing the dialog.
     */
    public void showIndustryDialog() {
        if (industryDialog == null) {
            industryView = getLayoutInflater().inflate(R.layout.dialog_regist_info, null);
            // Sets the minimum width to the screen width so that, together with the bottom gravity
            // set below, the sheet spans the full width at the foot of the screen.
            industryView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            TextView tvClose = industryView.findViewById(R.id.tv_close);
            TextView tvTitle = industryView.findViewById(R.id.tv_title_type);
            tvTitle.setText("请选择所属行业");
            industryLayoutA = industryView.findViewById(R.id.ll_a);
            industryLayoutB = industryView.findViewById(R.id.ll_b);
            industryLayoutC = industryView.findViewById(R.id.ll_c);
            industryTextA = industryView.findViewById(R.id.tv_a);
            industryTextB = industryView.findViewById(R.id.tv_b);
            industryTextC = industryView.findViewById(R.id.tv_c);
            industryIconA = industryView.findViewById(R.id.iv_a);
            industryIconB = industryView.findViewById(R.id.iv_b);
            industryIconC = industryView.findViewById(R.id.iv_c);

            // Industry labels are fixed, so they are set only once at build time, unlike the
            // labels of the other two dialogs.
            industryTextA.setText("修理厂");
            industryTextB.setText("4S店");
            industryTextC.setText("个人");

            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    industryDialog.dismiss();
                }
            });
            // Each row dismisses the dialog and stores its label. It clears the company type, the
            // identity and their page texts only when the label differs from lastIndustry.
            // lastIndustry still holds the old value here because updateIndustryViews overwrites
            // it afterwards, so picking the same industry again keeps the later choices.
            industryLayoutA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    industryDialog.dismiss();
                    industry = "修理厂";
                    if (!lastIndustry.equals(industry)) {
                        companyType = "";
                        position = "";
                        tvCompany.setText("");
                        tvPosition.setText("");
                    }
                    updateIndustryViews();
                }
            });
            industryLayoutB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    industryDialog.dismiss();
                    industry = "4S店";
                    if (!lastIndustry.equals(industry)) {
                        companyType = "";
                        position = "";
                        tvCompany.setText("");
                        tvPosition.setText("");
                    }
                    updateIndustryViews();
                }
            });
            industryLayoutC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    industryDialog.dismiss();
                    industry = "个人";
                    if (!lastIndustry.equals(industry)) {
                        companyType = "";
                        position = "";
                        tvCompany.setText("");
                        tvPosition.setText("");
                    }
                    updateIndustryViews();
                }
            });
            // The listeners read industryDialog only when clicked, and by then this assignment has
            // run.
            industryDialog = new Dialog(this, R.style.BaseDialogStyle);
            industryDialog.setContentView(industryView);
            industryDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        // Also runs on each reopen, so the highlight matches industry even if nothing was picked
        // last time.
        updateIndustryViews();//更新界面显示
        industryDialog.show();

    }

    /**
     * Clears all three rows, then marks the row whose label equals industry with ic_gg on a grey
     * background and shows or hides the company row. With industry "" no case matches: no row is
     * marked, tvTrade goes blank and llCompany keeps its visibility. Finally records the value in
     * lastIndustry for the next comparison.
     */
    public final void updateIndustryViews() {
        industryIconA.setImageDrawable(null);
        industryIconB.setImageDrawable(null);
        industryIconC.setImageDrawable(null);
        industryLayoutA.setBackgroundResource(R.color.white);
        industryLayoutB.setBackgroundResource(R.color.white);
        industryLayoutC.setBackgroundResource(R.color.white);
        switch (industry) {
            case "修理厂":
                industryIconA.setImageResource(R.drawable.ic_gg);
                industryLayoutA.setBackgroundResource(R.color.bgcgrey);
                llCompany.setVisibility(View.VISIBLE);
                break;
            case "4S店":
                industryIconB.setImageResource(R.drawable.ic_gg);
                industryLayoutB.setBackgroundResource(R.color.bgcgrey);
                llCompany.setVisibility(View.VISIBLE);
                break;
            case "个人":
                industryIconC.setImageResource(R.drawable.ic_gg);
                industryLayoutC.setBackgroundResource(R.color.bgcgrey);
                llCompany.setVisibility(View.GONE);
                break;

        }
        tvTrade.setText(industry);
        lastIndustry = industry;
    }

    /**
     * Built the same way as the industry dialog, but its labels depend on the industry and are
     * rewritten on every call, because the same three rows serve every industry.
     */
    public void showCompanyTypeDialog() {
        if (companyTypeDialog == null) {
            companyTypeView = getLayoutInflater().inflate(R.layout.dialog_regist_info, null);
            companyTypeView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            TextView tvClose = companyTypeView.findViewById(R.id.tv_close);
            TextView tvTitle = companyTypeView.findViewById(R.id.tv_title_type);
            tvTitle.setText("请选择公司类型");
            companyTypeLayoutA = companyTypeView.findViewById(R.id.ll_a);
            companyTypeLayoutB = companyTypeView.findViewById(R.id.ll_b);
            companyTypeLayoutC = companyTypeView.findViewById(R.id.ll_c);
            companyTypeTextA = companyTypeView.findViewById(R.id.tv_a);
            companyTypeTextB = companyTypeView.findViewById(R.id.tv_b);
            companyTypeTextC = companyTypeView.findViewById(R.id.tv_c);
            companyTypeIconA = companyTypeView.findViewById(R.id.iv_a);
            companyTypeIconB = companyTypeView.findViewById(R.id.iv_b);
            companyTypeIconC = companyTypeView.findViewById(R.id.iv_c);
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    companyTypeDialog.dismiss();
                }
            });
            companyTypeLayoutA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    companyTypeDialog.dismiss();
                    // Stores the text the row shows at tap time, so the value matches the label
                    // set for the current industry.
                    companyType = companyTypeTextA.getText().toString();
                    updateCompanyTypeViews();
                }
            });
            companyTypeLayoutB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    companyTypeDialog.dismiss();
                    companyType = companyTypeTextB.getText().toString();
                    updateCompanyTypeViews();
                }
            });
            companyTypeLayoutC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    companyTypeDialog.dismiss();
                    companyType = companyTypeTextC.getText().toString();
                    updateCompanyTypeViews();
                }
            });
            companyTypeDialog = new Dialog(this, R.style.BaseDialogStyle);
            companyTypeDialog.setContentView(companyTypeView);
            companyTypeDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        // "修理厂" offers three company types. "4S店" offers two, with row C hidden so its leftover
        // label cannot be tapped. Row C is made visible again for the other branches.
        if (industry.equals("修理厂")) {
            companyTypeLayoutC.setVisibility(View.VISIBLE);
            companyTypeTextA.setText("综修厂");
            companyTypeTextB.setText("专修厂");
            companyTypeTextC.setText("养护门店");
        } else if (industry.equals("4S店")) {
            companyTypeLayoutC.setVisibility(View.GONE);
            companyTypeTextA.setText("集团");
            companyTypeTextB.setText("单店");
        } else if (industry.equals("个人")) {
            companyTypeLayoutC.setVisibility(View.VISIBLE);
            companyTypeTextA.setText("车主");
            companyTypeTextB.setText("创客");
            companyTypeTextC.setText("保险公司员工");
        }
        // Refreshes the highlight and tvCompany before showing, so a cleared companyType shows no
        // marked row.
        updateCompanyTypeViews();
        companyTypeDialog.show();
    }

    /**
     * The highlight is keyed by label and slot. Row A matches "综修厂" or "集团", row B matches "专修厂"
     * or "单店", and row C matches "养护门店". Any other value, including "", leaves every row unmarked.
     * The value is then copied to tvCompany, so a cleared type shows a blank page field.
     */
    public final void updateCompanyTypeViews() {
        companyTypeIconA.setImageDrawable(null);
        companyTypeIconB.setImageDrawable(null);
        companyTypeIconC.setImageDrawable(null);
        companyTypeLayoutA.setBackgroundResource(R.color.white);
        companyTypeLayoutB.setBackgroundResource(R.color.white);
        companyTypeLayoutC.setBackgroundResource(R.color.white);
        switch (companyType) {
            case "综修厂":
            case "集团":
                companyTypeIconA.setImageResource(R.drawable.ic_gg);
                companyTypeLayoutA.setBackgroundResource(R.color.bgcgrey);
                break;
            case "专修厂":
            case "单店":
                companyTypeIconB.setImageResource(R.drawable.ic_gg);
                companyTypeLayoutB.setBackgroundResource(R.color.bgcgrey);
                break;
            case "养护门店":
                companyTypeIconC.setImageResource(R.drawable.ic_gg);
                companyTypeLayoutC.setBackgroundResource(R.color.bgcgrey);
                break;
        }
        tvCompany.setText(companyType);
    }

    /**
     * Built like the other dialogs, but its labels come from the industry on each show, and none
     * of its rows are ever hidden.
     */
    public void showPositionDialog() {
        if (identityDialog == null) {
            identityView = getLayoutInflater().inflate(R.layout.dialog_regist_info, null);
            identityView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            TextView tvClose = identityView.findViewById(R.id.tv_close);
            TextView tvTitle = identityView.findViewById(R.id.tv_title_type);
            tvTitle.setText("请选择身份");
            identityLayoutA = identityView.findViewById(R.id.ll_a);
            identityLayoutB = identityView.findViewById(R.id.ll_b);
            identityLayoutC = identityView.findViewById(R.id.ll_c);
            identityTextA = identityView.findViewById(R.id.tv_a);
            identityTextB = identityView.findViewById(R.id.tv_b);
            identityTextC = identityView.findViewById(R.id.tv_c);
            identityIconA = identityView.findViewById(R.id.iv_a);
            identityIconB = identityView.findViewById(R.id.iv_b);
            identityIconC = identityView.findViewById(R.id.iv_c);
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    identityDialog.dismiss();
                }
            });
            identityLayoutA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    identityDialog.dismiss();
                    // Stores the row's current label, which the relabelling below sets from the
                    // industry.
                    position = identityTextA.getText().toString();
                    updatePositionViews();
                }
            });
            identityLayoutB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    identityDialog.dismiss();
                    position = identityTextB.getText().toString();
                    updatePositionViews();
                }
            });
            identityLayoutC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    identityDialog.dismiss();
                    position = identityTextC.getText().toString();
                    updatePositionViews();
                }
            });
            identityDialog = new Dialog(this, R.style.BaseDialogStyle);
            identityDialog.setContentView(identityView);
            identityDialog.getWindow().setGravity(Gravity.BOTTOM);
        }

        // "个人" gets 车主, 创客 and 保险公司员工 in slots A to C. "修理厂" and "4S店" share 老板, 业务负责人 and 员工.
        if (industry.equals("个人")) {
            identityTextA.setText("车主");
            identityTextB.setText("创客");
            identityTextC.setText("保险公司员工");
        } else if (industry.equals("4S店") || industry.equals("修理厂")) {
            identityTextA.setText("老板");
            identityTextB.setText("业务负责人");
            identityTextC.setText("员工");
        }
        updatePositionViews();
        identityDialog.show();
    }

    /**
     * Uses the same clear-then-mark scheme. The cases merge both label sets by slot, so "老板" or
     * "车主" mark row A, "业务负责人" or "创客" mark row B, and "员工" or "保险公司员工" mark row C. An empty
     * position marks nothing and blanks tvPosition.
     */
    public final void updatePositionViews() {
        identityIconA.setImageDrawable(null);
        identityIconB.setImageDrawable(null);
        identityIconC.setImageDrawable(null);
        identityLayoutA.setBackgroundResource(R.color.white);
        identityLayoutB.setBackgroundResource(R.color.white);
        identityLayoutC.setBackgroundResource(R.color.white);
        switch (position) {
            case "老板":
            case "车主":
                identityIconA.setImageResource(R.drawable.ic_gg);
                identityLayoutA.setBackgroundResource(R.color.bgcgrey);
                break;
            case "业务负责人":
            case "创客":
                identityIconB.setImageResource(R.drawable.ic_gg);
                identityLayoutB.setBackgroundResource(R.color.bgcgrey);
                break;
            case "员工":
            case "保险公司员工":
                identityIconC.setImageResource(R.drawable.ic_gg);
                identityLayoutC.setBackgroundResource(R.color.bgcgrey);
                break;
        }
        tvPosition.setText(position);
    }

}
