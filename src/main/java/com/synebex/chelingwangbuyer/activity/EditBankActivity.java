/*
 * Lets the user edit or delete a saved bank card that arrives as a serialized BankBean.DataBean
 * extra named "bean". initListeners fills the form and keeps category ("1" personal, "2"
 * corporate) in step with the radio group, and onViewClicked routes taps to deletion, bank
 * selection or submit. Bank selection fetches the withdraw-bank list the first time, keeps it in
 * banks, and shows a bottom dialog that writes bankCode and the bank label. submit validates the
 * fields and then savePersonalCard or saveCompanyCard sends the update; their OkHttp callbacks
 * pass toasts to handler through errorMessage, and on success they set RESULT_OK and finish.
 */
package com.synebex.chelingwangbuyer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.WithDrawBankAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.BankBean;
import com.synebex.chelingwangbuyer.bean.WithDrawBankBean;
import com.synebex.chelingwangbuyer.tools.ClearEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import okhttp3.Call;
import com.google.gson.Gson;
import okhttp3.Callback;
import okhttp3.Response;
import unnamed.StringCallback;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;

/**
 * 银行卡修改
 */
public class EditBankActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rb_a)
    public RadioButton rbA;
    @BindView(R.id.rb_b)
    public RadioButton rbB;
    @BindView(R.id.rdgroup)
    public RadioGroup rdgroup;
    @BindView(R.id.tv_bank)
    public TextView tvBank;
    @BindView(R.id.et_cardNumber)
    public ClearEditText etCardNumber;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_province)
    public EditText etProvince;
    @BindView(R.id.et_city)
    public EditText etCity;
    @BindView(R.id.et_company_name)
    public EditText etCompanyName;
    @BindView(R.id.bt_add_money)
    public Button bt_add_money;
    @BindView(R.id.ll_company)
    public LinearLayout ll_company;
    /**
     * Id of the card being edited, taken from the intent bean; it forms the URL path of the delete
     * and update requests, and a delete tap does nothing while it is empty.
     */
    public String bankId;
    /**
     * Card type as sent to the server, "1" personal or "2" corporate; it is seeded from the bean,
     * rewritten by the radio listener, and read by submit to choose the checks and the save
     * method.
     */
    public String category;
    public BankBean.DataBean bankData;
    /**
     * Built on the first showBankDialog call and reused after that; onDestroy dismisses it.
     */
    public Dialog bankDialog;
    public WithDrawBankAdapter bankAdapter;
    /**
     * Bank code used for saving: it starts as the bean's bank code and is replaced by getNo() of
     * any bank picked in the dialog; submit refuses an empty value.
     */
    public String bankCode;//银行代码
    /**
     * Set by the network callbacks just before they post message 1, so the handler toasts the
     * latest failure text.
     */
    public String errorMessage = "";
    /**
     * Icon URL prefix returned with the bank list and handed to the adapter each time the dialog
     * opens.
     */
    public String domain;

    /**
     * Moves results from OkHttp callback threads to this handler's looper for toasting: what 0
     * shows the success toast, 1 shows errorMessage, and any other code is ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {//0成功
                case 0:
                    ToastUtil.show("修改成功");
                    break;
                case 1:
                    ToastUtil.show(errorMessage);
                    break;
            }
        }
    };

    @Override
    public void initListeners() {
        super.initListeners();
        tvTitle.setText("修改银行卡");
        tvSubmit.setText("删除");
        // Turned on before the card number is filled in below; both save methods strip spaces from
        // this field's text before sending it.
        etCardNumber.formatting = true;
        // Without the "bean" extra the form stays unfilled, the save button keeps its layout
        // visibility and no radio listener is attached.
        bankData = (BankBean.DataBean) getIntent().getSerializableExtra("bean");
        if (bankData != null) {
            bt_add_money.setVisibility(View.VISIBLE);
            bankId = bankData.getId();
            category = bankData.getCategory();
            // Any category other than "1" is shown as corporate.
            if (category.equals("1")) {//对私
                rbA.setChecked(true);
                rbB.setChecked(false);
            } else {//对公
                rbB.setChecked(true);
                rbA.setChecked(false);
            }
            // Attached after the initial setChecked calls, so those calls do not run it; from here
            // on each change rewrites category and shows the corporate-only block only for rb_b.
            rdgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_a:
                            category = "1";
                            ll_company.setVisibility(View.GONE);
                            break;
                        case R.id.rb_b:
                            category = "2";
                            ll_company.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            });

            bankCode = bankData.getBank_code();
            tvBank.setText(bankData.getBank_info());
            etCardNumber.setText(bankData.getBank_number());
            // Corporate cards also fill province, city and branch name and reveal their block; for
            // personal cards ll_company keeps the visibility set by the layout.
            if (category.equals("2")) {//对公

                etProvince.setText(bankData.getProvince());
                etCity.setText(bankData.getCity());
                etCompanyName.setText(bankData.getBranch_name());
                ll_company.setVisibility(View.VISIBLE);
            }
            // Focuses the card number and puts the cursor after its last character, e.g. a
            // 19-character text gets selection 19.
            etCardNumber.requestFocus();
            etCardNumber.setSelection(etCardNumber.getText().toString().length());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_bank;
    }

    @Override
    public void onDestroy() {
        // Dismissing the cached dialog and dropping queued handler messages keeps a closed screen
        // from showing a dialog or a late toast.
        super.onDestroy();
        if (bankDialog != null) {
            bankDialog.dismiss();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @OnClick({R.id.tv_submit, R.id.tv_bank, R.id.bt_add_money, R.id.bt_back})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.tv_submit://删除
                // Deleting needs the card id taken from the bean.
                if (!TextUtils.isEmpty(bankId)) {
                    deleteBankCard();
                }
                break;
            case R.id.tv_bank://银行
                // The first tap fetches the bank list, and loadBanks opens the dialog itself on
                // success; later taps reuse the cached list.
                if (banks == null || banks.size() == 0) {
                    loadBanks();
                } else {
                    showBankDialog();
                }
                break;
            case R.id.bt_add_money://保存银行卡信息
                submit();
                break;
        }
    }

    /**
     * Checks fields in order and stops at the first failure with an error toast: bank code, card
     * number, then for corporate cards province, city, branch name and the suffix rules. Personal
     * cards skip every address check. Any category other than "1" goes to saveCompanyCard.
     */
    public final void submit() {
        if (TextUtils.isEmpty(bankCode)) {
            ToastUtil.showError("请选择发卡银行");
            return;
        }
        if (TextUtils.isEmpty(etCardNumber.getText().toString())) {
            ToastUtil.showError("请填写银行卡号");
            return;
        }

        if (category.equals("2")) {//对公
            if (TextUtils.isEmpty(etProvince.getText().toString())) {
                ToastUtil.showError("请填写开户行所在省");
                return;
            }
            if (TextUtils.isEmpty(etCity.getText().toString())) {
                ToastUtil.showError("请填写开户行所在市");
                return;
            }
            if (TextUtils.isEmpty(etCompanyName.getText().toString())) {
                ToastUtil.showError("请填写开户行名称");
                return;
            }
            // The suffix words are searched anywhere in the text, not only at the end; e.g. a
            // province "广东省" is rejected because it contains "省", while "广东" passes.
            if (etProvince.getText().toString().contains("省")
                    || etProvince.getText().toString().contains("自治区")
                    || etProvince.getText().toString().contains("市")) {
                ToastUtil.showError("不带省或自治区或市，如北京、广东");
                return;
            }
            if (etCity.getText().toString().contains("市")
                    || etCity.getText().toString().contains("区")) {
                ToastUtil.showError("不带市或区，如广州、朝阳");
                return;
            }
        }
        if (category.equals("1")) {
            savePersonalCard();
        } else {
            saveCompanyCard();
        }
    }
    /**
     * 删除银行卡
     */
    public final void deleteBankCard() {
        // Sends the signed delete request to /bank_cards/{bankId} with id, token and user id as
        // params; onError only defers to the base callback.
        ApiRequests.deleteSignedRequest(ApiConfig.BASE_URL + "/bank_cards/" + bankId,
                new StringCallback() {
                    @Override
                    public void onError(Call request, Exception exception, int id) {
                        super.onError(request, exception, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A null unbinder ends handling before any toast, result or finish.
                        if (unbinder == null) {
                            return;
                        }
                        try {
                            JSONObject obj = new JSONObject(response);
                            String code = obj.optString("code");
                            // Code "0" means success: the caller gets RESULT_OK and the screen
                            // closes; any other code toasts the server message. Unparsable JSON is
                            // only logged.
                            if (code.equals("0")) {
                                ToastUtil.show("删除成功");
                                setResult(RESULT_OK, new Intent());
                                finish();
                            } else {
                                ToastUtil.showError(obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new ApiRequests.QueryParam("id", bankId),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }

    /**
     * 加载银行
     */
    public final void loadBanks() {
        // Requests the selectable banks with token and user id; on success the list is cached and
        // the dialog opens, otherwise the server message is toasted.
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/bank_cards/banks?",
                new StringCallback() {
                    @Override
                    public void onError(Call request, Exception exception, int id) {
                        super.onError(request, exception, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (unbinder == null) {
                            return;
                        }
                        try {
                            JSONObject obj = new JSONObject(response);
                            String code = obj.optString("code");
                            // The response is parsed twice: JSONObject for code and message, then
                            // Gson for the typed bean.
                            if (code.equals("0")) {
                                // The response is parsed twice: JSONObject for code and message,
                                // then Gson for the typed bean. A missing data or bank list
                                // fails silently without a dialog.
                                WithDrawBankBean withDrawBankBean = new Gson().fromJson(response, WithDrawBankBean.class);
                                if (withDrawBankBean != null
                                        && withDrawBankBean.getData() != null
                                        && withDrawBankBean.getData().getWithdraw_banks() != null) {
                                    // Appends to the cached list; the tap handler calls loadBanks
                                    // only while that list is empty.
                                    banks.addAll(withDrawBankBean.getData().getWithdraw_banks());
                                    // Stored for showBankDialog, which passes it to the adapter as
                                    // the icon prefix.
                                    domain = withDrawBankBean.getData().getDomain();
                                    showBankDialog();
                                }
                            } else {
                                ToastUtil.showError(obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }

    /**
     * Cached bank choices shared by loadBanks, the dialog and its item click handler; the same
     * list object is handed to the adapter with setNewData.
     */
    public List<WithDrawBankBean.DataBean.WithdrawBanksBean> banks = new ArrayList<>();

    /**
     * Builds the dialog, adapter and click handlers once, then on every call refreshes the adapter
     * from banks and shows it.
     */
    public void showBankDialog() {
        if (bankDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_banks, null);
            // Forces the content to full screen width so the bottom-anchored dialog spans the
            // display.
            view.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            bankAdapter = new WithDrawBankAdapter(R.layout.item_with_bank);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(bankAdapter);
            bankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Marks only the tapped row as checked, e.g. tapping position 2 of 5 leaves
                    // rows 0, 1, 3 and 4 unchecked, then copies that bank's code and name into the
                    // form and closes the dialog.
                    for (int i = 0; i < banks.size(); i++) {
                        if (i == position) {
                            banks.get(i).setChecked(true);
                        } else {
                            banks.get(i).setChecked(false);
                        }
                    }
                    bankCode = banks.get(position).getNo();
                    tvBank.setText(banks.get(position).getCn());
                    bankDialog.dismiss();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bankDialog.dismiss();
                }
            });
            bankDialog = new Dialog(this, R.style.BaseDialogStyle);
            bankDialog.setContentView(view);
            Window dialogWindow = bankDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        // Runs on every show, so the icon prefix and the list follow the latest load even though
        // the dialog is built only once.
        bankAdapter.setIconPrefix(domain);
        bankAdapter.setNewData(banks);
        bankDialog.show();
    }

    /**
     * 提交对公信息
     */
    public final void saveCompanyCard() {
        // Sends the corporate update to /bank_cards/{bankId} with category fixed at "2", the card
        // number with spaces removed, and trimmed province, city and branch name.
        ApiRequests.sendSignedRequest(ApiConfig.BASE_URL + "/bank_cards/" + bankId,
                new Callback() {
                    @Override
                    public void onFailure(Call request, IOException e) {
                        // onFailure runs off the main thread, so the message is stored and the
                        // toast is left to handler; e.getMessage() may be null, hence the toString
                        // fallback.
                        errorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onResponse(Call request, Response response) throws IOException {
                        if (unbinder == null) {
                            return;
                        }
                        // The body is read once as a string; an empty body produces no toast and
                        // leaves the screen open.
                        String res = response.body().string();
                        if (!TextUtils.isEmpty(res)) {
                            Log.e("addC", res);
                            try {
                                JSONObject obj = new JSONObject(res);
                                String code = obj.optString("code");
                                // Success posts toast 0, returns RESULT_OK and finishes; other
                                // codes store the server message and post toast 1. JSON errors are
                                // only logged.
                                if (code.equals("0")) {
                                    handler.sendEmptyMessage(0);
                                    setResult(RESULT_OK, new Intent());
                                    finish();
                                } else {
                                    errorMessage = obj.optString("message");
                                    handler.sendEmptyMessage(1);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("category", "2"),//1对私 2对公
                new ApiRequests.QueryParam("bank_code", bankCode),
                new ApiRequests.QueryParam("bank_number", etCardNumber.getText().toString().trim().replaceAll(" ", "")),
                new ApiRequests.QueryParam("province", etProvince.getText().toString().trim()),
                new ApiRequests.QueryParam("city", etCity.getText().toString().trim()),
                new ApiRequests.QueryParam("branch_name", etCompanyName.getText().toString().trim()),
                new ApiRequests.QueryParam("id", bankId));
    }

    /**
     * 提交个人信息
     */
    public final void savePersonalCard() {
        // Same flow as saveCompanyCard, but sends category "1" and only bank code, card number and
        // id, with no address fields.
        ApiRequests.sendSignedRequest(ApiConfig.BASE_URL + "/bank_cards/" + bankId,
                new Callback() {
                    @Override
                    public void onFailure(Call request, IOException e) {
                        errorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onResponse(Call request, Response response) throws IOException {
                        if (unbinder == null) {
                            return;
                        }
                        String res = response.body().string();
                        if (!TextUtils.isEmpty(res)) {
                            Log.e("addP", res);
                            try {
                                JSONObject obj = new JSONObject(res);
                                String code = obj.optString("code");
                                if (code.equals("0")) {
                                    handler.sendEmptyMessage(0);
                                    setResult(RESULT_OK, new Intent());
                                    finish();
                                } else {
                                    errorMessage = obj.optString("message");
                                    handler.sendEmptyMessage(1);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("category", "1"),//1对私 2对公
                new ApiRequests.QueryParam("bank_code", bankCode),
                new ApiRequests.QueryParam("bank_number", etCardNumber.getText().toString().trim().replaceAll(" ", "")),
                new ApiRequests.QueryParam("id", bankId));
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper barHelper = immersionBar;
        barHelper.titleBar(toolbar);
        barHelper.statusBarColor(R.color.white);
        barHelper.init();
    }
}
