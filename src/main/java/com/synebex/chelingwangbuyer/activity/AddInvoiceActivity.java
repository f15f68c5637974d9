/*
 * Lets the user enter a new invoice title of one of two kinds and submit it to the server.
 * invoiceType, read from the launching intent, is the shared state: "3" shows the address, phone,
 * bank and agreement rows, any other value hides them, and tapping the type label toggles between
 * "2" and "3". On save, submitInvoice checks the fields the current type requires and calls one of
 * two POST methods, which differ only in the extra fields they send. A response with code "0"
 * returns RESULT_OK with the "add" flag to the caller and closes the screen.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import okhttp3.Call;
import unnamed.StringCallback;
import unnamed.ToastUtil;

public class AddInvoiceActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_tax_number)
    public EditText etTaxNumber;
    @BindView(R.id.et_address)
    public EditText etAddress;
    @BindView(R.id.ll_address)
    public LinearLayout llAddress;
    @BindView(R.id.view_address)
    public View viewAddress;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.ll_phone)
    public LinearLayout llPhone;
    @BindView(R.id.view_phone)
    public View viewPhone;
    @BindView(R.id.et_bank_name)
    public EditText etBankName;
    @BindView(R.id.ll_bank_name)
    public LinearLayout llBankName;
    @BindView(R.id.view_bank_name)
    public View viewBankName;
    @BindView(R.id.et_bank_id)
    public EditText etBankId;
    @BindView(R.id.ll_bank_id)
    public LinearLayout llBankId;
    @BindView(R.id.view_bank_id)
    public View viewBankId;
    @BindView(R.id.iv_agree)
    public ImageView ivAgree;
    @BindView(R.id.ll_agree)
    public LinearLayout llAgree;
    @BindView(R.id.cb_default)
    public CheckBox cbDefault;

    /**
     * Holds the intent's value until the type label is first tapped, and "2" or "3" after that.
     * updateTypeViews and submitInvoice both call equals on it, so the caller must supply the
     * "invoice_type" extra.
     */
    public String invoiceType;//发票类型
    /**
     * Starts true, so the agreement counts as accepted unless the user taps the icon. It is
     * checked only outside the "2" branch of submitInvoice.
     */
    public boolean agreed = true;

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Makes the toolbar the title bar and sets a white status bar with dark icons; init comes
        // last so the settings above are applied.
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();

    }

    @Override
    public void initListeners() {
        super.initListeners();
        tvTitle.setText("添加发票");

        // Applied at once, so the visible rows already match the type before the user touches
        // anything.
        invoiceType = getIntent().getStringExtra("invoice_type");
        updateTypeViews();
    }

    /**
     * 更新发票类型相关的view
     */
    public final void updateTypeViews() {
        // Only the exact value "3" shows the four extra input rows, their dividers and the
        // agreement row. Every other value hides them with GONE so they take no space. Hidden
        // fields keep any text typed into them, but submitUnitInvoice never sends it.
        if(invoiceType.equals("3")){
            tvType.setText("增值税专用发票");
            llAddress.setVisibility(View.VISIBLE);

            viewAddress.setVisibility(View.VISIBLE);
            llPhone.setVisibility(View.VISIBLE);

            viewPhone.setVisibility(View.VISIBLE);
            llBankName.setVisibility(View.VISIBLE);

            viewBankName.setVisibility(View.VISIBLE);
            llBankId.setVisibility(View.VISIBLE);
            viewBankId.setVisibility(View.VISIBLE);

            llAgree.setVisibility(View.VISIBLE);
        }else{
            tvType.setText("增值税普通发票");
            llAddress.setVisibility(View.GONE);
            viewAddress.setVisibility(View.GONE);
            llPhone.setVisibility(View.GONE);

            viewPhone.setVisibility(View.GONE);
            llBankName.setVisibility(View.GONE);
            viewBankName.setVisibility(View.GONE);

            llBankId.setVisibility(View.GONE);
            viewBankId.setVisibility(View.GONE);
            llAgree.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_invoice;
    }

    @OnClick({R.id.bt_back, R.id.tv_type, R.id.iv_agree, R.id.tv_agreement, R.id.bt_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.tv_type:
                // Toggle: "2" becomes "3", and any other value, "3" included, becomes "2". For
                // example, an intent value of "3" goes to "2" on the first tap and back to "3" on
                // the second. The rows are refreshed right after so they follow the new type.
                if(invoiceType.equals("2"))
                    invoiceType = "3";
                else
                    invoiceType = "2";
                updateTypeViews();
                break;
            case R.id.iv_agree:
                // Flips the flag and swaps the icon to match; submitInvoice checks the flag, not
                // the image.
                if(agreed){
                    agreed = false;
                    ivAgree.setImageResource(R.drawable.ic_fk_no);
                }else{
                    agreed = true;
                    ivAgree.setImageResource(R.drawable.ic_fk_checked);
                }
                break;
            case R.id.tv_agreement:
                // Opens the agreement screen without waiting for a result, so agreed is left
                // unchanged.
                startActivity(new Intent(this,InvConfirmActivity.class));
                break;
            case R.id.bt_save:
                submitInvoice();
                break;
        }
    }

    /**
     * 校验并提交发票
     */
    public final void submitInvoice(){
        // Validation stops at the first empty field and shows a single warning, so missing fields
        // are reported one at a time. Values are trimmed, so input of only spaces counts as empty.
        // The "2" branch checks name and tax number; any other value takes the stricter branch,
        // which also needs address, phone, bank name, bank account and the agreement flag.
        if(invoiceType.equals("2")){
            if(TextUtils.isEmpty(etName.getText().toString().trim())){
                ToastUtil.showWarning("请填写单位名称");
                return;
            }
            if(TextUtils.isEmpty(etTaxNumber.getText().toString().trim())){
                ToastUtil.showWarning("请填写税号");
                return;
            }
            submitUnitInvoice();
        }else{
            if(TextUtils.isEmpty(etName.getText().toString().trim())){
                ToastUtil.showWarning("请填写单位名称");
                return;
            }
            if(TextUtils.isEmpty(etTaxNumber.getText().toString().trim())){
                ToastUtil.showWarning("请填写税号");
                return;
            }
            if(TextUtils.isEmpty(etAddress.getText().toString().trim())){
                ToastUtil.showWarning("请填写注册地址");
                return;
            }
            if(TextUtils.isEmpty(etPhone.getText().toString().trim())){
                ToastUtil.showWarning("请填写注册电话");
                return;
            }
            if(TextUtils.isEmpty(etBankName.getText().toString().trim())){
                ToastUtil.showWarning("请填写开户银行");
                return;
            }
            if(TextUtils.isEmpty(etBankId.getText().toString().trim())){
                ToastUtil.showWarning("请填写银行账户");
                return;
            }
            if(!agreed){
                ToastUtil.showWarning("请同意增票资质确认书");
                return;
            }
            submitSpecialInvoice();
        }
    }

    /**
     * 普通发票提交
     */
    public final void submitUnitInvoice(){
        // Posts the base fields as a signed form to the invoices endpoint; is_default is the
        // string "true" or "false" taken from the checkbox. The token and operator id are read
        // from BaseApp.currentUser at the moment of saving.
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/invoices", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors are left to the base callback; this screen adds no message and
                // stays open.
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                // Skips all handling when unbinder is null, so in that state no toast is shown, no
                // result is set and finish is not called.
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // Success is the string "0". A missing code makes optString return an empty
                    // string, which falls to the warning branch and shows the server's message, or
                    // an empty one if that is absent too.
                    if (json.optString("code").equals("0")) {
                        ToastUtil.showSuccess("添加成功");
                        Intent intent = new Intent();
                        // The caller can read the boolean extra "add" to learn that an invoice was
                        // saved.
                        intent.putExtra("add",true);
                        setResult(RESULT_OK,intent);
                        finish();
                    } else {
                        ToastUtil.showWarning(json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()) ,
                new ApiRequests.QueryParam("invoice_type", invoiceType),
                new ApiRequests.QueryParam("name", etName.getText().toString().trim()),
                new ApiRequests.QueryParam("tax_number", etTaxNumber.getText().toString().trim()),
                new ApiRequests.QueryParam("is_default", cbDefault.isChecked() ? "true" : "false"));
    }

    /**
     * 专用发票提交
     */
    public final void submitSpecialInvoice(){
        // Same request and response handling as submitUnitInvoice, with address, phone, bank_name
        // and bank_number added. bank_number comes from the bank account field.
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/invoices", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optString("code").equals("0")) {
                        ToastUtil.showSuccess("添加成功");
                        Intent intent = new Intent();
                        intent.putExtra("add",true);
                        setResult(RESULT_OK,intent);
                        finish();
                    } else {
                        ToastUtil.showWarning(json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()) ,
                new ApiRequests.QueryParam("invoice_type", invoiceType),
                new ApiRequests.QueryParam("name", etName.getText().toString().trim()),
                new ApiRequests.QueryParam("tax_number", etTaxNumber.getText().toString().trim()),
                new ApiRequests.QueryParam("is_default", cbDefault.isChecked() ? "true" : "false"),
                new ApiRequests.QueryParam("address", etAddress.getText().toString().trim()),
                new ApiRequests.QueryParam("phone", etPhone.getText().toString().trim()),
                new ApiRequests.QueryParam("bank_name", etBankName.getText().toString().trim()),
                new ApiRequests.QueryParam("bank_number", etBankId.getText().toString().trim()));
    }
}
