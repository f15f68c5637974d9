/*
 * Collects a refund amount for each chosen part of an order and posts the refund request.
 * initListeners reads the order, reason, type, notes and picture paths from intent extras and
 * lists the parts already flagged checked, or shows the empty-state layout. Choosing parts sends
 * the whole orderParts list to ChooseRePartActivity, and checkedParts is rebuilt from the flags it
 * returns. Submitting first checks that every checked part has a positive amount, storing each by
 * part id in refundAmounts, which submitRefund then sends. Leaving the screen hands orderParts
 * back to the caller as the result.
 */
package com.synebex.chelingwangbuyer.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.RefundEditAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.OrderDetailBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.ApiConfig;
import unnamed.ApiRequests;
import okhttp3.Call;
import unnamed.StringCallback;
import unnamed.ToastUtil;

public class RefundPartActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.ll_no_part)
    public LinearLayout llNoPart;
    public RefundEditAdapter adapter;
    public OrderDetailBean.DataBean orderData;
    /**
     * Every part of the order with its checked flag; sent to and from ChooseRePartActivity and
     * returned to the caller on exit.
     */
    public List<OrderDetailBean.DataBean.OrderPartsBean> orderParts;
    /**
     * Parts of orderParts whose isChecked is true, as the same objects, so an amount set through
     * the list is also seen on the matching entry of orderParts.
     */
    public List<OrderDetailBean.DataBean.OrderPartsBean> checkedParts;
    /**
     * Part id to amount text, rebuilt on each submit tap and passed to postSignedRefund by
     * submitRefund.
     */
    public HashMap<String, String> refundAmounts;
    public String refundReason;
    /**
     * The empty defaults are replaced in initListeners by the intent extras, and getStringExtra
     * gives null when an extra is absent.
     */
    public String refundType = "";
    public String buyerNotes = "";
    public ArrayList<String> picPaths = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_part;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarDarkFont(false);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        tvTitle.setText("申请退款");
        tvSubmit.setText("选择配件");
        // Without the "data" extra, the list, adapter, orderParts and checkedParts all stay unset.
        orderData = (OrderDetailBean.DataBean) getIntent().getSerializableExtra("data");
        refundReason = getIntent().getStringExtra("reason");
        refundType = getIntent().getStringExtra("refund_type");
        buyerNotes = getIntent().getStringExtra("notes");
        picPaths = getIntent().getStringArrayListExtra("pics");
        if (orderData != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new RefundEditAdapter(R.layout.item_refund_edit_part);
            recyclerView.setAdapter(adapter);
            // fills in the full refundable amount of the tapped part
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    OrderDetailBean.DataBean.OrderPartsBean orderPartsBean = (OrderDetailBean.DataBean.OrderPartsBean) adapter.getData().get(position);
                    orderPartsBean.setEtAmount(orderPartsBean.getCan_refund_money_show());
                    adapter.notifyItemChanged(position);
                }
            });
            // Only parts whose checked flag already came set in the incoming order data are listed
            // at first.
            orderParts = orderData.getOrder_parts();
            checkedParts = new ArrayList<>();
            for (int i = 0; i < orderParts.size(); i++) {
                OrderDetailBean.DataBean.OrderPartsBean orderPartsBean = orderParts.get(i);
                if (orderPartsBean.isChecked()) {
                    checkedParts.add(orderPartsBean);
                }
            }
            // No checked parts leaves the list empty and shows the prompt layout instead.
            if (checkedParts.size() > 0) {
                llNoPart.setVisibility(View.GONE);
                adapter.setNewData(checkedParts);
            } else {
                llNoPart.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.bt_back, R.id.tv_submit, R.id.tv_go, R.id.tv_choose_part})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                returnPartsAndFinish();
                break;
            case R.id.tv_submit://选择退配件
            case R.id.tv_choose_part://选择退配件
                // The picker opens only when the order has at least one part; its result comes
                // back through onActivityResult.
                if (orderParts != null && orderParts.size() > 0) {
                    Intent intent = new Intent(RefundPartActivity.this, ChooseRePartActivity.class);
                    intent.putExtra("parts", (Serializable) orderParts);
                    startActivityForResult(intent, 201);
                }
                break;
            case R.id.tv_go://提交申请
                // With no checked parts, a toast asks the user to choose parts and nothing is
                // sent.
                if (checkedParts == null || checkedParts.size() == 0) {
                    ToastUtil.show("请选择退款配件");
                    return;
                } else {
                    // A new map on every tap, so entries from an earlier failed attempt do not
                    // carry over.
                    refundAmounts = new HashMap<>();
                    for (int i = 0; i < checkedParts.size(); i++) {
                        OrderDetailBean.DataBean.OrderPartsBean dataBean = checkedParts.get(i);
                        Log.e("111--", i + ">>" + dataBean.getEtAmount());
                        // An amount is kept only when it is non-empty and above zero; text that is
                        // not a number is not kept.
                        if (!TextUtils.isEmpty(dataBean.getEtAmount())) {
                            try {
                                if (Double.parseDouble(dataBean.getEtAmount()) > 0) {
                                    // Keyed by part id, so two checked parts sharing an id would
                                    // leave one entry and fail the size check below.
                                    refundAmounts.put(dataBean.getId(), dataBean.getEtAmount());
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Example: three checked parts with amounts "50", "" and "0" give one entry; 1
                    // != 3, so the toast asks for every amount and no request is made.
                    if (refundAmounts.size() != checkedParts.size()) {
                        ToastUtil.show("请确认是否所有配件都已填写金额");
                        return;
                    }
                }
                submitRefund();//提交申请
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Replaces orderParts with the picker's list and derives checkedParts again from its
            // flags; the empty-state layout is hidden even when none came back checked.
            orderParts = (List<OrderDetailBean.DataBean.OrderPartsBean>) data.getSerializableExtra("parts");
            checkedParts = new ArrayList<>();
            for (int i = 0; i < orderParts.size(); i++) {
                OrderDetailBean.DataBean.OrderPartsBean orderPartsBean = orderParts.get(i);
                if (orderPartsBean.isChecked()) {
                    checkedParts.add(orderPartsBean);
                }
            }
            llNoPart.setVisibility(View.GONE);
            adapter.setNewData(checkedParts);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnPartsAndFinish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 从本页面返回上个页面
     */
    public final void returnPartsAndFinish() {
        // Returns RESULT_OK with the current orderParts under "parts", so the caller receives the
        // checked flags and any amounts entered here.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("parts", (Serializable) orderParts);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Depends on refundAmounts having been filled by the submit tap; the picture paths and the
     * user, token, order, type, reason and notes query parameters go to postSignedRefund together.
     */
    public final void submitRefund() {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < picPaths.size(); i++) {
            // Removes whatever matches ApiConfig.pictureRegex from each path before it is sent.
            String pic = picPaths.get(i).replaceAll(ApiConfig.pictureRegex, "");
            paths.add(pic);
        }
        ApiRequests.postSignedRefund(ApiConfig.BASE_URL + "/refunds", refundAmounts, paths, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are left to the base callback; nothing is shown here.
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("postRefund", response);
                // A null unbinder in the base activity means the reply is ignored.
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Code "0" opens RefundSuccessActivity without a "from" extra, so that screen
                    // goes on to RefundListActivity, then closes this screen plus the
                    // RefundActivity and BuyOrderDetailActivity instances; any other code toasts
                    // the server's message.
                    if (jsonObject.optString("code").equals("0")) {
                        Intent intent = new Intent(RefundPartActivity.this, RefundSuccessActivity.class);
                        startActivity(intent);
                        finish();
                        ActivityNavigator.finishActivity(RefundActivity.class);
                        ActivityNavigator.finishActivity(BuyOrderDetailActivity.class);
                    } else {
                        ToastUtil.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is only printed, with no message to the user.
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("order_id", orderData.getId()),
                new ApiRequests.QueryParam("refund_type", refundType),
                new ApiRequests.QueryParam("refund_reason", refundReason),
                new ApiRequests.QueryParam("buyer_notes", buyerNotes)
        );

    }

}
