/*
 * Lets the user edit or delete one saved invoice title, which arrives as a serialized
 * InvoiceItemBean.DataBean under the intent extra "bean". initViews copies the bean into the form
 * and then calls showTypeFields, which shows the address, phone, bank and agreement rows only for
 * invoice type "3". Every click goes through onViewClicked. Save runs checkInput, which checks the
 * fields that the type requires and then calls updateNormalInvoice or updateSpecialInvoice. The
 * title-bar action calls deleteInvoice. When the server answers with code "0", each request
 * returns RESULT_OK with an "update" extra and closes the screen; any other code only shows the
 * server's message.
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
import com.synebex.chelingwangbuyer.bean.InvoiceItemBean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import okhttp3.Call;
import unnamed.StringCallback;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;

public class EditInvoiceActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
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
     * Starts out true, so a special invoice passes the agreement check unless the user taps
     * ivAgree to clear it. checkInput reads this flag only on the non-"2" path.
     */
    public boolean agreed = true;//是否同意资质认证
    /**
     * Kept as a string and sent back unchanged as invoice_type. showTypeFields and initViews test
     * for "3", while checkInput treats only "2" as the normal path.
     */
    public String invoiceType;//普通发票 2   专用发票  3
    /**
     * Null when the intent carries no "bean" extra. In that case initViews leaves the form blank
     * and invoiceId stays null.
     */
    public InvoiceItemBean.DataBean invoiceBean;
    /**
     * Taken from the bean. deleteInvoice puts it in the URL path and sends it as the "id"
     * parameter, and both update requests send it as "id".
     */
    public String invoiceId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_invoice;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // The helper comes from BaseActivity. All settings are applied to it before init(), which
        // is called last.
        TitleBarHelper helper = immersionBar;
        helper.titleBar(toolbar);
        helper.statusBarDarkFont(true);
        helper.statusBarColor(R.color.white);
        helper.init();
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText("修改发票");
        // The right-hand title action is relabelled as delete. Its click (tv_submit) is routed to
        // deleteInvoice, not to a save.
        tvSubmit.setText("删除");
        // Reading the extra as Serializable means the caller must put the same DataBean type under
        // the key "bean".
        invoiceBean = (InvoiceItemBean.DataBean) getIntent().getSerializableExtra("bean");
        if (invoiceBean != null) {
            invoiceType = invoiceBean.getInvoice_type();//普通发票 2(没专属信息)   专用发票  3
            invoiceId = invoiceBean.getId();
            etName.setText(invoiceBean.getName());
            etTaxNumber.setText(invoiceBean.getTax_number());
            // The special-invoice fields are filled only for type "3". For any other type they
            // stay empty and are hidden by showTypeFields.
            if (invoiceType.equals("3")) {
                etAddress.setText(invoiceBean.getAddress());
                etPhone.setText(invoiceBean.getPhone());
                etBankName.setText(invoiceBean.getBank_name());
                etBankId.setText(invoiceBean.getBank_number());
            }
            // The checkbox mirrors is_default at load time. Its state at save time is what gets
            // sent as "true" or "false".
            if (invoiceBean.isIs_default()) {
                cbDefault.setChecked(true);
            } else {
                cbDefault.setChecked(false);
            }
            // Must run after invoiceType has been assigned above, because showTypeFields reads it.
            showTypeFields();
            // Puts the cursor after the prefilled name, so typing continues at the end of the
            // text.
            etName.setSelection(etName.getText().length());
        }
    }

    /**
     * Shows or hides nine views as a group: the four special-field rows (address, phone, bank
     * name, bank account), their four separator views, and the agreement row. GONE is used rather
     * than INVISIBLE so that a normal invoice's layout collapses with no blank gaps. Callers must
     * set invoiceType first.
     */
    public final void showTypeFields() {
        if (invoiceType.equals("3")) {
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
        } else {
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


    /**
     * One handler serves five ids. The binding class attaches it through debouncing click
     * listeners, so rapid repeated taps are filtered before they reach this switch.
     */
    @OnClick({R.id.bt_back, R.id.tv_submit, R.id.iv_agree, R.id.tv_agreement, R.id.bt_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.tv_submit:
                // invoiceId is empty when no bean was passed. The delete tap then does nothing and
                // shows no message.
                if (TextUtils.isEmpty(invoiceId)) {
                    return;
                }
                deleteInvoice();
                break;
            case R.id.iv_agree:
                // Flips the flag and swaps the icon together, so the image always shows the value
                // that checkInput will test.
                if (agreed) {
                    agreed = false;
                    ivAgree.setImageResource(R.drawable.ic_fk_no);
                } else {
                    agreed = true;
                    ivAgree.setImageResource(R.drawable.ic_fk_checked);
                }
                break;
            case R.id.tv_agreement:
                // Only opens the agreement text. The agreed flag is not changed by viewing it.
                startActivity(new Intent(this, InvConfirmActivity.class));
                break;
            case R.id.bt_save:
                // Saving is always validated first; the update methods are reached only through
                // checkInput.
                checkInput();
                break;
        }
    }

    //删除发票
    public final void deleteInvoice() {
        // The id appears both in the URL path and as the "id" parameter. Token and user id are
        // read from BaseApp.currentUser when the request is built, so a logged-in user is assumed.
        ApiRequests.deleteSignedRequest(ApiConfig.BASE_URL + "/invoices/" + invoiceId, new StringCallback() {
            @Override
            public void onError(Call request, Exception exception, int position) {
                // getMessage() can be null for some exceptions; the exception's own text is shown
                // then.
                ToastUtil.show(exception.getMessage() != null ? exception.getMessage() : exception.toString());
            }

            @Override
            public void onResponse(String responseString, int position) {
                // Returns without touching views or the result when unbinder is null. This covers
                // a response that arrives after the binding has been released.
                if (unbinder == null) {
                    return;
                }
                JSONObject rs;
                try {
                    rs = new JSONObject(responseString);

                    // optString gives an empty string when "code" is absent, so a reply without a
                    // code is treated as a failure and its message is shown.
                    if (rs.optString("code").equals("0")) {
                        ToastUtil.showSuccess("删除成功");
                        Intent intent = new Intent();
                        // The "update" extra lets the caller know it should reload its invoice
                        // list. The same extra is set after a successful edit.
                        intent.putExtra("update", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.show(rs.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("id", invoiceId));
    }


    //检查输入
    public final void checkInput() {
        // Type "2" needs only the name and the tax number. Any other type needs all six text
        // fields plus the agreement. Each check trims the text and stops at the first empty field
        // with its own toast. For example, a special invoice with a blank bank name reports only
        // the bank-name message, even if the account field is also blank.
        if (invoiceType.equals("2")) {//普通发票
            if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                ToastUtil.show("请填写单位名称");
                return;
            }
            if (TextUtils.isEmpty(etTaxNumber.getText().toString().trim())) {
                ToastUtil.show("请填写税号");
                return;
            }
            updateNormalInvoice();
        } else {
            if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                ToastUtil.show("请填写单位名称");
                return;
            }
            if (TextUtils.isEmpty(etTaxNumber.getText().toString().trim())) {
                ToastUtil.show("请填写税号");
                return;
            }
            if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
                ToastUtil.show("请填写注册地址");
                return;
            }
            if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                ToastUtil.show("请填写注册电话");
                return;
            }
            if (TextUtils.isEmpty(etBankName.getText().toString().trim())) {
                ToastUtil.show("请填写开户银行");
                return;
            }
            if (TextUtils.isEmpty(etBankId.getText().toString().trim())) {
                ToastUtil.show("请填写银行账户");
                return;
            }
            // The agreement is checked last, so its message appears only once every text field is
            // filled.
            if (!agreed) {
                ToastUtil.show("请同意增票资质确认书");
                return;
            }
            updateSpecialInvoice();
        }

    }

    //修改普通发票
    public final void updateNormalInvoice() {
        // Posts to the collection URL. The invoice being edited is identified only by the "id"
        // parameter, whereas deleteInvoice also puts the id in the path.
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/invoices", new StringCallback() {
            @Override
            public void onError(Call request, Exception exception, int position) {
                ToastUtil.show(exception.getMessage() != null ? exception.getMessage() : exception.toString());
            }

            @Override
            public void onResponse(String responseString, int position) {
                if (unbinder == null) {
                    return;
                }
                JSONObject rs;
                try {
                    rs = new JSONObject(responseString);

                    // Success handling is the same as in deleteInvoice apart from the toast text,
                    // so the caller gets the same RESULT_OK with "update".
                    if (rs.optString("code").equals("0")) {
                        ToastUtil.showSuccess("修改成功");
                        Intent intent = new Intent();
                        intent.putExtra("update", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.show(rs.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("id", invoiceId),
                new ApiRequests.QueryParam("invoice_type", invoiceType),
                new ApiRequests.QueryParam("name", etName.getText().toString().trim()),
                new ApiRequests.QueryParam("tax_number", etTaxNumber.getText().toString().trim()),
                new ApiRequests.QueryParam("is_default", cbDefault.isChecked() ? "true" : "false"));
    }

    //修改增值发票
    public final void updateSpecialInvoice() {
        // Sends the same parameters as updateNormalInvoice, plus the four special fields.
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/invoices", new StringCallback() {
            @Override
            public void onError(Call request, Exception exception, int position) {
                ToastUtil.show(exception.getMessage() != null ? exception.getMessage() : exception.toString());
            }

            @Override
            public void onResponse(String responseString, int position) {
                if (unbinder == null) {
                    return;
                }
                JSONObject rs;
                try {
                    rs = new JSONObject(responseString);

                    // Same code "0" test and result handling as the other two requests.
                    if (rs.optString("code").equals("0")) {
                        ToastUtil.showSuccess("修改成功");
                        Intent intent = new Intent();
                        intent.putExtra("update", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.show(rs.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("id", invoiceId),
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
