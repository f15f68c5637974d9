/*
 * Shows the detail screen for one order audit. It reads an "id" extra, fetches the audit from the
 * signed order_audits endpoint, parses it with Gson into auditsDetail, and fills the header, the
 * inquiry section and a block of part views for each seller. Click handlers use orderId and
 * auditsDetail to open the edit, inquiry, image and seller screens. Agree and deny open the edit
 * screen for a result, and an OK result fetches and rebuilds the whole detail again. Tapping a
 * seller name sends a second request, and its parsed result opens the seller info screen.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.AuditsDetaiBean;
import com.synebex.chelingwangbuyer.bean.SellerInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import unnamed.StringCallback;
import unnamed.ToastUtil;
import okhttp3.Call;
import com.google.gson.Gson;

public class AuditsDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_create_at)
    public TextView tvCreateAt;
    @BindView(R.id.tv_apply_p)
    public TextView tvApplyP;
    @BindView(R.id.tv_reason)
    public TextView tvReason;
    @BindView(R.id.ll_operator)
    public LinearLayout llOperator;
    @BindView(R.id.tv_query_time)
    public TextView tvQueryTime;
    @BindView(R.id.tv_model_title)
    public TextView tvModelTitle;
    @BindView(R.id.tv_vin)
    public TextView tvVin;
    @BindView(R.id.tv_query_area)
    public TextView tvQueryArea;
    @BindView(R.id.tv_sh_address)
    public TextView tvShAddress;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.tv_invoice)
    public TextView tvInvoice;
    @BindView(R.id.ll_part)
    public LinearLayout llPart;

    @BindView(R.id.ll_note)
    public LinearLayout ll_note;
    @BindView(R.id.ll_pic)
    public LinearLayout ll_pic;
    @BindView(R.id.tv_apply_note)
    public TextView tv_apply_note;
    @BindView(R.id.tv_apply_pic)
    public TextView tv_apply_pic;
    @BindView(R.id.scroll_view)
    public ScrollView scrollView;
    @BindView(R.id.ll_tool)
    public LinearLayout llTool;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.loading_progress)
    public ProgressBarCircularIndeterminate loadingProgress;

    /**
     * Stays empty unless the intent carries a non-empty "id". It then serves as the URL path
     * segment, the "id" and "pid" query values and the extra passed to the edit and inquiry
     * screens.
     */
    public String orderId = "";
    /**
     * Null until the first successful response, and replaced on every reload. Click handlers read
     * the inquiry id, picture paths and domain from it.
     */
    public AuditsDetaiBean auditsDetail;

    /**
     * Pads the status bar for the toolbar and sets its colour to white. immersionBar.init() comes
     * last so it applies both settings.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    /**
     * A detail request is made only when the "id" extra is non-empty. Otherwise only the spinner
     * is hidden and no data is ever bound.
     */
    @Override
    public void initListeners() {
        super.initListeners();

        tvTitle.setText("审核详情");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            orderId = getIntent().getStringExtra("id");
            loadAuditsDetail();
        } else {
            loadingProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Requires BaseApp.currentUser to be set, since its token and operator id are read when the
     * call is built. The order id goes both into the path and into an "id" query parameter.
     */
    public final void loadAuditsDetail() {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/order_audits/" + orderId + "?", new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // When unbinder is null the response is dropped, so no view fields are touched.
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // optString returns "" for a missing key, so a response without "code" counts
                    // as a failure. A numeric 0 is converted to "0" and counts as success.
                    if (json.optString("code").equals("0")) {
                        Gson jParser = new Gson();
                        // The whole body is parsed a second time, by Gson this time, into the bean
                        // that bindDetailViews reads.
                        auditsDetail = jParser.fromJson(response, AuditsDetaiBean.class);
                        // The inquiry must be present because bindDetailViews dereferences data
                        // and inquiry without checks.
                        if (auditsDetail != null && auditsDetail.getData() != null && auditsDetail.getData().getInquiry() != null) {
                            bindDetailViews();
                        } else {
                            // Only the spinner is hidden here, so views bound by an earlier load
                            // stay as they were.
                            loadingProgress.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.show(json.optString("message"));
                        loadingProgress.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                // Checked for null because unbind clears this field and the request can fail after
                // that.
                if (loadingProgress != null) {
                    loadingProgress.setVisibility(View.GONE);
                }
            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("id", orderId));
    }

    /**
     * Precondition: auditsDetail, its data and its inquiry are non-null, which loadAuditsDetail
     * checks before calling. getStatus() is compared with equals, so a null status would throw
     * here.
     */
    public final void bindDetailViews() {
        AuditsDetaiBean.DataBean data = auditsDetail.getData();
        // Only status "0" shows the llTool panel. Every other value hides it, so after a reload it
        // tracks the current status.
        if (data.getStatus().equals("0")) {
            llTool.setVisibility(View.VISIBLE);
        } else {
            llTool.setVisibility(View.GONE);
        }
        tvStatus.setText(data.getStatus_text());
        tvCreateAt.setText(data.getCreated_at());
        tvApplyP.setText(data.getProposer());
        if (!TextUtils.isEmpty(data.getExtra_notes())) {
            ll_note.setVisibility(View.VISIBLE);
            tv_apply_note.setText(data.getExtra_notes());
        } else {
            ll_note.setVisibility(View.GONE);
        }
        // The label embeds the picture count, so three paths give a label containing 3. Opening
        // the pictures is handled by the ll_pic branch of onViewClicked.
        if (data.getExtra_pictures() != null && data.getExtra_pictures().size() > 0) {
            ll_pic.setVisibility(View.VISIBLE);
            tv_apply_pic.setText("查看图片（共" + data.getExtra_pictures().size() + "张）");
        } else {
            ll_pic.setVisibility(View.GONE);
        }
        // The literal text "null" is treated the same as an empty note, so the operator row stays
        // hidden.
        if (!TextUtils.isEmpty(data.getNotes()) && !data.getNotes().equals("null")) {
            llOperator.setVisibility(View.VISIBLE);
            tvReason.setText(data.getNotes());
        } else {
            llOperator.setVisibility(View.GONE);
        }
        AuditsDetaiBean.DataBean.InquiryBean inquiry = data.getInquiry();
        tvQueryTime.setText(inquiry.getPublish_time());
        tvModelTitle.setText(inquiry.getModel_title());
        tvVin.setText(inquiry.getVin());
        tvQueryArea.setText(inquiry.getSeller_areas());
        tvShAddress.setText(inquiry.getArea_text());
        tvPhone.setText(inquiry.getContact_phone());
        tvInvoice.setText(inquiry.getNeed_invoice_text());
        String kfPhone = inquiry.getKf_phone();

        List<AuditsDetaiBean.DataBean.OrderAuditsBean> order_audits = data.getOrder_audits();
        if (order_audits != null && order_audits.size() > 0) {
            // Clears blocks from an earlier bind, so a reload after onActivityResult does not
            // append duplicates.
            if (llPart.getChildCount() > 0) {
                llPart.removeAllViews();
            }
            // Each audit appends its own head, part rows and foot in list order, so sellers appear
            // as the server orders them.
            for (int i = 0; i < order_audits.size(); i++) {
                AuditsDetaiBean.DataBean.OrderAuditsBean orderAudit = order_audits.get(i);
                addOrderAudit(orderAudit);
            }
        }

        // Content is shown and the spinner hidden only after every section is filled.
        llContent.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
    }

    /**
     * ll_pic is both a bound field and a click source. All five ids go through this single switch.
     */
    @OnClick({R.id.bt_back, R.id.tv_look_inquiry, R.id.tv_left, R.id.tv_right, R.id.ll_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Agree uses request code 202 and deny uses 201. onActivityResult does not tell
                // them apart, and either OK result triggers a reload.
                Intent rightIntent = new Intent(this, AuditsEditActivity.class);
                rightIntent.putExtra("type", "agree");
                rightIntent.putExtra("id", orderId);
                startActivityForResult(rightIntent, 202);
                break;
            case R.id.tv_left:
                Intent leftIntent = new Intent(this, AuditsEditActivity.class);
                leftIntent.putExtra("type", "deny");
                leftIntent.putExtra("id", orderId);
                startActivityForResult(leftIntent, 201);
                break;
            case R.id.tv_look_inquiry:
                Intent tlIntent = new Intent(this, AuditsQueryActivity.class);
                // Passes the inquiry's own id together with the audit's order id.
                tlIntent.putExtra("id", auditsDetail.getData().getInquiry().getId());
                tlIntent.putExtra("order_id", orderId);
                startActivity(tlIntent);
                break;
            case R.id.bt_back:
                finish();
                break;
            case R.id.ll_pic:
                // Opens nothing unless at least one picture path exists.
                if (auditsDetail != null && auditsDetail.getData() != null && auditsDetail.getData().getExtra_pictures() != null
                        && auditsDetail.getData().getExtra_pictures().size() > 0) {
                    Intent intent = new Intent(this, ShowImgActivity.class);
                    List<String> pics = auditsDetail.getData().getExtra_pictures();
                    ArrayList<String> list = new ArrayList<>();
                    // Each path gets the response domain as a prefix by plain concatenation, so
                    // domain "D" and path "a.jpg" give "Da.jpg". With an empty domain no screen
                    // opens.
                    if (!TextUtils.isEmpty(auditsDetail.getDomain())) {
                        String domain = auditsDetail.getDomain();
                        for (int i = 0; i < pics.size(); i++) {
                            list.add(domain + pics.get(i));
                        }
                        intent.putExtra("pics", list);
                        intent.putExtra("title", "备注图片");
                        startActivity(intent);
                    }

                }
                break;
        }
    }

    /**
     * Builds one seller block, a head view, one row per part and a foot view, and appends them to
     * llPart in that order. Views are inflated with a null parent and attached only by addView.
     */
    public final void addOrderAudit(final AuditsDetaiBean.DataBean.OrderAuditsBean orderAudit) {
        View headView = getLayoutInflater().inflate(R.layout.item_audits_head, null);
        TextView tvSellerName = headView.findViewById(R.id.tv_seller_name);
        // The " >" suffix is part of the text, so the name later read from sellerName and passed
        // to the seller screen includes it.
        tvSellerName.setText(orderAudit.getSeller_name() + " >");
        final TextView sellerName = tvSellerName;

        tvSellerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The seller id and view flag are captured from this audit, so each head's
                // listener queries its own seller.
                loadSellerInfo(orderAudit.getSeller_id(), sellerName.getText().toString(), orderAudit.isView_sellers_info());
            }
        });
        llPart.addView(headView);
        if (orderAudit.getOrder_parts() != null && orderAudit.getOrder_parts().size() > 0) {
            List<AuditsDetaiBean.DataBean.OrderAuditsBean.OrderPartsBean> orderParts = orderAudit.getOrder_parts();
            for (int i = 0; i < orderParts.size(); i++) {
                AuditsDetaiBean.DataBean.OrderAuditsBean.OrderPartsBean orderPartsBean = orderParts.get(i);
                View itemPartView = getLayoutInflater().inflate(R.layout.item_audits_part, null);
                TextView tvPartName = itemPartView.findViewById(R.id.tv_part_name);
                TextView tvPartPrice = itemPartView.findViewById(R.id.tv_part_price);
                TextView tvQuantity = itemPartView.findViewById(R.id.tv_quantity);
                TextView tvTypeA = itemPartView.findViewById(R.id.tv_type_a);
                TextView tvTypeB = itemPartView.findViewById(R.id.tv_type_b);
                TextView tvTypeC = itemPartView.findViewById(R.id.tv_type_c);
                TextView tvTypeD = itemPartView.findViewById(R.id.tv_type_d);

                TextView tvA = itemPartView.findViewById(R.id.tv_a);
                TextView tvB = itemPartView.findViewById(R.id.tv_b);
                TextView tvC = itemPartView.findViewById(R.id.tv_c);
                TextView tvD = itemPartView.findViewById(R.id.tv_d);

                LinearLayout llD = itemPartView.findViewById(R.id.ll_d);
                LinearLayout llC = itemPartView.findViewById(R.id.ll_c);

                // Numbering is 1-based: i = 0 shows "1、" before the first part name.
                tvPartName.setText((i + 1) + "、" + orderPartsBean.getPart_name());
                tvPartPrice.setText("¥" + orderPartsBean.getPrice_show());
                tvQuantity.setText("x" + orderPartsBean.getQuantity());
                tvTypeA.setText("品质");
                tvA.setText(orderPartsBean.getQuality_text());
                // Two layouts are used. With part_info, rows A to D show quality, brand,
                // preparation time and an optional note. Without it, rows A to C show quality,
                // preparation time and an optional note, and row D is always hidden.
                if (!TextUtils.isEmpty(orderPartsBean.getPart_info())) {
                    tvB.setText(orderPartsBean.getPart_info());
                    tvTypeB.setText("品牌");
                    tvTypeC.setText("备货");
                    tvC.setText(orderPartsBean.getPrepare_time());
                    llC.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(orderPartsBean.getPart_desc())) {
                        tvTypeD.setText("备注");
                        tvD.setText(orderPartsBean.getPart_desc());
                        llD.setVisibility(View.VISIBLE);
                    } else {
                        llD.setVisibility(View.GONE);
                    }
                } else {
                    tvTypeB.setText("备货");
                    tvB.setText(orderPartsBean.getPrepare_time());
                    if (!TextUtils.isEmpty(orderPartsBean.getPart_desc())) {
                        tvTypeC.setText("备注");
                        tvC.setText(orderPartsBean.getPart_desc());
                        llC.setVisibility(View.VISIBLE);
                        llD.setVisibility(View.GONE);
                    } else {
                        llC.setVisibility(View.GONE);
                        llD.setVisibility(View.GONE);
                    }
                }

                llPart.addView(itemPartView);
            }
        }
        View footView = getLayoutInflater().inflate(R.layout.item_audits_foot, null);
        TextView tvEx = footView.findViewById(R.id.tv_trans_fee);
        TextView tvPartMoney = footView.findViewById(R.id.tv_part_total);
        TextView tvOrderMoney = footView.findViewById(R.id.tv_order_total);
        TextView tvHelpPay = footView.findViewById(R.id.tv_help_pay);

        // An empty freight text hides the line rather than showing a bare label.
        if (!TextUtils.isEmpty(orderAudit.getFreight_payment_text())) {
            tvEx.setText("运费总额：" + orderAudit.getFreight_payment_text());
        } else {
            tvEx.setVisibility(View.GONE);
        }
        tvPartMoney.setText("配件总额：" + orderAudit.getAmount_text());
        tvOrderMoney.setText("订单总额：" + orderAudit.getTotal_text());
        tvHelpPay.setText("待付总额：" + orderAudit.getTotal_text());
        llPart.addView(footView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audits_detail;
    }

    /**
     * Reloads after any OK result, whatever the request code, so the status, toolbar and blocks
     * reflect the audit decision.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            loadAuditsDetail();
        }
    }

    /**
     * Sends the order id as "pid", the fixed type "order" and the seller id as "uid". A success
     * code opens the seller screen with the parsed bean, the displayed name and the can_view flag.
     * A failure shows the server message, and errors get only the default handling, with no
     * spinner involved.
     */
    public final void loadSellerInfo(String sellerId, final String name, final boolean canView) {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/seller_info?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optString("code").equals("0")) {
                        Gson jParser = new Gson();
                        SellerInfoBean sellerInfo = jParser.fromJson(response, SellerInfoBean.class);
                        if (sellerInfo != null) {
                            Intent intent = new Intent(AuditsDetailActivity.this, SellerInfoActivity.class);
                            intent.putExtra("data", sellerInfo);
                            intent.putExtra("name", name);
                            intent.putExtra("can_view", canView);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtil.show(json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("pid", orderId),
                new ApiRequests.QueryParam("type", "order"),
                new ApiRequests.QueryParam("uid", sellerId));
    }
}
