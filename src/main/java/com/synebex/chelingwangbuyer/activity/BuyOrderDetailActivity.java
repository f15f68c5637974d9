/*
 * Shows one purchase order, fetched by the "id" extra, and offers the actions its status allows.
 * initListeners reads the id and calls loadOrderDetail. Its response is kept twice: as raw JSON in
 * orderJson, which feeds the invoice map, and as an OrderDetailBean, which bindOrderDetail turns
 * into text, visibility and button handlers according to the status string. Delay, cancel and
 * confirm-receipt are signed requests; on success they either reload the detail or finish the
 * screen, and some post OrderListEvent on EventBus. Dialogs and the popup menu are built on first
 * use and reused. Fields set during binding (orderStatus, deliveryType, invoiceInfo, dfPhone) are
 * read later by click handlers.
 */
package com.synebex.chelingwangbuyer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.IvDetailAdapter;
import com.synebex.chelingwangbuyer.adapter.ScanImageAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.DfSuccessBean;
import com.synebex.chelingwangbuyer.bean.InvoiceBean;
import com.synebex.chelingwangbuyer.bean.OrderDetailBean;
import com.synebex.chelingwangbuyer.bean.OrderDetailEvent;
import com.synebex.chelingwangbuyer.bean.OrderListEvent;
import com.synebex.chelingwangbuyer.bean.SellerInfoBean;
import com.synebex.chelingwangbuyer.view.ObservableScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import unnamed.AppUtils;
import org.greenrobot.eventbus.EventBus;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.MenuPopupWindow;
import unnamed.OrderPartAdapter;
import unnamed.StringCallback;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;

public class BuyOrderDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scroll_view)
    ObservableScrollView scrollView;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.loading_progress)
    ProgressBarCircularIndeterminate loadingProgress;
    @BindView(R.id.tv_seller)
    TextView tvSeller;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_vin)
    TextView tvVin;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.lv_part)
    ListView lvPart;
    @BindView(R.id.tv_icdp_money)
    TextView tvIcdpMoney;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_status_detail)
    TextView tvStatusDetail;
    @BindView(R.id.tv_checker)
    TextView tvChecker;
    @BindView(R.id.tv_checker_detail)
    TextView tvCheckerDetail;
    @BindView(R.id.tv_kp_info)
    TextView tvKpInfo;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_checker)
    LinearLayout llChecker;
    @BindView(R.id.ll_checker_detail)
    LinearLayout llCheckerDetail;
    @BindView(R.id.ll_invoice)
    LinearLayout llInvoice;
    @BindView(R.id.ll_kp_info)
    LinearLayout llKpInfo;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_tool)
    LinearLayout llTool;
    @BindView(R.id.ll_sh_address)
    LinearLayout llShAddress;
    @BindView(R.id.tv_sh_address)
    TextView tvShAddress;
    @BindView(R.id.ll_delivery)
    LinearLayout llDelivery;
    @BindView(R.id.tv_delivery_company)
    TextView tvDeliveryCompany;
    @BindView(R.id.tv_delivery_id)
    TextView tvDeliveryId;
    @BindView(R.id.tv_post_time)
    TextView tvPostTime;
    @BindView(R.id.ll_wl_info)
    LinearLayout llWlInfo;
    @BindView(R.id.tv_wl_info)
    TextView tvWlInfo;
    @BindView(R.id.tv_freight_total)
    TextView tvFreightTotal;
    @BindView(R.id.tv_part_total)
    TextView tvPartTotal;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.tv_comment_name)
    TextView tvCommentName;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.tv_comment_status)
    TextView tvCommentStatus;
    @BindView(R.id.tv_comment_content)
    TextView tvCommentContent;
    @BindView(R.id.tv_returned_freight)
    TextView tv_returned_freight;
    @BindView(R.id.tv_returned_part)
    TextView tv_returned_part;
    @BindView(R.id.tv_returned_money)
    TextView tv_returned_money;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.tv_order_total)
    TextView tvOrderTotal;
    @BindView(R.id.ll_payer)
    LinearLayout ll_payer;
    @BindView(R.id.tv_payer_name)
    TextView tv_payer_name;
    @BindView(R.id.tv_order_coupon)
    TextView tv_order_coupon;

    /**
     * Starts empty and is replaced from the "id" extra in initListeners. Each request appends it
     * after "/orders/" and also sends it as the "id" parameter, so an empty value would produce a
     * path with no order in it.
     */
    private String orderId = "";
    private OrderPartAdapter partAdapter;
    /**
     * Set only by the radio group in showReasonDialog. The reason dialog is reused, so a choice
     * made on an earlier opening is still held here and sent again by requestCancel.
     */
    private String cancelReason;
    /**
     * The raw response of the last successful detail load. parseInvoiceInfo reads data.invoice
     * from it rather than from the bean, so the invoice keys can be any names the server sends.
     */
    private JSONObject orderJson;
    /**
     * Copied from the bean on each bind. When either paid or viewSellersInfo is true, the real
     * seller name is shown and SellerInfoActivity gets "can_view" true.
     */
    boolean paid;
    boolean viewSellersInfo;
    /**
     * The delivery_type string from the last bind. Only the value "1" leads to the tracking number
     * row and to the delivery dialog. It is null until the first bind finishes.
     */
    String deliveryType;
    /**
     * afford_invoice_type from the last bind. The values "0", "2", "3" and "4" pick fixed labels.
     * An empty value or the literal text "null" falls back to need_invoice and invoiceInfo.
     */
    String invoiceType;
    /**
     * Holds a value that matches no case in bindPopupMenu until a bind replaces it. A popup built
     * before the first load therefore hides both the cancel and delay items.
     */
    String orderStatus = "1111";
    /**
     * Seconds left before automatic receipt, parsed from auto_receive_time_left. countdownTask
     * lowers it by one each tick.
     */
    long autoReceiveLeft;
    /**
     * Runs countdownTask on the main thread. onDestroy clears every callback on it, so the
     * countdown stops with the activity.
     */
    Handler handler = new Handler();
    private OrderDetailBean orderDetail;
    /**
     * Ticks once a second while the order waits for receipt. Each tick first lowers
     * autoReceiveLeft, then shows the formatted remainder and posts itself again. At zero it shows
     * the finished text and stops reposting. Example: starting from 3, the ticks show the values 2
     * and 1, and the third tick shows the finished text.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // The decrement comes before the check, so the value shown on a tick is one less than
            // the value held before it. A start of 1 goes straight to the finished text on the
            // first tick.
            autoReceiveLeft--;
            if (autoReceiveLeft > 0) {
                String content = formatCountdown(autoReceiveLeft);
                tvStatusDetail.setText(content + "自动确认收货");
                handler.postDelayed(this, 1000);
            } else {
                tvStatusDetail.setText("已自动确认收货");
            }

        }
    };
    private Dialog reasonDialog;
    /**
     * Maps each key of data.invoice to its value as text. bindOrderDetail reads the keys 单位名称 and
     * 发票类型 from it, and showInvoiceDialog lists all entries. It is cleared and refilled on every
     * bind.
     */
    private HashMap<String, String> invoiceInfo = new HashMap<>();
    private Dialog invoiceDialog;
    private RecyclerView invoiceRecycler;
    private IvDetailAdapter invoiceAdapter;
    private Dialog tempDialog;
    private Dialog deliveryDialog;
    private TextView tvCompany;
    private TextView tvTime;
    private TextView tvPhone;
    private TextView tvNoId;
    private TextView tvContactPerson;
    private TextView tvDeliveryNotes;
    private LinearLayout llPerson;
    private LinearLayout llNotes;
    private LinearLayout llPic;
    private ScanImageAdapter scanAdapter;
    /**
     * The same list object is handed to ScanImageAdapter in showDeliveryDialog. It is refilled in
     * place rather than replaced, so the adapter sees the new pictures after notifyDataSetChanged.
     */
    List<String> pictures = new ArrayList<>();
    /**
     * Becomes true once the contact item has called AppUtils start. onDestroy calls release only
     * when this is set, so start and release stay paired.
     */
    private boolean contacted;
    /**
     * Taken from request_third_pay on each bind. bindPopupMenu uses it to show or hide the df
     * item.
     */
    boolean requestThirdPay;
    private Dialog dfDialog;
    /**
     * Together with dfPhone, decides whether the df item first shows the replace-warning dialog or
     * goes straight to DfActivity. Both are set by onDfSuccess and by bindOrderDetail.
     */
    boolean hasDfPayer;
    private String dfPhone = "";
    private Dialog receiveDialog;
    private Dialog addressDialog;
    /**
     * Built once by showPopupMenu and kept. Item visibility is therefore decided when it is first
     * built.
     */
    private MenuPopupWindow popupMenu;


    /**
     * ButterKnife routes clicks on the listed ids here. Each case checks that the data its dialog
     * needs exists before opening the dialog, so tapping a row without that data does nothing.
     */
    @OnClick({R.id.iv_title_right, R.id.bt_back, R.id.ll_delivery, R.id.ll_wl_info, R.id.ll_sh_address, R.id.ll_kp_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_right:
                showPopupMenu();
                break;
            case R.id.bt_back: {
                // Uses the same rule as onKeyDown. If a comment was submitted while this screen
                // was open, OrderListEvent(true, 4) is posted before closing. Both exits must be
                // kept in step.
                if (commentSubmitted) {
                    EventBus.getDefault().post(new OrderListEvent(true, 4));
                }
                finish();
                break;
            }
            case R.id.ll_sh_address:
                // Opens only when a receiver exists, because showAddressDialog fills its rows from
                // it.
                if (orderDetail.getData().getReceiver() != null)
                    showAddressDialog();
                break;
            case R.id.ll_kp_info:
                // Requires both keys because the dialog would otherwise list an incomplete
                // invoice. This is the same test bindOrderDetail uses for its fallback label.
                if (invoiceInfo != null && invoiceInfo.size() > 0 && invoiceInfo.containsKey("单位名称") && invoiceInfo.containsKey("发票类型"))
                    showInvoiceDialog();

                break;
            case R.id.ll_delivery:
            case R.id.ll_wl_info:
                // Both the delivery row (status 2) and the logistics row (statuses 3, 4 and 9)
                // open the same dialog, but only for delivery type "1" with a delivery object
                // present. Self-pickup orders ignore the tap.
                if (deliveryType.equals("1") && orderDetail.getData().getDelivery() != null) {
                    showDeliveryDialog();
                }
                break;
        }
    }

    /**
     * Inflates and binds the menu only on the first call, then shows the same window under the
     * title icon with a 20 pixel vertical offset.
     */
    private void showPopupMenu() {
        if (popupMenu == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu_order, null);
            bindPopupMenu(contentView);
            MenuPopupWindow.Builder builder = new MenuPopupWindow.Builder(this);
            builder.setView(contentView);
            builder.setFocusable(true);
            builder.setOutsideTouchable(true);
            popupMenu = builder.create();
        }
        popupMenu.showAsDropDown(ivTitleRight, 0, 20);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_order_detail;
    }

    /**
     * Only RESULT_OK with a non-null Intent is handled, and within that only request 207 from
     * ToCommentActivity. It marks commentSubmitted and reloads the detail so the comment card
     * appears. Results for request 203 from RefundActivity reach no case here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            default:
                break;
            case RESULT_OK:
                if (data != null) {
                    switch (requestCode) {
                        case 207:
                            commentSubmitted = true;
                            loadOrderDetail();
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Unregisters from EventBus to match the register call in initListeners. It then dismisses
     * every dialog that was built, because a showing dialog cannot outlive its activity's window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (invoiceDialog != null) {
            invoiceDialog.dismiss();
        }
        if (tempDialog != null) {
            tempDialog.dismiss();
        }
        if (deliveryDialog != null) {
            deliveryDialog.dismiss();
        }
        if (addressDialog != null) {
            addressDialog.dismiss();
        }
        if (receiveDialog != null) {
            receiveDialog.dismiss();
        }
        if (reasonDialog != null) {
            reasonDialog.dismiss();
        }
        if (dfDialog != null) {
            dfDialog.dismiss();
        }
        // Calls release only when start was called from the popup menu in this activity.
        if (contacted) {
            AppUtils.getInstance().release();
        }
        // Passing null clears every pending callback and message, including a countdownTask posted
        // by bindOrderDetail or by itself.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Set in onActivityResult after a comment is submitted. Read by both back paths to decide
     * whether to notify with OrderListEvent(true, 4).
     */
    boolean commentSubmitted = false;

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    /**
     * Registers for EventBus before the first load, so DfSuccessBean and OrderDetailEvent posts
     * are received from then on.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        tvTitle.setText("采购单详情");
        EventBus.getDefault().register(this);
        ivTitleRight.setImageResource(R.drawable.ic_black_more);
        orderId = getIntent().getStringExtra("id");
        // With no id, there is no request to make. The spinner is hidden and the menu icon is made
        // unclickable, so none of the menu actions can run with an empty id.
        if (TextUtils.isEmpty(orderId)) {
            ToastUtil.showError("id为空");
            loadingProgress.setVisibility(View.GONE);
            ivTitleRight.setClickable(false);
        } else {
            loadOrderDetail();
        }
    }

    /**
     * EventBus calls this on the main thread. An event with a non-empty phone records that phone
     * and marks a df payer, so the next df tap shows the replace warning. The next bindOrderDetail
     * replaces these values again from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDfSuccess(DfSuccessBean event) {
        if (event != null && !TextUtils.isEmpty(event.getDf_phone())) {
            dfPhone = event.getDf_phone();
            hasDfPayer = true;
        }
    }

    /**
     * Reloads only when the event asks for it; an event with isNeed false is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOrder(OrderDetailEvent event) {
        if (event != null && event.isNeed()) {
            loadOrderDetail();
        }
    }

    /**
     * Only the back key triggers the notification. The key is always passed on to super, so the
     * normal back handling still runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (commentSubmitted) {
                EventBus.getDefault().post(new OrderListEvent(true, 4));
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts to "/orders/{id}/delay". Success shows a toast and reloads the detail, so the
     * countdown and status text pick up the new time. A non-zero code shows the server's message.
     */
    private void requestDelay() {
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/orders/" + orderId + "/delay", new StringCallback() {
            @Override
            public void onError(Call request, Exception exception, int errorType) {
                // exception.getMessage() can be null, and then the exception's own text is shown.
                ToastUtil.showError(exception.getMessage() != null ? exception.getMessage() : exception.toString());
            }

            @Override
            public void onResponse(String body, int statusCode) {
                // When the base class's unbinder is null, the response is dropped so no bound view
                // is touched. Every callback in this class makes the same check.
                if (unbinder == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String code = jsonObject.optString("code");
                    if (code.equals("0")) {
                        ToastUtil.showSuccess("延期收货成功");
                        loadOrderDetail();

                    } else {
                        ToastUtil.showError(jsonObject.optString("message"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("id", orderId)
        );
    }

    /**
     * Sends a signed DELETE to "/orders/{id}" with cancelReason as a parameter. It is only reached
     * from the reason dialog after a reason was picked.
     */
    private void requestCancel() {
        ApiRequests.deleteSignedRequest(ApiConfig.BASE_URL + "/orders/" + orderId, new StringCallback() {
            @Override
            public void onError(Call request, Exception exception, int errorType) {
                ToastUtil.showError(exception.getMessage() != null ? exception.getMessage() : exception.toString());
            }

            @Override
            public void onResponse(String body, int statusCode) {
                Log.e("doCancel", body);
                if (unbinder == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String code = jsonObject.optString("code");
                    if (code.equals("0")) {
                        ToastUtil.showSuccess("取消订单成功");
                        // The list is notified with OrderListEvent(true, 0), and this screen
                        // reloads to show the cancelled status.
                        EventBus.getDefault().post(new OrderListEvent(true,0));
                        loadOrderDetail();
                    } else {
                        ToastUtil.showError(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("id", orderId),
                new ApiRequests.QueryParam("reason", cancelReason));
    }

    /**
     * Posts to "/orders/{id}/receive". Unlike the other actions, success closes this screen rather
     * than reloading it.
     */
    private void requestReceipt() {
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/orders/" + orderId + "/receive", new StringCallback() {
            @Override
            public void onError(Call request, Exception exception, int errorType) {
                ToastUtil.showError(exception.getMessage() != null ? exception.getMessage() : exception.toString());
            }

            @Override
            public void onResponse(String body, int statusCode) {
                if (unbinder == null) return;
                try {
                    JSONObject object = new JSONObject(body);
                    String code = object.optString("code");
                    if (code.equals("0")) {
                        ToastUtil.showSuccess("确认收货成功");
                        // finish only schedules the close, so the OrderListEvent(true, 3) after it
                        // is still posted.
                        finish();
                        EventBus.getDefault().post(new OrderListEvent(true, 3));
                    } else {
                        ToastUtil.showError(object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("id", orderId));
    }

    /**
     * GETs the order with token, user_id and id. A response whose code is "0" is parsed twice:
     * orderJson keeps the raw text for the invoice map, and Gson builds orderDetail for
     * bindOrderDetail. When data is missing from a "0" response, nothing is bound and the spinner
     * stays.
     */
    private void loadOrderDetail() {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/orders/" + orderId + "?", new StringCallback() {
            @Override
            public void onError(Call request, Exception exception, int errorType) {
                ToastUtil.showError(exception.getMessage() != null ? exception.getMessage() : exception.toString());
                if (loadingProgress != null) {
                    loadingProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(String body, int statusCode) {
                Log.e("order_detail", body);
                if (unbinder == null) return;
                try {
                    // Stored in the field before the code check, so orderJson may hold a failed
                    // response while orderDetail still holds the last good one.
                    orderJson = new JSONObject(body);
                    String code = orderJson.optString("code");
                    if (code.equals("0")) {
                        Gson parser = new Gson();
                        // A new bean replaces the old one on every successful load. The click
                        // listeners from earlier binds that read orderDetail then see the new
                        // data.
                        orderDetail = parser.fromJson(body, OrderDetailBean.class);
                        if (orderDetail != null && orderDetail.getData() != null) {
                            bindOrderDetail();
                        }

                    } else {
                        // The spinner is hidden on this path, but content is not shown, so a first
                        // load that fails leaves an empty screen with the message toast.
                        ToastUtil.showError(orderJson.optString("message"));
                        loadingProgress.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("id", orderId)
        );
    }

    /**
     * The dialog and its texts are built on first use only. Later openings show the receiver
     * captured then, even after a reload changes it.
     */
    public void showAddressDialog() {
        if (addressDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_address, null);
            // Forcing the minimum width to the screen width makes the bottom-gravity dialog span
            // the full width.
            view.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            TextView tvName = view.findViewById(R.id.tv_name);
            TextView tvPhone = view.findViewById(R.id.tv_phone);
            TextView tvAds = view.findViewById(R.id.tv_ads);
            if (orderDetail.getData().getReceiver() != null) {
                tvName.setText(orderDetail.getData().getReceiver().getReceive_person());
                tvPhone.setText(orderDetail.getData().getReceiver().getReceive_phone());
                tvAds.setText(orderDetail.getData().getReceiver().getReceive_address());
            }
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addressDialog.dismiss();
                }
            });
            addressDialog = new Dialog(this, R.style.BaseDialogStyle);
            addressDialog.setContentView(view);
            Window window = addressDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
        }
        addressDialog.show();
    }

    /**
     * Built once. Each radio button stores a fixed reason string. OK sends the cancel only when a
     * reason is set, otherwise it toasts and keeps the dialog open.
     */
    private void showReasonDialog() {
        if (reasonDialog == null) {
            View inflate = getLayoutInflater().inflate(R.layout.dialog_reason_order, null);
            inflate.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            TextView tvCancel = inflate.findViewById(R.id.tv_cancel);
            TextView tvOk = inflate.findViewById(R.id.tv_ok);
            RadioGroup rg = inflate.findViewById(R.id.rg);
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // An id with no case leaves cancelReason at its previous value.
                    switch (checkedId) {
                        case R.id.rb_a:
                            cancelReason = "修理厂不认可";
                            break;
                        case R.id.rb_b:
                            cancelReason = "已完成采购";
                            break;
                        case R.id.rb_c:
                            cancelReason = "配件选择错误";
                            break;
                        case R.id.rb_d:
                            cancelReason = "线下交易";
                            break;
                        case R.id.rb_e:
                            cancelReason = "其他原因";
                            break;
                    }
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reasonDialog != null) {
                        reasonDialog.dismiss();
                    }
                }
            });
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty reason, such as when nothing was ever checked, keeps the request
                    // from being sent.
                    if (!TextUtils.isEmpty(cancelReason)) {
                        reasonDialog.dismiss();
                        requestCancel();
                    } else {
                        ToastUtil.showError("请选择原因");
                    }
                }
            });
            reasonDialog = new Dialog(this, R.style.BaseDialogStyle);
            reasonDialog.setContentView(inflate);
            Window window = reasonDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
        }
        reasonDialog.show();
    }

    /**
     * The views are built once, but every call refills them from the current orderDetail delivery.
     * The contact person, notes and picture rows are shown only when they have content.
     */
    public void showDeliveryDialog() {
        if (deliveryDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_delivery, null);
            view.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            tvCompany = view.findViewById(R.id.tv_company);
            tvTime = view.findViewById(R.id.tv_time);
            tvPhone = view.findViewById(R.id.tv_phone);
            tvNoId = view.findViewById(R.id.tv_no_id);
            tvContactPerson = view.findViewById(R.id.tv_contact_person);
            tvDeliveryNotes = view.findViewById(R.id.tv_note);
            llPerson = view.findViewById(R.id.ll_person);
            llNotes = view.findViewById(R.id.ll_notes);
            llPic = view.findViewById(R.id.ll_pic);

            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            scanAdapter = new ScanImageAdapter(this, pictures);
            recyclerView.setAdapter(scanAdapter);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deliveryDialog.dismiss();
                }
            });
            deliveryDialog = new Dialog(this, R.style.BaseDialogStyle);
            deliveryDialog.setContentView(view);
            Window window = deliveryDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
        }
        // The caller has already checked that delivery is not null. This method does not check
        // again.
        OrderDetailBean.DataBean.DeliveryBean delivery = orderDetail.getData().getDelivery();
        tvCompany.setText(delivery.getCompany_name());
        tvTime.setText(orderDetail.getData().getDelivery_time());
        tvPhone.setText(delivery.getContact_phone());
        tvNoId.setText(delivery.getTracking_number());
        if (!TextUtils.isEmpty(delivery.getContact_person())) {
            tvContactPerson.setText(delivery.getContact_person());
            llPerson.setVisibility(View.VISIBLE);
        } else {
            llPerson.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(delivery.getDelivery_notes())) {
            tvDeliveryNotes.setText(delivery.getDelivery_notes());
            llNotes.setVisibility(View.VISIBLE);
        } else {
            llNotes.setVisibility(View.GONE);
        }
        // With no pictures, the row is hidden but pictures keeps its old entries. With pictures,
        // the list is cleared, refilled in place and the adapter notified.
        if (delivery.getDelivery_pictures() != null && delivery.getDelivery_pictures().size() > 0) {
            pictures.clear();
            pictures.addAll(delivery.getDelivery_pictures());
            scanAdapter.notifyDataSetChanged();
            llPic.setVisibility(View.VISIBLE);
        } else {
            llPic.setVisibility(View.GONE);
        }
        deliveryDialog.show();
    }

    /**
     * Rebuilds the rows on every opening, with one InvoiceBean per entry of invoiceInfo, so the
     * dialog always matches the last parse.
     */
    public void showInvoiceDialog() {
        if (invoiceDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_invoice_detail, null);
            view.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            invoiceRecycler = view.findViewById(R.id.recyclerView);
            invoiceRecycler.setLayoutManager(new LinearLayoutManager(this));
            invoiceAdapter = new IvDetailAdapter(R.layout.item_detail_invoice);
            invoiceRecycler.setAdapter(invoiceAdapter);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    invoiceDialog.dismiss();
                }
            });
            invoiceDialog = new Dialog(this, R.style.BaseDialogStyle);
            invoiceDialog.setContentView(view);
            Window window = invoiceDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
        }
        List<InvoiceBean> list = new ArrayList<>();
        // invoiceInfo is a HashMap, so the rows follow the map's hash order, not the key order in
        // the JSON response.
        for (String s : invoiceInfo.keySet()) {
            list.add(new InvoiceBean(s, invoiceInfo.get(s)));
        }
        invoiceAdapter.setNewData(list);
        invoiceDialog.show();
    }

    /**
     * A confirm dialog reused across openings. The go button closes it and calls requestReceipt.
     * It is reached only from the status 2 button when can_receive is true.
     */
    void showReceiveDialog() {
        if (receiveDialog == null) {
            View view = LayoutInflater.from(BuyOrderDetailActivity.this).inflate(R.layout.dialog_rec, null);
            receiveDialog = new Dialog(this, R.style.QrDialogStyle);
            receiveDialog.setContentView(view);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            TextView tvGo = view.findViewById(R.id.tv_go);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    receiveDialog.dismiss();
                }
            });
            tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    receiveDialog.dismiss();
                    requestReceipt();
                }
            });
            WindowManager.LayoutParams attributes = receiveDialog.getWindow().getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            // -2 is WindowManager.LayoutParams.WRAP_CONTENT, so the dialog is full width and as
            // tall as its content.
            attributes.height = -2;
            receiveDialog.getWindow().setAttributes(attributes);
        }
        receiveDialog.show();
    }

    /**
     * Set when the df dialog is first built. showDfDialog writes the current dfPhone into it each
     * time.
     */
    private TextView tvDfPhone;

    /**
     * Shown when a df payer already exists. It states the current phone and offers to go on to
     * DfActivity, where entering a new phone replaces it. The go button checks orderId again
     * before starting the activity.
     */
    void showDfDialog() {
        if (dfDialog == null) {
            View view = LayoutInflater.from(BuyOrderDetailActivity.this).inflate(R.layout.dialog_has_df, null);
            dfDialog = new Dialog(this, R.style.QrDialogStyle);
            dfDialog.setContentView(view);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            TextView tvGo = view.findViewById(R.id.tv_go);
            tvDfPhone = view.findViewById(R.id.tv_df_phone);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dfDialog.dismiss();
                }
            });
            tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dfDialog.dismiss();
                    if (!TextUtils.isEmpty(orderId)) {
                        Intent intent = new Intent(BuyOrderDetailActivity.this, DfActivity.class);
                        intent.putExtra("id", orderId);
                        startActivity(intent);
                    } else {
                        ToastUtil.showError("订单ID为空");
                    }
                }
            });
            WindowManager.LayoutParams attributes = dfDialog.getWindow().getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = -2;
            dfDialog.getWindow().setAttributes(attributes);
        }
        // With an empty dfPhone, the text from an earlier opening, or from the layout, stays.
        if (!TextUtils.isEmpty(dfPhone)) {
            tvDfPhone.setText("您已选择手机号为" + dfPhone + "的用户为此单代付人，再次录入代付人手机号将替换原代付人。");
        }
        dfDialog.show();
    }

    /**
     * Copies every key of data.invoice into invoiceInfo as a string. The map is cleared first, so
     * keys from an earlier load never linger. If data has no "invoice" object, the map stays empty.
     */
    private void parseInvoiceInfo() {
        invoiceInfo.clear();
        if (orderJson != null && orderJson.optJSONObject("data") != null) {
            JSONObject obj = orderJson.optJSONObject("data").optJSONObject("invoice");
            // A response with data but no invoice object leaves the map empty. The invoice labels
            // then fall back to 需要发票 and the kp row click does nothing.
            if (obj == null) return;
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = obj.optString(key);
                invoiceInfo.put(key, value);
            }
        }
    }

    /**
     * Fills the whole screen from orderDetail, and must run only after a successful load has set
     * both orderDetail and orderJson. Shared fields (paid, deliveryType, orderStatus, invoiceInfo,
     * dfPhone) are updated here before the status switch, which reads them. The switch decides the
     * status texts, which sections show and what the bottom buttons do. The tail then applies the
     * paid_by_self rule.
     */
    private void bindOrderDetail() {
        // Writes the icdp domain into a static field of ApiConfig, so any code reading
        // ApiConfig.imageDomain afterwards uses this order's domain.
        ApiConfig.imageDomain = orderDetail.getDomains().getIcdp();
        viewSellersInfo = orderDetail.isView_sellers_info();
        paid = orderDetail.getData().isPaid();
        final OrderDetailBean.DataBean data = orderDetail.getData();
        requestThirdPay = data.isRequest_third_pay();
        final OrderDetailBean.DataBean.ThirdPayUserBean third_pay = orderDetail.getData().getThird_payment_user_info();
        // A missing third_payment_user_info clears the df state. A present object with an empty
        // phone leaves whatever dfPhone and hasDfPayer already held, such as a value from
        // onDfSuccess.
        if (third_pay != null) {
            if (!TextUtils.isEmpty(third_pay.getPhone())) {
                hasDfPayer = true;
                dfPhone = third_pay.getPhone();
            }
        } else {
            hasDfPayer = false;
            dfPhone = "";
        }

        data.getKf_phone();
        // The real seller name is shown once paid or when viewSellersInfo allows it; otherwise
        // seller_name_hidden is used. The trailing ">" marks the text as tappable.
        if (paid) {
            tvSeller.setText(data.getSeller_name() + ">");
        } else {
            if (viewSellersInfo) {
                tvSeller.setText(data.getSeller_name() + ">");
            } else {
                tvSeller.setText(data.getSeller_name_hidden() + ">");
            }
        }

        // The listener captures data from this bind. A tap requests seller info for its seller_id.
        tvSeller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchSellerInfo(data.getSeller_id());
            }
        });
        tvOrderId.setText(data.getBuyer_order_no());
        tvCreateTime.setText(data.getCreated_at());
        tvCarType.setText(data.getModel_title());
        // Null or empty VIN both show 暂无.
        if (data.getVin() != null && !TextUtils.isEmpty(data.getVin())) {
            tvVin.setText(data.getVin());
        } else {
            tvVin.setText("暂无");
        }
        if (!TextUtils.isEmpty(orderDetail.getData().getPayer_name())) {
            ll_payer.setVisibility(View.VISIBLE);
            tv_payer_name.setText(orderDetail.getData().getPayer_name());
        } else {
            ll_payer.setVisibility(View.GONE);
        }
        tvInvoice.setText(data.getNeed_invoice_text());
        // With an empty freight text, the view is not set here and keeps whatever text it held
        // before.
        if (!TextUtils.isEmpty(data.getFreight_payment_text())) {
            tvFreightTotal.setText("运费总额：" + data.getFreight_payment_text());
        }
        tvPartTotal.setText("配件总额：" + data.getAmount_text());
        tvOrderTotal.setText("订单总额：" + data.getAmount_with_freight_text());
        // A coupon amount of zero or less hides the row. A positive amount with an empty text
        // leaves the row's visibility unchanged.
        if (data.getCoupon_amount() > 0) {
            if (!TextUtils.isEmpty(data.getCoupon_amount_text())) {
                tv_order_coupon.setText("红包抵扣：" + data.getCoupon_amount_text());
                tv_order_coupon.setVisibility(View.VISIBLE);
            }
        } else {
            tv_order_coupon.setVisibility(View.GONE);
        }
        if ((orderDetail.getData().isPaid())) {
            tvIcdpMoney.setText("实付总额：" + data.getPayment_amount_text());
        } else {
            tvIcdpMoney.setText("待付总额：" + data.getPayment_amount_text());
        }
        // Each refund row is shown only when its raw amount string parses to more than zero.
        // Example: "0.00" parses to 0 and hides the row, and "12.5" shows 已退运费 with the formatted
        // text. A non-numeric string throws NumberFormatException, which the JSONException handler
        // in loadOrderDetail does not catch.
        if (!TextUtils.isEmpty(data.getReturned_freight()) && Double.parseDouble(data.getReturned_freight()) > 0) {
            tv_returned_freight.setText("已退运费：" + data.getReturned_freight_text());
            tv_returned_freight.setVisibility(View.VISIBLE);
        } else {
            tv_returned_freight.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getReturned_amount()) && Double.parseDouble(data.getReturned_amount()) > 0) {
            tv_returned_part.setText("已退配件：" + data.getReturned_amount_text());
            tv_returned_part.setVisibility(View.VISIBLE);
        } else {
            tv_returned_part.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getReturned_total()) && Double.parseDouble(data.getReturned_total()) > 0) {
            tv_returned_money.setText("已退总额：" + data.getReturned_total_text());
            tv_returned_money.setVisibility(View.VISIBLE);
        } else {
            tv_returned_money.setVisibility(View.GONE);
        }

        // The auditor's name and notes are read for every status, but only the -9, -10, -11 and 0
        // branches display them.
        OrderDetailBean.DataBean.AuditorBean auditor = data.getAuditor();
        final String checkerName = auditor.getName();
        final String checkerNotes = auditor.getNotes();
        invoiceType = data.getAfford_invoice_type();
        // Must run before the switch, because the status branches read invoiceInfo for the 开票
        // label.
        parseInvoiceInfo();
        partAdapter = new OrderPartAdapter(this, data.getOrder_parts());
        lvPart.setAdapter(partAdapter);
        deliveryType = data.getDelivery_type();
        orderStatus = data.getStatus();

        // Compares status strings. A status with no case here sets no status text or buttons, but
        // the common tail still shows the content.
        switch (orderStatus) {
            // Status -9 shows the auditor name row and the invoice row. The bottom tool bar is not
            // set here.
            case "-9": {
                tvStatus.setText("等待审核");
                tvStatusDetail.setText("审核通过后才可付款");
                tvChecker.setText(checkerName);
                llChecker.setVisibility(View.VISIBLE);
                llInvoice.setVisibility(View.VISIBLE);
                break;

            }
            case "-10": {
                tvStatus.setText("审核失败");
                tvStatusDetail.setText("请重新下单提交审核");

                tvChecker.setText(checkerName);
                llChecker.setVisibility(View.VISIBLE);
                tvCheckerDetail.setText(checkerNotes);
                llCheckerDetail.setVisibility(View.VISIBLE);

                llInvoice.setVisibility(View.VISIBLE);
                break;
            }
            case "-11": {


                tvStatus.setText("审核过期");
                tvStatusDetail.setText("请重新下单提交审核");

                tvChecker.setText(checkerName);
                llChecker.setVisibility(View.VISIBLE);
                tvCheckerDetail.setText(checkerNotes);
                llCheckerDetail.setVisibility(View.VISIBLE);

                llInvoice.setVisibility(View.VISIBLE);

                break;
            }

            // Status 0 is the only one where the tail below leaves the tool bar alone, even for an
            // order not paid by self. The single right button opens PayActivity with the order id,
            // invoice type and amount.
            case "0": {

                tvStatus.setText("待您付款");
                tvStatusDetail.setText("付款后配件商才会发货");
                llTool.setVisibility(View.VISIBLE);
                tvLeft.setVisibility(View.GONE);
                tvRight.setText("去付款");
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BuyOrderDetailActivity.this, PayActivity.class);
                        intent.putExtra("id", orderId);
                        intent.putExtra("invoice_type", orderDetail.getData().getAfford_invoice_type());
                        intent.putExtra("pay_money", orderDetail.getData().getAmount_with_freight_show());
                        startActivity(intent);
                    }
                });
                // The auditor rows show only when they have text, since an order at this status
                // may or may not have gone through review.
                if (!TextUtils.isEmpty(checkerName)) {
                    tvChecker.setText(checkerName);
                    llChecker.setVisibility(View.VISIBLE);
                } else {
                    llChecker.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(checkerNotes)) {
                    tvCheckerDetail.setText(checkerNotes);
                    llCheckerDetail.setVisibility(View.VISIBLE);
                } else {
                    llCheckerDetail.setVisibility(View.GONE);
                }
                llInvoice.setVisibility(View.VISIBLE);
                break;
            }

            // Status 1 offers a refund through RefundActivity with type "1" and request code 203,
            // shows the receiver card and switches the invoice display from llInvoice to the kp
            // row.
            case "1": {
                tvStatus.setText("等待发货");
                tvStatusDetail.setText("请耐心等待配件商发货");
                llTool.setVisibility(View.VISIBLE);
                tvLeft.setVisibility(View.GONE);
                tvRight.setText("申请退款");
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BuyOrderDetailActivity.this, RefundActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("title", "申请退款");
                        intent.putExtra("data", data);
                        intent.putExtra("view", viewSellersInfo);
                        startActivityForResult(intent, 203);
                    }
                });
                llAddress.setVisibility(View.VISIBLE);
                tvAddressName.setText(data.getReceiver().getReceive_person() + "      " + data.getReceiver().getReceive_phone());
                tvAddress.setText(data.getReceiver().getReceive_address());
                llChecker.setVisibility(View.GONE);
                llCheckerDetail.setVisibility(View.GONE);
                llInvoice.setVisibility(View.GONE);

                llKpInfo.setVisibility(View.VISIBLE);
                // The block below repeats in statuses 2, 3, 4 and 9; a change to one copy does not
                // reach the others. Known types get fixed labels with the 单位名称 value;
                // invoiceInfo.get returns null for a missing key, which shows as "null" in the
                // text. A type outside 0, 2, 3 and 4 leaves tvKpInfo unchanged.
                if (!TextUtils.isEmpty(invoiceType) && !invoiceType.equals("null")) {
                    if (invoiceType.equals("0")) {
                        tvKpInfo.setText("不需要发票");
                    } else if (invoiceType.equals("2")) {

                        tvKpInfo.setText("[普票]" + invoiceInfo.get("单位名称") + ">");

                    } else if (invoiceType.equals("3")) {
                        tvKpInfo.setText("[专票]" + invoiceInfo.get("单位名称") + ">");
                    } else if (invoiceType.equals("4")) {
                        tvKpInfo.setText("[专票(明细一致)]" + invoiceInfo.get("单位名称") + ">");
                    }
                } else {
                    // Without a usable type, need_invoice decides. When an invoice is needed and
                    // both keys exist, the label becomes [发票类型]单位名称>. Otherwise it is the plain
                    // 需要发票.
                    if (!data.isNeed_invoice()) {
                        tvKpInfo.setText("不需要发票");
                    } else {
                        if (invoiceInfo != null && invoiceInfo.size() > 0 && invoiceInfo.containsKey("单位名称") && invoiceInfo.containsKey("发票类型")) {
                            tvKpInfo.setText("[" + invoiceInfo.get("发票类型") + "]" + invoiceInfo.get("单位名称") + ">");
                        } else {
                            tvKpInfo.setText("需要发票");
                        }
                    }
                }
                break;

            }
            // Status 2 waits for receipt. With auto_receive on and time left, the countdown runs
            // in the detail text. The buttons offer a refund (type "2") and confirm receipt.
            case "2": {
                tvStatus.setText("待您收货");
                if (data.isAuto_receive()) {
                    String auto_receive_time_left = data.getAuto_receive_time_left();
                    if (!TextUtils.isEmpty(auto_receive_time_left)) {
                        // Long.parseLong throws NumberFormatException on a non-numeric string.
                        // Zero clears the detail text instead of starting the countdown.
                        autoReceiveLeft = Long.parseLong(auto_receive_time_left);
                        if (autoReceiveLeft == 0) {
                            tvStatusDetail.setText("");
                        } else {
                            // Removing first keeps a reload from starting a second one-second
                            // chain alongside the one already running.
                            handler.removeCallbacks(countdownTask);
                            handler.postDelayed(countdownTask, 1000);
                        }
                    } else {
                        tvStatusDetail.setText("");
                    }

                } else {
                    tvStatusDetail.setText("此订单有进行中退款或退款申请被拒绝，停止自动收货");

                }
                llTool.setVisibility(View.VISIBLE);
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setText("申请退款");
                tvRight.setText("确认收货");
                tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BuyOrderDetailActivity.this, RefundActivity.class);
                        intent.putExtra("type", "2");
                        intent.putExtra("title", "申请退款");
                        intent.putExtra("data", data);
                        intent.putExtra("view", viewSellersInfo);
                        startActivityForResult(intent, 203);
                    }
                });
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // can_receive false blocks the confirm dialog with a warning toast
                        // instead.
                        if (data.isCan_receive()) {
                            showReceiveDialog();

                        } else {
                            ToastUtil.showWarning("当前有退款产生，无法确认收货");
                        }
                    }
                });
                llChecker.setVisibility(View.GONE);
                llCheckerDetail.setVisibility(View.GONE);
                llInvoice.setVisibility(View.GONE);
                llKpInfo.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(invoiceType) && !invoiceType.equals("null")) {
                    if (invoiceType.equals("0")) {
                        tvKpInfo.setText("不需要发票");
                    } else if (invoiceType.equals("2")) {

                        tvKpInfo.setText("[普票]" + invoiceInfo.get("单位名称") + ">");

                    } else if (invoiceType.equals("3")) {
                        tvKpInfo.setText("[专票]" + invoiceInfo.get("单位名称") + ">");
                    } else if (invoiceType.equals("4")) {
                        tvKpInfo.setText("[专票(明细一致)]" + invoiceInfo.get("单位名称") + ">");
                    }
                } else {
                    if (!data.isNeed_invoice()) {
                        tvKpInfo.setText("不需要发票");
                    } else {
                        if (invoiceInfo != null && invoiceInfo.size() > 0 && invoiceInfo.containsKey("单位名称") && invoiceInfo.containsKey("发票类型")) {
                            tvKpInfo.setText("[" + invoiceInfo.get("发票类型") + "]" + invoiceInfo.get("单位名称") + ">");
                        } else {
                            tvKpInfo.setText("需要发票");
                        }
                    }
                }
                llShAddress.setVisibility(View.VISIBLE);
                tvShAddress.setText(data.getReceiver().getReceive_person() + "|" + data.getReceiver().getReceive_phone() + ">");
                llDelivery.setVisibility(View.VISIBLE);
                // Delivery type "1" shows company/phone, the tracking number and the ship time
                // when delivery data exists. Any other type shows a fixed self-pickup text and
                // hides the number row.
                if (deliveryType.equals("1")) {
                    tvDeliveryId.setVisibility(View.VISIBLE);
                    if (data.getDelivery() != null) {
                        tvDeliveryCompany.setText(data.getDelivery().getCompany_name() + "/" + data.getDelivery().getContact_phone());
                        tvDeliveryId.setText("单号：" + data.getDelivery().getTracking_number());
                        tvPostTime.setText(data.getDelivery_time() + "确认发货");
                    }
                } else {
                    tvDeliveryCompany.setText("买家自提/卖家送货");
                    tvDeliveryId.setVisibility(View.GONE);
                    tvPostTime.setText(data.getDelivery_time() + "确认发货");
                }
                break;
            }
            case "3": {
                tvStatus.setText(data.getStatus_text());
                // The detail line is blank for orders not paid by self. It is overwritten below
                // when a comment is still owed.
                if (!(orderDetail.getData().isPaid_by_self())) {
                    tvStatusDetail.setText("");
                } else {

                    tvStatusDetail.setText("已确认收货，有问题可发起售后申请");
                }
                llTool.setVisibility(View.VISIBLE);
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setText("申请售后");

                tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BuyOrderDetailActivity.this, RefundActivity.class);
                        intent.putExtra("type", "3");
                        intent.putExtra("title", "申请售后");
                        intent.putExtra("data", data);
                        intent.putExtra("view", viewSellersInfo);
                        startActivityForResult(intent, 203);
                    }
                });
                // While a comment is still owed, the status title and detail are replaced with a
                // prompt to comment. Once the buyer has commented, the comment card is shown and
                // the right button opens both reviews.
                if (data.getComment().isBuyer_to_comment()) {
                    tvRight.setText("去评价");
                    tvStatus.setText("等待您评价");
                    tvStatusDetail.setText("针对此次交易，给予对方评价");

                } else {
                    llComment.setVisibility(View.VISIBLE);
                    tvRight.setText("查看评价");
                    bindCommentStatus(data);
                }
                // The listener reads isBuyer_to_comment again at tap time. 207 is the request code
                // onActivityResult waits for to reload after commenting.
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.getComment().isBuyer_to_comment()) {
                            Intent toc = new Intent(BuyOrderDetailActivity.this, ToCommentActivity.class);
                            toc.putExtra("seller_name", tvSeller.getText().toString());
                            toc.putExtra("id", orderId);
                            startActivityForResult(toc, 207);
                        } else {
                            Intent comment = new Intent(BuyOrderDetailActivity.this, CommentedActivity.class);
                            comment.putExtra("seller_name", tvSeller.getText().toString());
                            // The comment bean is passed only when it has comments, so
                            // CommentedActivity can get no "data" extra.
                            if (data.getComment().getComments() != null && data.getComment().getComments().size() > 0) {
                                comment.putExtra("data", data.getComment());
                            }
                            startActivity(comment);
                        }
                    }
                });

                llChecker.setVisibility(View.GONE);
                llCheckerDetail.setVisibility(View.GONE);
                llInvoice.setVisibility(View.GONE);
                llKpInfo.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(invoiceType) && !invoiceType.equals("null")) {
                    if (invoiceType.equals("0")) {
                        tvKpInfo.setText("不需要发票");
                    } else if (invoiceType.equals("2")) {

                        tvKpInfo.setText("[普票]" + invoiceInfo.get("单位名称") + ">");

                    } else if (invoiceType.equals("3")) {
                        tvKpInfo.setText("[专票]" + invoiceInfo.get("单位名称") + ">");
                    } else if (invoiceType.equals("4")) {
                        tvKpInfo.setText("[专票(明细一致)]" + invoiceInfo.get("单位名称") + ">");
                    }
                } else {
                    if (!data.isNeed_invoice()) {
                        tvKpInfo.setText("不需要发票");
                    } else {
                        if (invoiceInfo != null && invoiceInfo.size() > 0 && invoiceInfo.containsKey("单位名称") && invoiceInfo.containsKey("发票类型")) {
                            tvKpInfo.setText("[" + invoiceInfo.get("发票类型") + "]" + invoiceInfo.get("单位名称") + ">");
                        } else {
                            tvKpInfo.setText("需要发票");
                        }
                    }
                }
                llShAddress.setVisibility(View.VISIBLE);
                tvShAddress.setText(data.getReceiver().getReceive_person() + "|" + data.getReceiver().getReceive_phone() + ">");
                llWlInfo.setVisibility(View.VISIBLE);

                // Here the logistics row is used instead of the delivery row. tvDeliveryId is made
                // visible, though only tvWlInfo gets text in this branch.
                if (deliveryType.equals("1")) {
                    tvDeliveryId.setVisibility(View.VISIBLE);
                    if (data.getDelivery() != null) {
                        tvWlInfo.setText(data.getDelivery().getCompany_name() + "/" + data.getDelivery().getContact_phone() + ">");

                    }
                } else {
                    tvWlInfo.setText("买家自提/卖家送货");
                }
                break;
            }
            // Same layout and buttons as status 3, with a fixed 自动完成 title and the
            // automatic-receipt detail text.
            case "4": {
                tvStatus.setText("自动完成");
                if (!(orderDetail.getData().isPaid_by_self())) {
                    tvStatusDetail.setText("");
                } else {

                    tvStatusDetail.setText("已自动确认收货，有问题可发起售后申请");
                }
                llTool.setVisibility(View.VISIBLE);
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setText("申请售后");
                tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BuyOrderDetailActivity.this, RefundActivity.class);
                        intent.putExtra("type", "3");
                        intent.putExtra("title", "申请售后");
                        intent.putExtra("data", data);
                        intent.putExtra("view", viewSellersInfo);
                        startActivityForResult(intent, 203);
                    }
                });
                // Same comment handling as in status 3, including the overwrite of the status
                // texts while a comment is owed.
                if (data.getComment().isBuyer_to_comment()) {
                    tvRight.setText("去评价");
                    tvStatus.setText("等待您评价");
                    tvStatusDetail.setText("针对此次交易，给予对方评价");

                } else {
                    llComment.setVisibility(View.VISIBLE);
                    tvRight.setText("查看评价");
                    bindCommentStatus(data);
                }
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.getComment().isBuyer_to_comment()) {
                            Intent toc = new Intent(BuyOrderDetailActivity.this, ToCommentActivity.class);
                            toc.putExtra("seller_name", tvSeller.getText().toString());
                            toc.putExtra("id", orderId);
                            startActivityForResult(toc, 207);
                        } else {
                            Intent comment = new Intent(BuyOrderDetailActivity.this, CommentedActivity.class);
                            comment.putExtra("seller_name", tvSeller.getText().toString());
                            if (data.getComment().getComments() != null && data.getComment().getComments().size() > 0) {
                                comment.putExtra("data", data.getComment());
                            }
                            startActivity(comment);
                        }
                    }
                });
                llChecker.setVisibility(View.GONE);
                llCheckerDetail.setVisibility(View.GONE);
                llInvoice.setVisibility(View.GONE);
                llKpInfo.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(invoiceType) && !invoiceType.equals("null")) {
                    if (invoiceType.equals("0")) {
                        tvKpInfo.setText("不需要发票");
                    } else if (invoiceType.equals("2")) {

                        tvKpInfo.setText("[普票]" + invoiceInfo.get("单位名称") + ">");

                    } else if (invoiceType.equals("3")) {
                        tvKpInfo.setText("[专票]" + invoiceInfo.get("单位名称") + ">");
                    } else if (invoiceType.equals("4")) {
                        tvKpInfo.setText("[专票(明细一致)]" + invoiceInfo.get("单位名称") + ">");
                    }
                } else {
                    if (!data.isNeed_invoice()) {
                        tvKpInfo.setText("不需要发票");
                    } else {
                        if (invoiceInfo != null && invoiceInfo.size() > 0 && invoiceInfo.containsKey("单位名称") && invoiceInfo.containsKey("发票类型")) {
                            tvKpInfo.setText("[" + invoiceInfo.get("发票类型") + "]" + invoiceInfo.get("单位名称") + ">");
                        } else {
                            tvKpInfo.setText("需要发票");
                        }
                    }
                }
                llShAddress.setVisibility(View.VISIBLE);
                tvShAddress.setText(data.getReceiver().getReceive_person() + "|" + data.getReceiver().getReceive_phone() + ">");
                llWlInfo.setVisibility(View.VISIBLE);

                if (deliveryType.equals("1")) {
                    tvDeliveryId.setVisibility(View.VISIBLE);
                    if (data.getDelivery() != null) {
                        tvWlInfo.setText(data.getDelivery().getCompany_name() + "/" + data.getDelivery().getContact_phone() + ">");

                    }
                } else {
                    tvWlInfo.setText("买家自提/卖家送货");
                }
                break;
            }
            // The three cancelled statuses hide the tool bar and the auditor rows and show 此订单已取消.
            // The invoice and address sections are left as they were.
            case "-1": {

                tvStatus.setText("买家取消");
                llChecker.setVisibility(View.GONE);
                llCheckerDetail.setVisibility(View.GONE);
                tvStatusDetail.setText("此订单已取消");
                llTool.setVisibility(View.GONE);
                break;
            }
            case "-2": {

                tvStatus.setText("卖家取消");
                llChecker.setVisibility(View.GONE);
                llCheckerDetail.setVisibility(View.GONE);
                tvStatusDetail.setText("此订单已取消");
                llTool.setVisibility(View.GONE);
                break;
            }
            case "-3": {

                tvStatus.setText("超时取消");
                tvStatusDetail.setText("此订单已取消");
                llChecker.setVisibility(View.GONE);
                llCheckerDetail.setVisibility(View.GONE);

                llTool.setVisibility(View.GONE);
                break;
            }
            // The full-refund status hides the tool bar but still shows the invoice, receiver and
            // logistics rows like the completed statuses.
            case "9": {

                tvStatus.setText("退款完成");
                tvStatusDetail.setText("此单付款金额已全部退完");
                llTool.setVisibility(View.GONE);
                llChecker.setVisibility(View.GONE);
                llCheckerDetail.setVisibility(View.GONE);

                llInvoice.setVisibility(View.GONE);
                llKpInfo.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(invoiceType) && !invoiceType.equals("null")) {
                    if (invoiceType.equals("0")) {
                        tvKpInfo.setText("不需要发票");
                    } else if (invoiceType.equals("2")) {

                        tvKpInfo.setText("[普票]" + invoiceInfo.get("单位名称") + ">");

                    } else if (invoiceType.equals("3")) {
                        tvKpInfo.setText("[专票]" + invoiceInfo.get("单位名称") + ">");
                    } else if (invoiceType.equals("4")) {
                        tvKpInfo.setText("[专票(明细一致)]" + invoiceInfo.get("单位名称") + ">");
                    }
                } else {
                    if (!data.isNeed_invoice()) {
                        tvKpInfo.setText("不需要发票");
                    } else {
                        if (invoiceInfo != null && invoiceInfo.size() > 0 && invoiceInfo.containsKey("单位名称") && invoiceInfo.containsKey("发票类型")) {
                            tvKpInfo.setText("[" + invoiceInfo.get("发票类型") + "]" + invoiceInfo.get("单位名称") + ">");
                        } else {
                            tvKpInfo.setText("需要发票");
                        }
                    }
                }
                llShAddress.setVisibility(View.VISIBLE);
                tvShAddress.setText(data.getReceiver().getReceive_person() + "|" + data.getReceiver().getReceive_phone() + ">");
                llWlInfo.setVisibility(View.VISIBLE);

                if (deliveryType.equals("1")) {
                    tvDeliveryId.setVisibility(View.VISIBLE);
                    if (data.getDelivery() != null) {
                        tvWlInfo.setText(data.getDelivery().getCompany_name() + "/" + data.getDelivery().getContact_phone() + ">");

                    }
                } else {
                    tvWlInfo.setText("买家自提/卖家送货");
                }
                break;
            }
        }
        // The spinner is swapped for the content only here, after every field is set, so a partly
        // filled screen is never shown.
        loadingProgress.setVisibility(View.GONE);
        llContent.setVisibility(View.VISIBLE);
        // Orders not paid by self, except status 0, lose their actions. Statuses 3 and 4 keep only
        // the right comment button; every other status hides the whole bar. Example: status 2 paid
        // by another payer shows no refund or receive buttons.
        if (!(orderDetail.getData().isPaid_by_self()) && !orderStatus.equals("0")) {
            if (orderStatus.equals("3") || orderStatus.equals("4")) {
                tvLeft.setVisibility(View.GONE);
            } else {
                llTool.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the comment card from the comment at index 1, and only when there are exactly two
     * comments. Otherwise the card keeps its layout defaults under the heading.
     */
    private void bindCommentStatus(OrderDetailBean.DataBean data) {
        tvCommentName.setText("您对配件商" + tvSeller.getText().toString() + "的评价");
        if (data.getComment() != null) {
            if (data.getComment().getComments() != null && data.getComment().getComments().size() == 2) {
                OrderDetailBean.DataBean.CommentBean.CommentsBean commentsBean = data.getComment().getComments().get(1);
                if (commentsBean != null) {
                    if (!TextUtils.isEmpty(commentsBean.getScore())) {
                        // Scores -1 and 0 show fixed texts in grey. Scores 1 and 5 show the
                        // content with an icon. Any other score leaves the status, icon and
                        // content unchanged.
                        switch (commentsBean.getScore()) {
                            case "-1":
                                //已屏蔽的评价
                                tvCommentStatus.setText("内容被屏蔽");
                                ivComment.setImageResource(R.drawable.ic_no_comment);
                                tvCommentContent.setText("评价内容不符合规定，已被屏蔽");
                                // The colour is set only in these two cases. A later 1 or 5 score
                                // keeps whatever colour the view already has.
                                tvCommentContent.setTextColor(Color.parseColor("#8B8D92"));
                                break;
                            case "0":
                                tvCommentStatus.setText("暂无评价");
                                ivComment.setImageResource(R.drawable.ic_no_comment);
                                tvCommentContent.setText("尚未获得评价信息");
                                tvCommentContent.setTextColor(Color.parseColor("#8B8D92"));
                                break;

                            case "1":
                                tvCommentStatus.setText("差评");
                                ivComment.setImageResource(R.drawable.ic_y_bad);
                                tvCommentContent.setText(commentsBean.getContent_for_buyer());
                                break;
                            case "5":
                                tvCommentStatus.setText("好评");
                                ivComment.setImageResource(R.drawable.ic_y_good);
                                tvCommentContent.setText(commentsBean.getContent_for_buyer());
                                break;

                        }
                    }
                }
            }

        }
    }

    /**
     * Splits whole seconds into days, hours and minutes, then keeps only the leading parts.
     * Seconds appear only when there is no full minute. Example: 90061 gives minutes 1501 and
     * seconds 1, then hours 25 and minutes 1, then days 1 and hours 1, so the result is 1天1小时1分后.
     * 125 gives 2分后, 45 gives 45秒后, and 0 gives an empty string.
     */
    public String formatCountdown(Long leftSeconds) {
        int day = 0;
        int hour = 0;
        int minute = 0;
        int second = 0;
        String str = "";
        // intValue drops the high bits, so a count above Integer.MAX_VALUE seconds would not
        // format as its true length.
        second = leftSeconds.intValue();
        if (second > 60) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute > 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        if (hour > 24) {
            day = hour / 24;
            hour = hour % 24;
        }
        // Each later check narrows the text further. Day 0 drops the day part, hour 0 as well
        // drops the hour, and so on.
        str = day + "天" + hour + "小时" + minute + "分后";
        if (day == 0) {
            str = hour + "小时" + minute + "分后";
        }
        if (day == 0 && hour == 0) {
            str = minute + "分后";
        }
        if (day == 0 && hour == 0 && minute == 0) {
            str = second + "秒后";
        }
        // countdownTask never calls this with zero, but a direct call with 0 returns an empty
        // string.
        if (day == 0 && hour == 0 && minute == 0 && second == 0) {
            str = "";
        }
        return str;
    }

    /**
     * Looks up the seller of this order (pid is the order id, uid the seller id). On success it
     * opens SellerInfoActivity with the parsed bean and the shown name.
     */
    private void fetchSellerInfo(String sellerId) {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/seller_info?", new StringCallback() {
            @Override
            public void onError(Call request, Exception exception, int errorType) {
                ToastUtil.showError(exception.getMessage() != null ? exception.getMessage() : exception.toString());
            }

            @Override
            public void onResponse(String body, int statusCode) {
                Log.e("getSellerInfo",body);
                if (unbinder == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String code = jsonObject.optString("code");
                    if (code.equals("0")) {
                        Gson jsonParser = new Gson();
                        SellerInfoBean sellerInfoBean = jsonParser.fromJson(body, SellerInfoBean.class);
                        if (sellerInfoBean != null) {
                            Intent intent = new Intent(BuyOrderDetailActivity.this, SellerInfoActivity.class);
                            intent.putExtra("data", sellerInfoBean);
                            intent.putExtra("name", tvSeller.getText().toString());

                            // Uses the same rule as the seller name in bindOrderDetail, so the
                            // next screen only reveals details the name line already revealed.
                            intent.putExtra("can_view", paid || viewSellersInfo);
                            startActivity(intent);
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
                new ApiRequests.QueryParam("pid", orderId),
                new ApiRequests.QueryParam("type", "order"),
                new ApiRequests.QueryParam("uid", sellerId)


        );
    }

    /**
     * Called only from showPopupMenu when the popup is first built. It wires one shared listener
     * to the four items and sets their visibility from orderStatus, requestThirdPay and
     * paid_by_self.
     */
    private void bindPopupMenu(View view) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu closes before any action, so a dialog opened by the action is not
                // covered by the popup.
                if (popupMenu != null) {
                    popupMenu.dismiss();
                }
                switch (view.getId()) {
                    case R.id.tv_delay: {
                        if (!TextUtils.isEmpty(orderId)) {
                            requestDelay();
                        } else {
                            ToastUtil.showError("订单ID为空");
                        }
                        break;
                    }
                    case R.id.tv_order_cancel: {
                        if (!TextUtils.isEmpty(orderId)) {
                            showReasonDialog();
                        } else {
                            ToastUtil.showError("订单ID为空");
                        }
                        break;
                    }
                    // Records the start so onDestroy can call the matching release.
                    case R.id.tv_contact: {
                        contacted = true;
                        AppUtils.getInstance().start(BuyOrderDetailActivity.this);
                        break;
                    }
                    // Does nothing before the first load. With a known payer phone, it shows the
                    // replace warning first; without one, it opens DfActivity directly.
                    case R.id.tv_df: {
                        if (orderDetail != null) {
                            if (hasDfPayer && !TextUtils.isEmpty(dfPhone)) {
                                showDfDialog();

                            } else {
                                if (!TextUtils.isEmpty(orderId)) {
                                    Intent intent = new Intent(BuyOrderDetailActivity.this, DfActivity.class);
                                    intent.putExtra("id", orderId);
                                    startActivity(intent);
                                } else {
                                    ToastUtil.showError("订单ID为空");
                                }

                            }

                        }

                        break;
                    }

                }
            }
        };
        view.findViewById(R.id.tv_contact).setOnClickListener(clickListener);

        TextView cancel = view.findViewById(R.id.tv_order_cancel);
        TextView df = view.findViewById(R.id.tv_df);
        df.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
        TextView delay = view.findViewById(R.id.tv_delay);
        delay.setOnClickListener(clickListener);
        // Cancel is offered only for statuses -9 and 0, and delay only for status 2. Example: the
        // initial value "1111" hides both.
        if (orderStatus.equals("-9") || orderStatus.equals("0")) {
            cancel.setVisibility(View.VISIBLE);
            delay.setVisibility(View.GONE);
        } else if (orderStatus.equals("2")) {
            cancel.setVisibility(View.GONE);
            delay.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.GONE);
            delay.setVisibility(View.GONE);
        }

        if (requestThirdPay) {
            df.setVisibility(View.VISIBLE);
        } else {
            df.setVisibility(View.GONE);
        }

        // Applied after the status rule, so an order not paid by self never offers delay, even at
        // status 2.
        if (orderDetail != null && orderDetail.getData() != null && !orderDetail.getData().isPaid_by_self()) {
            delay.setVisibility(View.GONE);
        }
    }
}
