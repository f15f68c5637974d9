/*
 * Second step of adding a bank account. It reads the launch extras to decide whether a new flow
 * starts or a BindBankBean from an earlier screen is resumed, and it shows either a company form
 * or a person/business form based on the account type. Auth info fetched from the server prefills
 * that form. The next button validates the form and forwards the bean to AddBankFinalActivity,
 * while back either just finishes or returns the unvalidated bean as the result. bindBankBean,
 * bankAccountType, reprFlag and agency are shared by every method, and initListeners must set
 * bankAccountType before the auth response reaches refreshForm, which branches on it.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.BindBankBean;
import com.synebex.chelingwangbuyer.bean.IntelligenceBean;
import com.synebex.chelingwangbuyer.view.switchbutton.SwitchButton;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.StringCallback;
import unnamed.ToastUtil;

public class AddBankNextActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.ll_person_business)
    LinearLayout llPersonBusiness;
    @BindView(R.id.ll_step_two)
    LinearLayout ll_step_two;
    @BindView(R.id.ll_step_all)
    LinearLayout ll_step_all;
    @BindView(R.id.tv_id_number)
    TextView tv_id_number;
    @BindView(R.id.tv_bank_account)
    TextView tv_bank_account;
    @BindView(R.id.tv_myself)
    TextView tv_myself;
    @BindView(R.id.switch_myself)
    SwitchButton switch_myself;
    @BindView(R.id.ll_yyzz_info)
    LinearLayout ll_yyzz_info;
    @BindView(R.id.ll_jyz_info)
    LinearLayout ll_jyz_info;
    @BindView(R.id.ll_company_jbr)
    LinearLayout ll_company_jbr;
    @BindView(R.id.switch_compaby_myself)
    SwitchButton switch_compaby_myself;
    @BindView(R.id.et_yyzz_number)
    EditText et_yyzz_number;
    @BindView(R.id.et_yyzz_name)
    EditText et_yyzz_name;
    @BindView(R.id.et_jyz_name)
    EditText et_jyz_name;
    @BindView(R.id.et_jyz_id_number)
    EditText et_jyz_id_number;
    /**
     * Starts as an empty bean for the new-flow path. The resume path replaces it with the "data"
     * extra, and onActivityResult replaces it with the bean returned by the final screen, so the
     * latest instance is the one saved or forwarded.
     */
    BindBankBean bindBankBean = new BindBankBean();
    @BindView(R.id.tv_bank_info)
    TextView tv_bank_info;
    @BindView(R.id.tv_company_bank_info)
    TextView tv_company_bank_info;
    @BindView(R.id.et_comany_bank_name)
    EditText et_comany_bank_name;
    @BindView(R.id.tv_company_yz_number)
    TextView tv_company_yz_number;
    @BindView(R.id.et_comany_fr_name)
    EditText et_comany_fr_name;
    @BindView(R.id.et_comany_fr_number)
    EditText et_comany_fr_number;
    @BindView(R.id.et_compan_jbr_name)
    EditText et_compan_jbr_name;
    @BindView(R.id.et_compan_jbr_number)
    EditText et_compan_jbr_number;
    @BindView(R.id.et_compan_jbr_phone)
    EditText et_compan_jbr_phone;
    @BindView(R.id.tv_first_warn)
    TextView tv_first_warn;

    /**
     * from stays "" unless the new-flow path reads it, and a non-empty from makes back just finish
     * instead of returning the bean. reprFlag and agency hold "1" or "2" from the two switch
     * listeners: switch_myself checked gives reprFlag "1", and switch_compaby_myself checked gives
     * agency "2", which are the defaults here.
     */
    String bankAccountType, from = "", verifyType, reprFlag = "1", agency = "2";

    /**
     * Set only by a successful getAuthInfo response and read only by refreshForm.
     */
    IntelligenceBean intelligenceBean;
    /**
     * Both flags come from intent extras and default to false, and they gate which server data
     * refreshForm may copy into the form.
     */
    boolean buyerAuthed;
    boolean realnameAuthed;
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bank_next;
    }

    /**
     * The status bar and title bar settings take effect on init(), so that call stays last.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();

        immersionBar.titleBar(toolbar);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    /**
     * Decides the flow and layout from the intent, wires the switch listeners for the chosen
     * account type, then starts the auth request.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        buyerAuthed = getIntent().getBooleanExtra("buyer_authed", false);
        realnameAuthed = getIntent().getBooleanExtra("realname_authed", false);
        boolean hasBind = getIntent().getBooleanExtra("hasBind",false);
        // hasBind only changes the two hint texts and does not affect validation.
        if (hasBind) {
            tv_bank_info.setText("银行账户信息需与已添加账户保持一致");
            tv_company_bank_info.setText("银行账户信息需与已添加账户保持一致");
        }
        // A new flow needs both no "data" extra and a non-empty "from". For example, an intent
        // with from set and no data shows ll_step_two and uses verifyType "money". Any other
        // intent takes the else branch, which reads type, verify type and first-time flag from the
        // passed bean.
        if (getIntent().getSerializableExtra("data") == null && !TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
            bankAccountType = getIntent().getStringExtra("bank_account_type");
            from = getIntent().getStringExtra("from");
            ll_step_two.setVisibility(View.VISIBLE);
            ll_step_all.setVisibility(View.GONE);
            verifyType = "money";
        } else {
            ll_step_two.setVisibility(View.GONE);
            ll_step_all.setVisibility(View.VISIBLE);
            bindBankBean = (BindBankBean) getIntent().getSerializableExtra("data");
            bankAccountType = bindBankBean.getBank_account_type();
            verifyType = bindBankBean.getVerify_type();
            // tv_first_warn is shown only when the passed bean reports isFirst().
            if (bindBankBean.isFirst()) {
                tv_first_warn.setVisibility(View.VISIBLE);
            } else {
                tv_first_warn.setVisibility(View.GONE);
            }
        }
        tvTitle.setText("添加银行账户");
        // Type "3" uses the company layout. Every other value uses the person/business layout,
        // where "1" hides ll_yyzz_info and "2" shows it and wires switch_myself.
        if (bankAccountType.equals("3")) {
            llPersonBusiness.setVisibility(View.GONE);
            llCompany.setVisibility(View.VISIBLE);
            // Checked sets agency "2" and hides ll_company_jbr, and unchecked sets "1" and shows
            // it. saveBankInfo and the next button collect the agency name, number and phone only
            // when agency is "1".
            switch_compaby_myself.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        agency = "2";
                        ll_company_jbr.setVisibility(View.GONE);
                    } else {
                        agency = "1";
                        ll_company_jbr.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            llCompany.setVisibility(View.GONE);
            llPersonBusiness.setVisibility(View.VISIBLE);
            if (bankAccountType.equals("1")) {
                ll_yyzz_info.setVisibility(View.GONE);
            } else if (bankAccountType.equals("2")) {
                ll_yyzz_info.setVisibility(View.VISIBLE);
                // Same pattern for reprFlag: unchecked gives "2" and shows ll_jyz_info, so the
                // operator name and ID inputs are read only in that state.
                switch_myself.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            reprFlag = "1";
                            ll_jyz_info.setVisibility(View.GONE);
                        } else {
                            reprFlag = "2";
                            ll_jyz_info.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
        // Runs last, after bankAccountType is settled, because refreshForm branches on it when the
        // response arrives.
        getAuthInfo();
    }

    /**
     * Sends a signed query to /auth/info with the current user's operator id and token. On code
     * "0" it parses the whole body into IntelligenceBean and calls refreshForm if data is present,
     * and any other code toasts the server message. onError only defers to the base callback.
     */
    private void getAuthInfo(){
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/auth/info?",
                new StringCallback() {
                    @Override
                    public void onError(Call request, Exception e, int id) {
                        super.onError(request, e, id);
                    }

                    @Override
                    public void onResponse(String s, int i) {

                        Log.e("rrr", "auth info response received");

                        // Returns without touching any bound view while unbinder is null.
                        if (unbinder == null) {
                            return;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // optString yields "" for a missing key, so a body without "code"
                            // takes the else branch and toasts message, which may itself be "".
                            String code = jsonObject.optString("code");
                            String message = jsonObject.optString("message");

                            if (code.equals("0")) {  //成功
                                Gson parser = new Gson();
                                intelligenceBean = parser.fromJson(s, IntelligenceBean.class);
                                if (intelligenceBean != null && intelligenceBean.getData() != null) {
                                    refreshForm();
                                }
                            } else {
                                ToastUtil.show(message);
                            }
                        } catch (JSONException e) {

                        }
                    }
                },new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));
    }

    /**
     * Back-path save: copies the current inputs into bindBankBean without validation and returns
     * it with RESULT_OK before finishing. The field mapping matches the next button, but an empty
     * input is stored as "" instead of stopping with a toast.
     */
    private void saveBankInfo(){
        bindBankBean.setBank_account_type(bankAccountType);
        bindBankBean.setVerify_type(verifyType);
        // Types "1" and "2" take id type "1" with the holder name and ID from the read-only text
        // views, and type "3" takes "73" with tv_company_yz_number as the ID.
        if (bankAccountType.equals("1") || bankAccountType.equals("2")) {
            bindBankBean.setId_type("1");
            bindBankBean.setBank_account(tv_bank_account.getText().toString());
            bindBankBean.setId_no(tv_id_number.getText().toString());
        } else if (bankAccountType.equals("3")) {
            bindBankBean.setId_type("73");
            bindBankBean.setId_no(tv_company_yz_number.getText().toString());
        }
        if (bankAccountType.equals("2")) {
            if (!TextUtils.isEmpty(et_yyzz_name.getText().toString().trim())){
                bindBankBean.setCompany_name(et_yyzz_name.getText().toString().trim());
            }else{
                bindBankBean.setCompany_name("");
            }
            if (!TextUtils.isEmpty(et_yyzz_number.getText().toString().trim())){
                bindBankBean.setCompany_id_number(et_yyzz_number.getText().toString().trim());
            }else{
                bindBankBean.setCompany_id_number("");
            }
            // The operator name and ID are written only when reprFlag is "2", so with "1" the bean
            // keeps whatever those fields already held.
            if (reprFlag.equals("2")) {
                if (!TextUtils.isEmpty(et_jyz_name.getText().toString().trim())){
                    bindBankBean.setRepr_name(et_jyz_name.getText().toString().trim());
                }else{
                    bindBankBean.setRepr_name("");
                }
                if (!TextUtils.isEmpty(et_jyz_id_number.getText().toString().trim())){
                    bindBankBean.setRepr_id_number(et_jyz_id_number.getText().toString().trim());
                }else{
                    bindBankBean.setRepr_id_number("");
                }
            }
            bindBankBean.setRepr_flag(reprFlag);
        } else if (bankAccountType.equals("3")) {
            // For type "3" the text of et_comany_bank_name is stored through setBank_account.
            if (!TextUtils.isEmpty(et_comany_bank_name.getText().toString().trim())){
                bindBankBean.setBank_account(et_comany_bank_name.getText().toString().trim());
            }else{
                bindBankBean.setBank_account("");
            }
            // Type "3" always sends repr flag "2", whatever the switches show.
            bindBankBean.setRepr_flag("2");
            if (!TextUtils.isEmpty(et_comany_fr_name.getText().toString().trim())){
                bindBankBean.setRepr_name(et_comany_fr_name.getText().toString().trim());
            }else{
                bindBankBean.setRepr_name("");
            }
            if (!TextUtils.isEmpty(et_comany_fr_number.getText().toString().trim())){
                bindBankBean.setRepr_id_number(et_comany_fr_number.getText().toString().trim());
            }else{
                bindBankBean.setRepr_id_number("");
            }
            bindBankBean.setAgency(agency);
            // The agency fields are overwritten only when agency is "1", and otherwise they keep
            // their earlier bean values.
            if (agency.equals("1")) {
                if (!TextUtils.isEmpty(et_compan_jbr_name.getText().toString().trim())){
                    bindBankBean.setAgency_name(et_compan_jbr_name.getText().toString().trim());
                }else{
                    bindBankBean.setAgency_name("");
                }
                if (!TextUtils.isEmpty(et_compan_jbr_number.getText().toString().trim())){
                    bindBankBean.setAgency_number(et_compan_jbr_number.getText().toString().trim());
                }else{
                    bindBankBean.setAgency_number("");
                }
                if (!TextUtils.isEmpty(et_compan_jbr_phone.getText().toString().trim())){
                    bindBankBean.setAgency_cellphone(et_compan_jbr_phone.getText().toString().trim());
                }else{
                    bindBankBean.setAgency_cellphone("");
                }
            }
        }
        // Returns the bean to the caller under "bankBean", the same key that onActivityResult
        // reads from the final screen.
        Intent intent = new Intent();
        intent.putExtra("bankBean", bindBankBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Prefills the form from the auth response. For editable fields a non-empty value already in
     * bindBankBean wins over server data, so a resumed or returned bean is not overwritten.
     */
    private void refreshForm() {

        IntelligenceBean.DataBean dataBean = intelligenceBean.getData();

        // Type "2" always fills the holder name and ID from real-name data when the server returned
        // it. Type "1" does so only
        // when the caller reported real-name authentication, and type "3" never does.
        if ((realnameAuthed && bankAccountType.equals("1")) || (bankAccountType.equals("2"))) {
            IntelligenceBean.DataBean.RealnameBean realnameBean = dataBean.getRealname();
            if (realnameBean != null) {
                tv_bank_account.setText(realnameBean.getRealname());
                tv_id_number.setText(realnameBean.getId_number());
                tv_myself.setText(realnameBean.getRealname() + "是否营业执照经营者");
            }
        }
        // Every editable prefill below needs the buyerAuthed flag and a non-null buyer block.
        // Without them only the real-name text views above may be filled.
        if (buyerAuthed) {
            IntelligenceBean.DataBean.BuyerBean buyerBean = dataBean.getBuyer();
            if (buyerBean != null) {
                if (bankAccountType.equals("2")) {
                    // For example, a bean company name "" falls back to the buyer's company name,
                    // while any non-empty bean name is kept.
                    if (!TextUtils.isEmpty(bindBankBean.getCompany_name())){
                        et_yyzz_name.setText(bindBankBean.getCompany_name());
                    }else{
                        et_yyzz_name.setText(buyerBean.getCompany_name());
                    }
                    if (!TextUtils.isEmpty(bindBankBean.getCompany_id_number())){
                        et_yyzz_number.setText(bindBankBean.getCompany_id_number());
                    }else{
                        et_yyzz_number.setText(buyerBean.getCompany_code());
                    }
                    // reprFlag is reloaded from the bean. The switch and ll_jyz_info are both set
                    // explicitly, so the view matches reprFlag whether or not setChecked triggers
                    // the listener.
                    reprFlag = bindBankBean.getRepr_flag();
                    if (reprFlag.equals("2")) {
                        if (!TextUtils.isEmpty(bindBankBean.getRepr_name())){
                            et_jyz_name.setText(bindBankBean.getRepr_name());
                        }
                        if (!TextUtils.isEmpty(bindBankBean.getRepr_id_number())){
                            et_jyz_id_number.setText(bindBankBean.getRepr_id_number());
                        }
                        this.switch_myself.setChecked(false);
                        ll_jyz_info.setVisibility(View.VISIBLE);
                    } else {
                        this.switch_myself.setChecked(true);
                        ll_jyz_info.setVisibility(View.GONE);
                    }
                }
                if (bankAccountType.equals("3")) {
                    // The company name input always takes the bean's bank_account, even when
                    // empty. The read-only company number always comes from the server's company
                    // code.
                    et_comany_bank_name.setText(bindBankBean.getBank_account());
                    tv_company_yz_number.setText(buyerBean.getCompany_code());
                    reprFlag = "2";
                    // agency is reloaded from the bean, and the jbr inputs and switch are set to
                    // match it, as is done for reprFlag above.
                    agency = bindBankBean.getAgency();
                    if (agency.equals("1")) {
                        if (!TextUtils.isEmpty(bindBankBean.getAgency_name())){
                            et_compan_jbr_name.setText(bindBankBean.getAgency_name());
                        }
                        if (!TextUtils.isEmpty(bindBankBean.getAgency_number())){
                            et_compan_jbr_number.setText(bindBankBean.getAgency_number());
                        }
                        if (!TextUtils.isEmpty(bindBankBean.getAgency_cellphone())){
                            et_compan_jbr_phone.setText(bindBankBean.getAgency_cellphone());
                        }
                        ll_company_jbr.setVisibility(View.VISIBLE);
                        this.switch_compaby_myself.setChecked(false);
                    } else {
                        ll_company_jbr.setVisibility(View.GONE);
                        this.switch_compaby_myself.setChecked(true);
                    }
                    // The legal-person name and ID prefer non-empty bean values. Real-name data
                    // fills them only when the realname flag is set and the server returned that
                    // block, and otherwise the inputs keep their text.
                    if (!TextUtils.isEmpty(bindBankBean.getRepr_name())){
                        et_comany_fr_name.setText(bindBankBean.getRepr_name());
                    }else if(realnameAuthed && dataBean.getRealname() != null){
                        et_comany_fr_name.setText(dataBean.getRealname().getRealname());
                    }
                    if (!TextUtils.isEmpty(bindBankBean.getRepr_id_number())){
                        et_comany_fr_number.setText(bindBankBean.getRepr_id_number());
                    }else if(realnameAuthed && dataBean.getRealname() != null){
                        et_comany_fr_number.setText(dataBean.getRealname().getId_number());
                    }
                }
            }
        }
    }

    /**
     * Any request code with RESULT_OK and a data intent replaces bindBankBean with its "bankBean"
     * extra. So after the final screen hands back an edited bean, a later back press returns that
     * bean through saveBankInfo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                bindBankBean = (BindBankBean) data.getSerializableExtra("bankBean");
            }
        }
    }

    /**
     * bt_back behaves like the hardware back key. tv_next fills the bean in the same order as
     * saveBankInfo but stops at the first empty required input with a toast.
     */
    @OnClick({R.id.bt_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                if (!TextUtils.isEmpty(from)){
                    finish();
                }else{
                    saveBankInfo();
                }
                break;
            case R.id.tv_next:
                bindBankBean.setBank_account_type(bankAccountType);
                bindBankBean.setVerify_type(verifyType);
                if (bankAccountType.equals("1") || bankAccountType.equals("2")) {
                    bindBankBean.setId_type("1");
                    bindBankBean.setBank_account(tv_bank_account.getText().toString());
                    bindBankBean.setId_no(tv_id_number.getText().toString());
                } else if (bankAccountType.equals("3")) {
                    bindBankBean.setId_type("73");
                    bindBankBean.setId_no(tv_company_yz_number.getText().toString());
                }
                // Fields written before a failed check stay in the bean. For example, type "3"
                // with agency "1" and an empty phone toasts and returns with the company name,
                // legal-person data and agency name and number already set.
                if (bankAccountType.equals("2")) {
                    if (TextUtils.isEmpty(et_yyzz_name.getText().toString().trim())){
                        ToastUtil.show("请填写营业执照公司名称");
                        return;
                    }
                    bindBankBean.setCompany_name(et_yyzz_name.getText().toString().trim());
                    if (TextUtils.isEmpty(et_yyzz_number.getText().toString().trim())){
                        ToastUtil.show("请填写统一社会信用代码");
                        return;
                    }
                    bindBankBean.setCompany_id_number(et_yyzz_number.getText().toString().trim());
                    if (reprFlag.equals("2")) {
                        if (TextUtils.isEmpty(et_jyz_name.getText().toString().trim())){
                            ToastUtil.show("请填写经营者姓名");
                            return;
                        }
                        bindBankBean.setRepr_name(et_jyz_name.getText().toString().trim());
                        if (TextUtils.isEmpty(et_jyz_id_number.getText().toString().trim())){
                            ToastUtil.show("请填写经营者身份证号");
                            return;
                        }
                        bindBankBean.setRepr_id_number(et_jyz_id_number.getText().toString().trim());
                    }
                    bindBankBean.setRepr_flag(reprFlag);
                } else if (bankAccountType.equals("3")) {
                    if (TextUtils.isEmpty(et_comany_bank_name.getText().toString().trim())){
                        ToastUtil.show("请填写营业执照公司名称");
                        return;
                    }
                    bindBankBean.setBank_account(et_comany_bank_name.getText().toString().trim());
                    bindBankBean.setRepr_flag("2");
                    if (TextUtils.isEmpty(et_comany_fr_name.getText().toString().trim())){
                        ToastUtil.show("请填写法人姓名");
                        return;
                    }
                    bindBankBean.setRepr_name(et_comany_fr_name.getText().toString().trim());
                    if (TextUtils.isEmpty(et_comany_fr_number.getText().toString().trim())){
                        ToastUtil.show("请填写法人身份证号");
                        return;
                    }
                    bindBankBean.setRepr_id_number(et_comany_fr_number.getText().toString().trim());
                    bindBankBean.setAgency(agency);
                    if (agency.equals("1")) {
                        if (TextUtils.isEmpty(et_compan_jbr_name.getText().toString().trim())){
                            ToastUtil.show("请填写经办人姓名");
                            return;
                        }
                        bindBankBean.setAgency_name(et_compan_jbr_name.getText().toString().trim());
                        if (TextUtils.isEmpty(et_compan_jbr_number.getText().toString().trim())){
                            ToastUtil.show("请填写经办人身份证号");
                            return;
                        }
                        bindBankBean.setAgency_number(et_compan_jbr_number.getText().toString().trim());
                        if (TextUtils.isEmpty(et_compan_jbr_phone.getText().toString().trim())){
                            ToastUtil.show("请填写经办人手机号");
                            return;
                        }
                        bindBankBean.setAgency_cellphone(et_compan_jbr_phone.getText().toString().trim());
                    }
                }
                // Forwards the validated bean and from under request code 2009, and
                // onActivityResult takes any bean returned from there.
                Intent intent = new Intent(this, AddBankFinalActivity.class);
                intent.putExtra("data", bindBankBean);
                intent.putExtra("from", from);
                startActivityForResult(intent, 2009);
                break;
        }
    }

    /**
     * The back key either finishes (when from is set) or returns the bean through saveBankInfo,
     * and the event is then still passed to the base implementation.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(from)){
                finish();
            }else{
                saveBankInfo();
            }

        }
        return super.onKeyDown(keyCode, event);
    }
}
