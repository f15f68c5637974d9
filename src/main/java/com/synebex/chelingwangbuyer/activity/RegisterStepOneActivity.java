/*
 * Runs the first step of sign-up: the user picks an industry, then, only for some industries, a
 * company type and a position, through three bottom-sheet dialogs, and the choices are turned into
 * code strings for the next screen. Each dialog is built on its first show and kept for reuse. A
 * row tap stores its label in one of the selected fields, and a refresh method repaints that
 * dialog's highlight and the matching text on the page. Changing the industry clears the other two
 * choices and sets which rows the page shows. The next button checks the choices needed for that
 * industry, maps them to codes, and starts one of two second-step activities.
 */
package com.synebex.chelingwangbuyer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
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
 * The selectedTrade, selectedCompany and selectedPosition strings are the only record of the
 * user's choices; the text views and highlights are redrawn from them by the refresh methods.
 */
public class RegisterStepOneActivity extends BaseActivity {
    @BindView(R.id.bt_back)
    public Button btBack;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.view_c)
    public View viewC;
    @BindView(R.id.iv_trade)
    public ImageView ivTrade;
    @BindView(R.id.tv_trade)
    public TextView tvTrade;
    @BindView(R.id.iv_company)
    public ImageView ivCompany;
    @BindView(R.id.tv_company)
    public TextView tvCompany;
    @BindView(R.id.iv_position)
    public ImageView ivPosition;
    @BindView(R.id.tv_position)
    public TextView tvPosition;
    @BindView(R.id.ll_b)
    public LinearLayout llCompany;
    @BindView(R.id.ll_c)
    public LinearLayout llPosition;
    /**
     * Each dialog stays null until its show method first runs and is then reused, so the row, icon
     * and text fields beneath are also null until that first show.
     */
    public Dialog tradeDialog, companyDialog, positionDialog;
    public View tradeDialogView, companyDialogView, positionDialogView;
    /**
     * The A to E rows of each dialog pair by letter with the icon and text fields below, and each
     * refresh method handles them in that same pairing.
     */
    public LinearLayout tradeLayoutA, tradeLayoutB, tradeLayoutC, tradeLayoutD, tradeLayoutE;
    public LinearLayout companyLayoutA, companyLayoutB, companyLayoutC;
    public LinearLayout positionLayoutA, positionLayoutB, positionLayoutC;
    public ImageView tradeIconA, tradeIconB, tradeIconC, tradeIconD, tradeIconE;
    public ImageView companyIconA, companyIconB, companyIconC;
    public ImageView positionIconA, positionIconB, positionIconC;
    public TextView tradeTextA, tradeTextB, tradeTextC, tradeTextD, tradeTextE;
    public TextView companyTextA, companyTextB, companyTextC;
    public TextView positionTextA, positionTextB, positionTextC;
    /**
     * An empty string means nothing is chosen: the refresh switches match no case and the
     * next-button checks treat it as missing. savedTrade holds the industry last applied by
     * refreshTrade, so a listener can tell whether a tap changed it.
     */
    public String selectedTrade = "", savedTrade = "", selectedCompany = "", selectedPosition = "";

    /**
     * Starts false and is set only by the title-right click.
     */
    public boolean registered;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_step_one;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper bar = immersionBar;
        bar.titleBar(R.id.toolbar);
        bar.statusBarDarkFont(true);
        bar.statusBarColor(R.color.white);
        bar.init();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        tvTitle.setText("注册");
        btBack.setVisibility(View.VISIBLE);
    }

    /**
     * 选择所属行业
     */
    public void showTradeDialog() {
        // Everything inside the null check runs once per activity: inflating, finding views,
        // labelling rows and attaching listeners. Later calls only refresh and show the dialog
        // they already built.
        if (tradeDialog == null) {
            tradeDialogView = getLayoutInflater().inflate(R.layout.dialog_regist_info_3, null);
            // Sets the content's minimum width to the screen width in pixels so the sheet spans
            // the display. Combined with bottom gravity, it sits as a full-width panel at the
            // bottom.
            tradeDialogView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            TextView tvClose = tradeDialogView.findViewById(R.id.tv_close);
            TextView tvTitleType = tradeDialogView.findViewById(R.id.tv_title_type);
            tvTitleType.setText("请选择所属行业");
            tradeLayoutA = tradeDialogView.findViewById(R.id.ll_a);
            tradeLayoutB = tradeDialogView.findViewById(R.id.ll_b);
            tradeLayoutC = tradeDialogView.findViewById(R.id.ll_c);
            tradeLayoutD = tradeDialogView.findViewById(R.id.ll_d);
            tradeLayoutE = tradeDialogView.findViewById(R.id.ll_e);
            tradeTextA = tradeDialogView.findViewById(R.id.tv_a);
            tradeTextB = tradeDialogView.findViewById(R.id.tv_b);
            tradeTextC = tradeDialogView.findViewById(R.id.tv_c);
            tradeTextD = tradeDialogView.findViewById(R.id.tv_d);
            tradeTextE = tradeDialogView.findViewById(R.id.tv_e);
            tradeIconA = tradeDialogView.findViewById(R.id.iv_a);
            tradeIconB = tradeDialogView.findViewById(R.id.iv_b);
            tradeIconC = tradeDialogView.findViewById(R.id.iv_c);
            tradeIconD = tradeDialogView.findViewById(R.id.iv_d);
            tradeIconE = tradeDialogView.findViewById(R.id.iv_e);
            // The industry labels are set once here, unlike the company and position labels, which
            // are set again on every show.
            tradeTextA.setText("修理厂");
            tradeTextB.setText("个人");
            tradeTextC.setText("二手车商");
            tradeTextD.setText("出行公司");
            tradeTextE.setText("非出行企业");
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tradeDialog.dismiss();
                }
            });
            // Dismisses first, then stores the choice. If it differs from savedTrade, company and
            // position are emptied both in the fields and on screen, because they belong to the
            // old industry. For example, going from 修理厂 to 个人 clears both, while tapping 修理厂 again
            // keeps them. refreshTrade then updates savedTrade.
            tradeLayoutA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tradeDialog.dismiss();
                    selectedTrade = "修理厂";
                    if (!savedTrade.equals(selectedTrade)) {
                        selectedCompany = "";
                        selectedPosition = "";
                        tvCompany.setText(selectedCompany);
                        tvPosition.setText(selectedPosition);
                    }
                    refreshTrade();
                }
            });
            tradeLayoutB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tradeDialog.dismiss();
                    selectedTrade = "个人";
                    if (!savedTrade.equals(selectedTrade)) {
                        selectedCompany = "";
                        selectedPosition = "";
                        tvCompany.setText(selectedCompany);
                        tvPosition.setText(selectedPosition);
                    }
                    refreshTrade();
                }
            });
            tradeLayoutC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tradeDialog.dismiss();
                    selectedTrade = "二手车商";
                    if (!savedTrade.equals(selectedTrade)) {
                        selectedCompany = "";
                        selectedPosition = "";
                        tvCompany.setText(selectedCompany);
                        tvPosition.setText(selectedPosition);
                    }
                    refreshTrade();
                }
            });
            tradeLayoutD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tradeDialog.dismiss();
                    selectedTrade = "出行公司";
                    if (!savedTrade.equals(selectedTrade)) {
                        selectedCompany = "";
                        selectedPosition = "";
                        tvCompany.setText(selectedCompany);
                        tvPosition.setText(selectedPosition);
                    }
                    refreshTrade();
                }
            });
            tradeLayoutE.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tradeDialog.dismiss();
                    // The string stored here is what refreshTrade and the next-button code mapping
                    // match against, so it must stay equal to their case labels.
                    selectedTrade = "非行业企业";
                    if (!savedTrade.equals(selectedTrade)) {
                        selectedCompany = "";
                        selectedPosition = "";
                        tvCompany.setText(selectedCompany);
                        tvPosition.setText(selectedPosition);
                    }
                    refreshTrade();
                }
            });
            // The dialog is created after the listeners are attached. Those listeners use
            // tradeDialog only when tapped, by which time this field is set.
            tradeDialog = new Dialog(this, R.style.BaseDialogStyle);
            tradeDialog.setContentView(tradeDialogView);
            Window dialogWindow = tradeDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        // Runs on every show so the current selectedTrade is highlighted, including one restored
        // before the dialog was first opened.
        refreshTrade();
        tradeDialog.show();
    }

    /**
     * 选择公司类型
     */
    public void showCompanyDialog() {
        // Shares the two-option-wider layout with the position dialog, so the ll_a to ll_c, tv and
        // iv ids are looked up in this dialog's own view and never in the activity.
        if (companyDialog == null) {
            companyDialogView = getLayoutInflater().inflate(R.layout.dialog_regist_info_2, null);
            companyDialogView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            TextView tvClose = companyDialogView.findViewById(R.id.tv_close);
            TextView tvTitleType = companyDialogView.findViewById(R.id.tv_title_type);
            tvTitleType.setText("请选择公司类型");
            companyLayoutA = companyDialogView.findViewById(R.id.ll_a);
            companyLayoutB = companyDialogView.findViewById(R.id.ll_b);
            companyLayoutC = companyDialogView.findViewById(R.id.ll_c);
            companyTextA = companyDialogView.findViewById(R.id.tv_a);
            companyTextB = companyDialogView.findViewById(R.id.tv_b);
            companyTextC = companyDialogView.findViewById(R.id.tv_c);
            companyIconA = companyDialogView.findViewById(R.id.iv_a);
            companyIconB = companyDialogView.findViewById(R.id.iv_b);
            companyIconC = companyDialogView.findViewById(R.id.iv_c);
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    companyDialog.dismiss();
                }
            });
            // Each row copies its label from its text view instead of a constant. The labels set
            // further down must therefore already be in place before any tap, and they are, since
            // they are set before every show.
            companyLayoutA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    companyDialog.dismiss();
                    selectedCompany = companyTextA.getText().toString();
                    refreshCompany();
                }
            });
            companyLayoutB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    companyDialog.dismiss();
                    selectedCompany = companyTextB.getText().toString();
                    refreshCompany();
                }
            });
            companyLayoutC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    companyDialog.dismiss();
                    selectedCompany = companyTextC.getText().toString();
                    refreshCompany();
                }
            });
            companyDialog = new Dialog(this, R.style.BaseDialogStyle);
            companyDialog.setContentView(companyDialogView);
            Window dialogWindow = companyDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        // Set on every show, after the view exists, so the values refreshCompany compares match
        // what the rows display.
        companyTextA.setText("综修厂");
        companyTextB.setText("专修厂");
        companyTextC.setText("养护门店");
        // Also brings the dialog in line after an industry change: that change empties
        // selectedCompany without calling refreshCompany, so the old highlight lasts only until
        // this call.
        refreshCompany();
        companyDialog.show();
    }

    /**
     * 选择身份
     */
    public void showPositionDialog() {
        // Same build-once pattern as the company dialog, with its own inflated copy of the layout
        // and its own fields.
        if (positionDialog == null) {
            positionDialogView = getLayoutInflater().inflate(R.layout.dialog_regist_info_2, null);
            positionDialogView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            TextView tvClose = positionDialogView.findViewById(R.id.tv_close);
            TextView tvTitleType = positionDialogView.findViewById(R.id.tv_title_type);
            tvTitleType.setText("请选择身份");
            positionLayoutA = positionDialogView.findViewById(R.id.ll_a);
            positionLayoutB = positionDialogView.findViewById(R.id.ll_b);
            positionLayoutC = positionDialogView.findViewById(R.id.ll_c);
            positionTextA = positionDialogView.findViewById(R.id.tv_a);
            positionTextB = positionDialogView.findViewById(R.id.tv_b);
            positionTextC = positionDialogView.findViewById(R.id.tv_c);
            positionIconA = positionDialogView.findViewById(R.id.iv_a);
            positionIconB = positionDialogView.findViewById(R.id.iv_b);
            positionIconC = positionDialogView.findViewById(R.id.iv_c);
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positionDialog.dismiss();
                }
            });
            positionLayoutA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positionDialog.dismiss();
                    selectedPosition = positionTextA.getText().toString();
                    refreshPosition();
                }
            });
            positionLayoutB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positionDialog.dismiss();
                    selectedPosition = positionTextB.getText().toString();
                    refreshPosition();
                }
            });
            positionLayoutC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positionDialog.dismiss();
                    selectedPosition = positionTextC.getText().toString();
                    refreshPosition();
                }
            });
            positionDialog = new Dialog(this, R.style.BaseDialogStyle);
            positionDialog.setContentView(positionDialogView);
            Window dialogWindow = positionDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        // The labels have to match the cases in refreshPosition and in the position-code switch in
        // onViewClicked.
        positionTextA.setText("老板");
        positionTextB.setText("业务负责人");
        positionTextC.setText("员工");
        // Clears any highlight left from before an industry change, which empties selectedPosition
        // but does not refresh this dialog.
        refreshPosition();
        positionDialog.show();
    }

    /**
     * 刷新所属行业
     */
    public final void refreshTrade() {
        // Uses the trade row, icon and text fields, so it may only run after showTradeDialog has
        // built the dialog. All its callers are that method and the dialog's own listeners.
        tradeIconA.setImageDrawable(null);
        tradeIconB.setImageDrawable(null);
        tradeIconC.setImageDrawable(null);
        tradeIconD.setImageDrawable(null);
        tradeIconE.setImageDrawable(null);
        tradeLayoutA.setBackgroundResource(R.color.white);
        tradeLayoutB.setBackgroundResource(R.color.white);
        tradeLayoutC.setBackgroundResource(R.color.white);
        tradeLayoutD.setBackgroundResource(R.color.white);
        tradeLayoutE.setBackgroundResource(R.color.white);
        // Every row is reset to white with no icon first, so at most one row is marked. An empty
        // or unmatched value leaves all rows plain, and the visibility of the company and position
        // rows unchanged.
        switch (selectedTrade) {
            case "修理厂":
                tradeIconA.setImageResource(R.drawable.ic_gg);
                tradeLayoutA.setBackgroundResource(R.color.bgcgrey);
                // 修理厂 is the only case that shows the company row, and it and 二手车商 are the only
                // ones that show the position row. These are the same industries the next button
                // checks for those fields.
                llCompany.setVisibility(View.VISIBLE);
                llPosition.setVisibility(View.VISIBLE);
                viewC.setVisibility(View.VISIBLE);
                break;
            case "个人":
                tradeIconB.setImageResource(R.drawable.ic_gg);
                tradeLayoutB.setBackgroundResource(R.color.bgcgrey);
                llCompany.setVisibility(View.GONE);
                llPosition.setVisibility(View.GONE);
                viewC.setVisibility(View.GONE);
                break;
            // Keeps the position row visible and hides the company row. The next button therefore
            // asks for a position but not a company here.
            case "二手车商":
                tradeIconC.setImageResource(R.drawable.ic_gg);
                tradeLayoutC.setBackgroundResource(R.color.bgcgrey);
                llCompany.setVisibility(View.GONE);
                llPosition.setVisibility(View.VISIBLE);
                viewC.setVisibility(View.VISIBLE);
                break;
            case "出行公司":
                tradeIconD.setImageResource(R.drawable.ic_gg);
                tradeLayoutD.setBackgroundResource(R.color.bgcgrey);
                llCompany.setVisibility(View.GONE);
                llPosition.setVisibility(View.GONE);
                viewC.setVisibility(View.GONE);
                break;
            case "非行业企业":
                tradeIconE.setImageResource(R.drawable.ic_gg);
                tradeLayoutE.setBackgroundResource(R.color.bgcgrey);
                llCompany.setVisibility(View.GONE);
                llPosition.setVisibility(View.GONE);
                viewC.setVisibility(View.GONE);
                break;
        }
        tvTrade.setText(selectedTrade);
        // Recorded last, after the page shows the value. The next listener compares a new tap
        // against it to decide whether to clear company and position.
        savedTrade = selectedTrade;
    }

    /**
     * 刷新公司
     */
    public final void refreshCompany() {
        // Needs the company dialog's views, so it is reached only from showCompanyDialog and that
        // dialog's rows.
        companyIconA.setImageDrawable(null);
        companyIconB.setImageDrawable(null);
        companyIconC.setImageDrawable(null);
        companyLayoutA.setBackgroundResource(R.color.white);
        companyLayoutB.setBackgroundResource(R.color.white);
        companyLayoutC.setBackgroundResource(R.color.white);
        // An empty selection, for example after an industry change, matches no case, so all three
        // rows stay white and the page text becomes empty.
        switch (selectedCompany) {
            case "综修厂":
                companyIconA.setImageResource(R.drawable.ic_gg);
                companyLayoutA.setBackgroundResource(R.color.bgcgrey);
                break;
            case "专修厂":
                companyIconB.setImageResource(R.drawable.ic_gg);
                companyLayoutB.setBackgroundResource(R.color.bgcgrey);
                break;
            case "养护门店":
                companyIconC.setImageResource(R.drawable.ic_gg);
                companyLayoutC.setBackgroundResource(R.color.bgcgrey);
                break;
        }
        tvCompany.setText(selectedCompany);
    }

    /**
     * 刷新身份
     */
    public final void refreshPosition() {
        // Works like refreshCompany over the position dialog's views. It too runs only after
        // showPositionDialog has built them.
        positionIconA.setImageDrawable(null);
        positionIconB.setImageDrawable(null);
        positionIconC.setImageDrawable(null);
        positionLayoutA.setBackgroundResource(R.color.white);
        positionLayoutB.setBackgroundResource(R.color.white);
        positionLayoutC.setBackgroundResource(R.color.white);
        switch (selectedPosition) {
            case "老板":
                positionIconA.setImageResource(R.drawable.ic_gg);
                positionLayoutA.setBackgroundResource(R.color.bgcgrey);
                break;
            case "业务负责人":
                positionIconB.setImageResource(R.drawable.ic_gg);
                positionLayoutB.setBackgroundResource(R.color.bgcgrey);
                break;
            case "员工":
                positionIconC.setImageResource(R.drawable.ic_gg);
                positionLayoutC.setBackgroundResource(R.color.bgcgrey);
                break;
        }
        tvPosition.setText(selectedPosition);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release only if start() was called through the title-right button, which sets
        // registered.
        if (registered) {
            AppUtils.getInstance().release();
        }
        // Each dialog exists only if its show method ran. Dismissing any that are open keeps their
        // windows from outliving the activity.
        if (tradeDialog != null) {
            tradeDialog.dismiss();
        }
        if (companyDialog != null) {
            companyDialog.dismiss();
        }
        if (positionDialog != null) {
            positionDialog.dismiss();
        }
    }

    /**
     * ll_a, ll_b and ll_c here are rows of the activity layout, the latter two bound as llCompany
     * and llPosition. The rows of the same id inside the dialogs get their own listeners in the
     * show methods.
     */
    @OnClick({R.id.ll_a, R.id.ll_b, R.id.ll_c, R.id.bt_back, R.id.iv_title_right, R.id.bt_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_a:
                showTradeDialog();
                break;
            case R.id.ll_b:
                showCompanyDialog();
                break;
            case R.id.ll_c:
                showPositionDialog();
                break;
            case R.id.bt_next:
                // Checks run in order and stop at the first gap with a toast. Industry is always
                // required, company only for 修理厂, and position for 修理厂 and 二手车商. For example, 二手车商
                // with no position stops at the third check.
                if (TextUtils.isEmpty(selectedTrade)) {
                    ToastUtil.show("请选择所属行业");
                    return;
                }
                if (selectedTrade.equals("修理厂")) {
                    if (TextUtils.isEmpty(selectedCompany)) {
                        ToastUtil.show("请选择公司类型");
                        return;
                    }
                }
                if (selectedTrade.equals("修理厂") || selectedTrade.equals("二手车商")) {
                    if (TextUtils.isEmpty(selectedPosition)) {
                        ToastUtil.show("请选择职务");
                        return;
                    }
                }
                Log.e("ALL", "行业：" + selectedTrade + ">>>" + "公司：" + selectedCompany + ">>>" + "身份：" + selectedPosition);
                // Each code stays an empty string when its selection matches no case. For 个人,
                // company and position both map to empty because those rows were hidden and not
                // required.
                String tradeCode = "";
                String companyCode = "";
                String positionCode = "";
                // The Chinese labels become numeric strings. For example, 二手车商 with 员工 yields
                // tradeCode "8", positionCode "20", and companyCode "" if no company is selected.
                switch (selectedTrade) {
                    case "修理厂":
                        tradeCode = "1";
                        break;
                    case "个人":
                        tradeCode = "3";
                        break;
                    case "二手车商":
                        tradeCode = "8";
                        break;
                    case "出行公司":
                        tradeCode = "11";
                        break;
                    case "非行业企业":
                        tradeCode = "12";
                        break;
                }
                switch (selectedCompany) {
                    case "综修厂":
                        companyCode = "1";
                        break;
                    case "专修厂":
                        companyCode = "2";
                        break;
                    case "养护门店":
                        companyCode = "3";
                        break;
                }
                switch (selectedPosition) {
                    case "老板":
                        positionCode = "10";
                        break;
                    case "业务负责人":
                        positionCode = "60";
                        break;
                    case "员工":
                        positionCode = "20";
                        break;
                }
                Log.e("ALL", "行业CODE：" + tradeCode + ">>>" + "公司CODE：" + companyCode + ">>>" + "身份CODE：" + positionCode);
                // Only tradeCode "11" or "12", from 出行公司 or 非行业企业, goes to
                // RegisterStepTwoOtherActivity. For example, 出行公司 gives "11" and takes that
                // branch, while 修理厂 gives "1" and opens RegisterStepTwoActivity.
                Intent intent = new Intent(this, tradeCode.equals("11") || tradeCode.equals("12") ? RegisterStepTwoOtherActivity.class : RegisterStepTwoActivity.class);
                // All three codes are passed as strings under fixed keys, empty ones included.
                // This activity stays on the back stack because finish is not called.
                intent.putExtra("tradeCode", tradeCode);
                intent.putExtra("companyCode", companyCode);
                intent.putExtra("positionCode", positionCode);
                startActivity(intent);
                break;
            case R.id.iv_title_right:
                // Records the start so that onDestroy() knows it must release.
                registered = true;
                AppUtils.getInstance().start(this);
                break;
            case R.id.bt_back:
                finish();
                break;
        }
    }
}
