/*
 * Collects the last details for binding a bank account on top of a BindBankBean received in the
 * "data" extra: the bank number, the phone number kept on file with the bank, an optional SMS code
 * and agreement consent. It then posts everything to the bank_accounts endpoint. initListeners
 * fills the views from the bean. onViewClicked validates input and calls bindBank, which adds
 * parameters for the account type and merges them with the common ones from buildParams. A
 * successful response goes to onBindResult. In phone verification the request is sent twice: first
 * with sendCode true, which leaves out verify_code and starts the SMS countdown, then with false
 * to finish binding.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.AddBankEvent;
import com.synebex.chelingwangbuyer.bean.BindBankBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.SmsCountDownTimer;
import unnamed.ApiRequests;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import okhttp3.Call;
import unnamed.LoadingDialog;
import unnamed.ApiConfig;
import unnamed.AgreementClickableSpan;
import unnamed.StringCallback;

/**
 * The bean is the single shared state. It is edited by clicks, by onActivityResult and by
 * returnResult, and it is read by buildParams for every request.
 */
public class AddBankFinalActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.tv_bank_address)
    public TextView tv_bank_address;

    @BindView(R.id.tv_agreement)
    public TextView tvAgreement;

    @BindView(R.id.ll_step_all)
    public LinearLayout ll_step_all;

    @BindView(R.id.ll_step_two)
    public LinearLayout ll_step_two;

    @BindView(R.id.iv_agree)
    public ImageView ivAgree;

    @BindView(R.id.count_down_button)
    public Button countDownButton;

    @BindView(R.id.et_phone)
    public EditText et_phone;

    @BindView(R.id.et_bank_number)
    public EditText et_bank_number;

    @BindView(R.id.et_code)
    public EditText et_code;

    @BindView(R.id.ll_code)
    public LinearLayout ll_code;

    @BindView(R.id.view_code)
    public View view_code;

    @BindView(R.id.tv_first_warn)
    public TextView tv_first_warn;

    /**
     * Read from the starting Intent and never null-checked, so every method here requires that
     * Intent to carry a BindBankBean under "data".
     */
    public BindBankBean bindBankBean;
    /**
     * Created on the first code request, not in initListeners, so it may still be null in
     * onDestroy and in the first pass through the count_down_button case.
     */
    public SmsCountDownTimer countDownTimer;
    public LoadingDialog loadingDialog;
    public boolean agreed;
    /**
     * Both lists are reused and cleared at the start of each build, so a second request never
     * carries parameters left over from the first.
     */
    public List<ApiRequests.QueryParam> bankParams = new ArrayList<>();
    public List<ApiRequests.QueryParam> tokenParams = new ArrayList<>();

    /**
     * Submit in phone mode refuses to proceed until this is true. It becomes true after a
     * successful code request, or when it is restored from a bean that already had one.
     */
    public boolean hasCode = false;

    @Override
    public void initListeners() {
        super.initListeners();
        bindBankBean = (BindBankBean) getIntent().getSerializableExtra("data");
        // Logs the whole bean, so getIntent must already have supplied it or this line throws.
        Log.e("111>>bindBankBean>>",bindBankBean.toString());
        tvTitle.setText("添加银行账户");

        //协议
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(buildAgreementSpan("我已阅读并同意《平安银行电子商务“见证宝”商户服务协议》《平安数字用户服务协议》"));

        //设置步骤布局显示不同的情况
        if (TextUtils.isEmpty(getIntent().getStringExtra("from"))){
            ll_step_all.setVisibility(View.VISIBLE);
            ll_step_two.setVisibility(View.GONE);
        }else {
            ll_step_all.setVisibility(View.GONE);
            ll_step_two.setVisibility(View.VISIBLE);
        }

        //根据bank_account_type来判断，1个人2企业3代理人
        if (bindBankBean.getBank_account_type().equals("3")){
            ll_code.setVisibility(View.GONE);
            view_code.setVisibility(View.GONE);
        }else {
            if (bindBankBean.getVerify_type().equals("phone")){
                ll_code.setVisibility(View.VISIBLE);
                view_code.setVisibility(View.VISIBLE);
            }else {
                ll_code.setVisibility(View.GONE);
                view_code.setVisibility(View.GONE);
            }
        }

        //判断是否显示第一次验证功能
        if (bindBankBean.isFirst()){
            tv_first_warn.setVisibility(View.VISIBLE);
        }else {
            tv_first_warn.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bindBankBean.getBranch_name())){
            tv_bank_address.setText(bindBankBean.getBranch_name());
        }
        if (!TextUtils.isEmpty(bindBankBean.getPhone())){
            et_phone.setText(bindBankBean.getPhone());//设置手机号
        }
        if (!TextUtils.isEmpty(bindBankBean.getBank_number())){
            et_bank_number.setText(bindBankBean.getBank_number());//设置银行账号
        }
        // hasCode and the code text are restored only in phone mode; otherwise hasCode keeps its
        // default false, which submit ignores in that mode.
        if (bindBankBean.getVerify_type().equals("phone")){
            hasCode = bindBankBean.isHasCode();
            if (!TextUtils.isEmpty(bindBankBean.getVerify_code())){
                et_code.setText(bindBankBean.getVerify_code());//设置验证码
            }
        }
        if (bindBankBean.isAgree()){
            ivAgree.setImageResource(R.drawable.ic_fk_checked);
        }else {
            ivAgree.setImageResource(R.drawable.ic_fk_no);
        }
        // Keeps the toggle state in step with the restored icon so the first tap flips it
        // correctly.
        agreed = bindBankBean.isAgree();//协议选择

        loadingDialog = new LoadingDialog(this);

    }

    /**
     * Copies the trimmed field text back into the bean so the calling screen gets the user's
     * edits. Empty fields are stored as "" rather than left with their old values. The verify code
     * is copied only in phone mode.
     */
    public final void returnResult(){
        if (bindBankBean.getVerify_type().equals("phone")){
            if (TextUtils.isEmpty(et_code.getText().toString().trim())){
                bindBankBean.setVerify_code("");
            }else {
                bindBankBean.setVerify_code(et_code.getText().toString().trim());
            }
        }

        if (TextUtils.isEmpty(et_bank_number.getText().toString().trim())){
            bindBankBean.setBank_number("");
        }else {
            bindBankBean.setBank_number(et_bank_number.getText().toString().trim());
        }
        if (TextUtils.isEmpty(et_phone.getText().toString().trim())){
            bindBankBean.setPhone("");
        }else {
            bindBankBean.setPhone(et_phone.getText().toString().trim());
        }
        Intent intent = new Intent();
        intent.putExtra("bankBean",bindBankBean);
        // The bean travels back under "bankBean" with RESULT_OK, whether or not the data is
        // complete.
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // The toolbar is passed as the title bar so the immersion bar pads it below the white
        // status bar with dark icons.
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bank_final;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // Each extra is applied only when non-empty, so a partial result keeps the earlier
                // values. Note that "sc" fills bank_code.
                if (!TextUtils.isEmpty(data.getStringExtra("branch_code"))){
                    bindBankBean.setBranch_code(data.getStringExtra("branch_code"));
                }
                if (!TextUtils.isEmpty(data.getStringExtra("sc"))){
                    bindBankBean.setBank_code(data.getStringExtra("sc"));
                }
                if (!TextUtils.isEmpty(data.getStringExtra("branch_name"))) {
                    bindBankBean.setBranch_name(data.getStringExtra("branch_name"));
                    tv_bank_address.setText(data.getStringExtra("branch_name"));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates countDownButton after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (loadingDialog != null && loadingDialog.dialog != null) {
            if (loadingDialog.dialog.isShowing()) {
                loadingDialog.dialog.dismiss();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.bt_back, R.id.ll_bank_address, R.id.iv_agree,R.id.count_down_button, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                returnResult();
                break;
            case R.id.ll_bank_address:
                // The result for 2007 arrives in onActivityResult.
                startActivityForResult(new Intent(this, ChooseBankActivity.class), 2007);
                break;
            case R.id.count_down_button:
                // The checks run in this order: branch, bank number, account name (only when
                // ApiConfig.accountNameRequired), then phone. The first one that fails shows a
                // toast and sends nothing.
                if (TextUtils.isEmpty(bindBankBean.getBranch_code())){
                    ToastUtil.showError("请选择具体开户银行网点");
                    return;
                }

                if (TextUtils.isEmpty(et_bank_number.getText().toString())){
                    ToastUtil.showError("请先填写银行账号");
                    return;
                }

                if (ApiConfig.accountNameRequired && TextUtils.isEmpty(bindBankBean.getBank_account())){
                    ToastUtil.showError("请填写银行账号户名");
                    return;
                }

                if (TextUtils.isEmpty(et_phone.getText().toString())){
                    ToastUtil.showError("请填写银行预存手机号");
                    return;
                }

                // Sixty-second countdown with one-second ticks, bound to countDownButton.
                if (countDownTimer == null) {
                    countDownTimer = new SmsCountDownTimer(1000 * 60, 1000, countDownButton);
                }
                // While isFinished() returns false, a tap does nothing, so a code cannot be
                // requested again during a running countdown.
                if (countDownTimer.isFinished()) {
                    String mPhone = et_phone.getText().toString().trim();
                    if (TextUtils.isEmpty(mPhone)) {
                        ToastUtil.showError("请输入手机号");
                        return;
                    }
                    // Only the length of the trimmed text is checked. For example, "138 0000 000"
                    // trims to 12 characters and is rejected, while any 11 characters pass.
                    if (et_phone.getText().toString().trim().length() != 11) {
                        ToastUtil.showError("手机号格式不正确");
                        return;
                    }
                    // These values are stored untrimmed, unlike the submit path, which trims them
                    // before sending.
                    bindBankBean.setBank_number(et_bank_number.getText().toString());
                    bindBankBean.setPhone(et_phone.getText().toString());

                    // Each of the request's callbacks dismisses the dialog opened here.
                    loadingDialog.show("获取中", "请稍候...");
                    bindBank(true);//绑定银行卡获取验证码
                }
                break;
            case R.id.iv_agree:
                if (agreed) {
                    agreed = false;
                    ivAgree.setImageResource(R.drawable.ic_fk_no);
                } else {
                    agreed = true;
                    ivAgree.setImageResource(R.drawable.ic_fk_checked);
                }
                // Mirrors consent into the bean so returnResult passes it back and initListeners
                // can restore it.
                bindBankBean.setAgree(agreed);
                break;
            case R.id.tv_submit:
                // Submit checks run in this order: code (phone mode only), bank number, phone,
                // branch, consent. Phone and bank number are written to the bean before the branch
                // and consent checks, so the bean is updated even when those checks fail.
                if (bindBankBean.getVerify_type().equals("phone")){
                    if (!hasCode){
                        ToastUtil.showError("请先获取验证码");
                        return;
                    }

                    if (TextUtils.isEmpty(et_code.getText().toString().trim())){
                        ToastUtil.showError("请填写验证码");
                        return;
                    }
                    bindBankBean.setVerify_code(et_code.getText().toString().trim());
                }


                if (TextUtils.isEmpty(et_bank_number.getText().toString().trim())){
                    ToastUtil.showError("请填写银行账号");
                    return;
                }

                if (TextUtils.isEmpty(et_phone.getText().toString().trim())){
                    ToastUtil.showError("请填写银行预留手机号");
                    return;
                }
                bindBankBean.setPhone(et_phone.getText().toString().trim());
                bindBankBean.setBank_number(et_bank_number.getText().toString().trim());

                if (TextUtils.isEmpty(bindBankBean.getBranch_code())){
                    ToastUtil.showError("请选择开户网点");
                    return;
                }

                if (!agreed){
                    ToastUtil.showError("请阅读并同意平安协议");
                    return;
                }
                loadingDialog.show("添加中", "请稍候...");
                bindBank(false);//绑定银行卡
                break;

        }
    }

    /**
     * Called only when the server returns code "0". countDownTimer is non-null on the true path
     * because the send path created it before the request.
     */
    public final void onBindResult(Boolean sendCode) {
        if (sendCode) {
            ToastUtil.showSuccess("验证码发送成功");
            // Starting the countdown here, after success, means a failed send leaves the button
            // free to try again.
            countDownTimer.start();
            hasCode = true;
            bindBankBean.setHasCode(true);
        } else {
            ToastUtil.showSuccess("添加成功");
            // After a successful bind, this screen and the two earlier bank screens are closed,
            // and AddBankEvent tells any subscribers that an account was added.
            EventBus.getDefault().post(new AddBankEvent());
            finish();
            ActivityNavigator.finishActivity(AddBankNextActivity.class);
            ActivityNavigator.finishActivity(AddBankActivity.class);
        }
    }

    /**
     * Turns every occurrence of the two agreement titles into a clickable span that opens
     * WebActivity with that agreement's url. In the text passed by initListeners, the first title
     * starts at index 8 and is 19 characters long, so its span covers [8, 27); the second title
     * covers [29, 39).
     */
    public final SpannableString buildAgreementSpan(String s) {
        SpannableString spannableString = new SpannableString(s);
        int start = 0;
        String t = "平安银行电子商务“见证宝”商户服务协议";
        while (true) {
            int i = s.indexOf(t, start);
            if (i > -1) {
                // Moving start past the match ensures the loop ends and that the same occurrence
                // is not spanned twice.
                start = i + t.length();
                spannableString.setSpan(new AgreementClickableSpan(Color.parseColor("#FBA73C"), Color.parseColor("#FBA73C"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff")) {
                    @Override
                    public void onSpanClick(View widget) {
                        Intent i = new Intent(AddBankFinalActivity.this, WebActivity.class);
                        i.putExtra("url", "https://br.pingan.com/ttest");
                        startActivity(i);
                    }
                }, i, i + t.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                break;
            }
        }
        t = "平安数字用户服务协议";
        // Resetting start lets the second title be found anywhere in the text, including before
        // the first title.
        start = 0;
        while (true) {
            int i = s.indexOf(t, start);
            if (i > -1) {
                start = i + t.length();
                spannableString.setSpan(new AgreementClickableSpan(Color.parseColor("#FBA73C"), Color.parseColor("#FBA73C"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff")) {
                    @Override
                    public void onSpanClick(View widget) {
                        Intent i = new Intent(AddBankFinalActivity.this, WebActivity.class);
                        i.putExtra("url", "https://auth.orangebank.com.cn/#/m/cDealOne");
                        startActivity(i);
                    }
                }, i, i + t.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                break;
            }
        }
        return spannableString;
    }

    /***
     * 绑定银行账户
     * **/
    public final void bindBank(final Boolean sendCode){
        // Rebuilt from the current bean on every call. The three branches differ only in the type
        // parameters they add; any other bank_account_type sends no request.
        bankParams.clear();
        if (bindBankBean.getBank_account_type().equals("1")){//个人
            bankParams.add(new ApiRequests.QueryParam("bank_account_type","1"));


            // Sends a signed form POST to BASE_URL + "/bank_accounts". The common parameters from
            // buildParams come before the type parameters.
            ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/bank_accounts", new StringCallback() {
                @Override
                public void onError(Call request, Exception e, int id) {
                    super.onError(request, e, id);
                    loadingDialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("bindBank", response);
                    loadingDialog.dismiss();

                    // When unbinder is null, the response is dropped after the dialog has been
                    // dismissed.
                    if (unbinder == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.optString("code");
                        // "0" means success. Any other code shows the server's message, and a body
                        // that is not JSON is only printed as a stack trace.
                        if (code.equals("0")) {

                            onBindResult(sendCode);
                        } else {
                            ToastUtil.showError(jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, buildParams(bankParams,sendCode));
        }else if (bindBankBean.getBank_account_type().equals("2")){//企业
            bankParams.add(new ApiRequests.QueryParam("bank_account_type","2"));
            bankParams.add(new ApiRequests.QueryParam("company_name",bindBankBean.getCompany_name()));
            bankParams.add(new ApiRequests.QueryParam("company_id_number",bindBankBean.getCompany_id_number()));
            bankParams.add(new ApiRequests.QueryParam("repr_flag",bindBankBean.getRepr_flag()));
            // The representative's name and ID number are sent only when repr_flag is "2".
            if (bindBankBean.getRepr_flag().equals("2")){
                bankParams.add(new ApiRequests.QueryParam("repr_name",bindBankBean.getRepr_name()));
                bankParams.add(new ApiRequests.QueryParam("repr_id_number",bindBankBean.getRepr_id_number()));
            }

            ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/bank_accounts", new StringCallback() {
                @Override
                public void onError(Call request, Exception e, int id) {
                    super.onError(request, e, id);
                    loadingDialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("bindBank", response);
                    loadingDialog.dismiss();

                    if (unbinder == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.optString("code");
                        if (code.equals("0")) {

                            onBindResult(sendCode);
                        } else {
                            ToastUtil.showError(jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, buildParams(bankParams,sendCode));
        }else if (bindBankBean.getBank_account_type().equals("3")){//代理人
            bankParams.add(new ApiRequests.QueryParam("bank_account_type","3"));
            // Agency name, number and cellphone are sent only when agency is "1". The agent type
            // always sends repr_flag "2" along with the representative's name and ID number.
            if (bindBankBean.getAgency().equals("1")){
                bankParams.add(new ApiRequests.QueryParam("agency_name",bindBankBean.getAgency_name()));
                bankParams.add(new ApiRequests.QueryParam("agency_number",bindBankBean.getAgency_number()));
                bankParams.add(new ApiRequests.QueryParam("agency_cellphone",bindBankBean.getAgency_cellphone()));
            }
            bankParams.add(new ApiRequests.QueryParam("agency",bindBankBean.getAgency()));
            bankParams.add(new ApiRequests.QueryParam("repr_flag","2"));
            bankParams.add(new ApiRequests.QueryParam("repr_name",bindBankBean.getRepr_name()));
            bankParams.add(new ApiRequests.QueryParam("repr_id_number",bindBankBean.getRepr_id_number()));

            ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/bank_accounts", new StringCallback() {
                @Override
                public void onError(Call request, Exception e, int id) {
                    super.onError(request, e, id);
                    loadingDialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("bindBank", response);
                    loadingDialog.dismiss();

                    if (unbinder == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.optString("code");
                        if (code.equals("0")) {

                            onBindResult(sendCode);
                        } else {
                            ToastUtil.showError(jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, buildParams(bankParams,sendCode));
        }
    }

    /**
     * Builds the full parameter array in this order: the user's token and id, the bank and
     * identity fields, verify_type, verify_code when needed, bank_account, then the caller's type
     * parameters.
     */
    public final ApiRequests.QueryParam[] buildParams(List<ApiRequests.QueryParam> other,Boolean sendCode) {

        tokenParams.clear();
        tokenParams.add(new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));
        tokenParams.add(new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
        tokenParams.add(new ApiRequests.QueryParam("bank_code", bindBankBean.getBank_code()));
        tokenParams.add(new ApiRequests.QueryParam("branch_code", bindBankBean.getBranch_code()));
        tokenParams.add(new ApiRequests.QueryParam("id_type",bindBankBean.getId_type()));
        tokenParams.add(new ApiRequests.QueryParam("id_no",bindBankBean.getId_no()));
        tokenParams.add(new ApiRequests.QueryParam("bank_number", bindBankBean.getBank_number()));
        tokenParams.add(new ApiRequests.QueryParam("phone",bindBankBean.getPhone()));
        //verify_type为none时，不用传验证码
        tokenParams.add(new ApiRequests.QueryParam("verify_type",bindBankBean.getVerify_type()));
        // verify_code is sent only on the final submit (sendCode false) and only when verify_type
        // is "phone".
        if (!sendCode){
            //用返回的bankBean判断verify_type，来确定是否传验证码
            if (bindBankBean.getVerify_type().equals("phone")) {
                tokenParams.add(new ApiRequests.QueryParam("verify_code", bindBankBean.getVerify_code()));
            }
        }
        // When account names are not required, bank_account is still sent, as an empty string.
        tokenParams.add(new ApiRequests.QueryParam("bank_account", ApiConfig.accountNameRequired ? bindBankBean.getBank_account(): ""));
        for (ApiRequests.QueryParam s : other) {
            tokenParams.add(s);
        }
        // The array is sized exactly to the list, so toArray fills it in place and returns it
        // without reallocating.
        ApiRequests.QueryParam[] params = new ApiRequests.QueryParam[tokenParams.size()];
        tokenParams.toArray(params);
        return params;
    }
}
