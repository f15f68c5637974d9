/*
 * Shows the parts one seller quoted on one inquiry and lets the buyer enter an expected price for
 * each part, then submits those prices. initViews reads the ids from the launching intent and
 * starts a fixed chain: inquiry detail, then any earlier bargain prices, then the rows for the
 * matching seller. bargainPrices is shared by all steps; it is keyed by part id and filled first
 * from the server and then by each row's text watcher. The seller's bargaining flag decides
 * whether the rows can be edited and whether a click on tv_operator submits. A successful submit
 * returns RESULT_OK and closes the screen.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.NewQueryDetailBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.PriceInputFilter;
import unnamed.StringCallback;
import unnamed.ToastUtil;
import unnamed.ApiConfig;

/**
 * 议价单页
 */
public class BarGainActivity extends BaseActivity {
    /**
     * These three ids come from intent extras in initViews and are joined into request paths and
     * params; a missing extra is null and concatenates as the text "null".
     */
    public String inquiryId;
    public String sellerId;
    public String offerId;
    /**
     * Assigned only when the inquiry response has code "0"; updateOperatorView reads it and is
     * reached only after this assignment.
     */
    public NewQueryDetailBean queryDetail;
    /**
     * Maps part id to price text with no currency sign, such as "120.5"; an empty string marks a
     * cleared field, so submit must skip empty values.
     */
    public Map<String, String> bargainPrices = new HashMap<>();
    /**
     * Copied from the matching seller's isBargaining() in updateOperatorView and stays false until
     * then; when true, rows are read-only and submit clicks are ignored.
     */
    public boolean bargaining;// 是否已经议价过
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_operator)
    public TextView tv_operator;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.bt_back)
    public Button btBack;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;

    @Override
    public void initViews() {
        super.initViews();
        getIntent().getStringExtra("seller_name");
        tvTitle.setText("发起议价");
        inquiryId = getIntent().getStringExtra("id");
        sellerId = getIntent().getStringExtra("sid");
        offerId = getIntent().getStringExtra("offer_id");
        // Only the inquiry detail is requested here; the bargain history request starts from its
        // success callback, because updateOperatorView needs queryDetail.
        loadQueryDetail();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bargain;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(R.color.white);
        // init() applies the title bar and status bar settings made above, so it must come after
        // them.
        immersionBar.init();
    }

    /**
     * 加载数据
     */
    public final void loadQueryDetail() {

        // The token, operator id, inquiry id and recombine flag are passed as the QueryParam
        // arguments after the callback.
        String url = ApiConfig.BASE_URL + "/inquiries/" + inquiryId + "?";
        ApiRequests.getSignedQuery(url, new StringCallback() {

                    @Override
                    public void onError(Call request, Exception e, int i) {
                        super.onError(request, e, i);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("query_detail", s);
                        // Returns early when the base class's unbinder is null, so the response
                        // does not touch views that are no longer bound.
                        if (unbinder == null) return;
                        try {
                            JSONObject json = new JSONObject(s);
                            String code = json.optString("code");
                            // optString returns "" for a missing code, so a reply without one
                            // takes the error branch and shows its message.
                            if (code.equals("0")) {
                                Gson jsonParser = new Gson();
                                // Gson parses the same raw string again into the bean; history is
                                // fetched only when the bean has data, otherwise the screen stays
                                // empty.
                                queryDetail = jsonParser.fromJson(s, NewQueryDetailBean.class);
                                if (queryDetail != null && queryDetail.getData() != null) {
                                    // 更新操作
                                    reloadBargainDetail();
                                }
                            } else {
                                ToastUtil.show(json.optString("message"));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only printed, and no rows are shown.
                            e.printStackTrace();
                        }
                    }
                },
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("id", inquiryId),
                new ApiRequests.QueryParam("recombine", "1"));
    }


    /**
     * 加载历史数据
     */
    public final void reloadBargainDetail() {

        String url = ApiConfig.BASE_URL + "/inquiries/" + inquiryId + "/bargain/" + offerId + "?";
        ApiRequests.getSignedQuery(url, new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                super.onError(request, e, i);
            }

            @Override
            public void onResponse(String s, int i) {
                Log.e("bargainDetail", s);
                if (unbinder == null) return;
                try {
                    JSONObject json = new JSONObject(s);
                    String code = json.optString("code");
                    if (code.equals("0")) {
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            // Each key is a part id and each value a price string; for example
                            // "¥120.5" or "￥120.5" is stored as "120.5", because both the
                            // half-width and the full-width yen sign are removed.
                            if (data.optJSONObject("bargains") != null) {
                                JSONObject bargains = data.optJSONObject("bargains");
                                Iterator<String> iterator = bargains.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    String value = (String) bargains.get(key);
                                    value = value.replaceAll("¥", "");
                                    value = value.replaceAll("￥", "");
                                    bargainPrices.put(key, value);
                                }
                            }
                        }
                        // Runs on every success, even with no bargains object, so a first-time
                        // bargain still renders editable, empty rows.
                        updateOperatorView();
                    } else {
                        ToastUtil.show(json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("id", inquiryId),
                new ApiRequests.QueryParam("offer_id", offerId),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }


    public final void updateOperatorView() {
        // If there are no sellers, nothing is rendered and tv_operator's visibility is not
        // changed.
        if (queryDetail.getData() != null && queryDetail.getData().getOffered_parts() != null
                && queryDetail.getData().getOffered_parts().getSellers() != null && queryDetail.getData().getOffered_parts().getSellers().size() > 0) {
            tv_operator.setVisibility(View.VISIBLE);
            List<NewQueryDetailBean.DataBean.OfferedPartsBean.SellersBean> sellers = queryDetail.getData().getOffered_parts().getSellers();
            // Linear search for the seller whose sid equals sellerId; only the first match is
            // used. With no match, nothing is rendered and bargaining stays false.
            for (int x = 0; x < sellers.size(); x++) {
                if (sellers.get(x).getSid().equals(sellerId)) {
                    NewQueryDetailBean.DataBean.OfferedPartsBean.SellersBean seller = sellers.get(x);
                    // Must be set before addPartViews, which reads it to decide whether rows are
                    // locked.
                    bargaining = seller.isBargaining();// 是否已经议价
                    if (bargaining) {
                        tv_operator.setBackgroundColor(Color.parseColor("#aaaaaa"));
                        tv_operator.setText("等待卖家处理中");
                    } else {
                        tv_operator.setBackgroundColor(Color.parseColor("#FBA73C"));
                        tv_operator.setText("提交");
                    }
                    addPartViews(seller);
                    break;
                }
            }
        }
    }

    @OnClick({R.id.bt_back, R.id.tv_operator})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.tv_operator:
                // Once a bargain is pending, the button only shows status and a click does
                // nothing.
                if (bargaining) {
                    return;
                }
                // Catches the case where no price was ever typed; a map holding only cleared ""
                // entries passes here and is caught by the second check below.
                if (bargainPrices.size() == 0) {
                    ToastUtil.show("请至少填写一个期望价格");
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                Set<Map.Entry<String, String>> entrySet = bargainPrices.entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Empty values are skipped. For example {"a":"", "b":"12."} becomes
                    // {"b":"12.0"} in the map sent.
                    if (!TextUtils.isEmpty(value)) {
                        double dou = Double.parseDouble(value);
                        // Any value equal to zero, such as "0" or "0.00", aborts the whole submit
                        // with a toast, even if other parts have valid prices.
                        if (dou == 0) {
                            ToastUtil.show("期望价格不能为0");
                            return;
                        } else if (value.endsWith(".")) {
                            value = value + "0";
                            map.put(key, value);
                        } else {

                            map.put(key, value);
                        }
                    }
                }
                if (map.size() == 0) {
                    ToastUtil.show("请至少填写一个期望价格");
                    return;
                }
                submitBargain(map);
                break;
        }
    }

    /**
     * Inflates one row per quote in each of the seller's offers, numbering offers from 1, then
     * appends a trailing hold view. It only appends to llContent and never clears it.
     */
    public void addPartViews(NewQueryDetailBean.DataBean.OfferedPartsBean.SellersBean seller) {
        if (seller.getOffers() != null && seller.getOffers().size() > 0) {
            List<NewQueryDetailBean.DataBean.OfferedPartsBean.SellersBean.OffersBean> offers = seller.getOffers();
            for (int x = 0; x < offers.size(); x++) {
                List<NewQueryDetailBean.DataBean.OfferedPartsBean.SellersBean.OffersBean.ListBean> parts = offers.get(x).getList();
                // Offers with an empty quote list produce no row and no number text.
                if (parts.size() == 0 || parts.size() <= 0) {
                    continue;
                }
                for (int i = 0; i < parts.size(); i++) {
                    NewQueryDetailBean.DataBean.OfferedPartsBean.SellersBean.OffersBean.ListBean part = parts.get(i);
                    View view = getLayoutInflater().inflate(R.layout.item_bargain_part, null);
                    View viewHolder = view.findViewById(R.id.view_holder);
                    TextView tv_part_name = (TextView) view.findViewById(R.id.tv_part_name);
                    TextView tv_part_price = (TextView) view.findViewById(R.id.tv_part_price);
                    TextView tv_status = (TextView) view.findViewById(R.id.tv_status);
                    EditText et_price = (EditText) view.findViewById(R.id.et_price);
                    TextView tv_quantity = (TextView) view.findViewById(R.id.tv_quantity);
                    ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);
                    part.getInquiry_part_id();
                    // Only the first quote of an offer shows the numbered name and spacer. For
                    // example, the second offer with three quotes shows "2、" plus the part name
                    // once, then two rows without a name.
                    if (i == 0) {
                        tv_part_name.setVisibility(View.VISIBLE);
                        tv_part_name.setText((x + 1) + "、" + part.getPart_name());
                        viewHolder.setVisibility(View.VISIBLE);
                    } else {
                        tv_part_name.setVisibility(View.GONE);
                        viewHolder.setVisibility(View.GONE);
                    }


                    TextView tv_type_a = (TextView) view.findViewById(R.id.tv_type_a);
                    TextView tv_type_b = (TextView) view.findViewById(R.id.tv_type_b);
                    TextView tv_type_c = (TextView) view.findViewById(R.id.tv_type_c);
                    TextView tv_type_d = (TextView) view.findViewById(R.id.tv_type_d);

                    TextView tv_a = (TextView) view.findViewById(R.id.tv_a);
                    TextView tv_b = (TextView) view.findViewById(R.id.tv_b);
                    TextView tv_c = (TextView) view.findViewById(R.id.tv_c);
                    TextView tv_d = (TextView) view.findViewById(R.id.tv_d);


                    LinearLayout ll_d = (LinearLayout) view.findViewById(R.id.ll_d);
                    LinearLayout ll_c = (LinearLayout) view.findViewById(R.id.ll_c);

                    tv_part_price.setText("¥" + part.getPrice_show());
                    tv_quantity.setText("x" + part.getQuantity());

                    tv_type_a.setText("品质");
                    tv_a.setText(part.getQuality_text());
                    // Label slots shift: without brand info, b holds prep time and c holds the
                    // remark; with brand info, b holds brand, c holds prep time and d holds the
                    // remark. An empty remark hides its row.
                    if (TextUtils.isEmpty(part.getPart_info())) {
                        tv_type_b.setText("备货");
                        tv_b.setText(part.getPrepare_time());

                        if (TextUtils.isEmpty(part.getPart_desc())) {
                            ll_c.setVisibility(View.GONE);
                            ll_d.setVisibility(View.GONE);
                        } else {
                            tv_type_c.setText("备注");
                            tv_c.setText(part.getPart_desc());
                            ll_c.setVisibility(View.VISIBLE);
                            ll_d.setVisibility(View.GONE);
                        }
                    } else {
                        tv_type_b.setText("品牌");
                        tv_b.setText(part.getPart_info());
                        tv_type_c.setText("备货");
                        tv_c.setText(part.getPrepare_time());
                        ll_c.setVisibility(View.VISIBLE);

                        if (TextUtils.isEmpty(part.getPart_desc())) {
                            ll_d.setVisibility(View.GONE);
                        } else {
                            tv_type_d.setText("备注");
                            tv_d.setText(part.getPart_desc());
                            ll_d.setVisibility(View.VISIBLE);
                        }
                    }


                    // 向后台传值的key
                    String id = part.getId();
                    // Prefills the row with the stored price for this part id. This runs before
                    // the watcher is added, so it does not write back into the map.
                    if (bargainPrices.size() > 0 && bargainPrices.containsKey(id)) {
                        String price = bargainPrices.get(id);
                        et_price.setText(price);
                    } else if (bargaining) {
                        tv_status.setText("未对此配件发起议价");
                        tv_status.setTextColor(Color.parseColor("#8B8D92"));
                        et_price.setVisibility(View.GONE);
                    } else {
                        et_price.setText("");
                        et_price.setHint("点击录入");
                    }
                    if (bargaining) {
                        et_price.setFocusable(false);
                        et_price.setFocusableInTouchMode(false);
                    } else {
                        // Typed text passes through PriceInputFilter before it reaches the
                        // watcher.
                        et_price.setFilters(new InputFilter[]{new PriceInputFilter()});
                        et_price.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                if (!TextUtils.isEmpty(s.toString())) {
                                    // Each edit overwrites the map entry under this part's id;
                                    // clearing the field stores "" instead of removing the key.
                                    bargainPrices.put(part.getId(), s.toString());
                                } else {
                                    // 清空此配件的议价
                                    bargainPrices.put(part.getId(), "");
                                }

                            }
                        });
                    }

                    llContent.addView(view);
                }
            }
        }
        // Appended once after all offers, even when no rows were added.
        View hold = getLayoutInflater().inflate(R.layout.item_hold_view, null);
        llContent.addView(hold);
    }

    /***
     * 提交议价
     */
    public final void submitBargain(HashMap<String, String> map) {

        // Same path as the history request but without "?", because the prices are sent in the
        // body by postPrices.
        String url = ApiConfig.BASE_URL + "/inquiries/" + inquiryId + "/bargain/" + offerId;

        ApiRequests.postPrices(url, inquiryId, offerId, map, new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                super.onError(request, e, i);
            }

            @Override
            public void onResponse(String s, int i) {
                Log.e("submit", s);

                // An empty response body is ignored and the screen stays open.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject json = new JSONObject(s);
                        String code = json.optString("code");
                        if (code.equals("0")) {
                            ToastUtil.showSuccess("议价提交成功");

                            // RESULT_OK with an empty intent tells the caller the bargain was
                            // submitted before this screen closes.
                            setResult(RESULT_OK, new Intent());
                            finish();
                        } else {
                            ToastUtil.show(json.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
