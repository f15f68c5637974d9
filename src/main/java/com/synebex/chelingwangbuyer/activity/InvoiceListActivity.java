/*
 * Lists the user's invoice details from the server and lets the user add or edit entries.
 * initListeners sets up the RecyclerView and its adapter, then triggers loadInvoices(), which
 * either fills the adapter or shows the empty-result view. Tapping the add icon opens a dialog to
 * pick an invoice type, after which AddInvoiceActivity starts with request 201. Tapping a child
 * view of a row opens EditInvoiceActivity with request 202. A successful return from either screen
 * reloads the list. The type dialog is created once and reused, and it shares invoiceType with its
 * listeners.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.InvoiceAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.InvoiceItemBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.StringCallback;
import unnamed.ToastUtil;

//发票管理的列表页
public class InvoiceListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.ll_no_result)
    public LinearLayout ll_no_result;
    /**
     * Created in initListeners; loadInvoices replaces its data only when the server returns a
     * non-empty list.
     */
    public InvoiceAdapter adapter;
    /**
     * Built on first use, kept for reuse, and dismissed in onDestroy.
     */
    public Dialog dialog;
    /**
     * Empty until a radio button in the dialog is checked, and never reset, so a choice made on
     * one showing of the dialog still applies the next time.
     */
    public String invoiceType = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_list;
    }

    @Override
    public void initListeners() {
        super.initListeners();

        tvTitle.setText("发票管理");
        ivTitleRight.setImageResource(R.drawable.ic_b_add);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InvoiceAdapter(R.layout.item_invoice);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(InvoiceListActivity.this, EditInvoiceActivity.class);
                // The row's bean at the tapped position is passed whole to the edit screen.
                intent.putExtra("bean", (InvoiceItemBean.DataBean) adapter.getData().get(position));
                startActivityForResult(intent, 202);//编辑
            }
        });
        //借口数据
        loadInvoices();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        //顶部不是图片使用自身的颜色
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();

    }

    //加载发票信息
    public final void loadInvoices() {
        // Reads BaseApp.currentUser's operator id and token, so a user must be set before this
        // runs.
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/invoices?", new StringCallback() {
            @Override
            public void onError(Call request, Exception exception, int id) {
                super.onError(request, exception, id);
                // The views are checked for null because the callback can arrive after they were
                // unbound.
                if (ll_no_result != null) {
                    ll_no_result.setVisibility(View.VISIBLE);
                }
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Returns when unbinder is null, so the view fields below are not touched in that
                // state.
                if (unbinder == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString yields an empty string when code is absent, which takes the else
                    // branch; for example, {"code":"1","message":"x"} shows the empty view and a
                    // toast reading x.
                    String code = jsonObject.optString("code");
                    if (code.equals("0")) {

                        InvoiceItemBean bean = new Gson().fromJson(response, InvoiceItemBean.class);
                        // A body with code 0 but no data leaves the views in whatever state they
                        // already had.
                        if (bean == null || bean.getData() == null) {
                            return;
                        }

                        List<InvoiceItemBean.DataBean> data = bean.getData();
                        // For an empty list the adapter keeps its previous rows; only the views'
                        // visibility changes.
                        if (data.size() == 0) {
                            ll_no_result.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            adapter.setNewData(data);

                            ll_no_result.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ll_no_result.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        ToastUtil.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken())
        );

    }

    @OnClick({R.id.iv_title_right, R.id.bt_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_right:
                showInvoiceTypeDialog();//第一步选择发票类型
                break;
            case R.id.bt_back:
                finish();
                break;
        }
    }

    //弹出选择发票查看的类型
    public void showInvoiceTypeDialog() {
        // The dialog and its listeners are set up once; later calls only show it again.
        if (dialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_invoice_type, null);
            dialog = new Dialog(this, R.style.QrDialogStyle);
            dialog.setContentView(view);
            RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // Any other id leaves invoiceType unchanged.
                    switch (checkedId) {
                        case R.id.rb_a:
                            invoiceType = "2";
                            break;
                        case R.id.rb_b:
                            invoiceType = "3";
                            break;
                    }
                }
            });
            TextView goView = (TextView) view.findViewById(R.id.tv_go);
            TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });
            goView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog closes before the type check, so a user who picked no type gets a
                    // toast and has to reopen the dialog.
                    dialog.dismiss();
                    if (!TextUtils.isEmpty(invoiceType)) {

                        Intent intent = new Intent(InvoiceListActivity.this, AddInvoiceActivity.class);
                        intent.putExtra("invoice_type", invoiceType);
                        startActivityForResult(intent, 201);//新增一个发票信息
                    } else {
                        ToastUtil.show("请选择发票类型");
                    }

                }
            });

            // The window attributes are changed after setContentView, so the dialog spans the
            // screen width and fits its content's height.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
        }
        dialog.show();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes reload the list, but only when the result is RESULT_OK and carries an
        // Intent; a RESULT_OK with null data triggers no reload.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 201:
                    loadInvoices();//刷新一下界面信息
                    break;
                case 202:
                    loadInvoices();//刷新一下界面信息
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-visible dialog from outliving its activity's window.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
