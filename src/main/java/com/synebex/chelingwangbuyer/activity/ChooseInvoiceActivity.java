/*
 * Lets the user pick one of their saved invoices, add a new one or edit one, and returns the
 * picked invoice's details to the caller. initListeners reads the requested invoice type from the
 * intent, sets up the RecyclerView adapter with its per-item buttons and calls loadInvoices, which
 * fills the adapter from the server. The title-bar add button opens a type dialog that leads to
 * AddInvoiceActivity, and the edit button opens EditInvoiceActivity. An OK result from either
 * screen reloads the list. Tapping use checks the invoice's type against the requested one before
 * returning its fields in a HashMap under "data".
 */
package com.synebex.chelingwangbuyer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.CInvoiceAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.InvoiceItemBean;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.StringCallback;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;

public class ChooseInvoiceActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Invoice type from the caller, with "4" rewritten to "3" in initListeners; it is compared
     * with each invoice's type when one is used.
     */
    public String type = "";
    public CInvoiceAdapter adapter;
    public Dialog invoiceTypeDialog;
    /**
     * Type picked in the dialog, either "2" or "3". It stays empty until a radio button is checked
     * and is kept across reopenings of the same dialog.
     */
    public String invoiceType = "";

    /**
     * Static accessors through which the anonymous listeners below read and write these fields.
     */
    public static String getType(ChooseInvoiceActivity activity) {
        return activity.type;
    }

    public static CInvoiceAdapter getAdapter(ChooseInvoiceActivity activity) {
        return activity.adapter;
    }

    public static String getInvoiceType(ChooseInvoiceActivity activity) {
        return activity.invoiceType;
    }

    public static Dialog getInvoiceTypeDialog(ChooseInvoiceActivity activity) {
        return activity.invoiceTypeDialog;
    }

    public static String setInvoiceType(ChooseInvoiceActivity activity, String invoiceType) {
        activity.invoiceType = invoiceType;
        return invoiceType;
    }

    @Override
    public int getLayoutId() {
        // Reuses the address-list layout; the binding expects tv_title, iv_title_right, toolbar,
        // recyclerView and bt_back to be in it.
        return R.layout.activity_address_list;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper bar = immersionBar;
        bar.titleBar(toolbar);
        bar.statusBarColor(R.color.white);
        bar.init();
    }

    @Override
    public void initListeners() {
        super.initListeners();
    // The caller must pass a "type" extra, because the value is dereferenced right away.
    type = getIntent().getStringExtra("type");
    // Keeps the unmodified type so the use check can accept both values. Example: a caller passing
    // "4" leaves type "3" and requestedType "4", so invoices of type "3" or "4" pass while type
    // "2" is refused.
    final String requestedType = type;
    if (type.equals("4")) {
      type = "3";
    }
        tvTitle.setText("选择发票");
        ivTitleRight.setImageResource(R.drawable.ic_b_add);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CInvoiceAdapter(R.layout.item_invoice_2);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped row from the adapter's current data, which loadInvoices
                // replaces on each reload.
                InvoiceItemBean.DataBean bean = (InvoiceItemBean.DataBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.fr_edit:

                        Intent edit = new Intent(ChooseInvoiceActivity.this, EditInvoiceActivity.class);
                        edit.putExtra("bean", bean);
                        // Request code 202 makes onActivityResult reload the list after a
                        // successful edit.
                        startActivityForResult(edit, 202);

                        break;
                    case R.id.tv_use:

                        // A type "4" invoice is also matched against the type the caller
                        // originally requested, which the branch below accepts.
                        if (!getType(ChooseInvoiceActivity.this).equals(bean.getInvoice_type())
                                && !requestedType.equals(bean.getInvoice_type())) {
                            // The hint names the type the caller wants: "2" asks for an ordinary
                            // VAT invoice, and anything else asks for a special VAT invoice.
                            String s = getType(ChooseInvoiceActivity.this).equals("2") ? "请选择增值税普通发票" : "请选择增值税专用发票";
                            ToastUtil.show(s);
                        } else {
                            // Keys are Chinese display labels (company name, tax number, invoice
                            // type and, for special invoices, registered address, phone, bank and
                            // account) plus invoice_id. A type other than "2", "3" or "4" gets no
                            // type label.
                            HashMap res = new HashMap<String, String>();
                            res.put("单位名称", bean.getName());
                            res.put("税号", bean.getTax_number());
                            res.put("invoice_id", bean.getId());
                            if (bean.getInvoice_type().equals("2")) {
                                res.put("发票类型", "增值税普通发票");
                            } else if (bean.getInvoice_type().equals("3") || bean.getInvoice_type().equals("4")) {
                                res.put("发票类型", "增值税专用发票");
                                res.put("注册地址", bean.getAddress());
                                res.put("注册电话", bean.getPhone());
                                res.put("开户银行", bean.getBank_name());
                                res.put("银行账户", bean.getBank_number());
                            }

                            Intent ret = new Intent();
                            // HashMap is Serializable, so the map travels as a serializable extra.
                            ret.putExtra("data", res);

                            setResult(RESULT_OK, ret);

                            finish();
                        }
                        break;
                }
            }
        });

        loadInvoices();
    }

    public final void loadInvoices() {
        StringCallback callback = new StringCallback() {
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
                    // Only a code equal to the string "0" replaces the list. Other codes show the
                    // server message, and bad JSON is only logged.
                    if (json.optString("code").equals("0")) {

                        InvoiceItemBean bean = new Gson().fromJson(response, InvoiceItemBean.class);
                        if (bean != null && bean.getData() != null) {
                            List<InvoiceItemBean.DataBean> list = bean.getData();
                            // setNewData swaps in the whole list, so a reload never duplicates
                            // rows.
                            getAdapter(ChooseInvoiceActivity.this).setNewData(list);
                        }
                    } else {
                        ToastUtil.show(json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        // Signed GET of the user's invoices; it needs BaseApp.currentUser to be set.
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/invoices?",
                callback, new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));
    }

    //类型
    public void showInvoiceTypeDialog() {
        // The dialog is built once and reused, so its listeners and its checked radio button
        // persist between openings.
        if (invoiceTypeDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_invoice_type, null);
            invoiceTypeDialog = new Dialog(this, R.style.QrDialogStyle);
            invoiceTypeDialog.setContentView(view);

            RadioGroup rg = view.findViewById(R.id.rg);
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_a: {
                            setInvoiceType(ChooseInvoiceActivity.this, "2");
                            break;
                        }

                        case R.id.rb_b: {
                            setInvoiceType(ChooseInvoiceActivity.this, "3");
                            break;
                        }
                    }
                }
            });

            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            TextView tvGo = view.findViewById(R.id.tv_go);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    getInvoiceTypeDialog(ChooseInvoiceActivity.this).dismiss();
                }
            });
            tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before validation, so a missing choice shows the toast
                    // after the dialog is already gone.
                    getInvoiceTypeDialog(ChooseInvoiceActivity.this).dismiss();

                    if (TextUtils.isEmpty(getInvoiceType(ChooseInvoiceActivity.this))) {
                        ToastUtil.show("请选择发票类型");
                    } else {

                        // Request code 201 makes onActivityResult reload the list once the new
                        // invoice is saved.
                        Intent go = new Intent(ChooseInvoiceActivity.this, AddInvoiceActivity.class);
                        go.putExtra("invoice_type", getInvoiceType(ChooseInvoiceActivity.this));
                        startActivityForResult(go, 201);
                    }

                }
            });
            // Stretches the dialog window to full screen width while letting its height follow the
            // content.
            WindowManager.LayoutParams params = invoiceTypeDialog.getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            invoiceTypeDialog.getWindow().setAttributes(params);
        }
        invoiceTypeDialog.show();

    }

    /**
     * Back closes the screen without a result; the add icon opens the type dialog.
     */
    @OnClick({R.id.bt_back, R.id.iv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.iv_title_right:
                showInvoiceTypeDialog();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results that carry data trigger a reload; a cancel from either editor leaves the
        // list as it is.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 201:
                    loadInvoices();
                    // falls through
                case 202:
                    loadInvoices();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from outliving the activity's window.
        if (invoiceTypeDialog != null) {
            invoiceTypeDialog.dismiss();
        }
    }
}
