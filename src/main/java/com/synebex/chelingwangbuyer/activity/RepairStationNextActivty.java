/*
 * Second step of a repair-alliance certification form. It collects seven equipment entries and
 * eight staff entries into the string map of a RepairParamsBean passed in through the intent,
 * together with an optional AllianceBean.DataBean audit record. initListeners reads both extras
 * and calls refreshView, which shows an audit status banner and prefills every field that already
 * has a value, locking those fields when submission is not allowed. saveInputs copies the trimmed
 * text of all fifteen fields back into the map and runs before both exits. goNextStep validates
 * the values and moves on to RepairStationFinalActivity, while goBackWithResult hands the bean
 * back to the caller, and a bean returned from the next step replaces repairParams.
 */
package com.synebex.chelingwangbuyer.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.bean.AllianceBean;
import com.synebex.chelingwangbuyer.bean.RepairParamsBean;

import unnamed.TitleBarHelper;
import unnamed.SharedPrefs;
import unnamed.ToastUtil;

public class RepairStationNextActivty extends BaseActivity {

    /**
     * Carries the form values in its hash map under keys sb_01 to sb_07 and ry_01 to ry_08; read
     * from the "data" extra and replaced when the next step returns one.
     */
    public RepairParamsBean repairParams;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    /**
     * Audit record from the "audit" extra; it may be null, which refreshView checks before showing
     * any status.
     */
    public AllianceBean.DataBean auditData;
    @BindView(R.id.fr_status)
    public FrameLayout frStatus;
    @BindView(R.id.et_sb_01)
    public EditText etSb01;
    @BindView(R.id.et_sb_02)
    public EditText etSb02;
    @BindView(R.id.et_sb_03)
    public EditText etSb03;
    @BindView(R.id.et_sb_04)
    public EditText etSb04;
    @BindView(R.id.et_sb_05)
    public EditText etSb05;
    @BindView(R.id.et_sb_06)
    public EditText etSb06;
    @BindView(R.id.et_sb_07)
    public EditText etSb07;
    @BindView(R.id.et_ry_01)
    public EditText etRy01;
    @BindView(R.id.et_ry_02)
    public EditText etRy02;
    @BindView(R.id.et_ry_03)
    public EditText etRy03;
    @BindView(R.id.et_ry_04)
    public EditText etRy04;
    @BindView(R.id.et_ry_05)
    public EditText etRy05;
    @BindView(R.id.et_ry_06)
    public EditText etRy06;
    @BindView(R.id.et_ry_07)
    public EditText etRy07;
    @BindView(R.id.et_ry_08)
    public EditText etRy08;
    @BindView(R.id.tv_step_a)
    public TextView tvStepA;
    @BindView(R.id.tv_txt_step_a)
    public TextView tvTxtStepA;
    @BindView(R.id.tv_step_b)
    public TextView tvStepB;
    @BindView(R.id.tv_txt_step_b)
    public TextView tvTxtStepB;
    @BindView(R.id.tv_step_c)
    public TextView tvStepC;
    @BindView(R.id.tv_txt_step_c)
    public TextView tvTxtStepC;
    /**
     * Copied once from repairParams in initListeners; when false, prefilled fields are made
     * unfocusable by lockEditText.
     */
    public boolean canSubmit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_station_next;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper helper = immersionBar;
        helper.titleBar(toolbar);
        helper.keyboardEnable(true);
        helper.statusBarColor(R.color.white);
        helper.init();
    }


    @Override
    public void initListeners() {
        tvTitle.setText("维修联盟认证");
        // Precondition: the "data" extra must hold a RepairParamsBean, since isCan_submit is
        // called on it right away; the "audit" extra may be absent.
        repairParams = (RepairParamsBean) getIntent().getSerializableExtra("data");
        auditData = (AllianceBean.DataBean) getIntent().getSerializableExtra("audit");
        canSubmit = repairParams.isCan_submit();
        refreshView();
    }

    public final void goNextStep() {
        // Inputs are saved first so the checks below see what is currently typed rather than the
        // values the screen was opened with.
        saveInputs();
        // Fields are checked in screen order, equipment then staff; the first empty one shows its
        // own toast and stops, so a tap gives at most one message. Because saveInputs trims, a
        // field holding only spaces, e.g. "  ", is stored as "" and fails here.
        if (TextUtils.isEmpty(repairParams.getHashMap().get("sb_01"))) {
            ToastUtil.show("请填写举升设备");
            return;
        }
        if (TextUtils.isEmpty(repairParams.getHashMap().get("sb_02"))) {
            ToastUtil.show("请填写大梁校正台");
            return;
        }
        if (TextUtils.isEmpty(repairParams.getHashMap().get("sb_03"))) {
            ToastUtil.show("请填写烤漆房");
            return;
        }
        if (TextUtils.isEmpty(repairParams.getHashMap().get("sb_04"))) {
            ToastUtil.show("请填写诊断电脑");
            return;
        }
        if (TextUtils.isEmpty(repairParams.getHashMap().get("sb_05"))) {
            ToastUtil.show("请填写救援工具");
            return;
        }
        if (TextUtils.isEmpty(repairParams.getHashMap().get("sb_06"))) {
            ToastUtil.show("请填写洗车设备");
            return;
        }
        if (TextUtils.isEmpty(repairParams.getHashMap().get("sb_07"))) {
            ToastUtil.show("请填写救援车");
            return;
        }
        if (TextUtils.isEmpty(repairParams.getHashMap().get("ry_01"))) {
            ToastUtil.show("请填写保险事故接待");
            return;
        }
        if (TextUtils.isEmpty(repairParams.getHashMap().get("ry_02"))) {
            ToastUtil.show("请填写车间管理(质量检测)");
            return;
        }
        if (TextUtils.isEmpty(repairParams.getHashMap().get("ry_03"))) {
            ToastUtil.show("请填写机电维修技师");
            return;
        }
        if (TextUtils.isEmpty(repairParams.getHashMap().get("ry_04"))) {
            ToastUtil.show("请填写钣金技师");
            return;
        }
        if (TextUtils.isEmpty(repairParams.getHashMap().get("ry_05"))) {
            ToastUtil.show("请填写喷漆技师");
            return;
        }
        if (TextUtils.isEmpty(repairParams.getHashMap().get("ry_06"))) {
            ToastUtil.show("请填写救援人数");
            return;
        }
        if (TextUtils.isEmpty(repairParams.getHashMap().get("ry_07"))) {
            ToastUtil.show("请填写洗车人数");
            return;
        }
        if (TextUtils.isEmpty(repairParams.getHashMap().get("ry_08"))) {
            ToastUtil.show("请填写其他后勤人员数量");
            return;
        }
        // All fifteen values are present; the whole bean and the audit record go forward under
        // request code 207, though onActivityResult accepts any OK result that carries data.
        Intent i = new Intent(this, RepairStationFinalActivity.class);
        i.putExtra("data", repairParams);
        i.putExtra("audit", auditData);
        startActivityForResult(i, 207);
    }

    public final void goBackWithResult() {
        // Saving before returning keeps partially filled values in the returned bean, so the
        // previous screen gets them even though nothing is validated on this path.
        saveInputs();
        Intent i = new Intent();
        i.putExtra("data", repairParams);
        // RESULT_OK is set on every back path, including the hardware back key.
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    public final void saveInputs() {
        // Every key is overwritten on each call, including with empty strings, so an earlier value
        // is lost if its field was cleared.
        repairParams.getHashMap().put("sb_01", etSb01.getText().toString().trim());
        repairParams.getHashMap().put("sb_02", etSb02.getText().toString().trim());
        repairParams.getHashMap().put("sb_03", etSb03.getText().toString().trim());
        repairParams.getHashMap().put("sb_04", etSb04.getText().toString().trim());
        repairParams.getHashMap().put("sb_05", etSb05.getText().toString().trim());
        repairParams.getHashMap().put("sb_06", etSb06.getText().toString().trim());
        repairParams.getHashMap().put("sb_07", etSb07.getText().toString().trim());

        repairParams.getHashMap().put("ry_01", etRy01.getText().toString().trim());
        repairParams.getHashMap().put("ry_02", etRy02.getText().toString().trim());
        repairParams.getHashMap().put("ry_03", etRy03.getText().toString().trim());
        repairParams.getHashMap().put("ry_04", etRy04.getText().toString().trim());
        repairParams.getHashMap().put("ry_05", etRy05.getText().toString().trim());
        repairParams.getHashMap().put("ry_06", etRy06.getText().toString().trim());
        repairParams.getHashMap().put("ry_07", etRy07.getText().toString().trim());
        repairParams.getHashMap().put("ry_08", etRy08.getText().toString().trim());
    }

    public final void refreshView() {
        // The banner is considered only for a non-null audit record whose status text is non-empty
        // and differs from the literal compared here; otherwise it keeps its layout visibility.
        if (auditData != null && !TextUtils.isEmpty(auditData.getStatus_text()) && !auditData.getStatus_text().equals("未申请")) {
            // Pending and refused share the visible banner; a refused record with an empty reason
            // shows the banner without changing its text or icon.
            if (auditData.isAudit_pending() || auditData.isAudit_refused()) {
                frStatus.setVisibility(View.VISIBLE);
                if (auditData.isAudit_pending()) {
                    tvStatus.setText("等待审核，可拨打4000000000联系客服");
                    setStatusDrawable(R.drawable.jingjiajilu);
                } else {
                    boolean refuse = !TextUtils.isEmpty(auditData.getAuth_refuse());
                    if (refuse) {
                        tvStatus.setText("拒绝原因：" + auditData.getAuth_refuse());
                        setStatusDrawable(R.drawable.beijujue);
                    }
                }
            }
            // Checked independently after the pending/refused branch, so if a record reported both
            // passed and pending, the passed text and icon are the ones left.
            if (auditData.isAudit_passed()) {
                frStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("审核成功，可拨打4000000000联系客服");
                setStatusDrawable(R.drawable.ic_gg);
            }
        }

        // Only non-empty values are written back and locked; empty keys leave the field as laid
        // out and editable, so a partly filled form can be completed.
        if (repairParams.getHashMap() != null) {

            if (!TextUtils.isEmpty(repairParams.getHashMap().get("sb_01"))) {
                etSb01.setText(repairParams.getHashMap().get("sb_01"));
                lockEditText(etSb01);
            }
            if (!TextUtils.isEmpty(repairParams.getHashMap().get("sb_02"))) {
                etSb02.setText(repairParams.getHashMap().get("sb_02"));
                lockEditText(etSb02);
            }
            if (!TextUtils.isEmpty(repairParams.getHashMap().get("sb_03"))) {
                etSb03.setText(repairParams.getHashMap().get("sb_03"));
                lockEditText(etSb03);
            }
            if (!TextUtils.isEmpty(repairParams.getHashMap().get("sb_04"))) {
                etSb04.setText(repairParams.getHashMap().get("sb_04"));
                lockEditText(etSb04);
            }
            if (!TextUtils.isEmpty(repairParams.getHashMap().get("sb_05"))) {
                etSb05.setText(repairParams.getHashMap().get("sb_05"));
                lockEditText(etSb05);
            }
            if (!TextUtils.isEmpty(repairParams.getHashMap().get("sb_06"))) {
                etSb06.setText(repairParams.getHashMap().get("sb_06"));
                lockEditText(etSb06);
            }
            if (!TextUtils.isEmpty(repairParams.getHashMap().get("sb_07"))) {
                etSb07.setText(repairParams.getHashMap().get("sb_07"));
                lockEditText(etSb07);
            }
            if (!TextUtils.isEmpty(repairParams.getHashMap().get("ry_01"))) {
                etRy01.setText(repairParams.getHashMap().get("ry_01"));
                lockEditText(etRy01);
            }
            if (!TextUtils.isEmpty(repairParams.getHashMap().get("ry_02"))) {
                etRy02.setText(repairParams.getHashMap().get("ry_02"));
                lockEditText(etRy02);
            }
            if (!TextUtils.isEmpty(repairParams.getHashMap().get("ry_03"))) {
                etRy03.setText(repairParams.getHashMap().get("ry_03"));
                lockEditText(etRy03);
            }
            if (!TextUtils.isEmpty(repairParams.getHashMap().get("ry_04"))) {
                etRy04.setText(repairParams.getHashMap().get("ry_04"));
                lockEditText(etRy04);
            }
            if (!TextUtils.isEmpty(repairParams.getHashMap().get("ry_05"))) {
                etRy05.setText(repairParams.getHashMap().get("ry_05"));
                lockEditText(etRy05);
            }
            if (!TextUtils.isEmpty(repairParams.getHashMap().get("ry_06"))) {
                etRy06.setText(repairParams.getHashMap().get("ry_06"));
                lockEditText(etRy06);
            }
            if (!TextUtils.isEmpty(repairParams.getHashMap().get("ry_07"))) {
                etRy07.setText(repairParams.getHashMap().get("ry_07"));
                lockEditText(etRy07);
            }
            if (!TextUtils.isEmpty(repairParams.getHashMap().get("ry_08"))) {
                etRy08.setText(repairParams.getHashMap().get("ry_08"));
                lockEditText(etRy08);
            }

        }
    }

    // Prefilled fields become read-only unless the data may still be submitted
    public final void lockEditText(EditText et) {
        // With canSubmit true the field stays editable even when prefilled; clearing both focus
        // flags blocks focus from touch and from key navigation.
        if (!canSubmit) {
            et.setFocusableInTouchMode(false);
            et.setFocusable(false);
        }
    }

    public final void setStatusDrawable(int id) {
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first; the icon is placed to the left of the status text.
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvStatus.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any OK result carrying data replaces the bean. The edit
        // texts are not rewritten here, and the next saveInputs overwrites all fifteen keys from
        // their current text.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                repairParams = (RepairParamsBean) data.getSerializableExtra("data");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the current values to the caller via goBackWithResult, which already calls
        // finish; the key is then still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status banner stays hidden once the user has closed it
        if ((boolean) SharedPrefs.get(this, "close", false)) {
            // The flag is the one written by the close icon in onViewClicked, a single "close" key
            // shared by every record.
            frStatus.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.bt_back, R.id.iv_close_info, R.id.tv_previous, R.id.tv_next})
    public void onViewClicked(View view) {
        // bt_back and tv_previous share goBackWithResult without validation; only tv_next goes
        // through the required-field checks.
        switch (view.getId()) {
            case R.id.bt_back:
            case R.id.tv_previous:
                goBackWithResult();
                break;
            case R.id.iv_close_info:
                frStatus.setVisibility(View.GONE);
                // Persisting the flag keeps the banner hidden on later resumes, where onResume
                // reads it.
                SharedPrefs.put(this, "close", true);
                break;
            case R.id.tv_next:
                goNextStep();
                break;
        }
    }
}
