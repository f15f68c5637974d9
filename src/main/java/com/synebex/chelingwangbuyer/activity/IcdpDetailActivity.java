/*
 * Shows the detail of one order and the actions the buyer may take on it. The order id comes from
 * the launching intent. A signed GET loads the order; the raw JSON is kept in detailJson and a
 * Gson-parsed copy in orderDetail. bindOrderDetail then fills the views and, based on the status
 * string, picks which bottom buttons appear and what they do. Those buttons open pay, refund or
 * after-sale screens, or call the delay, cancel and receive endpoints, several of which reload the
 * order afterwards. An IcdpDetailEvent on the EventBus also triggers a reload. A handler-driven
 * countdown ticks the auto-receive time, and onDestroy dismisses every cached dialog and clears
 * the handler.
 */
package com.synebex.chelingwangbuyer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.synebex.chelingwangbuyer.bean.IcdpDetailBean;
import com.synebex.chelingwangbuyer.bean.IcdpDetailEvent;
import com.synebex.chelingwangbuyer.bean.IcdpEvent;
import com.synebex.chelingwangbuyer.bean.InvoiceBean;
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

import unnamed.AppUtils;
import unnamed.ApiConfig;
import unnamed.ApiRequests;
import org.greenrobot.eventbus.EventBus;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.MenuPopupWindow;
import unnamed.OrderPartAdapter;
import unnamed.StringCallback;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;

/**
 * 代付单详情
 */
public class IcdpDetailActivity extends BaseActivity {

    /**
     * Coupon row: shown only when the coupon amount is positive and its text is non-empty. The
     * three returned-amount rows below follow the same pattern.
     */
    @BindView(R.id.tv_order_coupon)
    public TextView tv_order_coupon;
    @BindView(R.id.tv_returned_freight)
    public TextView tv_returned_freight;
    @BindView(R.id.tv_returned_part)
    public TextView tv_returned_part;
    @BindView(R.id.tv_returned_money)
    public TextView tv_returned_money;
    /**
     * Order id read from the "id" intent extra. It is part of every endpoint URL and is also sent
     * as the "id" query parameter. When it is empty, no request is made at all.
     */
    public String orderId = "";

    /**
     * Result of the most recent successful detail load; it stays null until then. Click handlers
     * and dialogs read it, so they rely on a load having completed.
     */
    public IcdpDetailBean orderDetail;
    /**
     * Invoice fields copied from data.invoice, keyed by the JSON key. It is cleared and refilled
     * on every bind, so it always matches the last response.
     */
    public HashMap<String, String> invoiceMap = new HashMap<>();
    /**
     * Invoice type code from the order. In bindOrderDetail it is checked against "0", "2", "3" and
     * "4" to build the invoice label.
     */
    public String invoiceType;

    public RecyclerView invoiceRecycler;
    public IvDetailAdapter invoiceAdapter;
    /**
     * Like the other dialogs here, this one is built lazily on first use and then reused.
     * onDestroy dismisses it.
     */
    public Dialog invoiceDialog;

    public Dialog confirmDialog;
    /**
     * Delivery type from the order. "1" means tracking details exist; any other value is shown as
     * pickup or seller delivery.
     */
    public String deliveryType;

    public Dialog deliveryDialog;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_status_detail)
    public TextView tvStatusDetail;
    @BindView(R.id.tv_order_id)
    public TextView tvOrderId;
    @BindView(R.id.tv_create_time)
    public TextView tvCreateTime;
    @BindView(R.id.tv_car_type)
    public TextView tvCarType;
    @BindView(R.id.tv_vin)
    public TextView tvVin;
    @BindView(R.id.tv_invoice)
    public TextView tvInvoice;
    @BindView(R.id.tv_part_total)
    public TextView tvPartTotal;
    @BindView(R.id.tv_freight_total)
    public TextView tvFreightTotal;
    @BindView(R.id.tv_order_total)
    public TextView tvOrderTotal;
    @BindView(R.id.tv_icdp_money)
    public TextView tvIcdpMoney;
    @BindView(R.id.lv_part)
    public ListView lvPart;
    @BindView(R.id.tv_address_name)
    public TextView tvAddressName;
    @BindView(R.id.ll_sh_address)
    public LinearLayout llShAddress;
    @BindView(R.id.tv_sh_address)
    public TextView tvShAddress;
    @BindView(R.id.tv_post_time)
    public TextView tvPostTime;
    @BindView(R.id.tv_delivery_company)
    public TextView tvDeliveryCompany;
    @BindView(R.id.tv_delivery_id)
    public TextView tvDeliveryId;
    @BindView(R.id.tv_seller)
    public TextView tvSeller;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.tv_left)
    public TextView tvLeft;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.ll_address)
    public LinearLayout llAddress;
    @BindView(R.id.tv_kp_info)
    public TextView tvKpInfo;
    @BindView(R.id.ll_kp_info)
    public LinearLayout llKpInfo;
    @BindView(R.id.ll_invoice)
    public LinearLayout llInvoice;
    @BindView(R.id.ll_delivery)
    public LinearLayout llDelivery;
    @BindView(R.id.ll_tool)
    public LinearLayout llTool;
    @BindView(R.id.scroll_view)
    public ObservableScrollView scrollView;
    @BindView(R.id.loading_progress)
    public ProgressBarCircularIndeterminate loadingProgress;
    @BindView(R.id.ll_wl_info)
    public LinearLayout llWlInfo;
    @BindView(R.id.tv_wl_info)
    public TextView tvWlInfo;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    /**
     * Runs countdownRunnable once per second. onDestroy removes all of its callbacks so the
     * countdown does not outlive the screen.
     */
    public Handler handler = new Handler();
    /**
     * Built on the first tap of the title-bar button and reused after that, so the menu entries
     * keep the visibility that was set the first time.
     */
    public MenuPopupWindow popupMenu;

    /**
     * Whether the order has been paid. It decides the seller-name display, the total label and the
     * "view" extra passed to the refund and after-sale screens.
     */
    public boolean paid;
    /**
     * Status string of the last bound order. It selects the switch case in bindOrderDetail and the
     * popup entries in setupPopupButtons.
     */
    public String orderStatus;
    public OrderPartAdapter partAdapter;
    /**
     * Reason picked in the cancel dialog's radio group. It must be non-empty before cancelOrder is
     * called, and it is sent as the "reason" parameter.
     */
    public String cancelReason;
    public Dialog reasonDialog;
    // 是否点击过联系客服
    public boolean contacted;

    /**
     * Server flag that lets an unpaid order show the real seller name. Together with paid, it also
     * sets "can_view" for the seller screen.
     */
    public boolean sellerInfoVisible;

    // 确认收货倒计时剩余秒数
    public long autoReceiveTimeLeft;

    /**
     * Each run first subtracts one and then shows the new value. Example: a start value of 3 is
     * first shown as 2 after one second, then 1. The next run reaches 0 and shows the final text
     * instead of posting again.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // 倒计时减1
            autoReceiveTimeLeft--;

            // 如果倒计时未结束，每秒更新一次 UI
            if (autoReceiveTimeLeft > 0) {
                // Example: 3661 left gives "1小时1分后", so the line reads "1小时1分后自动确认收货".
                String countdown = formatCountdown(autoReceiveTimeLeft);
                tvStatusDetail.setText(countdown + "自动确认收货");
                // Reposts itself, so exactly one pending tick exists while the count is positive.
                // bindOrderDetail removes that tick before starting a new one.
                handler.postDelayed(this, 1000); // 继续倒计时
            } else {
                // Reached once the count drops to 0 or below; nothing is posted after this, so the
                // loop stops.
                tvStatusDetail.setText("已自动确认收货");
            }
        }
    };

    /**
     * Raw response of the last detail load, kept alongside the Gson bean. loadInvoiceMap reads
     * data.invoice from it as a plain key/value object.
     */
    public JSONObject detailJson;

    @Override
    public int getLayoutId() {
        return R.layout.activity_icdp_detail;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper titleBar = immersionBar;
        titleBar.titleBar(toolbar);
        titleBar.statusBarColor(R.color.white);
        titleBar.init();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        tvTitle.setText("代付单详情");
        // Must be matched by the unregister call in onDestroy. While registered, onRefreshOrder
        // receives IcdpDetailEvent on the main thread.
        EventBus.getDefault().register(this);
        ivTitleRight.setImageResource(R.drawable.ic_black_more);

        orderId = getIntent().getStringExtra("id");
        // With no id, the spinner is hidden and the more-menu button is made unclickable, so no
        // action can run without order data.
        if (TextUtils.isEmpty(orderId)) {
            ToastUtil.showError("id为空");
            loadingProgress.setVisibility(View.GONE);
            ivTitleRight.setClickable(false);
        } else {
            loadOrderDetail();
        }
    }

    /**
     * Fetches the order with a signed GET to /third/orders/{id}. On success it calls
     * bindOrderDetail. It is also reused after cancel and on refresh events, so every reload
     * rebinds the whole screen.
     */
    public final void loadOrderDetail() {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/third/orders/" + orderId + "?",
                new StringCallback() {

                    @Override
                    public void onError(Call request, Exception e, int id) {
                        super.onError(request, e, id);
                        // The spinner may already be gone by the time the callback arrives, hence
                        // the null check before hiding it.
                        if (loadingProgress != null) {
                            loadingProgress.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        Log.e("idcp_order_detail", s);
                        // The callback can arrive after the views are unbound; a null unbinder
                        // makes it return before any view is touched.
                        if (unbinder == null) {
                            return;
                        }

                        try {
                            detailJson = new JSONObject(s);
                            // Only a "code" of "0" counts as success; any other code shows the
                            // server "message" as an error toast.
                            if (detailJson.optString("code").equals("0")) {
                                Gson mParser = new Gson();
                                // The same response string is parsed twice: once into JSONObject
                                // (kept for the invoice map) and once into the typed bean.
                                orderDetail = mParser.fromJson(s, IcdpDetailBean.class);
                                // A missing bean or data section returns without binding, which
                                // leaves the spinner showing and the content hidden.
                                if (orderDetail == null || orderDetail.getData() == null) {
                                    return;
                                }

                                bindOrderDetail();
                            } else {
                                ToastUtil.showError(detailJson.optString("message"));
                                loadingProgress.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("id", orderId)
        );
    }

    /**
     * 加载发票信息
     */
    public final void loadInvoiceMap() {
        // Clearing first means a response without an invoice object leaves the map empty instead
        // of holding the previous order's fields.
        invoiceMap.clear();
        if (detailJson == null || detailJson.optJSONObject("data") == null) {
            return;
        }

        // Either level may be missing. Each null check returns with the map left empty.
        JSONObject invoiceJson = detailJson.optJSONObject("data").optJSONObject("invoice");
        if (invoiceJson == null) {
            return;
        }
        Iterator<String> iterator = invoiceJson.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // optString turns non-string values into text. For example, a numeric 3 is stored as
            // "3".
            String value = invoiceJson.optString(key);
            invoiceMap.put(key, value);
        }
    }

    /**
     * 订单状态对应的代码
     * -11: "审核过期",
     * -3: "超时取消",
     * -2: "卖家取消",
     * -1: "买家取消",
     * 0: "待付款",
     * 1: "待发货",
     * 2: "待收货",
     * 3: "已收货",
     * 4: "自动收货",
     * 9: "退款完成"
     */
    public final void bindOrderDetail() {
        // Stores the image domain in a static on ApiConfig, so it affects image URLs app-wide, not
        // only on this screen.
        ApiConfig.imageDomain = orderDetail.getDomains().getIcdp();

        paid = orderDetail.getData().isPaid();
        sellerInfoVisible = orderDetail.getData().isView_sellers_info();

        final IcdpDetailBean.DataBean data = orderDetail.getData();
        data.getKf_phone();

        // The real seller name is shown when the order is paid or the server allows viewing it;
        // otherwise the hidden form is used. A ">" is appended in either case.
        if (paid) {
            tvSeller.setText(data.getSeller_name() + ">");
        } else {
            if (sellerInfoVisible) {
                tvSeller.setText(data.getSeller_name() + ">");
            } else {
                tvSeller.setText(data.getSeller_name_hidden() + ">");
            }
        }

        // The listener is replaced on every bind, so it always uses the seller id of the latest
        // data.
        tvSeller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestSellerInfo(data.getSeller_id());
            }
        });

        tvOrderId.setText(data.getBuyer_order_no());
        tvCreateTime.setText(data.getCreated_at());
        tvCarType.setText(data.getModel_title());
        tvVin.setText(data.getVin());
        tvInvoice.setText(data.getNeed_invoice_text());

        // When the freight text is empty, the freight row is hidden instead of showing an empty
        // label.
        if (!TextUtils.isEmpty(data.getFreight_payment_text())) {
            tvFreightTotal.setText("运费总额：" + data.getFreight_payment_text());
            tvFreightTotal.setVisibility(View.VISIBLE);
        } else {
            tvFreightTotal.setVisibility(View.GONE);
        }

        tvPartTotal.setText("配件总额：" + data.getAmount_text());
        tvOrderTotal.setText("订单总额：" + data.getAmount_with_freight_text());

        // With a positive amount but empty text, visibility is left as it was. With zero or less,
        // the row is hidden.
        if (data.getCoupon_amount() > 0) {
            if (!TextUtils.isEmpty(data.getCoupon_amount_text())) {
                tv_order_coupon.setText("红包抵扣：" + data.getCoupon_amount_text());
                tv_order_coupon.setVisibility(View.VISIBLE);
            }
        } else {
            tv_order_coupon.setVisibility(View.GONE);
        }

        // The amount is the same in both cases; only the label changes between paid ("实付") and
        // pending ("待付").
        if (orderDetail.getData().isPaid()) {
            tvIcdpMoney.setText("实付总额：" + data.getPayment_amount_text());
        } else {
            tvIcdpMoney.setText("待付总额：" + data.getPayment_amount_text());
        }

        // Each refund row shows only when its raw numeric string is non-empty and parses above
        // zero. For example, "0.00" hides the row and "12.5" shows it.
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

        IcdpDetailBean.DataBean.AuditorBean auditor = data.getAuditor();
        auditor.getName();
        auditor.getNotes();

        // The invoice map must be rebuilt before the switch below, because several cases read
        // invoiceMap to build the invoice label.
        invoiceType = data.getAfford_invoice_type();
        loadInvoiceMap();

        // A new adapter is created on every bind, so the part list always matches the latest
        // response.
        partAdapter = new OrderPartAdapter(this, data.getOrder_parts());
        lvPart.setAdapter(partAdapter);

        // Both values are stored in fields because click handlers and the popup menu read them
        // after this method returns.
        deliveryType = data.getDelivery_type();
        orderStatus = data.getStatus();
        // A status not covered by any case below changes none of the status-specific views. They
        // keep whatever a previous bind or the layout set.
        switch (orderStatus) {
            // 待付款
            case "0": {
                // Unpaid: the only action is paying, and the invoice choice block is visible.
                tvStatus.setText("待您付款");
                tvStatusDetail.setText("付款后配件商才会发货");

                llTool.setVisibility(View.VISIBLE);
                tvLeft.setVisibility(View.GONE);
                tvRight.setText("去付款");
                // The pay screen receives the order id, invoice type, amount with freight and a
                // "from" marker of "icdp".
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(IcdpDetailActivity.this, PayActivity.class);
                        intent.putExtra("id", orderId);
                        intent.putExtra("invoice_type", orderDetail.getData().getAfford_invoice_type());
                        intent.putExtra("pay_money", orderDetail.getData().getAmount_with_freight_show());
                        intent.putExtra("from", "icdp");
                        startActivity(intent);
                    }
                });

                // This is the only state that shows llInvoice; every other case that touches it
                // hides it and shows the read-only llKpInfo row instead.
                llInvoice.setVisibility(View.VISIBLE);
                break;
            }
            // 等待发货
            case "1": {
                tvStatus.setText("等待发货");
                tvStatusDetail.setText("请耐心等待配件商发货");

                llTool.setVisibility(View.VISIBLE);
                tvLeft.setVisibility(View.GONE);
                tvRight.setText("申请退款");
                // Awaiting shipment: refund request with type "1". The DataBean itself is passed
                // as the "data" extra and the screen opens with request code 203.
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(IcdpDetailActivity.this, IcdpApplyReActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("title", "申请退款");
                        intent.putExtra("data", data);
                        intent.putExtra("view", paid);
                        startActivityForResult(intent, 203);
                    }
                });

                llAddress.setVisibility(View.VISIBLE);
                tvAddressName.setText(data.getReceiver().getReceive_person() + "      " + data.getReceiver().getReceive_phone());
                tvAddress.setText(data.getReceiver().getReceive_address());

                llInvoice.setVisibility(View.GONE);
                llKpInfo.setVisibility(View.VISIBLE);
                // An explicit invoice type wins, with the text "null" treated as absent. For a
                // type outside 0, 2, 3 and 4, the label is left unchanged.
                if (!TextUtils.isEmpty(invoiceType) && !invoiceType.equals("null")) {
                    if (invoiceType.equals("0")) {
                        tvKpInfo.setText("不需要发票");
                    } else if (invoiceType.equals("2")) {
                        tvKpInfo.setText("[普票]" + invoiceMap.get("单位名称") + ">");
                    } else if (invoiceType.equals("3")) {
                        tvKpInfo.setText("[专票]" + invoiceMap.get("单位名称") + ">");
                    } else if (invoiceType.equals("4")) {
                        tvKpInfo.setText("[专票(明细一致)]" + invoiceMap.get("单位名称") + ">");
                    }
                } else {
                    // With no type, need_invoice decides. Unless it is the text "false", the label
                    // uses the map's type and company name when both keys exist, and "需要发票"
                    // otherwise.
                    if (data.getNeed_invoice().equals("false")) {
                        tvKpInfo.setText("不需要发票");
                    } else {
                        if (invoiceMap != null && invoiceMap.size() > 0) {
                            if (invoiceMap.containsKey("单位名称") && invoiceMap.containsKey("发票类型")) {
                                tvKpInfo.setText("[" + invoiceMap.get("发票类型") + "]" + invoiceMap.get("单位名称") + ">");
                            } else {
                                tvKpInfo.setText("需要发票");
                            }
                        } else {
                            tvKpInfo.setText("需要发票");
                        }
                    }
                }
                break;
            }
            // 待收货
            case "2": {
                tvStatus.setText("待您收货");
                // 自动收货相关信息
                if (data.isAuto_receive()) {
                    String autoReceiveDaysLeft = data.getAuto_receive_time_left();
                    if (!TextUtils.isEmpty(autoReceiveDaysLeft)) {
                        // The value is a count of seconds. "0" blanks the line and a positive
                        // value starts the one-second countdown.
                        autoReceiveTimeLeft = Long.parseLong(autoReceiveDaysLeft);
                        if (autoReceiveTimeLeft == 0) {
                            tvStatusDetail.setText("");
                        } else {
                            // Removing first keeps a reload from running two countdowns that would
                            // each subtract every second.
                            handler.removeCallbacks(countdownRunnable);
                            handler.postDelayed(countdownRunnable, 1000);
                        }
                    } else {
                        tvStatusDetail.setText("");
                    }
                } else {
                    tvStatusDetail.setText("有退款产生，不再自动收货");
                }

                llTool.setVisibility(View.VISIBLE);
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setText("申请退款");
                tvRight.setText("确认收货");
                // Awaiting receipt has two actions: refund with type "2" on the left and confirm
                // receipt on the right.
                tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(IcdpDetailActivity.this, IcdpApplyReActivity.class);
                        intent.putExtra("type", "2");
                        intent.putExtra("title", "申请退款");
                        intent.putExtra("data", data);
                        intent.putExtra("view", paid);
                        startActivityForResult(intent, 203);
                    }
                });
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The server flag can_receive_third decides whether receipt can be
                        // confirmed. When it is false, only a warning is shown.
                        if (data.isCan_receive_third()) {
                            showReceiveDialog();
                        } else {
                            ToastUtil.showWarning("当前有退款产生，无法确认收货");
                        }
                    }
                });

                llInvoice.setVisibility(View.GONE);
                llKpInfo.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(invoiceType) && !invoiceType.equals("null")) {
                    if (invoiceType.equals("0")) {
                        tvKpInfo.setText("不需要发票");
                    } else if (invoiceType.equals("2")) {
                        tvKpInfo.setText("[普票]" + invoiceMap.get("单位名称") + ">");
                    } else if (invoiceType.equals("3")) {
                        tvKpInfo.setText("[专票]" + invoiceMap.get("单位名称") + ">");
                    } else if (invoiceType.equals("4")) {
                        tvKpInfo.setText("[专票(明细一致)]" + invoiceMap.get("单位名称") + ">");
                    }
                } else {
                    if (data.getNeed_invoice().equals("false")) {
                        tvKpInfo.setText("不需要发票");
                    } else {
                        if (invoiceMap != null && invoiceMap.size() > 0) {
                            if (invoiceMap.containsKey("单位名称") && invoiceMap.containsKey("发票类型")) {
                                tvKpInfo.setText("[" + invoiceMap.get("发票类型") + "]" + invoiceMap.get("单位名称") + ">");
                            } else {
                                tvKpInfo.setText("需要发票");
                            }
                        } else {
                            tvKpInfo.setText("需要发票");
                        }
                    }
                }

                // The address row shows name and phone; tapping it opens the full address dialog
                // through onViewClicked.
                llShAddress.setVisibility(View.VISIBLE);
                tvShAddress.setText(data.getReceiver().getReceive_person()
                        + "|" + data.getReceiver().getReceive_phone() + ">");
                llDelivery.setVisibility(View.VISIBLE);

                // Type "1" shows courier name, phone, tracking number and ship time. If delivery
                // is null, those texts keep their earlier values.
                if (deliveryType.equals("1")) {
                    tvDeliveryId.setVisibility(View.VISIBLE);
                    if (data.getDelivery() != null) {
                        tvDeliveryCompany.setText(data.getDelivery().getCompany_name()
                                + "/" + data.getDelivery().getContact_phone());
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
            // 已收货
            case "3": {
                // Received: after-sale request with type "3". The compact logistics row llWlInfo
                // replaces the llDelivery block used while awaiting receipt.
                tvStatus.setText("已完成");
                tvStatusDetail.setText("已确认收货，有问题可发起售后申请");

                llTool.setVisibility(View.VISIBLE);
                tvLeft.setVisibility(View.GONE);
                tvRight.setText("申请售后");
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(IcdpDetailActivity.this, IcdpApplyReActivity.class);
                        intent.putExtra("type", "3");
                        intent.putExtra("title", "申请售后");
                        intent.putExtra("data", data);
                        intent.putExtra("view", paid);
                        startActivityForResult(intent, 203);
                    }
                });

                llInvoice.setVisibility(View.GONE);
                llKpInfo.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(invoiceType) && !invoiceType.equals("null")) {
                    if (invoiceType.equals("0")) {
                        tvKpInfo.setText("不需要发票");
                    } else if (invoiceType.equals("2")) {
                        tvKpInfo.setText("[普票]" + invoiceMap.get("单位名称") + ">");
                    } else if (invoiceType.equals("3")) {
                        tvKpInfo.setText("[专票]" + invoiceMap.get("单位名称") + ">");
                    } else if (invoiceType.equals("4")) {
                        tvKpInfo.setText("[专票(明细一致)]" + invoiceMap.get("单位名称") + ">");
                    }
                } else {
                    if (data.getNeed_invoice().equals("false")) {
                        tvKpInfo.setText("不需要发票");
                    } else {
                        if (invoiceMap != null && invoiceMap.size() > 0) {
                            if (invoiceMap.containsKey("单位名称") && invoiceMap.containsKey("发票类型")) {
                                tvKpInfo.setText("[" + invoiceMap.get("发票类型") + "]" + invoiceMap.get("单位名称") + ">");
                            } else {
                                tvKpInfo.setText("需要发票");
                            }
                        } else {
                            tvKpInfo.setText("需要发票");
                        }
                    }
                }

                llShAddress.setVisibility(View.VISIBLE);
                tvShAddress.setText(data.getReceiver().getReceive_person()
                        + "|" + data.getReceiver().getReceive_phone() + ">");
                llWlInfo.setVisibility(View.VISIBLE);

                if (deliveryType.equals("1")) {
                    tvDeliveryId.setVisibility(View.VISIBLE);
                    if (data.getDelivery() != null) {
                        tvWlInfo.setText(data.getDelivery().getCompany_name() + "/"
                                + data.getDelivery().getContact_phone() + ">");
                    }
                } else {
                    tvWlInfo.setText("买家自提/卖家送货");
                }
                break;
            }
            // 自动收货
            case "4": {
                // Auto-received behaves exactly like status "3", including the after-sale type
                // "3"; only the status texts differ.
                tvStatus.setText("自动完成");
                tvStatusDetail.setText("已自动确认收货，有问题可发起售后申请");

                llTool.setVisibility(View.VISIBLE);
                tvLeft.setVisibility(View.GONE);
                tvRight.setText("申请售后");
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(IcdpDetailActivity.this, IcdpApplyReActivity.class);
                        intent.putExtra("type", "3");
                        intent.putExtra("title", "申请售后");
                        intent.putExtra("data", data);
                        intent.putExtra("view", paid);
                        startActivityForResult(intent, 203);
                    }
                });

                llInvoice.setVisibility(View.GONE);
                llKpInfo.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(invoiceType) && !invoiceType.equals("null")) {
                    if (invoiceType.equals("0")) {
                        tvKpInfo.setText("不需要发票");
                    } else if (invoiceType.equals("2")) {
                        tvKpInfo.setText("[普票]" + invoiceMap.get("单位名称") + ">");
                    } else if (invoiceType.equals("3")) {
                        tvKpInfo.setText("[专票]" + invoiceMap.get("单位名称") + ">");
                    } else if (invoiceType.equals("4")) {
                        tvKpInfo.setText("[专票(明细一致)]" + invoiceMap.get("单位名称") + ">");
                    }
                } else {
                    if (data.getNeed_invoice().equals("false")) {
                        tvKpInfo.setText("不需要发票");
                    } else {
                        if (invoiceMap != null && invoiceMap.size() > 0) {
                            if (invoiceMap.containsKey("单位名称") && invoiceMap.containsKey("发票类型")) {
                                tvKpInfo.setText("[" + invoiceMap.get("发票类型") + "]" + invoiceMap.get("单位名称") + ">");
                            } else {
                                tvKpInfo.setText("需要发票");
                            }
                        } else {
                            tvKpInfo.setText("需要发票");
                        }
                    }
                }

                llShAddress.setVisibility(View.VISIBLE);
                tvShAddress.setText(data.getReceiver().getReceive_person()
                        + "|" + data.getReceiver().getReceive_phone() + ">");
                llWlInfo.setVisibility(View.VISIBLE);

                if (deliveryType.equals("1")) {
                    tvDeliveryId.setVisibility(View.VISIBLE);
                    if (data.getDelivery() != null) {
                        tvWlInfo.setText(data.getDelivery().getCompany_name() + "/"
                                + data.getDelivery().getContact_phone() + ">");
                    }
                } else {
                    tvWlInfo.setText("买家自提/卖家送货");
                }
                break;
            }
            // 买家取消
            case "-1": {
                // Cancelled states (-1, -2, -3) and expired review (-11) only change the status
                // texts and hide the action bar.
                tvStatus.setText("买家取消");
                tvStatusDetail.setText("此订单已取消");
                llTool.setVisibility(View.GONE);
                break;
            }
            // 卖家取消
            case "-2": {
                tvStatus.setText("卖家取消");
                tvStatusDetail.setText("此订单已取消");
                llTool.setVisibility(View.GONE);
                break;
            }
            // 超时取消
            case "-3": {
                tvStatus.setText("超时取消");
                tvStatusDetail.setText("此订单已取消");
                llTool.setVisibility(View.GONE);
                break;
            }
            // 审核过期
            case "-11": {
                tvStatus.setText("审核过期");
                tvStatusDetail.setText("此订单已超过审核截止日期");
                llTool.setVisibility(View.GONE);
                break;
            }
            // 退款完成
            case "9": {

                // Refund complete: no actions, but invoice, address and logistics are shown the
                // same way as for received orders.
                tvStatus.setText("退款完成");
                tvStatusDetail.setText("此单付款金额已全部退完");

                llTool.setVisibility(View.GONE);
                llInvoice.setVisibility(View.GONE);

                llKpInfo.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(invoiceType) && !invoiceType.equals("null")) {
                    if (invoiceType.equals("0")) {
                        tvKpInfo.setText("不需要发票");
                    } else if (invoiceType.equals("2")) {
                        tvKpInfo.setText("[普票]" + invoiceMap.get("单位名称") + ">");
                    } else if (invoiceType.equals("3")) {
                        tvKpInfo.setText("[专票]" + invoiceMap.get("单位名称") + ">");
                    } else if (invoiceType.equals("4")) {
                        tvKpInfo.setText("[专票(明细一致)]" + invoiceMap.get("单位名称") + ">");
                    }
                } else {
                    if (data.getNeed_invoice().equals("false")) {
                        tvKpInfo.setText("不需要发票");
                    } else {
                        if (invoiceMap != null && invoiceMap.size() > 0) {
                            if (invoiceMap.containsKey("单位名称") && invoiceMap.containsKey("发票类型")) {
                                tvKpInfo.setText("[" + invoiceMap.get("发票类型") + "]" + invoiceMap.get("单位名称") + ">");
                            } else {
                                tvKpInfo.setText("需要发票");
                            }
                        } else {
                            tvKpInfo.setText("需要发票");
                        }
                    }
                }

                llShAddress.setVisibility(View.VISIBLE);
                tvShAddress.setText(data.getReceiver().getReceive_person()
                        + "|" + data.getReceiver().getReceive_phone() + ">");
                llWlInfo.setVisibility(View.VISIBLE);

                if (deliveryType.equals("1")) {
                    tvDeliveryId.setVisibility(View.VISIBLE);
                    if (data.getDelivery() != null) {
                        tvWlInfo.setText(data.getDelivery().getCompany_name() + "/"
                                + data.getDelivery().getContact_phone() + ">");
                    }
                } else {
                    tvWlInfo.setText("买家自提/卖家送货");
                }
                break;
            }
        }

        // Reached for every status, so the content is revealed after each successful bind,
        // including reloads.
        loadingProgress.setVisibility(View.GONE);
        llContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (invoiceDialog != null) {
            invoiceDialog.dismiss();
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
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

        // The contact helper is released only if "联系客服" was tapped, which is what set contacted.
        if (contacted) {
            AppUtils.getInstance().release();
        }

        // A null token removes every pending callback and message, which stops countdownRunnable.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOrder(IcdpDetailEvent event) {
        if (event != null) {
            if (event.isNeed()) {
                loadOrderDetail();
            }
        }
    }

    @OnClick({R.id.bt_back, R.id.iv_title_right, R.id.ll_sh_address,
            R.id.ll_kp_info, R.id.ll_delivery, R.id.ll_wl_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back: {
                finish();
                break;
            }
            case R.id.iv_title_right: {
                showPopupMenu();
                break;
            }
            case R.id.ll_sh_address: {
                if (orderDetail.getData().getReceiver() != null) {
                    showAddressDialog();
                }
                break;
            }
            case R.id.ll_kp_info: {
                // The invoice dialog needs both the company-name and invoice-type keys; a partial
                // map does nothing.
                if (invoiceMap != null && invoiceMap.size() > 0) {
                    if (invoiceMap.containsKey("单位名称") && invoiceMap.containsKey("发票类型")) {
                        showInvoiceDialog();
                    }
                }
                break;
            }
            case R.id.ll_delivery: {
                // Tracking details exist only for delivery type "1" with a non-null delivery
                // object. Both the full and the compact rows open the same dialog.
                if (deliveryType.equals("1")) {
                    if (orderDetail.getData().getDelivery() != null) {
                        showDeliveryDialog();
                    }
                }
                break;
            }
            case R.id.ll_wl_info: {
                if (deliveryType.equals("1")) {
                    if (orderDetail.getData().getDelivery() != null) {
                        showDeliveryDialog();
                    }
                }
                break;
            }
        }
    }

    /**
     * The menu is built once, and setupPopupButtons runs only at that point; later taps reuse the
     * same view.
     */
    public final void showPopupMenu() {
        if (popupMenu == null) {
            View rootView = LayoutInflater.from(this).inflate(R.layout.pop_menu_order, null);
            setupPopupButtons(rootView);
            final MenuPopupWindow.Builder builder = new MenuPopupWindow.Builder(this);
            builder.setView(rootView);
            builder.setFocusable(true);
            builder.setOutsideTouchable(true);
            popupMenu = builder.create();
        }
        // Anchored below the more button, offset 20 pixels down.
        popupMenu.showAsDropDown(ivTitleRight, 0, 20);
    }

    /**
     * Wires the three menu entries to one listener and sets their visibility from orderStatus at
     * build time. Every branch hides the cancel entry; only status "2" shows the delay entry.
     */
    public final void setupPopupButtons(View rootView) {
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The menu is dismissed before handling the entry, so a dialog opened by the entry
                // is not covered by it.
                if (popupMenu != null) {
                    popupMenu.dismiss();
                }

                switch (view.getId()) {
                    // 联系客服
                    case R.id.tv_contact: {
                        // Setting the flag here is what makes onDestroy release the helper started
                        // on the next line.
                        contacted = true;
                        AppUtils.getInstance().start(IcdpDetailActivity.this);
                        break;
                    }
                    // 买家取消订单
                    case R.id.tv_order_cancel: {
                        // Both order actions require an order id and show an error toast without
                        // one.
                        if (!TextUtils.isEmpty(orderId)) {
                            showCancelReasonDialog();
                        } else {
                            ToastUtil.showError("订单ID为空");
                        }
                        break;
                    }
                    // 申请延期收货
                    case R.id.tv_delay: {
                        if (!TextUtils.isEmpty(orderId)) {
                            delayReceive();
                        } else {
                            ToastUtil.showError("订单ID为空");
                        }
                        break;
                    }
                }
            }
        };

        rootView.findViewById(R.id.tv_contact).setOnClickListener(listener);
        TextView tv_order_cancel = (TextView) rootView.findViewById(R.id.tv_order_cancel);
        tv_order_cancel.setOnClickListener(listener);
        TextView tv_delay = (TextView) rootView.findViewById(R.id.tv_delay);
        tv_delay.setOnClickListener(listener);

        if (!TextUtils.isEmpty(orderStatus) && "-9".equals(orderStatus) ||
                "-10".equals(orderStatus) || "-11".equals(orderStatus)) {
            //取消类型不显示取消按钮
            tv_order_cancel.setVisibility(View.GONE);
            tv_delay.setVisibility(View.GONE);

        } else if (!TextUtils.isEmpty(orderStatus) && "0".equals(orderStatus)) { //待付款
            tv_order_cancel.setVisibility(View.GONE);
            tv_delay.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(orderStatus) && "2".equals(orderStatus)) { //待收货
            tv_order_cancel.setVisibility(View.GONE);
            tv_delay.setVisibility(View.VISIBLE);
        } else {
            tv_order_cancel.setVisibility(View.GONE);
            tv_delay.setVisibility(View.GONE);
        }
    }

    /**
     * Signed POST to /third/orders/{id}/delay. Success only shows a toast; the order is not
     * reloaded.
     */
    public final void delayReceive() {
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/third/orders/" + orderId + "/delay",
                new StringCallback() {

                    @Override
                    public void onError(Call request, Exception e, int id) {
                        super.onError(request, e, id);
                    }

                    @Override
                    public void onResponse(String s, int id) {

                        if (unbinder == null) {
                            return;
                        }

                        try {
                            JSONObject mJson = new JSONObject(s);
                            if (mJson.optString("code").equals("0")) {
                                ToastUtil.showSuccess("延期收货成功");
                            } else {
                                ToastUtil.showError(mJson.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("id", orderId)
        );
    }

    /**
     * Signed DELETE on the order, sending cancelReason. On success it tells order lists to refresh
     * with OrderListEvent(true, 0), then reloads this screen.
     */
    public final void cancelOrder() {
        ApiRequests.deleteSignedRequest(ApiConfig.BASE_URL + "/third/orders/" + orderId,
                new StringCallback() {

                    @Override
                    public void onError(Call request, Exception e, int id) {
                        super.onError(request, e, id);
                    }

                    @Override
                    public void onResponse(String s, int id) {

                        Log.e("doCancel", s);

                        if (unbinder == null) {
                            return;
                        }

                        try {
                            JSONObject mJson = new JSONObject(s);
                            if (mJson.optString("code").equals("0")) {
                                ToastUtil.showSuccess("取消订单成功");
                                EventBus.getDefault().post(new OrderListEvent(true, 0));
                                loadOrderDetail();
                            } else {
                                ToastUtil.showError(mJson.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("id", orderId),
                new ApiRequests.QueryParam("reason", cancelReason)
        );
    }

    /**
     * Signed POST to /third/orders/{id}/receive. On success it posts IcdpEvent(true, 3) and closes
     * this screen instead of reloading.
     */
    public final void requestReceive() {
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/third/orders/" + orderId + "/receive",
                new StringCallback() {

                    @Override
                    public void onError(Call request, Exception e, int id) {
                        super.onError(request, e, id);
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        if (unbinder == null) {
                            return;
                        }

                        try {
                            JSONObject mJson = new JSONObject(s);
                            if (mJson.optString("code").equals("0")) {
                                ToastUtil.showSuccess("确认收货成功");
                                EventBus.getDefault().post(new IcdpEvent(true, 3));
                                finish();
                            } else {
                                ToastUtil.showError(mJson.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("id", orderId)
        );
    }

    /**
     * Receiver dialog. Its texts are filled only when it is first created, and later shows reuse
     * them.
     */
    public Dialog addressDialog;

    public void showAddressDialog() {
        if (addressDialog == null) {
            View addressView = getLayoutInflater().inflate(R.layout.dialog_address, null);
            // Setting the minimum width to the screen width makes the bottom sheet span the
            // display.
            addressView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            TextView cancelView = (TextView) addressView.findViewById(R.id.tv_cancel);
            TextView nameView = (TextView) addressView.findViewById(R.id.tv_name);
            TextView phoneView = (TextView) addressView.findViewById(R.id.tv_phone);
            TextView adsView = (TextView) addressView.findViewById(R.id.tv_ads);

            if (orderDetail.getData().getReceiver() != null) {
                nameView.setText(orderDetail.getData().getReceiver().getReceive_person());
                phoneView.setText(orderDetail.getData().getReceiver().getReceive_phone());
                adsView.setText(orderDetail.getData().getReceiver().getReceive_address());
            }

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addressDialog.dismiss();
                }
            });

            // The base dialog style with bottom gravity gives a bottom-sheet look; the other list
            // dialogs here use the same setup.
            addressDialog = new Dialog(this, R.style.BaseDialogStyle);
            addressDialog.setContentView(addressView);
            addressDialog.getWindow().setGravity(Gravity.BOTTOM);
        }

        addressDialog.show();
    }

    /**
     * Built once. Picking a radio button sets cancelReason, and OK cancels the order only when a
     * reason is set.
     */
    public final void showCancelReasonDialog() {
        if (reasonDialog == null) {
            View reasonView = getLayoutInflater().inflate(R.layout.dialog_reason_order, null);
            reasonView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);

            TextView cancelView = (TextView) reasonView.findViewById(R.id.tv_cancel);
            TextView okView = (TextView) reasonView.findViewById(R.id.tv_ok);

            RadioGroup radioGroup = (RadioGroup) reasonView.findViewById(R.id.rg);
            // Each button maps to a fixed reason text. An id outside these five leaves
            // cancelReason as it was.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                    switch (id) {
                        case R.id.rb_a: {
                            cancelReason = "修理厂不认可";
                            break;
                        }
                        case R.id.rb_b: {
                            cancelReason = "已完成采购";
                            break;
                        }
                        case R.id.rb_c: {
                            cancelReason = "配件选择错误";
                            break;
                        }
                        case R.id.rb_d: {
                            cancelReason = "线下交易";
                            break;
                        }
                        case R.id.rb_e: {
                            cancelReason = "其他原因";
                            break;
                        }
                    }
                }
            });

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (reasonDialog != null) {
                        reasonDialog.dismiss();
                    }
                }
            });

            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A reason picked during an earlier opening still counts, because cancelReason
                    // is never cleared.
                    if (!TextUtils.isEmpty(cancelReason)) {
                        reasonDialog.dismiss();
                        cancelOrder();
                    } else {
                        ToastUtil.showError("请选择原因");
                    }
                }
            });

            reasonDialog = new Dialog(this, R.style.BaseDialogStyle);
            reasonDialog.setContentView(reasonView);
            reasonDialog.getWindow().setGravity(Gravity.BOTTOM);
        }

        reasonDialog.show();
    }

    /**
     * The dialog views are found once and kept in fields. The contents are refilled from the
     * current delivery data on every show, so a reload is reflected.
     */
    public void showDeliveryDialog() {
        if (deliveryDialog == null) {
            View deliveryView = getLayoutInflater().inflate(R.layout.dialog_delivery, null);
            deliveryView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            TextView cancelView = (TextView) deliveryView.findViewById(R.id.tv_cancel);
            companyText = (TextView) deliveryView.findViewById(R.id.tv_company);
            timeText = (TextView) deliveryView.findViewById(R.id.tv_time);
            phoneText = (TextView) deliveryView.findViewById(R.id.tv_phone);
            trackingNumberText = (TextView) deliveryView.findViewById(R.id.tv_no_id);
            contactPersonText = (TextView) deliveryView.findViewById(R.id.tv_contact_person);
            tvNote = (TextView) deliveryView.findViewById(R.id.tv_note);
            llPerson = (LinearLayout) deliveryView.findViewById(R.id.ll_person);
            llNotes = (LinearLayout) deliveryView.findViewById(R.id.ll_notes);
            llPic = (LinearLayout) deliveryView.findViewById(R.id.ll_pic);
            RecyclerView recyclerView = (RecyclerView) deliveryView.findViewById(R.id.recyclerView);

            LinearLayoutManager orderManager = new LinearLayoutManager(this);
            orderManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            recyclerView.setLayoutManager(orderManager);
            scanImageAdapter = new ScanImageAdapter(this, pictureList);
            recyclerView.setAdapter(scanImageAdapter);

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deliveryDialog.dismiss();
                }
            });

            deliveryDialog = new Dialog(this, R.style.BaseDialogStyle);
            deliveryDialog.setContentView(deliveryView);
            deliveryDialog.getWindow().setGravity(Gravity.BOTTOM);
        }

        // Both callers check that delivery is non-null before calling, and this code relies on
        // that.
        IcdpDetailBean.DataBean.DeliveryBean bean = orderDetail.getData().getDelivery();
        companyText.setText(bean.getCompany_name());
        timeText.setText(orderDetail.getData().getDelivery_time());
        phoneText.setText(bean.getContact_phone());
        trackingNumberText.setText(bean.getTracking_number());

        if (!TextUtils.isEmpty(bean.getContact_person())) {
            contactPersonText.setText(bean.getContact_person());
            llPerson.setVisibility(View.VISIBLE);
        } else {
            llPerson.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getDelivery_notes())) {
            tvNote.setText(bean.getDelivery_notes());
            llNotes.setVisibility(View.VISIBLE);
        } else {
            llNotes.setVisibility(View.GONE);
        }

        // With no pictures, the old list is left in place but its section is hidden.
        if (bean.getDelivery_pictures() != null && bean.getDelivery_pictures().size() > 0) {
            pictureList.clear();
            pictureList.addAll(bean.getDelivery_pictures());
            scanImageAdapter.notifyDataSetChanged();
            llPic.setVisibility(View.VISIBLE);
        } else {
            llPic.setVisibility(View.GONE);
        }

        deliveryDialog.show();
    }

    public TextView companyText, timeText, phoneText, trackingNumberText, contactPersonText, tvNote;
    public LinearLayout llPerson, llNotes, llPic;
    public ScanImageAdapter scanImageAdapter;
    /**
     * This list is handed to ScanImageAdapter when the adapter is created, and is later refilled
     * in place before notifyDataSetChanged.
     */
    public List<String> pictureList = new ArrayList<>();

    /**
     * Rebuilds the row list from invoiceMap on every show. HashMap gives no fixed order, so rows
     * may not follow the response order.
     */
    public void showInvoiceDialog() {
        if (invoiceDialog == null) {
            View invoiceView = getLayoutInflater().inflate(R.layout.dialog_invoice_detail, null);
            invoiceView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            TextView cancelView = (TextView) invoiceView.findViewById(R.id.tv_cancel);

            invoiceRecycler = (RecyclerView) invoiceView.findViewById(R.id.recyclerView);
            invoiceRecycler.setLayoutManager(new LinearLayoutManager(this));
            invoiceAdapter = new IvDetailAdapter(R.layout.item_detail_invoice);
            invoiceRecycler.setAdapter(invoiceAdapter);

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    invoiceDialog.dismiss();
                }
            });

            invoiceDialog = new Dialog(this, R.style.BaseDialogStyle);
            invoiceDialog.setContentView(invoiceView);
            invoiceDialog.getWindow().setGravity(Gravity.BOTTOM);
        }

        List<InvoiceBean> beanList = new ArrayList<>();
        for (String key : invoiceMap.keySet()) {
            InvoiceBean bean = new InvoiceBean(key, invoiceMap.get(key));
            beanList.add(bean);
        }

        invoiceAdapter.setNewData(beanList);

        invoiceDialog.show();
    }

    public Dialog receiveDialog;

    /**
     * Confirmation dialog for receipt. Cancel only dismisses; confirm dismisses and then calls
     * requestReceive.
     */
    public void showReceiveDialog() {
        if (receiveDialog == null) {
            View reLay = LayoutInflater.from(this).inflate(R.layout.dialog_rec, null);
            receiveDialog = new Dialog(this, R.style.QrDialogStyle);
            receiveDialog.setContentView(reLay);

            TextView cancelView = (TextView) reLay.findViewById(R.id.tv_cancel);
            TextView goView = (TextView) reLay.findViewById(R.id.tv_go);

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    receiveDialog.dismiss();
                }
            });

            goView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    receiveDialog.dismiss();
                    requestReceive();
                }
            });

            // Width is set to match the parent and height to wrap the content.
            WindowManager.LayoutParams dialogParams = receiveDialog.getWindow().getAttributes();
            dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            receiveDialog.getWindow().setAttributes(dialogParams);
        }

        receiveDialog.show();
    }

    /**
     * Splits seconds into day, hour, minute and second counts, and drops leading zero units. For
     * example, 90000 seconds gives minutes 1500, then hours 25 with 0 minutes, then 1 day and 1
     * hour, so the result is "1天1小时0分后".
     */
    public String formatCountdown(Long seconds) {
        String countdown = "";
        int remainingSeconds = seconds.intValue();
        int minutes = 0;
        int hours = 0;
        int days = 0;

        // Each unit carries only when strictly above its limit. For example, exactly 60 seconds
        // stays as 60 seconds and becomes "60秒后".
        if (remainingSeconds > 60) {
            minutes = remainingSeconds / 60;
            remainingSeconds %= 60;
        }
        if (minutes > 60) {
            hours = minutes / 60;
            minutes %= 60;
        }
        if (hours > 24) {
            days = hours / 24;
            hours %= 24;
        }

        countdown = days + "天" + hours + "小时" + minutes + "分后";

        // Each later check overrides the previous text. Example: 125 seconds gives 2 minutes and 5
        // seconds, so the result is "2分后", because seconds are dropped once minutes are non-zero.
        if (days == 0) {
            countdown = hours + "小时" + minutes + "分后";
        }

        if (days == 0 && hours == 0) {
            countdown = minutes + "分后";
        }

        if (days == 0 && hours == 0 && minutes == 0) {
            countdown = remainingSeconds + "秒后";
        }

        // When everything is zero, the result is an empty string.
        if (days == 0 && hours == 0 && minutes == 0 && remainingSeconds == 0) {
            countdown = "";
        }

        return countdown;
    }

    /**
     * Signed GET to /seller_info with the order id as "pid", the type "order" and the seller id as
     * "uid". On success it opens the seller screen.
     */
    public final void requestSellerInfo(String uid) {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/seller_info?",
                new StringCallback() {

                    @Override
                    public void onError(Call request, Exception e, int id) {
                        super.onError(request, e, id);
                    }

                    @Override
                    public void onResponse(String s, int id) {

                        if (unbinder == null) {
                            return;
                        }

                        try {
                            JSONObject mJson = new JSONObject(s);
                            if (mJson.optString("code").equals("0")) {
                                Gson mParser = new Gson();
                                SellerInfoBean data = mParser.fromJson(s, SellerInfoBean.class);
                                if (data != null) {
                                    Intent intent = new Intent(IcdpDetailActivity.this, SellerInfoActivity.class);
                                    intent.putExtra("data", data);
                                    // The name passed is the current seller label, including the
                                    // ">" suffix that bindOrderDetail appended.
                                    intent.putExtra("name", tvSeller.getText().toString());
                                    // The seller screen may show full details when the order is
                                    // paid or the server allowed viewing.
                                    intent.putExtra("can_view", paid || sellerInfoVisible);
                                    startActivity(intent);
                                }
                            } else {
                                ToastUtil.showError(mJson.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("pid", orderId),
                new ApiRequests.QueryParam("type", "order"),
                new ApiRequests.QueryParam("uid", uid)
        );
    }
}
