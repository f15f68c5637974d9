/*
 * Loads one coupon by id from the server and fills a detail screen with its status, amounts,
 * validity dates, origin and first rule. initViews reads the coupon id, title and origin-order
 * extras from the launching Intent. initListeners starts loadCoupon, whose callback parses the
 * JSON into couponDetail and calls renderDetail. couponDetail is the shared state: the rule row
 * reads its full rule list to open CouponRuleActivity. The origin row opens one of two order
 * screens with fromOrderId.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.CouponDetailBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import com.google.gson.Gson;
import okhttp3.Call;
import unnamed.StringCallback;
import unnamed.ToastUtil;

public class CouponDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_detail)
    public TextView tvDetail;
    @BindView(R.id.tv_coupon_title)
    public TextView tvCouponTitle;
    @BindView(R.id.tv_amout_text)
    public TextView tvAmoutText;
    @BindView(R.id.tv_amout)
    public TextView tvAmout;
    @BindView(R.id.tv_start_time)
    public TextView tvStartTime;
    @BindView(R.id.tv_expire_time)
    public TextView tvExpireTime;
    @BindView(R.id.tv_from)
    public TextView tvFrom;
    @BindView(R.id.tv_rule)
    public TextView tvRule;
    @BindView(R.id.tv_detail_status)
    public TextView tvDetailStatus;
    @BindView(R.id.tv_min_amout)
    public TextView tv_min_amout;
    @BindView(R.id.tv_max_amout)
    public TextView tv_max_amout;


    /**
     * Null until a response with code "0" parses; the rule-row click checks for this and does
     * nothing before then.
     */
    public CouponDetailBean couponDetail;

    public String couponId;
    public String fromOrderId;//来源订单ID
    public boolean fromOrderSelf;//true：跳转BuyOrderDetailActivity  false：跳转IcdpDetailActivity

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);//设置Toolbar
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        loadCoupon();

    }

    public final void loadCoupon() {
        // Requests /coupons/<couponId> under BASE_URL, sending the current user's token, the
        // operator id and the coupon id as query parameters; couponId comes from initViews.
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/coupons/" + couponId + "?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                // getMessage() may return null, and then the exception's own text is shown.
                ToastUtil.show(e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("order_detail", response);
                // When unbinder is null the response is dropped before any parsing, so
                // renderDetail, which writes to the bound views, is not reached.
                if (unbinder == null) return;
                try {
                    JSONObject object = new JSONObject(response);
                    // optString returns an empty string when code is absent, so a missing code
                    // falls into the error branch and shows the message field.
                    String code = object.optString("code");
                    if (code.equals("0")) {
                        Gson jsonParser = new Gson();
                        // The whole body is parsed again with Gson into CouponDetailBean;
                        // rendering happens only when its data part is present.
                        couponDetail = jsonParser.fromJson(response, CouponDetailBean.class);
                        if (couponDetail != null && couponDetail.getData() != null) {

                            renderDetail();
                        }

                    } else {
                        ToastUtil.show(object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()), new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()), new ApiRequests.QueryParam("id", couponId));
    }

    /**
     * Fills the views from couponDetail's data; loadCoupon calls it only after checking
     * couponDetail and its data for null.
     */
    public final void renderDetail() {
        if (couponDetail.getData() != null) {
            CouponDetailBean.DataBean data = couponDetail.getData();

            tvStatus.setText(data.getStatus_text());
            // The detail line picks one text by status, checked in order: used notes for a used
            // coupon, the discard reason for a discarded one, otherwise a fixed usage note.
            if (data.isUsed()) {
                tvDetail.setText(data.getUsed_notes());
            } else if (data.isDiscarded()) {
                tvDetail.setText(data.getDiscard_reason());
            } else {
                tvDetail.setText("询价和商城采购可用，不可叠加");
            }
            tvCouponTitle.setText(data.getTitle());
            tvAmout.setText(data.getDiscount_text());
            tv_min_amout.setText(data.getMin_money_text());
            tv_max_amout.setText(data.getMax_money_text());
            tvStartTime.setText(data.getStart_time());
            tvExpireTime.setText(data.getExpire_time());
            tvFrom.setText(data.getFrom_notes());
            // The status label is green only for an unused coupon; every other status gets the
            // expired color.
            if (data.isUnused()) {
                tvDetailStatus.setTextColor(getResources().getColor(R.color.coupon_green));
            } else {
                tvDetailStatus.setTextColor(getResources().getColor(R.color.coupon_expire));
            }
            // Only the first rule is shown here. A null or empty list leaves tvRule unchanged; the
            // full numbered list is built when the rule row is clicked.
            List<String> rule = data.getRules();
            if (rule != null) {

                if (rule.size() > 0) {
                    tvRule.setText(rule.get(0));
                }
            }
            tvDetailStatus.setText(data.getStatus_text());
        }


    }

    @Override
    public void initViews() {
        super.initViews();
        String title = getIntent().getStringExtra("coupon_type_text");
        couponId = getIntent().getStringExtra("id");//优惠券编号

        fromOrderId = getIntent().getStringExtra("from_order_id");
        // Defaults to false when the extra is missing, which sends the origin row to
        // IcdpDetailActivity.
        fromOrderSelf = getIntent().getBooleanExtra("from_order_self", false);

        tvTitle.setText(title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_detail;
    }

    @OnClick({R.id.bt_back, R.id.ll_from, R.id.ll_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            // Both targets receive the same order id under the "id" extra; only the activity class
            // differs.
            case R.id.ll_from:
                if (fromOrderSelf) {
                    Intent intent = new Intent(CouponDetailActivity.this, BuyOrderDetailActivity.class);
                    intent.putExtra("id", fromOrderId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(CouponDetailActivity.this, IcdpDetailActivity.class);
                    intent.putExtra("id", fromOrderId);
                    startActivity(intent);

                }
                break;
            case R.id.ll_rule:
                // Does nothing until a coupon with at least one rule has loaded. The rules are
                // numbered and joined with CRLF as in CouponActivity: ["A", "B"] gives
                // "1、A\r\n2、B".
                if (couponDetail != null && couponDetail.getData() != null && couponDetail.getData().getRules() != null && couponDetail.getData().getRules().size() > 0) {
                    List<String> rule = couponDetail.getData().getRules();
                    StringBuilder sb = new StringBuilder();
                    String n = "";
                    for (int i = 0; i < rule.size(); i++) {
                        sb.append(n);
                        sb.append(i + 1 + "、");
                        sb.append(rule.get(i));
                        n = "\r\n";//换行符
                    }
                    Intent intent = new Intent(CouponDetailActivity.this, CouponRuleActivity.class);
                    intent.putExtra("rule", sb.toString());
                    startActivity(intent);
                }
                break;
        }
    }
}
