/*
 * Builds an after-sale request for one order. It reads the order, an order-type code and a
 * view-only flag from the launching Intent. Bottom dialogs let the user pick a refund type and a
 * reason, and the user can also attach pictures and type notes. The reason list depends on both
 * orderType and refundType, so choosing or cancelling a type clears any chosen reason. Submitting
 * sends freight-only refunds to a freight screen and other types to a part-selection screen, whose
 * result writes the chosen parts back onto the order. A seller lookup fetches details from the
 * server into a third dialog, and every dialog is built once, reused, then dismissed in onDestroy.
 */
package com.synebex.chelingwangbuyer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.RecReasonAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.IcdpDetailBean;
import com.synebex.chelingwangbuyer.bean.ReasonBean;
import com.synebex.chelingwangbuyer.bean.SellerInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import unnamed.AppUtils;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.StringCallback;
import unnamed.ToastUtil;

/**
 * 订单售后申请
 */
public class IcdpApplyReActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_order_no)
    public TextView tvOrderNo;
    @BindView(R.id.tv_order_pay)
    public TextView tvOrderPay;
    @BindView(R.id.tv_seller)//配件商
    public TextView tvSeller;
    @BindView(R.id.tv_apply_type)
    public TextView tvApplyType;
    @BindView(R.id.tv_reason)
    public TextView tvReason;
    @BindView(R.id.tv_pics)
    public TextView tvPics;
    @BindView(R.id.et_notes)
    public EditText etNotes;


    /**
     * Taken from the "data" extra in initListeners and read by submitRefund, showTypeDialog,
     * loadSellerInfo and showSellerInfo; onActivityResult replaces its parts list after part
     * selection.
     */
    public IcdpDetailBean.DataBean orderData;
    /**
     * Order category code; "1", "2" and "3" pick the reason list, and "1" also hides the
     * refund-and-return row. It is overwritten by the "type" extra, which becomes null when that
     * extra is absent.
     */
    public String orderType = "0";
    /**
     * Each dialog is created on its first show, kept for later shows, and dismissed in onDestroy.
     */
    public Dialog typeDialog, reasonDialog, sellerDialog;
    public View typeDialogView, sellerDialogView;
    public LinearLayout moneyLayout, moneyGoodsLayout, freightLayout;//仅退款，退款退货，仅退运费
    public ImageView moneyRadio, moneyGoodsRadio, freightRadio;
    /**
     * Held as a string and compared with equals; only the three rows of the type dialog change it.
     */
    public String refundType = "0";//0未选择，1仅退款，2退款退货，3仅退运费
    /**
     * Text of the chosen reason; null or empty means none, and submitRefund refuses to continue
     * until it is set.
     */
    public String reason;
    /**
     * Refilled from scratch every time the reason dialog opens and then handed to the adapter.
     */
    public List<ReasonBean> reasons = new ArrayList<>();
    public RecReasonAdapter reasonAdapter;
    public TextView sellerDialogTitle, sellerNameAddress, sellerPhone;
    /**
     * Starts empty, is replaced by the list returned from the upload screen, and is passed on to
     * whichever screen submitRefund opens.
     */
    public ArrayList<String> pics = new ArrayList<>();
    /**
     * Stays false until the title-right icon is tapped and is never reset afterwards.
     */
    public boolean uploadPending;
    /**
     * From the "view" extra; when true, the seller dialog shows seller details even for an unpaid
     * order.
     */
    public boolean viewOnly;

    /**
     * The toolbar acts as the title bar under a white status bar; init comes last so that it
     * applies the settings made above.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);
        immersionBar.fitsSystemWindows(false);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund;
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // The layout's own title stays unless a non-empty "title" extra is passed.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            tvTitle.setText(getIntent().getStringExtra("title"));
        }

        orderType = getIntent().getStringExtra("type");
        orderData = (IcdpDetailBean.DataBean) getIntent().getSerializableExtra("data");
        viewOnly = getIntent().getBooleanExtra("view", false);

        // The summary rows are filled only when an order was passed in.
        if (orderData != null) {
            tvOrderNo.setText(orderData.getBuyer_order_no());
            tvOrderPay.setText(orderData.getAmount_with_freight_text());
            tvSeller.setText(orderData.getSeller_name());
        }

    }

    /**
     * The generated binding routes clicks on these seven ids here.
     */
    @OnClick({R.id.bt_back, R.id.iv_title_right, R.id.tv_next, R.id.ll_apply_type, R.id.ll_reason, R.id.ll_pics, R.id.ll_seller})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.iv_title_right:
                // The flag is set before start so that onDestroy can match it with a release.
                uploadPending = true;
                AppUtils.getInstance().start(this);
                break;
            case R.id.tv_next:
                submitRefund();
                break;
            case R.id.ll_pics:
                Intent picIntent = new Intent(this, RefundUploadImgActivity.class);
                picIntent.putExtra("pics", pics);
                // Request code 201 is matched in onActivityResult, which replaces pics with the
                // returned list.
                startActivityForResult(picIntent, 201);
                break;
            case R.id.ll_reason:
                showReasonDialog();
                break;
            case R.id.ll_apply_type:
                showTypeDialog();
                break;
            case R.id.ll_seller:
                // The order's seller_id becomes the uid query parameter of the lookup.
                loadSellerInfo(orderData.getSeller_id());
                break;
        }
    }

    /**
     * Checks run in order: type chosen, then reason chosen, each with its own toast. For type "3",
     * the freight screen opens only when the order exposes a non-empty refundable freight value;
     * otherwise nothing happens. Types "1" and "2" open part selection with the whole order.
     */
    public final void submitRefund() {
        if (refundType.equals("0")) {
            ToastUtil.show("请选择退款类型");
            return;
        } else if (TextUtils.isEmpty(reason)) {
            ToastUtil.show("请选择退款理由");
            return;
        } else if (refundType.equals("3")) {
// 仅退运费
            if (!TextUtils.isEmpty(orderData.getCan_return_freight_show())) {// 可以退的运费
                Intent intent = new Intent(this, IcdpRefundFreightActivity.class);
                // The freight text is parsed to a double before it is passed on, e.g. "12.50"
                // becomes 12.5.
                intent.putExtra("freight", Double.parseDouble(orderData.getCan_return_freight_show()));
                intent.putExtra("id", orderData.getId());
                intent.putExtra("reason", reason);
                intent.putExtra("pics", pics);
                // Notes are trimmed, so "  abc " is sent as "abc" and whitespace-only input is
                // sent as "".
                if (TextUtils.isEmpty(etNotes.getText().toString().trim())) {
                    intent.putExtra("notes", "");
                } else {
                    intent.putExtra("notes", etNotes.getText().toString().trim());
                }
                startActivity(intent);
            }
        } else {
// 配件选择

            Intent intent2 = new Intent(this, IcdpRefundPartActivity.class);
            intent2.putExtra("data", orderData);
            intent2.putExtra("refund_type", refundType);
            intent2.putExtra("reason", reason);
            intent2.putExtra("pics", pics);
            if (TextUtils.isEmpty(etNotes.getText().toString().trim())) {
                intent2.putExtra("notes", "");
            } else {
                intent2.putExtra("notes", etNotes.getText().toString().trim());
            }
            // Request code 202 returns the chosen parts, which onActivityResult stores on
            // orderData.
            startActivityForResult(intent2, 202);

        }
    }

    public final void showReasonDialog() {
        if (reasonDialog == null) {
            View reasonDialogView = getLayoutInflater().inflate(R.layout.dialog_reason_refund, null);
            // A minimum width of the full screen width makes the bottom dialog span the screen.
            reasonDialogView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            TextView tvCancel = reasonDialogView.findViewById(R.id.tv_cancel);

            RecyclerView recyclerView = reasonDialogView.findViewById(R.id.rec_reason);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            reasonAdapter = new RecReasonAdapter(R.layout.item_rec_reason);
            recyclerView.setAdapter(reasonAdapter);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reasonDialog.dismiss();
                }
            });
            reasonDialog = new Dialog(this, R.style.BaseDialogStyle);
            reasonDialog.setContentView(reasonDialogView);
            Window mWindow = reasonDialog.getWindow();
            mWindow.setGravity(Gravity.BOTTOM);
        }
        reasons.clear();
        // The listener is set again on each show. A tap checks only the tapped row, stores and
        // displays its text, then closes the dialog.
        reasonAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<ReasonBean> reasonBeans = adapter.getData();
            for (int i = 0; i < reasonBeans.size(); i++) {
                if (i == position) {
                    reasonBeans.get(i).setChecked(true);
                } else {
                    reasonBeans.get(i).setChecked(false);
                }
            }
            reason = reasonBeans.get(position).getReason();
            tvReason.setText(reason);
            reasonAdapter.notifyDataSetChanged();
            reasonDialog.dismiss();

        });
        // For orderType "2" or "3", types "1" and "2" get the goods reasons, and any other type
        // (including "0") gets the three freight reasons. Codes other than "1" to "3" leave the
        // list empty.
        if (orderType.equals("1")) {
            reasons.add(new ReasonBean("付款后无货", false));
            reasons.add(new ReasonBean("付款超过两天不发货", false));
            reasons.add(new ReasonBean("卖家报价反悔", false));
            reasons.add(new ReasonBean("卖家要求线下交易", false));
            reasons.add(new ReasonBean("配件已采购", false));
        } else if (orderType.equals("2")) {
            if (refundType.equals("1") || refundType.equals("2")) {
// 仅退款或退款退货
                reasons.add(new ReasonBean("多买/错买/不想买", false));
                reasons.add(new ReasonBean("质量问题", false));
                reasons.add(new ReasonBean("卖家发错货", false));
                reasons.add(new ReasonBean("商品少件/破损", false));
                reasons.add(new ReasonBean("型号不符不能使用", false));
                reasons.add(new ReasonBean("假冒商品", false));
                reasons.add(new ReasonBean("与描述不符", false));
                reasons.add(new ReasonBean("其他", false));
            } else {
                reasons.add(new ReasonBean("先收后退", false));
                reasons.add(new ReasonBean("多收补退", false));
                reasons.add(new ReasonBean("协商报销", false));
            }
        } else if (orderType.equals("3")) {
            if (refundType.equals("1") || refundType.equals("2")) {
// 仅退款或退款退货
                reasons.add(new ReasonBean("多买/错买", false));
                reasons.add(new ReasonBean("质量问题/性能问题", false));
                reasons.add(new ReasonBean("卖家发错货", false));
                reasons.add(new ReasonBean("商品少件/破损", false));
                reasons.add(new ReasonBean("型号不符不能使用", false));
                reasons.add(new ReasonBean("假冒商品", false));
                reasons.add(new ReasonBean("与描述不符", false));
                reasons.add(new ReasonBean("其他", false));
            } else {
                reasons.add(new ReasonBean("先收后退", false));
                reasons.add(new ReasonBean("多收补退", false));
                reasons.add(new ReasonBean("协商报销", false));
            }
        }
        // Fresh rows start unchecked, so the row matching the stored reason is ticked again.
        // Example: "质量问题" was chosen under orderType "2" and type "1"; reopening ticks the second
        // row.
        if (!TextUtils.isEmpty(reason)) {
            for (int i = 0; i < reasons.size(); i++) {
                if (reasons.get(i).getReason().equals(reason)) {
                    reasons.get(i).setChecked(true);
                }
            }
        }
        reasonAdapter.setNewData(reasons);
        reasonDialog.show();
    }


    /**
     * Each type row closes the dialog, stores its code and clears the reason, because the reason
     * lists differ by type. Cancel keeps the type but still clears the reason.
     */
    public final void showTypeDialog() {
        if (typeDialog == null) {
            typeDialogView = getLayoutInflater().inflate(R.layout.dialog_refund_type, null);
            typeDialogView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            TextView tvCancel = typeDialogView.findViewById(R.id.tv_cancel);
            moneyLayout = typeDialogView.findViewById(R.id.ll_money);
            moneyGoodsLayout = typeDialogView.findViewById(R.id.ll_money_goods);
            freightLayout = typeDialogView.findViewById(R.id.ll_freight);

            moneyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeDialog.dismiss();
                    refundType = "1";
                    updateTypeSelection(true);
                }
            });
            moneyGoodsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeDialog.dismiss();
                    refundType = "2";
                    updateTypeSelection(true);
                }
            });
            freightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeDialog.dismiss();
                    refundType = "3";
                    updateTypeSelection(true);
                }
            });

            moneyRadio = typeDialogView.findViewById(R.id.iv_money);
            moneyGoodsRadio = typeDialogView.findViewById(R.id.iv_money_goods);
            freightRadio = typeDialogView.findViewById(R.id.iv_freight);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeDialog.dismiss();
                    updateTypeSelection(true);
                }
            });

            typeDialog = new Dialog(this, R.style.BaseDialogStyle);
            typeDialog.setContentView(typeDialogView);
            Window mWindow = typeDialog.getWindow();
            mWindow.setGravity(Gravity.BOTTOM);
        }
        if (orderType.equals("1")) {
            moneyGoodsLayout.setVisibility(View.GONE);
        } else {
            moneyGoodsLayout.setVisibility(View.VISIBLE);
        }
        // The freight row is hidden only when the freight text is present and parses to zero. For
        // example "0.00" hides it, while "" or "8" keeps it shown.
        if (!TextUtils.isEmpty(orderData.getFreight()) && Double.parseDouble(orderData.getFreight()) == 0) {

            freightLayout.setVisibility(View.GONE);
        } else {

            freightLayout.setVisibility(View.VISIBLE);
        }
        // Passing false syncs the radio icons with the current type without clearing a reason
        // chosen earlier.
        updateTypeSelection(false);
        typeDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without data, leave pics and the order untouched.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 201://图片提交
                    // The returned list may be null. For example, three pictures show "已上传3张图片",
                    // while null or empty restores the optional hint.
                    pics = data.getStringArrayListExtra("pics");
                    if (pics == null || pics.size() == 0) {
                        tvPics.setText("");
                        tvPics.setHint("选传");
                    } else {
                        tvPics.setText("已上传" + pics.size() + "张图片");
                    }
                    break;
                case 202://配件选择
                    // The raw Serializable list is cast and stored as the order's parts, so later
                    // submissions send the updated parts.
                    List parts = (List) data.getSerializableExtra("parts");
                    orderData.setOrder_parts(parts);//更新
                    break;
            }
        }
    }

    /**
     * This relies on the radio views, which exist only after showTypeDialog has built the dialog;
     * every caller shown runs inside that method. For type "0" the icons and label are left as
     * they are.
     */
    public final void updateTypeSelection(boolean clearReason) {
        if (clearReason) {
            reason = "";
            tvReason.setText("");
            tvReason.setHint("请选择");
        }

        switch (refundType) {
            case "1":
                moneyRadio.setImageResource(R.drawable.ic_radio_checked);
                moneyGoodsRadio.setImageResource(R.drawable.ic_radio);
                freightRadio.setImageResource(R.drawable.ic_radio);
                tvApplyType.setText("仅退款");
                break;
            case "2":
                moneyRadio.setImageResource(R.drawable.ic_radio);
                moneyGoodsRadio.setImageResource(R.drawable.ic_radio_checked);
                freightRadio.setImageResource(R.drawable.ic_radio);
                tvApplyType.setText("退款退货");
                break;
            case "3":
                moneyRadio.setImageResource(R.drawable.ic_radio);
                moneyGoodsRadio.setImageResource(R.drawable.ic_radio);
                freightRadio.setImageResource(R.drawable.ic_radio_checked);
                tvApplyType.setText("仅退运费");
                break;

        }
    }


    /**
     * Dismissing shown dialogs keeps their windows from outliving the destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (typeDialog != null) {
            typeDialog.dismiss();
        }
        if (reasonDialog != null) {
            reasonDialog.dismiss();
        }
        if (sellerDialog != null) {
            sellerDialog.dismiss();
        }
        // release is called only if the title-right action ran start, which pairs the two calls.
        if (uploadPending)
            AppUtils.getInstance().release();
    }

    /**
     * Sends a signed query with token, operator id, order id, type "order" and uid. A code of "0"
     * shows name, a newline, then area plus phone; any other code toasts the server message. A
     * JSON parse failure is only printed, and onError just defers to the parent callback.
     */
    public final void loadSellerInfo(String uid) {

        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/seller_info?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                if (unbinder == null) {//防止页面已经销毁而请求回调没有得到释放
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    // optString returns "" for a missing code, which falls into the toast branch.
                    if (object.optString("code").equals("0")) {
                        SellerInfoBean model = new Gson().fromJson(response, SellerInfoBean.class);
                        if (model != null) {
                            showSellerInfo(model.getData().getName() + "\n" + model.getData().getArea_text(), model.getData().getPhone());
                        }
                    } else {
                        ToastUtil.show(object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()), new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()), new ApiRequests.QueryParam("pid", orderData.getId())
                , new ApiRequests.QueryParam("type", "order"), new ApiRequests.QueryParam("uid", uid));
    }

    //查看商家信息
    public void showSellerInfo(String nameAddress, String phone) {
        // The view lookups happen only when the dialog is first built; later calls reuse the
        // stored TextViews.
        if (sellerDialog == null) {
            sellerDialogView = getLayoutInflater().inflate(R.layout.dialog_info, null);
            sellerDialogView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            TextView tvCancel = sellerDialogView.findViewById(R.id.tv_cancel);
            sellerDialogTitle = sellerDialogView.findViewById(R.id.tv_title);
            sellerNameAddress = sellerDialogView.findViewById(R.id.tv_name_address);
            sellerPhone = sellerDialogView.findViewById(R.id.tv_phone);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sellerDialog != null) {
                        sellerDialog.dismiss();
                    }
                }
            });

            sellerDialog = new Dialog(this, R.style.BaseDialogStyle);
            sellerDialog.setContentView(sellerDialogView);
            Window mWindow = sellerDialog.getWindow();
            mWindow.setGravity(Gravity.BOTTOM);
        }
        // A paid order, or view-only mode, shows seller name, address and phone; otherwise the
        // title becomes the service line and only the phone text is set.
        if (orderData.isPaid() || viewOnly) {
            sellerDialogTitle.setText("配件商信息");
            sellerNameAddress.setText(nameAddress);
            sellerNameAddress.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(phone)) {
                // ASCII and full-width commas become two spaces, e.g. "111,222" becomes "111
                // 222"; the service number below uses one space.
                String p = phone.replaceAll(",", "  ").replaceAll("，", "  ");
                sellerPhone.setText(p);
            }
        } else {
            sellerDialogTitle.setText("客服电话");
            if (!TextUtils.isEmpty(orderData.getKf_phone())) {
                String p = orderData.getKf_phone().replaceAll(",", " ").replaceAll("，", " ");
                sellerPhone.setText(p);
            }
        }

        sellerDialog.show();
    }
}
