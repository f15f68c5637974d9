/*
 * Collects the first half of a refund or after-sales application for one purchase order.
 * initListeners reads the order, its type and the "view" flag from the intent and fills the
 * header. Taps open reusable bottom dialogs that set refundType and reason, a picture screen
 * (request 201) that returns the picture list, and a seller dialog filled by a server query.
 * submitRefund requires a type and a reason and hands everything to RefundPartActivity (request
 * 202). The parts that screen returns replace orderData's parts.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.RecReasonAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.OrderDetailBean;
import com.synebex.chelingwangbuyer.bean.ReasonBean;
import com.synebex.chelingwangbuyer.bean.SellerInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import unnamed.AppUtils;
import unnamed.StringCallback;
import unnamed.ToastUtil;

/**
 * Applies for a refund ("type" "1" awaiting shipment, "2" awaiting receipt) or for after-sales
 * ("3" completed) on a purchase order: refund type, reason, proof pictures and notes here, the
 * parts and amounts on RefundPartActivity. The ICDP twin is IcdpApplyReActivity; normal orders
 * have no freight-only refund screen, so only "仅退款" and "退款退货" are offered.
 */
public class RefundActivity extends BaseActivity {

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
     * The order being refunded, from the "data" extra; it is sent forward on submit and its parts
     * are replaced by the 202 result.
     */
    public OrderDetailBean.DataBean orderData;
    /**
     * Overwritten by the "type" extra in initListeners; it selects the reason list and decides
     * whether refund-and-return is offered.
     */
    public String orderType = "0";
    public String refundType = "0";//0未选择，1仅退款，2退款退货
    /**
     * Null until a reason row is tapped; submitRefund rejects it while null or empty.
     */
    public String reason;
    /**
     * Sent to the picture screen and replaced by its result; its size drives the tvPics label.
     */
    public ArrayList<String> pics = new ArrayList<>();
    /**
     * From the "view" extra; like a paid order, it lets the real seller name and seller details
     * show.
     */
    public boolean viewOnly;
    /**
     * Set when the title-right button starts AppUtils, so onDestroy calls release() only after
     * start() has run.
     */
    public boolean contacted;
    /**
     * Each dialog is built on its first show and reused afterwards.
     */
    public Dialog typeDialog, reasonDialog, sellerDialog;
    /**
     * Kept so the type listener can redraw both radio images after a choice.
     */
    public ImageView moneyRadio, moneyGoodsRadio;
    public RecReasonAdapter reasonAdapter;
    /**
     * Kept so each showSellerInfo call refills the same dialog instead of building a new one.
     */
    public TextView sellerDialogTitle, sellerNameAddress, sellerPhone;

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
        // The layout's own title stays unless the caller passes a non-empty "title".
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            tvTitle.setText(getIntent().getStringExtra("title"));
        }
        orderType = getIntent().getStringExtra("type");
        orderData = (OrderDetailBean.DataBean) getIntent().getSerializableExtra("data");
        viewOnly = getIntent().getBooleanExtra("view", false);
        // Without a "data" extra the header fields stay blank.
        if (orderData != null) {
            tvOrderNo.setText(orderData.getBuyer_order_no());
            tvOrderPay.setText(orderData.getAmount_with_freight_text());
            // As on the order detail: the real seller name only once paid or when allowed.
            tvSeller.setText(orderData.isPaid() || viewOnly ? orderData.getSeller_name() : orderData.getSeller_name_hidden());
        }
    }

    @OnClick({R.id.bt_back, R.id.iv_title_right, R.id.tv_next, R.id.ll_apply_type, R.id.ll_reason, R.id.ll_pics, R.id.ll_seller})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.iv_title_right:
                contacted = true;
                AppUtils.getInstance().start(this);
                break;
            case R.id.tv_next:
                submitRefund();
                break;
            case R.id.ll_pics:
                Intent picIntent = new Intent(this, RefundUploadImgActivity.class);
                // The current list travels along so the picture screen receives what was chosen so
                // far; its answer comes back under 201.
                picIntent.putExtra("pics", pics);
                startActivityForResult(picIntent, 201);
                break;
            case R.id.ll_reason:
                showReasonDialog();
                break;
            case R.id.ll_apply_type:
                showTypeDialog();
                break;
            case R.id.ll_seller:
                // The seller id becomes the query's uid; the dialog opens only when the response
                // arrives.
                loadSellerInfo(orderData.getSeller_id());
                break;
        }
    }

    /**
     * A refund type, then a reason, must be chosen; the parts and amounts follow on
     * RefundPartActivity, which submits the refund.
     */
    public final void submitRefund() {
        // refundType stays "0" until the type dialog sets "1" or "2".
        if (refundType.equals("0")) {
            ToastUtil.show("请选择退款类型");
        } else if (TextUtils.isEmpty(reason)) {
            ToastUtil.show("请选择退款理由");
        } else {
            Intent intent = new Intent(this, RefundPartActivity.class);
            intent.putExtra("data", orderData);
            intent.putExtra("refund_type", refundType);
            intent.putExtra("reason", reason);
            intent.putExtra("pics", pics);
            // Notes are trimmed, so whitespace-only input is sent as an empty string.
            intent.putExtra("notes", etNotes.getText().toString().trim());
            // The 202 result carries the parts chosen on the next screen back into orderData.
            startActivityForResult(intent, 202);
        }
    }

    /**
     * The reasons depend on the order type only; type "1" (not shipped yet) has its own list.
     */
    public final void showReasonDialog() {
        // The reason list is fixed when the dialog is first built and reused unchanged on later
        // shows.
        if (reasonDialog == null) {
            View reasonDialogView = getLayoutInflater().inflate(R.layout.dialog_reason_refund, null);
            // A minimum width of the screen width makes the bottom dialog span the whole screen.
            reasonDialogView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            RecyclerView recyclerView = reasonDialogView.findViewById(R.id.rec_reason);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            reasonAdapter = new RecReasonAdapter(R.layout.item_rec_reason);
            recyclerView.setAdapter(reasonAdapter);
            List<ReasonBean> reasons = new ArrayList<>();
            // Type "1" gets five reasons and "2" gets eight; any other value, "3" included, falls
            // through to the last list.
            if (orderType.equals("1")) {
                reasons.add(new ReasonBean("付款后无货", false));
                reasons.add(new ReasonBean("付款超过两天不发货", false));
                reasons.add(new ReasonBean("卖家报价反悔", false));
                reasons.add(new ReasonBean("卖家要求线下交易", false));
                reasons.add(new ReasonBean("配件已采购", false));
            } else if (orderType.equals("2")) {
                reasons.add(new ReasonBean("多买/错买/不想买", false));
                reasons.add(new ReasonBean("质量问题", false));
                reasons.add(new ReasonBean("卖家发错货", false));
                reasons.add(new ReasonBean("商品少件/破损", false));
                reasons.add(new ReasonBean("型号不符不能使用", false));
                reasons.add(new ReasonBean("假冒商品", false));
                reasons.add(new ReasonBean("与描述不符", false));
                reasons.add(new ReasonBean("其他", false));
            } else {
                reasons.add(new ReasonBean("多买/错买", false));
                reasons.add(new ReasonBean("质量问题/性能问题", false));
                reasons.add(new ReasonBean("卖家发错货", false));
                reasons.add(new ReasonBean("商品少件/破损", false));
                reasons.add(new ReasonBean("型号不符不能使用", false));
                reasons.add(new ReasonBean("假冒商品", false));
                reasons.add(new ReasonBean("与描述不符", false));
                reasons.add(new ReasonBean("其他", false));
            }
            reasonAdapter.setNewData(reasons);
            reasonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<ReasonBean> reasonBeans = reasonAdapter.getData();
                    // Only the tapped row stays checked: tapping position 2 sets row 2 true and
                    // every other row false.
                    for (int i = 0; i < reasonBeans.size(); i++) {
                        reasonBeans.get(i).setChecked(i == position);
                    }
                    // The reason's text itself is stored and later sent as the "reason" extra.
                    reason = reasonBeans.get(position).getReason();
                    tvReason.setText(reason);
                    reasonAdapter.notifyDataSetChanged();
                    // Dismissing keeps the dialog, so reopening it shows the checked row from the
                    // last choice.
                    reasonDialog.dismiss();
                }
            });
            reasonDialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reasonDialog.dismiss();
                }
            });
            reasonDialog = new Dialog(this, R.style.BaseDialogStyle);
            reasonDialog.setContentView(reasonDialogView);
            reasonDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        reasonDialog.show();
    }

    /**
     * Order type "1" (not shipped yet) can only be refunded, not returned.
     */
    public final void showTypeDialog() {
        if (typeDialog == null) {
            View typeDialogView = getLayoutInflater().inflate(R.layout.dialog_refund_type, null);
            typeDialogView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            moneyRadio = typeDialogView.findViewById(R.id.iv_money);
            moneyGoodsRadio = typeDialogView.findViewById(R.id.iv_money_goods);
            // The freight-only row is always hidden here.
            typeDialogView.findViewById(R.id.ll_freight).setVisibility(View.GONE);
            // For type "1" the refund-and-return row is hidden, so only refundType "1" can be
            // chosen.
            typeDialogView.findViewById(R.id.ll_money_goods).setVisibility(orderType.equals("1") ? View.GONE : View.VISIBLE);
            View.OnClickListener typeListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every row dismisses first; cancel matches neither branch, so refundType
                    // keeps its value.
                    typeDialog.dismiss();
                    if (v.getId() == R.id.ll_money) {
                        refundType = "1";
                        tvApplyType.setText("仅退款");
                    } else if (v.getId() == R.id.ll_money_goods) {
                        refundType = "2";
                        tvApplyType.setText("退款退货");
                    }
                    // Radios are redrawn from refundType rather than from the tapped view, so at
                    // most one is checked, and none while it is still "0".
                    moneyRadio.setImageResource(refundType.equals("1") ? R.drawable.ic_radio_checked : R.drawable.ic_radio);
                    moneyGoodsRadio.setImageResource(refundType.equals("2") ? R.drawable.ic_radio_checked : R.drawable.ic_radio);
                }
            };
            typeDialogView.findViewById(R.id.ll_money).setOnClickListener(typeListener);
            typeDialogView.findViewById(R.id.ll_money_goods).setOnClickListener(typeListener);
            typeDialogView.findViewById(R.id.tv_cancel).setOnClickListener(typeListener);
            typeDialog = new Dialog(this, R.style.BaseDialogStyle);
            typeDialog.setContentView(typeDialogView);
            typeDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        typeDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or a null result leaves pics and orderData unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 201://图片提交
                    // A missing list keeps the old one, but the label is still refreshed: three
                    // pictures read "已上传3张图片" and zero clears it.
                    if (data.getStringArrayListExtra("pics") != null) {
                        pics = data.getStringArrayListExtra("pics");
                    }
                    tvPics.setText(pics.size() == 0 ? "" : "已上传" + pics.size() + "张图片");
                    break;
                case 202://配件选择
                    // The parts list from RefundPartActivity replaces the order's own, so a later
                    // submit forwards the updated parts.
                    orderData.setOrder_parts((List<OrderDetailBean.DataBean.OrderPartsBean>) data.getSerializableExtra("parts"));
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Showing dialogs are dismissed so their windows do not outlive the activity.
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
        if (contacted) {
            AppUtils.getInstance().release();
        }
    }

    /**
     * The seller's name, area and phone, asked of the server by order id (pid) and seller id (uid).
     */
    public final void loadSellerInfo(String uid) {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/seller_info?", new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // When unbinder is null the callback returns without touching any view or dialog.
                if (unbinder == null) return;
                try {
                    JSONObject object = new JSONObject(response);
                    // Only code "0" counts as success; any other code shows the server's message,
                    // and unparsable JSON is only logged, with no toast.
                    if (object.optString("code").equals("0")) {
                        SellerInfoBean model = new Gson().fromJson(response, SellerInfoBean.class);
                        // Name and area share one text, on two lines.
                        showSellerInfo(model.getData().getName() + "\n" + model.getData().getArea_text(), model.getData().getPhone());
                    } else {
                        ToastUtil.show(object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("pid", orderData.getId()),
                new ApiRequests.QueryParam("type", "order"),
                new ApiRequests.QueryParam("uid", uid));
    }

    /**
     * The seller's details are shown once the order is paid or when allowed ("view"); otherwise
     * the customer-service phone. Several phones are separated by commas.
     */
    public void showSellerInfo(String nameAddress, String phone) {
        if (sellerDialog == null) {
            View sellerDialogView = getLayoutInflater().inflate(R.layout.dialog_info, null);
            sellerDialogView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            sellerDialogTitle = sellerDialogView.findViewById(R.id.tv_title);
            sellerNameAddress = sellerDialogView.findViewById(R.id.tv_name_address);
            sellerPhone = sellerDialogView.findViewById(R.id.tv_phone);
            sellerDialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sellerDialog.dismiss();
                }
            });
            sellerDialog = new Dialog(this, R.style.BaseDialogStyle);
            sellerDialog.setContentView(sellerDialogView);
            sellerDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        // Same rule as the seller name in the header.
        if (orderData.isPaid() || viewOnly) {
            sellerDialogTitle.setText("配件商信息");
            sellerNameAddress.setText(nameAddress);
            sellerNameAddress.setVisibility(View.VISIBLE);
            // ASCII and full-width commas both become two spaces: "a,b，c" shows as "a  b  c".
            sellerPhone.setText(phone == null ? "" : phone.replaceAll(",", "  ").replaceAll("，", "  "));
        } else {
            sellerDialogTitle.setText("客服电话");
            sellerNameAddress.setVisibility(View.GONE);
            String kfPhone = orderData.getKf_phone();
            // The customer-service phone uses single spaces, and a null phone shows as empty.
            sellerPhone.setText(kfPhone == null ? "" : kfPhone.replaceAll(",", " ").replaceAll("，", " "));
        }
        sellerDialog.show();
    }
}
