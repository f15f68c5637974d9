/*
 * Shows the details of a single refund, found by the "id" intent extra, and lets the buyer act on
 * it. initListeners reads that id and calls loadRefundDetail. That method parses the response into
 * refundDetail and hands it to bindRefundDetail, which maps the status to text, panels and at most
 * one action button, and sets statusCode. Click handlers and dialogs read refundDetail, statusCode
 * and deliveryInfo, so they rely on an earlier successful load. Cancelling a refund, or returning
 * from DeliveryGoodsActivity with a result, triggers another load and a full rebind. The popup and
 * dialogs are built once when first needed, reused afterwards, and dismissed in onDestroy.
 */
package com.synebex.chelingwangbuyer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.ScanImageAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.IcdpEvent;
import com.synebex.chelingwangbuyer.bean.RefundDetailBean;
import com.synebex.chelingwangbuyer.bean.SellerInfoBean;
import com.synebex.chelingwangbuyer.view.CusListView;
import com.synebex.chelingwangbuyer.view.ExpandableTextView;
import com.synebex.chelingwangbuyer.view.ObservableScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.MenuPopupWindow;
import unnamed.AppUtils;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import okhttp3.Call;
import unnamed.RefundPartAdapter;
import unnamed.ApiConfig;
import com.google.gson.Gson;
import unnamed.StringCallback;

public class IcdpRefundDetailActivity extends BaseActivity {
    /**
     * Built on the first tap of the title-bar "more" icon in showPopupMenu, then reused for the
     * life of the activity.
     */
    public MenuPopupWindow popupMenu;
    public Dialog cancelDialog;
    /**
     * refundId comes from the intent and is used in every request path; statusCode is the string
     * form of the status and is written only by bindRefundDetail.
     */
    public String refundId,statusCode;
    /**
     * Holds the most recent parsed detail response. It is null until the first load returns code
     * "0", and each later successful load replaces it.
     */
    public RefundDetailBean refundDetail;
    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    @BindView(R.id.tv_refund_total)
    public TextView tvRefundTotal;
    @BindView(R.id.tv_order_total)
    public TextView tvOrderTotal;
    @BindView(R.id.expand_text_view)
    public ExpandableTextView expand_text_view;
    @BindView(R.id.tv_delivery)
    public TextView tv_delivery;
    @BindView(R.id.lv_part)
    public CusListView lvPart;
    @BindView(R.id.tv_tool)
    public TextView tvTool;
    @BindView(R.id.tv_status_detail)
    public TextView tvStatusDetail;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.ll_delivery)
    public LinearLayout ll_delivery;
    @BindView(R.id.ll_refuse_reason)
    public LinearLayout ll_refuse_reason;
    @BindView(R.id.tv_refund_id)
    public TextView tvRefundId;
    @BindView(R.id.tv_order_id)
    public TextView tvOrderId;
    @BindView(R.id.tv_create_time)
    public TextView tvCreateTime;
    @BindView(R.id.tv_car_type)
    public TextView tvCarType;
    @BindView(R.id.tv_apply_name)
    public TextView tvApplyName;
    @BindView(R.id.tv_refund_type)
    public TextView tvRefundType;
    @BindView(R.id.tv_reason)
    public TextView tvReason;
    @BindView(R.id.tv_pics)
    public TextView tvPics;
    @BindView(R.id.tv_refuse_reason)
    public TextView tv_refuse_reason;
    @BindView(R.id.tv_seller)
    public TextView tvSeller;
    @BindView(R.id.ll_pics)
    public LinearLayout ll_pics;
    @BindView(R.id.loading_progress)
    public ProgressBarCircularIndeterminate loadingProgress;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.ll_freight)
    public LinearLayout ll_freight;
    @BindView(R.id.tv_item_freight_total)
    public TextView tv_item_freight_total;
    @BindView(R.id.tv_item_freight_reamount)
    public TextView tv_item_freight_reamount;
    @BindView(R.id.ll_apply_notes)
    public LinearLayout ll_apply_notes;
    /**
     * Delivery dialog and its inner views are assigned together on the first call to
     * showDeliveryDialog; after that, each call only refills the text.
     */
    public Dialog deliveryDialog;
    public TextView tvCompany, tvTime, tvPhone, tvNoId, tvContactPerson, tvNote;
    public LinearLayout llPerson, llNotes, llPic;
    @BindView(R.id.scroll_view)
    public ObservableScrollView scrollView;
    /**
     * Backing list shared with picAdapter; showDeliveryDialog clears and refills it in place so
     * the adapter sees the new photos after notifyDataSetChanged.
     */
    public List<String> pictures = new ArrayList<>();
    public ScanImageAdapter picAdapter;
    public RefundPartAdapter partAdapter;
    /**
     * Set when the contact item in the popup menu is used; onDestroy calls AppUtils release only
     * when this flag is true.
     */
    public boolean contacted;
    /**
     * Captured from the detail data when the delivery row is tapped; showDeliveryDialog reads its
     * fields from here.
     */
    public RefundDetailBean.DataBean.DeliveryInfoBean deliveryInfo;
    public Dialog pendingDialog;

    @Override
    public int getLayoutId() {

        return R.layout.activity_refund_detail;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        tvTitle.setText("退款详情");


        ivTitleRight.setImageResource(R.drawable.ic_black_more);
        refundId = getIntent().getStringExtra("id");
        loadRefundDetail();
    }

    @OnClick({R.id.tv_tool, R.id.ll_delivery, R.id.ll_pics, R.id.iv_title_right, R.id.bt_back,R.id.ll_seller})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_seller:
                // The seller row opens the seller profile after a network lookup, using the seller
                // id from the order inside the refund detail.
                requestSellerInfo(refundDetail.getData().getOrder().getSeller_id());
                break;
            case R.id.bt_back:
                finish();
                break;
            case R.id.iv_title_right:
                showPopupMenu();
                break;
            case R.id.tv_tool:
                // Only statuses "1" and "2" give the action button a job. This matches
                // bindRefundDetail, which shows the button only in those two cases; any other code
                // does nothing here.
                switch (statusCode) {
                    case "1":
                        showCancelDialog();
                        break;
                    case "2":
                        // Status "2" opens DeliveryGoodsActivity so the buyer can ship the parts
                        // back; "from" set to "icdp" tells that screen which flow started it.
                        Intent intent = new Intent(this, DeliveryGoodsActivity.class);
                        intent.putExtra("id", refundId);
                        intent.putExtra("from", "icdp");
                        // onActivityResult does not check request code 208. Any RESULT_OK with
                        // non-null data from any child activity reloads the detail.
                        startActivityForResult(intent, 208);
                        break;
                }
                break;
            case R.id.ll_delivery:
                // The dialog opens only when delivery info exists, its type is non-empty, and the
                // type equals "1"; any other type leaves the tap without effect.
                if (refundDetail.getData().getDelivery_info() != null) {
                    if (!TextUtils.isEmpty(refundDetail.getData().getDelivery_info().getDelivery_type())) {
                        deliveryInfo = refundDetail.getData().getDelivery_info();
                        if (deliveryInfo.getDelivery_type().equals("1")) {
                            showDeliveryDialog();
                        }
                    }
                }
                break;
            case R.id.ll_pics:
                Intent intent1 = new Intent(this, ShowImgActivity.class);
                // Intent.putExtra has no List overload, so the picture list is passed through the
                // Serializable cast. ShowImgActivity reads it back under the key "pics".
                intent1.putExtra("pics", (Serializable) refundDetail.getData().getPictures());
                startActivity(intent1);
                break;
        }
    }
    /**
     * Requests seller info for the given seller with the current user's token and operator id, the
     * refund's order id as "pid", and type "order". On code "0" the full body is parsed into
     * SellerInfoBean and SellerInfoActivity opens, carrying the name currently shown in tvSeller
     * and can_view set to true.
     */
    public final void requestSellerInfo(String seller_id) {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/seller_info?", new StringCallback() {
            @Override
            public void onError(Call httpRequest, Exception e, int id) {
                super.onError(httpRequest, e, id);
            }

            @Override
            public void onResponse(String res, int id) {
                // A null unbinder ends the callback early, so neither parsing nor view or
                // navigation work runs.
                if (unbinder == null)
                    return;
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String code = jsonObject.optString("code");
                    // optString returns an empty string when "code" is missing, so such a response
                    // falls into the else branch and shows the "message" text as a toast.
                    if (code.equals("0")) {
                        Gson mParser = new Gson();
                        SellerInfoBean sellerInfoBean = mParser.fromJson(res, SellerInfoBean.class);
                        if (sellerInfoBean != null) {
                            Intent intent1 = new Intent(IcdpRefundDetailActivity.this, SellerInfoActivity.class);
                            intent1.putExtra("data", sellerInfoBean);
                            intent1.putExtra("name", tvSeller.getText().toString());
                            intent1.putExtra("can_view",true);
                            startActivity(intent1);
                        }
                    } else {
                        ToastUtil.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("pid", refundDetail.getData().getOrder_id()),
                new ApiRequests.QueryParam("type", "order"),
                new ApiRequests.QueryParam("uid", seller_id)
                );
    }
    /**
     * Wires both popup items to one listener and relabels the order item. The listener dismisses
     * the popup before handling the tap, so the menu never stays open behind the next screen.
     */
    public final void initPopupMenuViews(View view) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupMenu != null)
                    popupMenu.dismiss();
                switch (v.getId()) {
                    case R.id.tv_order:
                        // Opens the related order in IcdpDetailActivity only when a detail is
                        // loaded and its order id is non-empty; otherwise it shows a toast.
                        if (refundDetail!=null&& !TextUtils.isEmpty(refundDetail.getData().getOrder_id())){
                            Intent intent = new Intent(IcdpRefundDetailActivity.this, IcdpDetailActivity.class);
                            intent.putExtra("id",refundDetail.getData().getOrder_id());
                            startActivity(intent);
                        }else {
                            ToastUtil.show("订单ID为空");
                        }
                        break;
                    case R.id.tv_contact:
                        // The flag is set before starting so onDestroy knows to call release.
                        contacted = true;
                        AppUtils.getInstance().start(IcdpRefundDetailActivity.this);
                        break;

                }
            }
        };
        view.findViewById(R.id.tv_contact).setOnClickListener(listener);
        ((TextView) view.findViewById(R.id.tv_order)).setText("查看代付单");
        view.findViewById(R.id.tv_order).setOnClickListener(listener);
    }

    /**
     * Inflates and configures the popup only once. It is focusable and closes on an outside touch,
     * and it drops below the menu icon shifted 20 pixels down.
     */
    public final void showPopupMenu() {
        if (popupMenu == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_menu_refund, null);
            initPopupMenuViews(view);
            MenuPopupWindow.Builder builder = new MenuPopupWindow.Builder(this);
            builder.setView(view);
            builder.setFocusable(true);
            builder.setOutsideTouchable(true);
            popupMenu = builder.create();
        }
        popupMenu.showAsDropDown(ivTitleRight, 0, 20);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            loadRefundDetail();
        }
    }

    /**
     * 取消退款
     */
    public final void cancelRefund() {
        // Sends a signed DELETE for this refund with the id, token and user id. On code "0" it
        // shows a success toast, posts IcdpEvent(true, 5) on the default EventBus for subscribers
        // elsewhere, and reloads so the screen shows the new status. Other codes and parse
        // failures show nothing.
        ApiRequests.deleteSignedRequest(ApiConfig.BASE_URL + "/third/refunds/" + refundId,
                new StringCallback() {
                    @Override
                    public void onError(Call httpRequest, Exception e, int id) {
                        super.onError(httpRequest, e, id);
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        Log.e("refund_cancel", s);
                        if (unbinder == null)
                            return;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.optString("code");
                            if (code.equals("0")) {
                                ToastUtil.showSuccess("取消成功");
                                EventBus.getDefault().post(new IcdpEvent(true, 5));
                                loadRefundDetail();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new ApiRequests.QueryParam("id", refundId), new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }

    /**
     * 退款详情
     */
    public final void loadRefundDetail() {
        // Fetches the refund by id with the token and user id. A network error only hides the
        // spinner; the content layout stays hidden because only bindRefundDetail makes it visible.
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/third/refunds/" + refundId + "?",
                new StringCallback() {
                    @Override
                    public void onError(Call httpRequest, Exception e, int id) {
                        super.onError(httpRequest, e, id);
                        loadingProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        Log.e("res", s);
                        if (unbinder == null)
                            return;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.optString("code");
                            if (code.equals("0")) {
                                Gson mParser = new Gson();
                                // The whole response body is mapped into RefundDetailBean and
                                // stored in the field that the click handlers and dialogs read
                                // later.
                                refundDetail = mParser.fromJson(s, RefundDetailBean.class);
                                // Binding needs the data block; the refund part list may be null,
                                // as for freight-only refunds.
                                if (refundDetail != null && refundDetail.getData() != null) {
                                    bindRefundDetail();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new ApiRequests.QueryParam("id", refundId),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }

    /**
     * 绑定数据
     */
    public final void bindRefundDetail() {
        // Maps the loaded data onto the screen. Because a reload calls this again on the same
        // views, each status-dependent view has to be reset or set explicitly here.
        RefundDetailBean.DataBean data = refundDetail.getData();
        tvStatus.setText(data.getStatus_text());
        // These three views are hidden first so that a rebind after a status change does not keep
        // the refuse-reason row, delivery row or action button from the earlier status.
        ll_refuse_reason.setVisibility(View.GONE);
        ll_delivery.setVisibility(View.GONE);
        tvTool.setVisibility(View.GONE);
        // Concatenating with an empty string turns the status into text so it can match the string
        // cases below; a status of 2 becomes "2" and selects the ship-goods case.
        statusCode = data.getStatus() + "";
        switch (statusCode) {
            // The refuse-reason row is shown only in this case. Its text is filled further down,
            // and only when seller notes are non-empty.
            case "-2"://维修商拒绝
                tvStatusDetail.setText("卖家拒绝了您的退款申请");
                ll_refuse_reason.setVisibility(View.VISIBLE);
                tvTool.setVisibility(View.GONE);
                break;
            case "-1"://买家主动取消

                tvStatusDetail.setText("您已撤回退款申请");
                tvTool.setVisibility(View.GONE);
                break;
            // Pending status: the action button becomes "取消退款", and a tap on it goes to
            // showCancelDialog through onViewClicked.
            case "1": //等待卖家同意或拒绝
                tvStatusDetail.setText("等待卖家同意或拒绝申请");
                tvTool.setVisibility(View.VISIBLE);
                tvTool.setText("取消退款");
                break;
            // Approved status: the action button becomes "去发货", and a tap on it opens
            // DeliveryGoodsActivity.
            case "2": //维修商已同意

                tvStatusDetail.setText("请将退货配件退回卖家");
                tvTool.setVisibility(View.VISIBLE);
                tvTool.setText("去发货");
                break;
            case "3":
                tvStatusDetail.setText("等待卖家确认收到配件");

                // Only category "2" shows the delivery row. For delivery type "1" the row reads
                // company, slash, phone: company "A" with phone "123" gives "A/123". Any other
                // type shows the fixed seller-pickup or buyer-ship text.
                if (data.getCategory().equals("2")) { //配件退款
                    if (data.getDelivery_info() != null) {
                        ll_delivery.setVisibility(View.VISIBLE);
                        RefundDetailBean.DataBean.DeliveryInfoBean deliveryInfo = data.getDelivery_info();
                        if ("1".equals(deliveryInfo.getDelivery_type())) {
                            tv_delivery.setText(deliveryInfo.getCompany_name() + "/" + deliveryInfo.getContact_phone());
                        } else
                            tv_delivery.setText("卖家自提/买家发货");
                    } else {
                        ll_delivery.setVisibility(View.GONE);
                    }
                } else {
                    ll_delivery.setVisibility(View.GONE);
                }
                tvTool.setVisibility(View.GONE);
                break;
            // Same delivery-row logic as status "3", applied to a refund already returned to
            // balance.
            case "0": //退款已退至余额
                tvStatusDetail.setText("退款已退至余额");

                if (data.getCategory().equals("2")) { //配件退款
                    if (data.getDelivery_info() != null) {
                        ll_delivery.setVisibility(View.VISIBLE);
                        RefundDetailBean.DataBean.DeliveryInfoBean deliveryInfo = data.getDelivery_info();
                        if ("1".equals(deliveryInfo.getDelivery_type())) {
                            tv_delivery.setText(deliveryInfo.getCompany_name() + "/" + deliveryInfo.getContact_phone());
                        } else
                            tv_delivery.setText("卖家自提/买家发货");
                    } else {
                        ll_delivery.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_delivery.setVisibility(View.GONE);
                }
                tvTool.setVisibility(View.GONE);
                break;
            // Unknown status codes show no action button, so the tv_tool click finds no matching
            // case and does nothing.
            default:
                tvTool.setVisibility(View.GONE);
                break;
        }

        // The fields below are filled for every status; the order's number and seller come from
        // the nested order object.
        tvRefundId.setText(data.getRefund_no());
        tvOrderId.setText(data.getOrder().getOrder_no());
        tvCreateTime.setText(data.getCreated_at());
        tvCarType.setText(data.getModel_title());
        tvApplyName.setText(data.getProposer_name());
        tvRefundType.setText(data.getCategory_text());
        tvReason.setText(data.getReason());
        tvSeller.setText(data.getOrder().getSeller_name() + "");
        // The pictures row shows the count of uploaded images. Three pictures give "已上传3张"; a null
        // or empty list hides the row, and tapping the row opens ShowImgActivity.
        if (data.getPictures() != null && data.getPictures().size() > 0) {
            ll_pics.setVisibility(View.VISIBLE);
            tvPics.setText("已上传" + data.getPictures().size() + "张");
        } else
            ll_pics.setVisibility(View.GONE);
        // Buyer notes go into the expandable text view, and their row is shown only when the notes
        // are non-empty.
        if (!TextUtils.isEmpty(data.getBuyer_notes())) {
            expand_text_view.setText(data.getBuyer_notes());
            ll_apply_notes.setVisibility(View.VISIBLE);
        } else {
            ll_apply_notes.setVisibility(View.GONE);
        }
        // The order total includes freight and comes from the order's pre-formatted text; the
        // refund total comes from the refund's own amount text.
        tvOrderTotal.setText("订单总额：" + data.getOrder().getAmount_with_freight_text());
        tvRefundTotal.setText("退款总额：" + data.getAmount_text());

        // Seller notes are written only when non-empty, so an empty value keeps the text from an
        // earlier bind; the row itself is visible only for status "-2".
        if (!TextUtils.isEmpty(data.getSeller_notes())) {
            tv_refuse_reason.setText(data.getSeller_notes());
        }

        // Category "3" is a freight refund: the parts list is hidden and the freight panel shows
        // the order freight next to the refunded amount.
        if (data.getCategory().equals("3")) {//如果是退运费的情况 把 配件信息 隐藏 ，显示 运费信息

            ll_freight.setVisibility(View.VISIBLE);
            lvPart.setVisibility(View.GONE);
            tv_item_freight_total.setText(data.getOrder().getFreight_text());
            tv_item_freight_reamount.setText(data.getAmount_text());
        } else {
            // A new RefundPartAdapter is set only for a non-empty part list. With a null or empty
            // list no adapter is set, yet the list view is still made visible.
            if (data.getRefund_parts() != null && data.getRefund_parts().size() > 0) {
                partAdapter = new RefundPartAdapter(this, data.getRefund_parts());
                lvPart.setAdapter(partAdapter);
            }
            ll_freight.setVisibility(View.GONE);
            lvPart.setVisibility(View.VISIBLE);
        }
        // Reveals the content and hides the spinner only after all fields are set, so a partly
        // bound screen is never shown.
        llContent.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
    }

    /**
     * Builds the cancel confirmation once and reuses it. The cancel button only dismisses; the
     * confirm button dismisses and then calls cancelRefund.
     */
    public void showCancelDialog() {
        if (cancelDialog == null) {
            View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_refund_cancel, null);
            cancelDialog = new Dialog(this, R.style.QrDialogStyle);
            cancelDialog.setContentView(rootView);
            TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
            TextView tvGo = rootView.findViewById(R.id.tv_go);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelDialog.dismiss();
                }
            });
            tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelDialog.dismiss();
                    cancelRefund();
                }
            });
            // The dialog window is stretched to full width with its height wrapping the content;
            // this has to run after setContentView, on the dialog's own window.
            android.view.WindowManager.LayoutParams layoutParams = this.cancelDialog.getWindow().getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.cancelDialog.getWindow().setAttributes(layoutParams);
        }
        cancelDialog.show();
    }

    /**
     * 发货信息弹窗
     */
    public void showDeliveryDialog() {
        // On first use, inflates the bottom-sheet delivery dialog and stores its inner views in
        // fields. Every call then refills them from deliveryInfo, which the ll_delivery click sets
        // just before calling this method.
        if (deliveryDialog == null) {
            View rootView = getLayoutInflater().inflate(R.layout.dialog_delivery, null);
            // A minimum width equal to the screen width makes the bottom dialog span the full
            // display.
            rootView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
            tvCompany = rootView.findViewById(R.id.tv_company);
            tvTime = rootView.findViewById(R.id.tv_time);
            tvPhone = rootView.findViewById(R.id.tv_phone);
            tvNoId = rootView.findViewById(R.id.tv_no_id);
            tvContactPerson = rootView.findViewById(R.id.tv_contact_person);
            tvNote = rootView.findViewById(R.id.tv_note);
            llPerson = rootView.findViewById(R.id.ll_person);
            llNotes = rootView.findViewById(R.id.ll_notes);
            llPic = rootView.findViewById(R.id.ll_pic);
            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);

            // The adapter is bound to the shared pictures list, not a copy, so the clear and
            // addAll below followed by notifyDataSetChanged update the visible photos.
            picAdapter = new ScanImageAdapter(this, pictures);
            recyclerView.setAdapter(picAdapter);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deliveryDialog.dismiss();
                }
            });
            // The dialog sits at the bottom of the screen, and the cancel text only dismisses it,
            // so it can be shown again with fresh data.
            deliveryDialog = new Dialog(this, R.style.BaseDialogStyle);
            deliveryDialog.setContentView(rootView);
            deliveryDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        //填充数据

        tvCompany.setText(deliveryInfo.getCompany_name());
        // The delivery time comes from the refund data, while the remaining fields come from
        // deliveryInfo.
        tvTime.setText(refundDetail.getData().getDelivery_time());
        tvPhone.setText(deliveryInfo.getContact_phone());
        tvNoId.setText(deliveryInfo.getTracking_number());
        // Optional contact person and notes rows are shown only when their text is non-empty, so a
        // reused dialog does not keep a row from an earlier show.
        if (!TextUtils.isEmpty(deliveryInfo.getContact_person())) {
            tvContactPerson.setText(deliveryInfo.getContact_person());
            llPerson.setVisibility(View.VISIBLE);
        } else {
            llPerson.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(deliveryInfo.getDelivery_notes())) {
            tvNote.setText(deliveryInfo.getDelivery_notes());
            llNotes.setVisibility(View.VISIBLE);
        } else {
            llNotes.setVisibility(View.GONE);
        }
        // With no delivery photos the row is hidden; the earlier list contents stay in pictures
        // but are not shown.
        if (deliveryInfo.getPictures() != null && deliveryInfo.getPictures().size() > 0) {
            pictures.clear();
            pictures.addAll(deliveryInfo.getPictures());
            picAdapter.notifyDataSetChanged();
            llPic.setVisibility(View.VISIBLE);
        } else {
            llPic.setVisibility(View.GONE);
        }
        deliveryDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (cancelDialog != null)
            cancelDialog.dismiss();
        if (pendingDialog != null)
            pendingDialog.dismiss();
        if (deliveryDialog != null)
            deliveryDialog.dismiss();
        if (contacted)
            AppUtils.getInstance().release();

    }
}
