/*
 * Lets the buyer pick which parts of an order to refund, enter an amount for each, and post the
 * refund. initListeners reads the order, reason, type, notes and pictures from the launching
 * intent and lists the parts that are already checked. The choose and submit buttons send the full
 * parts list to IcdpChooseRePartActivity with request 201, and onActivityResult rebuilds the
 * checked list from what comes back. The go button checks that every checked part has a positive
 * amount before submitRefund runs, while the back button or back key returns the current parts
 * list to the caller.
 */
package com.synebex.chelingwangbuyer.activity;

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
import com.synebex.chelingwangbuyer.adapter.RefundIcdpEditAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.IcdpDetailBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.ApiRequests;
import unnamed.ToastUtil;
import okhttp3.Call;
import unnamed.ApiConfig;
import unnamed.StringCallback;

public class IcdpRefundPartActivity extends BaseActivity {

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
    /**
     * Order passed in under "data"; when it is absent, no adapter is created and the list stays
     * empty.
     */
    public IcdpDetailBean.DataBean orderData;
    /**
     * Every part of the order, checked or not; this list goes to the chooser, comes back from it
     * and is returned to the caller.
     */
    public List<IcdpDetailBean.DataBean.OrderPartsBean> orderParts;
    public RefundIcdpEditAdapter editAdapter;
    /**
     * Maps part id to entered amount; it is rebuilt on each go tap and sent as the refund body.
     */
    public HashMap<String, String> refundAmounts;
    /**
     * Subset of orderParts whose isChecked is true; the adapter shows exactly this list.
     */
    public List<IcdpDetailBean.DataBean.OrderPartsBean> checkedParts;
    public String buyerNotes = "";
    public String refundReason;
    public String refundType = "";
    public ArrayList<String> refundPics = new ArrayList<>();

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
        // submitRefund iterates refundPics, so callers are expected to pass the "pics" extra along
        // with the others.
        orderData = (IcdpDetailBean.DataBean) getIntent().getSerializableExtra("data");
        refundReason = getIntent().getStringExtra("reason");
        refundType = getIntent().getStringExtra("refund_type");
        buyerNotes = getIntent().getStringExtra("notes");
        refundPics = getIntent().getStringArrayListExtra("pics");
        if (orderData != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            editAdapter = new RefundIcdpEditAdapter(R.layout.item_refund_edit_part);
            recyclerView.setAdapter(editAdapter);
            // Any child click the adapter reports fills that row with the part's full refundable
            // amount and redraws only that row.
            editAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                    IcdpDetailBean.DataBean.OrderPartsBean bean = (IcdpDetailBean.DataBean.OrderPartsBean) adapter.getData().get(position);
                    bean.setEtAmount(bean.getCan_refund_money_show());
                    adapter.notifyItemChanged(position);
                }
            });
            orderParts = orderData.getOrder_parts();
            checkedParts = new ArrayList<>();
            // Parts keep the checked flag set on the earlier screen, so the list opens with the
            // previous selection.
            for (int i = 0; i < orderParts.size(); i++) {
                IcdpDetailBean.DataBean.OrderPartsBean bean = orderParts.get(i);
                if (bean.isChecked()) {
                    checkedParts.add(bean);
                }
            }
            if (checkedParts.size() > 0) {//之前有勾选配件
                llNoPart.setVisibility(View.GONE);
                editAdapter.setNewData(checkedParts);
            } else {//之前没有勾选配件
                llNoPart.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.bt_back, R.id.tv_go, R.id.tv_submit, R.id.tv_choose_part})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_go:
                if (checkedParts != null && checkedParts.size() != 0) {
                    refundAmounts = new HashMap<>();
                    for (int i = 0; i < checkedParts.size(); i++) {
                        IcdpDetailBean.DataBean.OrderPartsBean bean = checkedParts.get(i);
                        // An amount counts only if it is non-empty and parses to more than zero;
                        // for checked parts entered as "12.50", "0" and "", the map gets one
                        // entry.
                        if (!TextUtils.isEmpty(bean.getEtAmount()) && (Double.parseDouble(bean.getEtAmount()) > 0)) {
                            refundAmounts.put(bean.getId(), bean.getEtAmount());
                        }
                    }
                    // A size mismatch means some checked part lacked a positive amount; in the
                    // example above 1 ≠ 3, so the toast shows and nothing is sent. Keys are part
                    // ids, so two checked parts sharing an id also collapse into one entry.
                    if (refundAmounts.size() != checkedParts.size()) {//未全部填写金额
                        ToastUtil.show("请确认是否所有配件都已填写金额");
                    } else {
                        submitRefund();
                    }
                } else {
                    ToastUtil.show("请选择退款配件");
                }
                break;
            case R.id.tv_choose_part:
            case R.id.tv_submit:
                // The chooser gets every part, not just the checked ones, so it can show and
                // change the current selection; nothing happens when the order has no parts.
                if (orderParts != null && orderParts.size() > 0) {
                    Intent reIntent = new Intent(this, IcdpChooseRePartActivity.class);
                    reIntent.putExtra("parts", (Serializable) orderParts);
                    startActivityForResult(reIntent, 201);
                }
                break;
            case R.id.bt_back:
                returnPartsResult();
                break;
        }
    }

    /**
     * 提交退款
     */
    public final void submitRefund() {
        // Every match of ApiConfig.pictureRegex is removed from each picture path before upload;
        // the results go into a new list, so refundPics keeps the original strings.
        ArrayList<String> resultPics = new ArrayList<>();
        for (int i = 0; i < refundPics.size(); i++) {
            resultPics.add(refundPics.get(i).replaceAll(ApiConfig.pictureRegex, ""));
        }
        // refundAmounts and the stripped pictures form the request; the user id, token, order id,
        // type, reason and notes go as query params.
        ApiRequests.postSignedRefund(ApiConfig.BASE_URL + "/third/refunds",
                refundAmounts, resultPics, new StringCallback() {
                    @Override
                    public void onError(Call request, Exception e, int id) {
                        super.onError(request, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("postRefund", response);
                        // A response that arrives when unbinder is null is dropped before any
                        // navigation or toast.
                        if (unbinder == null) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(response);
                            // Code "0" means success: the success screen opens with from=icdp, and
                            // this screen, the apply screen and the order detail screen are all
                            // finished.
                            if (object.optString("code").equals("0")) {
                                Intent intent = new Intent(IcdpRefundPartActivity.this, RefundSuccessActivity.class);
                                intent.putExtra("from", "icdp");
                                startActivity(intent);
                                finish();
                                ActivityNavigator.finishActivity(IcdpApplyReActivity.class);
                                ActivityNavigator.finishActivity(IcdpDetailActivity.class);
                            } else {
                                // For any other code the server message is toasted and the user
                                // stays on this screen.
                                ToastUtil.show(object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("order_id", orderData.getId()),
                new ApiRequests.QueryParam("refund_type", refundType),
                new ApiRequests.QueryParam("refund_reason", refundReason),
                new ApiRequests.QueryParam("buyer_notes", buyerNotes));

    }

    /**
     * 返回配件列表
     */
    public final void returnPartsResult() {
        // Hands back orderParts with whatever checked flags and entered amounts they now carry.
        Intent intent = new Intent();
        intent.putExtra("parts", (Serializable) orderParts);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // The request code is not checked; any successful result carrying data replaces
            // orderParts and re-derives checkedParts in the same way initListeners does.
            orderParts = (List<IcdpDetailBean.DataBean.OrderPartsBean>) data.getSerializableExtra("parts");
            checkedParts = new ArrayList<>();
            for (int i = 0; i < orderParts.size(); i++) {
                IcdpDetailBean.DataBean.OrderPartsBean bean = orderParts.get(i);
                if (bean.isChecked()) {
                    checkedParts.add(bean);
                }
            }
            llNoPart.setVisibility(View.GONE);
            editAdapter.setNewData(checkedParts);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The parts list is reported through returnPartsResult before the default key
                // handling runs.
                returnPartsResult();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
