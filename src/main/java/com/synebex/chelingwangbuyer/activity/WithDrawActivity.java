/*
 * Drives a withdrawal screen that moves the user's usable balance to a chosen bank account. On
 * start it fetches the usable balance and the expected arrival date, then watches the amount
 * field. Each amount change is capped at the balance and sent for a commission quote. A bank
 * picked in BankListActivity is stored as JSON. The submit button works only when the amount, the
 * bank and the commission are all present. Submitting requests an SMS code and opens a code dialog
 * with a 60-second resend countdown; a complete code posts the withdrawal and, on success, opens
 * WDrawCompleteActivity.
 */
package com.synebex.chelingwangbuyer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.FinanceBean;
import com.synebex.chelingwangbuyer.bean.NewBankBean;
import com.synebex.chelingwangbuyer.view.InputCodeLayout;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import com.google.gson.Gson;
import okhttp3.Call;
import unnamed.LoadingDialog;
import unnamed.StringCallback;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;
import unnamed.PriceInputFilter;

/**
 * 提现
 */
public class WithDrawActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_bank_name)
    public TextView tvBankName;
    @BindView(R.id.tv_card_number)
    public TextView tvCardNumber;
    @BindView(R.id.tv_logo)
    public TextView tvLogo;
    @BindView(R.id.ll_bank)
    public LinearLayout llBank;
    @BindView(R.id.tv_choose_bank)
    public TextView tvChooseBank;
    @BindView(R.id.ll_choose_bank)
    public FrameLayout llChooseBank;
    @BindView(R.id.tv_bank_account)
    public TextView tvBankAccount;
    @BindView(R.id.et_want_cash)
    public EditText etWantCash;
    @BindView(R.id.tv_final_cash)
    public TextView tvFinalCash;
    @BindView(R.id.tv_commission)
    public TextView tvCommission;  // 总手续费
    @BindView(R.id.ll_commission)
    public LinearLayout ll_commission;


    /**
     * Last commission string returned by the server; it stays empty until a response carries one.
     * Clearing the amount resets only the displayed commission text, not this field, and the value
     * is sent unchanged with the withdrawal.
     */
    public String commission = "";
    /**
     * Gson JSON of the bank bean picked in BankListActivity, posted as bank_account; empty until a
     * bank is chosen, which keeps submit disabled.
     */
    public String bankAccount = "";
    /**
     * Mirrors the enabled look set by updateSubmitState; a click on bt_submit requests an SMS only
     * while this is true.
     */
    public boolean canSubmit;
    @BindView(R.id.bt_submit)
    public Button btSubmit;

    /**
     * Built on the first showCodeDialog call and reused afterwards, together with the
     * inputCodeLayout, tvDialogCash and tvGetCode views found in its layout.
     */
    public Dialog codeDialog;

    public InputCodeLayout inputCodeLayout;
    /**
     * Display string of the usable balance from the finances response; null until that loads, so
     * until then the watcher does not cap input and "set all" shows an error.
     */
    public String usableMoney;
    public boolean commissionLoading;
    public LoadingDialog progressDialog;
    public TextView tvDialogCash;
    public TextView tvGetCode;
    /**
     * Resend countdown of 60 seconds, ticking once a second. Its callbacks write to tvGetCode,
     * which exists only after showCodeDialog has inflated the dialog; both places that call
     * start() run after that.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds by integer division, e.g. 59999 ms gives "59".
            String msg = String.valueOf((int) (millisUntilFinished / 1000));
            tvGetCode.setText(msg + "秒后可重新获取");
            tvGetCode.setTextColor(getResources().getColor(R.color.font_grey_color));
            tvGetCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            // At zero the resend link becomes clickable again and is shown in blue instead of
            // grey.
            tvGetCode.setText("重新获取验证码");
            tvGetCode.setClickable(true);
            tvGetCode.setTextColor(getResources().getColor(R.color.blue));
        }
    };
    @BindView(R.id.tv_expect_receive_date)
    public TextView tv_expect_receive_date; //预计到帐时间


    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Uses the toolbar as the title bar and gives it a white status bar with dark icons, then
        // applies the settings with init().
        TitleBarHelper helper = immersionBar;
        helper.titleBar(toolbar);
        helper.statusBarDarkFont(true);
        helper.statusBarColor(R.color.white);
        helper.init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_with_draw;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        tvTitle.setText("提现");
        // 对数字进行限制
        InputFilter[] filters = {new PriceInputFilter()};
        etWantCash.setFilters(filters);

        // Created before any request runs, because the code-input callback and the submitWithdraw
        // callbacks show and dismiss it.
        progressDialog = new LoadingDialog(this);
        // The balance and bank-date requests are asynchronous, so the watcher added next can fire
        // before usableMoney is known.
        loadUsableMoney();  //加载可用余额
        loadBankAccounts();
        addAmountWatcher(); //监听 输入事件
    }

    /**
     * Signed GET to /finances with token and user_id. When code is "0", the body is parsed into
     * FinanceBean and a non-empty money_usable_show becomes both usableMoney and the input hint.
     * Any other code shows the server message, and unparseable JSON is only printed.
     */
    public final void loadUsableMoney() {  //加载可用余额()
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/finances?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("finace", response);
                // Returns without touching views when unbinder is null.
                if (unbinder == null) return;

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString returns "" for a missing code, so a reply without one counts as a
                    // failure and shows its message.
                    if (jsonObject.optString("code").equals("0")) {

                        FinanceBean bean = new Gson().fromJson(response, FinanceBean.class);
                        if (bean != null && bean.getData() != null && !TextUtils.isEmpty(bean.getData().getMoney_usable_show())) {  //bean中的data的money_usable_show不为空的时候
                            usableMoney = bean.getData().getMoney_usable_show();
                            etWantCash.setHint("可申请金额" + bean.getData().getMoney_usable_show() + "元");
                        }
                    } else {
                        ToastUtil.showError(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }

    /**
     * Builds the dialog only on the first call. Every call refreshes the shown amount and restarts
     * the countdown. Closing the dialog cancels the countdown, and entering a full code starts the
     * withdrawal.
     */
    public final void showCodeDialog() {
        if (codeDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_code, null);
            codeDialog = new Dialog(this, R.style.InputDialogStyle);
            codeDialog.setContentView(view);
            tvDialogCash = view.findViewById(R.id.tv_cash);
            TextView tvPhone = view.findViewById(R.id.tv_phone);
            ImageView ivClose = view.findViewById(R.id.iv_close);
            inputCodeLayout = view.findViewById(R.id.inputCodeLayout);
            tvGetCode = view.findViewById(R.id.tv_time);
            //验证码重新获取
            tvGetCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empties the code boxes before asking for a new code, so the next completed
                    // entry is the new code.
                    inputCodeLayout.clear();  //验证码框的清空
                    sendSms();
                }
            });
            inputCodeLayout.setOnInputCompleteListener(new InputCodeLayout.OnInputCompleteListener() {
                @Override
                public void onInputComplete(String code) {
                    // The progress dialog is dismissed in both submitWithdraw callbacks, on
                    // success, error or failure code.
                    progressDialog.show("申请中", "请稍候...");
                    submitWithdraw(code);
                }
            });

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    codeDialog.dismiss();
                }
            });

            // Stretches the dialog to full screen width while its height follows the content.
            WindowManager.LayoutParams params = codeDialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            codeDialog.getWindow().setAttributes(params);

            tvPhone.setText("请填入手机号" + BaseApp.currentUser.getPhone() + "收到的验证码");
        }
        // Runs on every show because the dialog is reused, so it always shows the current amount.
        tvDialogCash.setText("¥" + etWantCash.getText().toString().trim());
        codeDialog.show();
        countDownTimer.start();
    }

    /**
     * Reacts only after each edit. A non-empty amount is capped at the balance and sent for a
     * commission quote; an empty amount resets the fee display and disables submit.
     */
    public final void addAmountWatcher() {  //输入框的变化
        etWantCash.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString().trim())) {  //当输入的金额不为空的时候
                    if (!TextUtils.isEmpty(usableMoney)) {
                        // Compares parsed values: with usableMoney "500.00", typing 600 replaces
                        // the text with "500.00". The setText call re-enters this method for the
                        // new text before this pass continues.
                        if (Double.parseDouble(s.toString()) > Double.parseDouble(usableMoney)) {  //判断输入的金额是否大于可用金额
                            etWantCash.setText(usableMoney);  //将可用余额设置进去
                            // Moves the caret to the end after the text is replaced.
                            etWantCash.setSelection(etWantCash.getText().length());  //设置更改点
                        }
                    }
                    // Uses the text read again after a possible cap, so the quote is for the
                    // capped amount.
                    requestCommission(etWantCash.getText().toString().trim());
                } else {
                    // With no amount the commission row is hidden and the net amount cleared.
                    // updateSubmitState then disables submit because the amount is empty.
                    ll_commission.setVisibility(View.INVISIBLE);
                    tvFinalCash.setText("");
                    tvCommission.setText("0");  //总手续费0
                    updateSubmitState();
                }
            }
        });
    }

    /**
     * Routes the four click ids wired in WithDrawActivity_ViewBinding.
     */
    @OnClick({R.id.bt_back, R.id.ll_choose_bank, R.id.tv_set_all, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.ll_choose_bank:
                Intent intent = new Intent(this, BankListActivity.class);
                // Asks the bank list to return the picked account; the result arrives in
                // onActivityResult.
                intent.putExtra("need_data", true);
                startActivityForResult(intent, 2007);
                break;
            case R.id.tv_set_all:   //全部提现
                if (!TextUtils.isEmpty(usableMoney)) {
                    // Filling the field fires the watcher, which requests the commission for the
                    // full balance.
                    etWantCash.setText(usableMoney);
                    etWantCash.setSelection(etWantCash.getText().length());
                } else {
                    ToastUtil.showError("数据异常");
                    return;
                }
                break;
            case R.id.bt_submit:
                // Button clickability is also cleared when disabled, so this flag is a second
                // guard.
                if (canSubmit)
                sendSms();  //验证码的获取
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {  //当前页面所有的回调函数
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            NewBankBean.DataBean bean = (NewBankBean.DataBean) data.getSerializableExtra("data");
            if (bean != null) {
                llBank.setVisibility(View.VISIBLE);
                tvChooseBank.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(bean.getAcctOpenBranchName())) {
                    String name = bean.getAcctOpenBranchName();
                    // The first character of the branch name serves as the logo text.
                    String logo = name.substring(0, 1);
                    tvLogo.setText(logo);
                    tvBankName.setText(name);
                }
                if (!TextUtils.isEmpty(bean.getMemberAcctNo())) {
                    String num = bean.getMemberAcctNo();
                    // Shows the last four characters, e.g. "6222020012345678" gives "5678"; this
                    // needs at least four characters, or substring throws.
                    String last = num.substring(num.length() - 4);
                    tvCardNumber.setText("尾号" + last);
                }
                if (!TextUtils.isEmpty(bean.getMemberName())) {
                    tvBankAccount.setText(bean.getMemberName());
                }
                // The whole bean is kept as JSON and posted as bank_account when withdrawing.
                String s = new Gson().toJson(bean);
                if (!TextUtils.isEmpty(s)) {
                    bankAccount = s;
                }
                updateSubmitState();
            }

        }
    }

    /**
     * Submit becomes active only when the amount, bankAccount and commission are all non-empty.
     * This runs after a bank is picked, after each commission reply and when the amount is
     * cleared.
     */
    public final void updateSubmitState() {
        String wantCash = etWantCash.getText().toString().trim();
        if (!TextUtils.isEmpty(wantCash) && !TextUtils.isEmpty(bankAccount) && !TextUtils.isEmpty(commission)) {
            btSubmit.setClickable(true);
            btSubmit.setBackgroundResource(R.drawable.shape_login);
            canSubmit = true;
        } else {
            btSubmit.setClickable(false);
            btSubmit.setBackgroundResource(R.drawable.shape_login_grey);
            canSubmit = false;
        }
    }

    /**
     * Signed GET of page 1 of /bank_accounts. From the reply only expect_receive_date is used, to
     * fill the expected-arrival text. A non-"0" code is ignored silently, and errors are only
     * logged.
     */
    public final void loadBankAccounts() {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/bank_accounts?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                Log.e("bank_accounts", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("bank_accounts", response);
                if (unbinder == null) return;

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("code").equals("0")) {
                        NewBankBean bean = new Gson().fromJson(response, NewBankBean.class);
                        if (bean != null && bean.getExpect_receive_date() != null && !TextUtils.isEmpty(bean.getExpect_receive_date())) {
                            tv_expect_receive_date.setText(bean.getExpect_receive_date()); //预计到帐时间
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("page", "1")
        );
    }

    /**
     * Signed POST of the amount to /finances/commission. A reply with code "0" and a non-empty
     * data.money updates the commission row, the net amount and the submit state. Other codes show
     * the server message.
     */
    public final void requestCommission(String quantity) {
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/finances/commission", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                commissionLoading = false;
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("updateFinalCash", response);
                // Cleared before the unbinder check, so it is reset even when views are gone.
                commissionLoading = false;
                if (unbinder == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("code").equals("0")) {  //获取到code码为0的时候
                        JSONObject object = jsonObject.optJSONObject("data");
                        // Without a money value nothing on screen changes for this reply.
                        if (object != null && !TextUtils.isEmpty(object.optString("money"))) {  //data中的money不为空
                            String cash = object.optString("money");  //金额
                            if (!TextUtils.isEmpty(object.optString("commission"))) {  //手续费不为空
                                if (ll_commission.getVisibility() == View.INVISIBLE) {
                                    ll_commission.setVisibility(View.VISIBLE);
                                }
                                // Overwritten only when the reply has a commission, so an earlier
                                // value stays otherwise.
                                commission = object.optString("commission");
                                tvCommission.setText(commission);
                            }
                            // With no commission known yet, submit stays disabled and no net
                            // amount is computed.
                            if (TextUtils.isEmpty(commission)) {
                                updateSubmitState();
                                return;
                            }
                            // The net amount is money minus the latest commission. If this
                            // response had no commission, the previous value is used, and with no
                            // commission yet the net amount is not shown. For example, 100 - 2
                            // gives "98.0", which is shown as "98".
                            String s = "" + (Double.parseDouble(cash) - Double.parseDouble(commission));
                            if (s.endsWith(".0")) {
                                s = s.replace(".0", "");
                            } else if (s.endsWith(".00")) {
                                s = s.replace(".00", "");
                            } else if (s.endsWith(".")) {
                                s = s.replace(".", "");
                            }
                            tvFinalCash.setText(s);
                            // Runs after the net amount is shown, because a valid commission is
                            // one of the three submit conditions.
                            updateSubmitState();
                        }
                    } else {
                        ToastUtil.showError(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("money", quantity)
        );
    }

    /**
     * Signed POST to /finances/withdraw with the amount field's current text, the bank JSON, the
     * SMS code and the last commission. Success closes the dialog, stops the countdown, opens the
     * completion screen and finishes this one. A failure code shows the message and leaves the
     * dialog open for another try.
     */
    public final void submitWithdraw(String code) {  //提交提现码
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/finances/withdraw", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Dismissed before the unbinder check so the progress dialog never stays up.
                progressDialog.dismiss();
                if (unbinder == null) return;

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("code").equals("0")) {
                        codeDialog.dismiss();
                        countDownTimer.cancel();
                        Intent intent = new Intent(WithDrawActivity.this, WDrawCompleteActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showError(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("money", etWantCash.getText().toString().trim()),
                new ApiRequests.QueryParam("bank_account", bankAccount),
                new ApiRequests.QueryParam("sms_captcha", code),
                new ApiRequests.QueryParam("commission", commission),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken())
        );
    }

    /**
     * Signed POST to /finances/withdraw_sms. On success, if the dialog is already showing (a
     * resend), the countdown restarts; otherwise showCodeDialog opens the dialog, which starts the
     * countdown itself.
     */
    public final void sendSms() {  //(验证码发送)
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/finances/withdraw_sms", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("withdraw_sms", response);
                if (unbinder == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("code").equals("0")) {
                        ToastUtil.showSuccess("验证码发送成功");
                        if (codeDialog != null && codeDialog.isShowing()) {
                            // Cancel followed by start resets the countdown to a full 60 seconds.
                            countDownTimer.cancel();
                            countDownTimer.start();
                        } else {  //注意验证码的状态，和验证码的弹框的关闭方式
                            showCodeDialog();  //弹框的设计
                        }
                    } else {
                        ToastUtil.showError(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken())
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
