/*
 * Shows one purchase inquiry and lets the buyer pick among the sellers' offers and turn them into
 * an order. loadInquiry fetches the inquiry, stores it in detailBean, and renderDetail fills the
 * header and the default seller tab. showSellersView and showPartsView rebuild the same container
 * as two views of the same offers: one grouped by seller, one grouped by part. Every selection,
 * quantity or freight change writes to the shared maps selectedRecords and sellerChecked, and then
 * calls recalcTotals, which reads prices and quantities only from the parts tree of detailBean.
 * Ordering runs checkOrder, then goToCheckout, then either postOrder or the checker screen; the
 * popup menu offers cancelling, pushing, adding parts, restarting and creating an intention order.
 */
package com.synebex.chelingwangbuyer.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.CorderSuccBean;
import com.synebex.chelingwangbuyer.bean.ImageBean;
import com.synebex.chelingwangbuyer.bean.NewQueryDetailBean;
import com.synebex.chelingwangbuyer.bean.OrderListEvent;
import com.synebex.chelingwangbuyer.bean.QueryRefreshEvent;
import com.synebex.chelingwangbuyer.bean.SellerInfoBean;
import com.synebex.chelingwangbuyer.bean.SrIdBean;
import com.synebex.chelingwangbuyer.view.InterceptLinearLayout;
import com.synebex.chelingwangbuyer.view.ObservableScrollView;
import com.synebex.chelingwangbuyer.view.flowlayout.FlowLayout;
import com.synebex.chelingwangbuyer.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import unnamed.AppUtils;
import unnamed.DensityUtil;
import org.greenrobot.eventbus.EventBus;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.LoadingDialog;
import unnamed.MenuPopupWindow;
import unnamed.PriceMap;
import unnamed.StringCallback;
import unnamed.TagAdapter;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;

public class QueryDetailActivity extends BaseActivity {
    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    @BindView(R.id.scroll_view)
    public ObservableScrollView scroll_view;
    @BindView(R.id.tv_order_id)
    public TextView tvOrderId;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_car_type)
    public TextView tvCarType;
    @BindView(R.id.tv_vin)
    public TextView tvVin;
    @BindView(R.id.tv_query_quality)
    public TextView tvQueryQuality;
    @BindView(R.id.tv_query_area)
    public TextView tvQueryArea;
    @BindView(R.id.tv_rec_area)
    public TextView tvRecArea;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.tv_pic)
    public TextView tvPic;
    @BindView(R.id.tv_part_num)
    public TextView tvPartNum;
    @BindView(R.id.tv_need_pay)
    public TextView tvNeedPay;
    @BindView(R.id.tv_go)
    public TextView tvGo;
    @BindView(R.id.ll_head)
    public LinearLayout ll_head;
    @BindView(R.id.ll_content)
    public LinearLayout ll_content;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    /**
     * Created in initListeners and dismissed in onDestroy.
     */
    public LoadingDialog pageHelper;
    /**
     * Inquiry id taken from the "id" intent extra; it is part of every request URL and is passed
     * to each child screen, and when it is empty initListeners stops before anything is loaded.
     */
    public String inquiryId;
    /**
     * Working count shared by both quantity dialogs; each open resets it to the offer's current
     * quantity, the minus button stops at 1, and the plus button has no upper bound.
     */
    public int dialogQuantity = 1;
    /**
     * Replaced by a new Dialog on every quantity-dialog open, so the cancel and OK handlers always
     * dismiss the one currently shown.
     */
    public Dialog partNumDialog;
    /**
     * The intent, reason and warning dialogs are built on first use and then reused, so their
     * listeners are attached only once.
     */
    public Dialog intentDialog;
    public Dialog reasonDialog;
    public Dialog goWarnDialog;
    /**
     * Rebuilt on every showFeeDialog call, together with feeView, because the seller and fee shown
     * change per call.
     */
    public Dialog feeDialog;
    public View feeView;
    /**
     * Built once in showConfirmDialog; confirmMessage is the text view whose content is replaced
     * whenever a non-empty message is passed.
     */
    public Dialog confirmDialog;
    public TextView confirmMessage;
    /**
     * Copied from the inquiry in renderDetail; it gates every selection, quantity, bargain and
     * freight click listener, the buy bar, and the intention-order menu entry.
     */
    public boolean allowOrder;
    /**
     * Set by the reason dialog's radio group and sent as the "reason" parameter; it keeps the last
     * choice across dialog openings.
     */
    public String cancelReason;
    /**
     * Select icons of the seller-tab offer rows, each paired with its inquiry part id and record
     * id; they are used to uncheck competing offers and to repaint after select-all, and the list
     * is emptied whenever that tab is rebuilt.
     */
    public List<ImageBean> partImages = new ArrayList<>();
    /**
     * Central selection state: the key is the inquiry part id, the value holds the seller sid and
     * the offer record id, so each part has at most one chosen offer across all sellers.
     */
    public HashMap<String, SrIdBean> selectedRecords = new HashMap<>();//配件s_id
    /**
     * Caches inflated offer rows by offer id, so rebuilding a tab re-adds the same view objects;
     * this works because removeAllViews detaches them from the container first.
     */
    public HashMap<String, View> offerViews = new HashMap<>();
    public HashMap<String, View> partViews = new HashMap<>();
    @BindView(R.id.tv_ck_part)
    public TextView tv_ck_part;
    @BindView(R.id.tv_sp_part)
    public TextView tv_sp_part;
    @BindView(R.id.tv_ck_company)
    public TextView tv_ck_company;
    @BindView(R.id.tv_sp_company)
    public TextView tv_sp_company;
    @BindView(R.id.ll_part_content)
    public InterceptLinearLayout ll_part_content;
    @BindView(R.id.ll_favor_freight)
    public LinearLayout ll_favor_freight;
    @BindView(R.id.tv_favor_freight)
    public TextView tv_favor_freight;
    @BindView(R.id.ll_add_pic)
    public LinearLayout ll_add_pic;
    @BindView(R.id.ll_go_buy)
    public LinearLayout ll_go_buy;
    public LayoutInflater inflater;
    /**
     * Freight check icons of the part tab, keyed by seller sid; refreshFeeChecks and the
     * freight-row click handler repaint them through this map.
     */
    public HashMap<String, ImageView> feeCheckViews = new HashMap<>();
    /**
     * Per-seller flag for whether the seller's freight is paid with the order; renderDetail sets
     * every seller to true, and recalcTotals, checkOrder, showFeeDialog and both tab builders read
     * it.
     */
    public HashMap<String, Boolean> sellerChecked = new HashMap<>();
    /**
     * Reassigned for each seller row in showPartsView; the click handlers go through
     * feeCheckViews, not through this field.
     */
    public ImageView feeCheckView;
    @BindView(R.id.tv_invoice)
    public TextView tvInvoice;
    /**
     * Invoice text appended to the selected-count label in recalcTotals once at least one part is
     * chosen.
     */
    public String invoiceType;
    public String inquiryStatus;
    public NewQueryDetailBean detailBean;
    /**
     * Compared with ll_head's on-screen top in the scroll listener to decide when the sticky copy
     * llSpecial appears.
     */
    public int toolbarBottom; // 工具栏底部坐标
    public boolean viewSellersInfo; // 是否查看所有供应商信息和详情
    public boolean orderPending; // 是否为意向订单
    public boolean contactPending; // 是否已经点击过联系平台按钮
    public MenuPopupWindow popupMenu;//popwindow
    /**
     * Stays null when the inquiry's freight type text is empty, and then every freight switch
     * below shows nothing.
     */
    public String freightType;//0:到付1:统一运费2:包邮
    /**
     * goToCheckout reads it as follows: -1 orders directly, 0 always goes through the checker, and
     * a positive value is the amount limit up to which ordering is direct.
     */
    public int orderAuditMoney;// 用户在检验员下单审核的金额
    /**
     * Both lists stay null until renderDetail finds non-empty lists; switchTab checks them before
     * rebuilding a tab.
     */
    public List<NewQueryDetailBean.DataBean.OfferedPartsBean.SellersBean> sellers;
    public List<NewQueryDetailBean.DataBean.OfferedPartsBean.PartsBean> parts;
    public HashMap<String, TextView> freightViews = new HashMap<>();
    public List<ImageBean> offerImages = new ArrayList<>();
    /**
     * Filled by showPartsView with all offered sellers, not only the selected ones;
     * refreshFeeChecks matches sids against it, so it needs the part tab to have been built.
     */
    public List<NewQueryDetailBean.DataBean.OfferedPartsBean.SellersBean> selectedSellers;
    /**
     * Both are rebuilt on every checkOrder call; partQuantities maps offer id to a quantity
     * string, and both are sent to postOrder or to the checker screen.
     */
    public Set<String> selectedSellerUids;
    public HashMap<String, String> partQuantities;
    /**
     * orderAmount, selectedCount and freightTotal are zeroed and recomputed from the selection by
     * each recalcTotals call.
     */
    public double orderAmount;
    public int selectedCount;
    public double freightTotal;
    /**
     * Full picture URLs of the inquiry; they are passed to the upload screen and replaced by its
     * result on request code 208.
     */
    public ArrayList<String> pictures = new ArrayList<>();
    @BindView(R.id.ll_special)
    public LinearLayout llSpecial;
    @BindView(R.id.bt_back)
    public Button btBack;

    /**
     * Requests the seller profile for this inquiry's offer and, only when the response code is "0"
     * and the JSON parses, opens SellerInfoActivity with the bean, the clicked display text and
     * the viewSellersInfo flag. The name is the label's current text, so from the part tab it
     * includes the "1、" numbering prefix.
     */
    public final void loadSellerInfo(final String uid, final String name) {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/seller_info?",
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("getSellerInfo", response);
                        // Responses that arrive while unbinder is null are dropped, so no view or
                        // activity work happens for them.
                        if (unbinder == null) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(response);
                            // A missing code makes optString return an empty string, so that
                            // response takes the error branch and shows the server message.
                            if (object.optString("code").equals("0")) {
                                Gson jsonConverter = new Gson();
                                SellerInfoBean bean = jsonConverter.fromJson(response, SellerInfoBean.class);
                                if (bean != null) {
                                    Intent intent = new Intent(QueryDetailActivity.this, SellerInfoActivity.class);
                                    intent.putExtra("data", bean);
                                    intent.putExtra("name", name);
                                    intent.putExtra("can_view", viewSellersInfo);
                                    startActivity(intent);
                                }
                            } else {
                                ToastUtil.showError(object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("pid", inquiryId),
                new ApiRequests.QueryParam("type", "offer"),
                new ApiRequests.QueryParam("uid", uid)
        );
    }

    /**
     * Rebuilds the seller tab by emptying the container and the seller-row icon registry, then
     * appending one addSellerView block per seller in server order; sellers must be non-null.
     */
    public final void showSellersView() {
        if (ll_part_content.getChildCount() > 0) {
            ll_part_content.removeAllViews();
        }
        if (partImages.size() > 0) {
            partImages.clear();
        }
        if (freightViews.size() > 0) {
            feeCheckViews.clear();
        }
        // Each addSellerView call appends its header, price tags, offer rows and footer, so the
        // block order follows the seller order.
        for (int i = 0; i < sellers.size(); i++) {
            addSellerView(sellers.get(i));
        }
    }

    /**
     * Rebuilds the part tab: first one block per offered part, then plain rows for inquiry parts
     * with no offers, then a freight section with one row per seller. parts must be non-null.
     */
    public void showPartsView() {
        if (ll_part_content.getChildCount() > 0) {
            ll_part_content.removeAllViews();
        }
        if (feeCheckViews.size() > 0) {
            feeCheckViews.clear();
        }
        if (offerImages.size() > 0) {
            offerImages.clear();
        }
        for (int i = 0; i < parts.size(); i++) {
            addPartView(parts.get(i));
        }
        // 显示在该配件中添加的缺失的配件
        HashMap<String, Boolean> map = new HashMap<>();
        // The map works as a set of inquiry part ids that received offers; each inquiry part is
        // flagged with setHas, and only unflagged ones get a plain row. Example: inquiry parts A,
        // B and C with offers for A and C give one extra row, for B.
        if (detailBean.getData().getOffered_parts().getParts() != null && detailBean.getData().getOffered_parts().getParts().size() > 0) {
            List<NewQueryDetailBean.DataBean.OfferedPartsBean.PartsBean> parts = detailBean.getData().getOffered_parts().getParts();
            for (int i = 0; i < parts.size(); i++) {
                map.put(parts.get(i).getInquiry_part_id(), false);
            }
            List<NewQueryDetailBean.DataBean.InquiryPartsBean> inquiry_parts = detailBean.getData().getInquiry_parts();
            for (int i = 0; i < inquiry_parts.size(); i++) {
                inquiry_parts.get(i).setHas(false);
                if (map.containsKey(inquiry_parts.get(i).getId())) {
                    inquiry_parts.get(i).setHas(true);
                }
            }
            for (int i = 0; i < inquiry_parts.size(); i++) {
                if (!inquiry_parts.get(i).isHas()) {
                    NewQueryDetailBean.DataBean.InquiryPartsBean bean = inquiry_parts.get(i);
                    View view = getLayoutInflater().inflate(R.layout.item_query_part_new, null);
                    TextView partNameView = view.findViewById(R.id.tv_part_name);
                    // The label format is name(编码desc/限价limit), and a limit of "-" counts as none.
                    // Example: name 刹车片, desc 123 and limit 200 give "刹车片(编码123/限价200)".
                    if (!TextUtils.isEmpty(inquiry_parts.get(i).getMax_price_text()) && !inquiry_parts.get(i).getMax_price_text().equals("-")) {
                        if (!TextUtils.isEmpty(inquiry_parts.get(i).getPart_desc())) {
                            partNameView.setText(inquiry_parts.get(i).getPart_name() + "(" + "编码" + inquiry_parts.get(i).getPart_desc() + "/" + "限价" + inquiry_parts.get(i).getMax_price_text() + ")");
                        } else {
                            partNameView.setText(inquiry_parts.get(i).getPart_name() + "(" + "限价" + inquiry_parts.get(i).getMax_price_text() + ")");
                        }
                    } else {
                        if (!TextUtils.isEmpty(inquiry_parts.get(i).getPart_desc())) {
                            partNameView.setText(inquiry_parts.get(i).getPart_name() + "(" + "编码" + inquiry_parts.get(i).getPart_desc() + ")");
                        } else {
                            partNameView.setText(inquiry_parts.get(i).getPart_name());
                        }
                    }

                    ll_part_content.addView(view);
                }
            }
        }

        // A "运费" heading starts the freight section placed after all part blocks.
        TextView tv = new TextView(this);
        tv.setText("运费");
        tv.setTextColor(Color.parseColor("#272A34"));
        tv.setPadding(DensityUtil.dp2px(this, 50.0), DensityUtil.dp2px(this, 25.0), DensityUtil.dp2px(this, 20.0), DensityUtil.dp2px(this, 5.0));
        ll_part_content.addView(tv);
        // Every offered seller gets a freight row, whether or not any of its offers is selected.
        selectedSellers = detailBean.getData().getOffered_parts().getSellers();
        for (int i = 0; i < selectedSellers.size(); i++) {
            final NewQueryDetailBean.DataBean.OfferedPartsBean.SellersBean seller = selectedSellers.get(i);
            View sellerView = getLayoutInflater().inflate(R.layout.item_query_trans_fee, null);
            TextView feeCompany = sellerView.findViewById(R.id.tv_fee_company); // 厂商
            feeCheckView = sellerView.findViewById(R.id.iv_fee_check);
            TextView onOffView = sellerView.findViewById(R.id.tv_on_off);
            TextView feeNoteView = sellerView.findViewById(R.id.tv_fee_note);
            LinearLayout notesLayout = sellerView.findViewById(R.id.ll_notes);
            LinearLayout footFeeLayout = sellerView.findViewById(R.id.ll_foot_fee);

            // The freight icon shows checked only when the seller has at least one selected offer
            // and its freight flag is true.
            if (hasSellerSelected(seller.getSid()) && sellerChecked.get(seller.getSid())) {
                feeCheckView.setImageResource(R.drawable.ic_fk_checked);
            } else {
                feeCheckView.setImageResource(R.drawable.ic_fk_no);
            }
            // The icon is registered by sid so that the click handler and refreshFeeChecks can
            // repaint it later.
            feeCheckViews.put(seller.getSid(), feeCheckView);

            // Freight can be toggled only for freight type "1" (unified freight) and only while
            // ordering is allowed; for the other types the rows only display information.
            if (!TextUtils.isEmpty(freightType) && freightType.equals("1") && allowOrder) {
                footFeeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggling flips the seller's freight flag and recomputes the totals; a
                        // seller with nothing selected only gets a toast.
                        if (hasSellerSelected(seller.getSid())) {
                            if (sellerChecked.get(seller.getSid())) {
                                feeCheckViews.get(seller.getSid()).setImageResource(R.drawable.ic_fk_no);
                                sellerChecked.put(seller.getSid(), false);
                            } else {
                                feeCheckViews.get(seller.getSid()).setImageResource(R.drawable.ic_fk_checked);
                                sellerChecked.put(seller.getSid(), true);
                            }
                            recalcTotals();
                        } else {
                            ToastUtil.showError("请先选择配件商");
                        }
                    }
                });
            }
            // viewSellersInfo chooses between the seller's real name and its anonymous label; the
            // same rule is used in both tabs.
            if (viewSellersInfo) {
                feeCompany.setText(seller.getName());
            } else {
                feeCompany.setText(seller.getAnonymous());
            }
            if (!TextUtils.isEmpty(freightType)) {
                switch (freightType) {
                    case "0":
                        onOffView.setText("到付");
                        break;
                    case "1":
                        // For unified freight the raw freight string is shown after ¥, and "0"
                        // appears as ¥0.
                        if (!seller.getFreight_show().equals("0")) {
                            onOffView.setText("¥" + seller.getFreight_show());
                        } else {
                            onOffView.setText("¥0");
                        }
                        break;
                    case "2":
                        onOffView.setText("卖家包运费");
                        break;
                }
            }
            // The notes row appears only when the seller has freight notes.
            if (!TextUtils.isEmpty(seller.getFreight_notes())) {
                notesLayout.setVisibility(View.VISIBLE);
                feeNoteView.setText(seller.getFreight_notes());
            } else {
                notesLayout.setVisibility(View.GONE);
            }
            ll_part_content.addView(sellerView);
        }
    }

    /**
     * Appends one seller block to the container: a header with the name and select-all, a tag
     * cloud of prices per quality, one row per offer item, and a footer with bargain and freight
     * controls. It inflates through the inflater field, which initListeners sets.
     */
    public void addSellerView(final NewQueryDetailBean.DataBean.OfferedPartsBean.SellersBean seller) {
        View sellerView = getLayoutInflater().inflate(R.layout.item_company, null);
        final TextView sellerNameView = sellerView.findViewById(R.id.tv_seller_name);
        final TextView selectAllView = sellerView.findViewById(R.id.tv_select_all);
        // Select-all exists only while ordering is allowed; it toggles between selecting all
        // available offers of this seller and clearing the selection.
        if (allowOrder) {
            selectAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectSeller(seller);
                }
            });
        }

        if (viewSellersInfo) {
            sellerNameView.setText(seller.getName());
        } else {
            sellerNameView.setText(seller.getAnonymous());
        }
        // The name stays clickable even when ordering is not allowed, so the seller profile can
        // always be opened.
        sellerNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadSellerInfo(seller.getUid(), sellerNameView.getText().toString());
            }
        });
        ll_part_content.addView(sellerView);
        if (seller.getOffers() != null && seller.getOffers().size() > 0) {
            // 按品质汇总报价标签
            PriceMap<String, Double> map = new PriceMap<>();
            // First pass: each priced offer item is keyed by part name plus the "&%&#" separator
            // plus quality text, with its price parsed as a double; items with an empty price are
            // skipped.
            List<NewQueryDetailBean.DataBean.OfferedPartsBean.SellersBean.OffersBean> offers = seller.getOffers();
            for (int i = 0; i < offers.size(); i++) {
                List<NewQueryDetailBean.DataBean.OfferedPartsBean.SellersBean.OffersBean.ListBean> list = offers.get(i).getList();
                // Offer groups with an empty item list add nothing to the tags.
                if (list.size() == 0 || list.size() <= 0) {
                    continue;
                }
                for (int j = 0; j < list.size(); j++) {
                    NewQueryDetailBean.DataBean.OfferedPartsBean.SellersBean.OffersBean.ListBean bean = list.get(j);
                    if (!TextUtils.isEmpty(bean.getPrice_show())) {
                        map.put(bean.getPart_name() + "&%&#" + bean.getQuality_text(), Double.parseDouble(bean.getPrice_show()));
                    }
                }
            }
            PriceMap<String, Double> map1 = new PriceMap<>();
            // Second pass: the key is split on the separator and kept by quality alone, so items
            // of different parts with the same quality share one quality entry in map1.
            for (Map.Entry<String, Double> k : map.entrySet()) {
                String key = k.getKey();
                Double val = k.getValue();
                String[] strings = key.split("&%&#");
                if (strings.length > 1) {
                    map1.put(strings[1], val);
                }
            }
            ArrayList<String> priceList = new ArrayList<>();
            for (Map.Entry<String, Double> entry : map1.entrySet()) {
                // Going through BigDecimal of the double's string and stripping trailing zeros
                // prints 120.0 as "120" and 99.50 as "99.5", which gives tags like "原厂￥120".
                priceList.add(entry.getKey() + "￥" + new BigDecimal(String.valueOf(entry.getValue())).stripTrailingZeros().toPlainString());
            }
            // A freight tag is added only when the freight string parses to a value above zero.
            if (!TextUtils.isEmpty(seller.getFreight_show()) && Double.parseDouble(seller.getFreight_show()) > 0) {
                priceList.add("运费￥" + seller.getFreight_show());
            }
            TagFlowLayout tagFlowLayout = new TagFlowLayout(this);
            TagAdapter adapter = new TagAdapter<String>(priceList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView view = (TextView) LayoutInflater.from(QueryDetailActivity.this).inflate(
                            R.layout.item_quality_tag,
                            parent,
                            false);
                    view.setText(s);
                    return view;
                }
            };
            LinearLayout.LayoutParams paramsTag = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsTag.setMargins(DensityUtil.dp2px(this, 45.0), 0, DensityUtil.dp2px(this, 45.0), 0);
            tagFlowLayout.setLayoutParams(paramsTag);
            tagFlowLayout.setAdapter(adapter, false, "");
            ll_part_content.addView(tagFlowLayout);
        }

        // Second walk over the same offers builds the selectable rows; a group's index i numbers
        // its part.
        if (seller.getOffers() != null && seller.getOffers().size() > 0) {
            final List<NewQueryDetailBean.DataBean.OfferedPartsBean.SellersBean.OffersBean> offers = seller.getOffers();
            for (int i = 0; i < offers.size(); i++) {
                final List<NewQueryDetailBean.DataBean.OfferedPartsBean.SellersBean.OffersBean.ListBean> list = offers.get(i).getList();
                if (list.size() == 0 || list.size() <= 0) {
                    continue;
                }
                for (int j = 0; j < list.size(); j++) {
                    final NewQueryDetailBean.DataBean.OfferedPartsBean.SellersBean.OffersBean.ListBean bean = list.get(j);
                    final View v;
                    // A cached row is reused by offer id, and it has no parent here because
                    // showSellersView emptied the container first.
                    if (offerViews.containsKey(bean.getId())) {
                        v = offerViews.get(bean.getId());
                    } else {
                        v = inflater.inflate(R.layout.item_company_part, null);
                        offerViews.put(bean.getId(), v);
                    }
                    View view = v.findViewById(R.id.view_holder);
                    final TextView partNameView = v.findViewById(R.id.tv_part_name);

                    final TextView priceView = v.findViewById(R.id.tv_part_price);
                    final TextView quantityView = v.findViewById(R.id.tv_quantity);
                    final ImageView selectView = v.findViewById(R.id.iv_select);
                    // The icon is reset to unchecked here and repainted below only if
                    // selectedRecords holds exactly this seller and record.
                    selectView.setImageResource(R.drawable.ic_fk_no);
                    String inquiry_part_id = bean.getInquiry_part_id();

                    // Only the first item of each part group shows the numbered part title and the
                    // separator. Example: group index 0 gives "1、刹车片(限价200)", and later items of
                    // the same part hide both.
                    if (j == 0) {
                        partNameView.setVisibility(View.VISIBLE);
                        StringBuilder builder = new StringBuilder();
                        builder.append(i + 1 + "、" + bean.getPart_name());
                        if (!TextUtils.isEmpty(bean.getMax_price_text()) && !bean.getMax_price_text().equals("-")) {
                            if (!TextUtils.isEmpty(bean.getInquiry_part_desc())) {
                                builder.append("(" + "编码" + bean.getInquiry_part_desc() + "/" + "限价" + bean.getMax_price_text() + ")");
                            } else {
                                builder.append("(" + "限价" + bean.getMax_price_text() + ")");
                            }
                        } else {
                            if (!TextUtils.isEmpty(bean.getInquiry_part_desc())) {
                                builder.append("(" + "编码" + bean.getInquiry_part_desc() + ")");
                            }
                        }
                        partNameView.setText(builder.toString());
                        view.setVisibility(View.VISIBLE);
                    } else {
                        partNameView.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    }
                    TextView typeAView = v.findViewById(R.id.tv_type_a);
                    TextView typeBView = v.findViewById(R.id.tv_type_b);
                    TextView typeCView = v.findViewById(R.id.tv_type_c);
                    TextView typeDView = v.findViewById(R.id.tv_type_d);
                    TextView tvAView = v.findViewById(R.id.tv_a);
                    TextView tvBView = v.findViewById(R.id.tv_b);
                    TextView tvCView = v.findViewById(R.id.tv_c);
                    TextView tvDView = v.findViewById(R.id.tv_d);
                    LinearLayout llD = v.findViewById(R.id.ll_d);
                    LinearLayout llC = v.findViewById(R.id.ll_c);
                    priceView.setText("¥" + bean.getPrice_show());
                    quantityView.setText("x" + bean.getQuantity());
                    typeAView.setText("品质");
                    tvAView.setText(bean.getQuality_text());
                    // Label slots shift with the brand text: with a brand, B is brand, C is stock
                    // time and D is the remark; without one, B is stock time, C is the remark and
                    // D is hidden.
                    if (!TextUtils.isEmpty(bean.getPart_info())) {
                        tvBView.setText(bean.getPart_info());
                        typeBView.setText("品牌");
                        typeCView.setText("备货");
                        tvCView.setText(bean.getPrepare_time());
                        if (!TextUtils.isEmpty(bean.getPart_desc())) {
                            typeDView.setText("备注");
                            tvDView.setText(bean.getPart_desc());
                            llD.setVisibility(View.VISIBLE);
                        } else {
                            llD.setVisibility(View.GONE);
                        }
                    } else {
                        typeBView.setText("备货");
                        tvBView.setText(bean.getPrepare_time());
                        if (!TextUtils.isEmpty(bean.getPart_desc())) {
                            typeCView.setText("备注");
                            tvCView.setText(bean.getPart_desc());
                            llC.setVisibility(View.VISIBLE);
                            llD.setVisibility(View.GONE);
                        } else {
                            llC.setVisibility(View.GONE);
                            llD.setVisibility(View.GONE);
                        }
                    }

                    // Selecting first unchecks the icons of other offers for the same part, then
                    // updates the selection: clicking the already selected record of this seller
                    // removes it, and any other case stores this seller and record, replacing
                    // another seller's choice for that part.
                    if (allowOrder) {
                        selectView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String s_id = bean.getInquiry_part_id();
                                for (int i = 0; i < partImages.size(); i++) {
                                    ImageBean imageBean = partImages.get(i);
                                    if (imageBean.getInquiry_part_id().equals(s_id) && !imageBean.getRecord_id().equals(bean.getId())) {
                                        imageBean.getIv().setImageResource(R.drawable.ic_fk_no);
                                    }
                                }

                                if (selectedRecords.containsKey(s_id)) { // 如果集合里包含这个配件
                                    SrIdBean s_record_id = selectedRecords.get(s_id);
                                    if (s_record_id.getSid().equals(seller.getSid())) { // sid相同
                                        if (s_record_id.getRecord_id().equals(bean.getId())) { // 同一条报价
                                            selectedRecords.remove(s_id);
                                            selectView.setImageResource(R.drawable.ic_fk_no);

                                        } else {
                                            selectedRecords.put(s_id, new SrIdBean(seller.getSid(), bean.getId()));
                                            selectView.setImageResource(R.drawable.ic_fk_checked);

                                        }
                                    } else {
                                        selectedRecords.put(s_id, new SrIdBean(seller.getSid(), bean.getId()));
                                        selectView.setImageResource(R.drawable.ic_fk_checked);
                                    }
                                } else {
                                    selectedRecords.put(s_id, new SrIdBean(seller.getSid(), bean.getId()));
                                    selectView.setImageResource(R.drawable.ic_fk_checked);
                                }
                                // The totals are recomputed after every change so that the count,
                                // amount and button color follow the selection.
                                recalcTotals();
                            }
                        });
                    }
                    // 如果本条报价已选取，则显示选中状态
                    for (String s_id : selectedRecords.keySet()) {
                        Log.e("pid= ", "" + s_id);
                        Log.e("Sid= ", "" + seller.getSid());
                        // A row whose part, seller and record all match the stored selection is
                        // repainted as checked and its bean is marked as checked.
                        if (s_id.equals(bean.getInquiry_part_id())) {
                            SrIdBean s_record_id = selectedRecords.get(s_id);
                            if (s_record_id.getSid().equals(seller.getSid()) && s_record_id.getRecord_id().equals(bean.getId())) {
                                selectView.setImageResource(R.drawable.ic_fk_checked);
                                bean.setHasCheckd(true);
                            }
                        }
                    }
                    // The icon is registered with its part and record ids for the uncheck and
                    // select-all passes.
                    partImages.add(new ImageBean(selectView, bean.getInquiry_part_id(), bean.getId()));

                    if (allowOrder) {
                        quantityView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view1) {
                                final String top_quantity = bean.getQuantity();
                                if (!TextUtils.isEmpty(top_quantity)) {
                                    // The quantity dialog opens with the offer's current quantity,
                                    // parsed as an int, and the seller's sid so the other tree can
                                    // be updated too.
                                    showQuantityDialog(Integer.parseInt(top_quantity), seller.getSid(), bean, quantityView);
                                }
                            }
                        });
                    }
                    // Rows whose stock time is "无货" or "总成包含" cannot be selected or re-counted,
                    // and their price shows ¥0.
                    if (!TextUtils.isEmpty(bean.getPrepare_time()) &&
                            (bean.getPrepare_time().equals("无货") || bean.getPrepare_time().equals("总成包含"))) {
                        quantityView.setClickable(false);
                        selectView.setVisibility(View.INVISIBLE);
                        selectView.setClickable(false);
                        priceView.setText("¥0");
                    } else {
                        quantityView.setClickable(true);
                        selectView.setVisibility(View.VISIBLE);
                        selectView.setClickable(true);
                    }
                    ll_part_content.addView(v);
                }
            }
        }

        // The footer under each seller block holds the bargain entry, the whole-order price limit
        // and the freight line.
        View viewFoot = getLayoutInflater().inflate(R.layout.item_company_foot, null);
        final LinearLayout llBargain = viewFoot.findViewById(R.id.ll_bargain);
        TextView tvBargain = viewFoot.findViewById(R.id.tv_bargain);
        if (allowOrder) {
            tvBargain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Bargaining opens BarGainActivity for request code 205 with the inquiry,
                    // offer and seller ids; a successful result reloads the inquiry in
                    // onActivityResult.
                    if (seller.isCan_bargain()) {
                        Intent intent = new Intent(QueryDetailActivity.this, BarGainActivity.class);
                        intent.putExtra("id", inquiryId);
                        intent.putExtra("offer_id", seller.getOffer_id());
                        intent.putExtra("sid", seller.getSid());
                        startActivityForResult(intent, 205);
                    } else {
                        ToastUtil.showError("暂时无法议价");
                    }
                }
            });
        }

        // The bargain row is visible only when ordering is allowed and the seller accepts
        // bargaining.
        if (allowOrder && seller.isCan_bargain()) {
            llBargain.setVisibility(View.VISIBLE);
        } else {
            llBargain.setVisibility(View.GONE);
        }
        TextView tvFreight = viewFoot.findViewById(R.id.tv_trans_fee);
        TextView tvMaxPrice = viewFoot.findViewById(R.id.tv_max_price);
        // The whole-order limit is shown unless its text is empty or "-".
        if (!TextUtils.isEmpty(detailBean.getData().getInquiry().getMax_amount_text()) &&
                !detailBean.getData().getInquiry().getMax_amount_text().equals("-")) {
            tvMaxPrice.setText("整单限价：" + detailBean.getData().getInquiry().getMax_amount_text());
            tvMaxPrice.setVisibility(View.VISIBLE);
        } else {
            tvMaxPrice.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(freightType)) {
            switch (freightType) {
                case "0":
                    tvFreight.setText("运费到付");

                    break;
                case "1":
                    // For unified freight with a positive fee, the text reflects the seller's
                    // freight flag, and a tap opens the fee dialog only once one of this seller's
                    // offers is selected, found by scanning the selection values for its sid.
                    if (!TextUtils.isEmpty(seller.getFreight_show()) &&
                            Double.parseDouble(seller.getFreight_show()) > 0) {
                        if (sellerChecked.get(seller.getSid())) {
                            tvFreight.setText("运费：¥" + seller.getFreight_show() + ">");
                        } else {
                            tvFreight.setText("运费到付>");
                        }
                        if (allowOrder) {
                            tvFreight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    boolean hasSelected = false;
                                    String sid = seller.getSid();
                                    for (String key : selectedRecords.keySet()) {
                                        SrIdBean bean = selectedRecords.get(key);
                                        if (bean.getSid().equals(sid)) {
                                            hasSelected = true;
                                            break;
                                        }
                                    }
                                    if (hasSelected) {
                                        showFeeDialog(seller.getSid(), seller.getFreight_show(), seller.getFreight_notes());
                                    } else {
                                        ToastUtil.show("请先选择配件");
                                    }
                                }
                            });
                        }
                    } else {
                        tvFreight.setText("运费：¥0");
                    }
                    break;
                case "2":
                    tvFreight.setText("卖家包运费");
                    break;
            }
        }

        // The footer freight text is stored by sid so showFeeDialog can rewrite it after a choice.
        freightViews.put(seller.getSid(), tvFreight);
        ll_part_content.addView(viewFoot);
    }

    /**
     * Appends one part block: a title with the part's code and limit, then the offers grouped by
     * seller, each with seller name, tax note, price, quantity and quality slots, then a footer.
     * It relies on selectedRecords to restore checks when the tab is rebuilt.
     */
    public void addPartView(final NewQueryDetailBean.DataBean.OfferedPartsBean.PartsBean partBean) {
        View view = getLayoutInflater().inflate(R.layout.item_query_part, null);
        TextView partNameView = view.findViewById(R.id.tv_part_name);
        StringBuilder builder = new StringBuilder();
        builder.append(partBean.getInquiry_part_name());
        if (partBean.getPart_offers() != null
                && partBean.getPart_offers().size() > 0
                && partBean.getPart_offers().get(0).getOffers() != null
                && partBean.getPart_offers().get(0).getOffers().size() > 0) {
            // The limit text is taken from the first offer of the first seller group; a part
            // without offers shows only its name.
            String max_price_text = partBean.getPart_offers().get(0).getOffers().get(0).getMax_price_text();
            if (!TextUtils.isEmpty(max_price_text) && !max_price_text.equals("-")) {
                if (!TextUtils.isEmpty(partBean.getInquiry_part_desc())) {
                    builder.append("(" + "编码" + partBean.getInquiry_part_desc() + "/" + "限价" + max_price_text + ")");
                } else {
                    builder.append("(" + "限价" + max_price_text + ")");
                }
            } else {
                if (!TextUtils.isEmpty(partBean.getInquiry_part_desc())) {
                    builder.append("(" + "编码" + partBean.getInquiry_part_desc() + ")");
                }
            }
        }

        partNameView.setText(builder.toString());
        ll_part_content.addView(view);

        if (partBean.getPart_offers() != null && partBean.getPart_offers().size() > 0) {
            List<NewQueryDetailBean.DataBean.OfferedPartsBean.PartsBean.PartOffersBean> part_offers = partBean.getPart_offers();
            for (int i = 0; i < part_offers.size(); i++) {
                List<NewQueryDetailBean.DataBean.OfferedPartsBean.PartsBean.PartOffersBean.OffersBeanX> offers = part_offers.get(i).getOffers();
                for (int j = 0; j < offers.size(); j++) {
                    final NewQueryDetailBean.DataBean.OfferedPartsBean.PartsBean.PartOffersBean.OffersBeanX partOffers = offers.get(j);
                    // The selected flag is cleared here and set again below only when the stored
                    // selection matches this offer.
                    partOffers.setSelected(false);
                    final View v;
                    // A cached row keyed by offer id is reused; the container was emptied before
                    // this call.
                    if (partViews.containsKey(partOffers.getId())) {
                        v = partViews.get(partOffers.getId());
                    } else {
                        v = getLayoutInflater().inflate(R.layout.item_query_part_content, null);
                        partViews.put(partOffers.getId(), v);
                    }
                    final TextView sellerNameView = v.findViewById(R.id.tv_seller_name);
                    View holder = v.findViewById(R.id.view_holder);
                    TextView priceView = v.findViewById(R.id.tv_part_price);
                    TextView quantityView = v.findViewById(R.id.tv_num);
                    TextView sellerInvoiceView = v.findViewById(R.id.tv_seller_invoice);
                    TextView typeAView = v.findViewById(R.id.tv_type_a);
                    TextView typeBView = v.findViewById(R.id.tv_type_b);
                    TextView typeCView = v.findViewById(R.id.tv_type_c);
                    TextView typeDView = v.findViewById(R.id.tv_type_d);
                    LinearLayout llD = v.findViewById(R.id.ll_d);
                    LinearLayout llC = v.findViewById(R.id.ll_c);
                    final TextView tvAView = v.findViewById(R.id.tv_a);
                    TextView tvBView = v.findViewById(R.id.tv_b);
                    TextView tvCView = v.findViewById(R.id.tv_c);
                    TextView tvDView = v.findViewById(R.id.tv_d);
                    final ImageView checkView = v.findViewById(R.id.iv_check);
                    checkView.setImageResource(R.drawable.ic_fk_no);
                    // 报价名称：第一个显示
                    if (j == 0) {
                        // Only the first offer of each seller group shows the numbered seller name
                        // and separator; numbering follows the seller's index within this part.
                        if (viewSellersInfo) {
                            sellerNameView.setText((i + 1) + "、" + part_offers.get(i).getName());
                        } else {
                            sellerNameView.setText((i + 1) + "、" + part_offers.get(i).getAnonymous());
                        }
                        sellerNameView.setVisibility(View.VISIBLE);
                        holder.setVisibility(View.VISIBLE);
                    } else {
                        sellerNameView.setVisibility(View.GONE);
                        holder.setVisibility(View.GONE);
                    }
                    // The seller's uid and sid are captured for the name, check and quantity
                    // listeners of this row.
                    final String uid = part_offers.get(i).getUid();
                    final String sid = part_offers.get(i).getSid();
                    sellerNameView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadSellerInfo(uid, sellerNameView.getText().toString());
                        }
                    });
                    priceView.setText("¥" + partOffers.getPrice_show());
                    quantityView.setText("x" + partOffers.getQuantity());
                    // 含税不含税
                    sellerInvoiceView.setText(part_offers.get(i).getInclude_tax_cn());
                    // 品质，品牌，备货，备注
                    typeAView.setText("品质");
                    // The slots follow the same brand rule as the seller tab: with a brand, B is
                    // brand, C is stock time and D is the remark; without one, everything shifts
                    // up a slot.
                    tvAView.setText(partOffers.getQuality_text());
                    if (!TextUtils.isEmpty(partOffers.getPart_info())) {
                        tvBView.setText(partOffers.getPart_info());
                        typeBView.setText("品牌");
                        typeCView.setText("备货");
                        tvCView.setText(partOffers.getPrepare_time());
                        if (!TextUtils.isEmpty(partOffers.getPart_desc())) {
                            typeDView.setText("备注");
                            tvDView.setText(partOffers.getPart_desc());
                            llD.setVisibility(View.VISIBLE);
                        } else {
                            llD.setVisibility(View.GONE);
                        }
                    } else {
                        typeBView.setText("备货");
                        tvBView.setText(partOffers.getPrepare_time());
                        if (!TextUtils.isEmpty(partOffers.getPart_desc())) {
                            typeCView.setText("备注");
                            tvCView.setText(partOffers.getPart_desc());
                            llC.setVisibility(View.VISIBLE);
                            llD.setVisibility(View.GONE);
                        } else {
                            llC.setVisibility(View.GONE);
                            llD.setVisibility(View.GONE);
                        }
                    }

                    if (allowOrder) {
                        // The click unchecks other offers of the same part, then toggles: if the
                        // selection already holds this sid and record it is removed, otherwise
                        // this offer replaces any earlier choice for the part.
                        checkView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view1) {
                                for (int i = 0; i < offerImages.size(); i++) {
                                    ImageBean imageBean = offerImages.get(i);
                                    if (imageBean.getInquiry_part_id().equals(partOffers.getInquiry_part_id()) && !imageBean.getRecord_id().equals(partOffers.getId())) {
                                        imageBean.getIv().setImageResource(R.drawable.ic_fk_no);
                                    }
                                }
                                String s_id = partOffers.getInquiry_part_id();
                                boolean hasChecked = false;
                                for (String key : selectedRecords.keySet()) {
                                    if (key.equals(s_id)) {
                                        SrIdBean bean = selectedRecords.get(key);
                                        if (bean.getSid().equals(sid) && bean.getRecord_id().equals(partOffers.getId())) {
                                            hasChecked = true;
                                            break;
                                        }
                                    }
                                }
                                if (hasChecked) {
                                    checkView.setImageResource(R.drawable.ic_fk_no);
                                    selectedRecords.remove(s_id);
                                } else {
                                    checkView.setImageResource(R.drawable.ic_fk_checked);
                                    selectedRecords.put(s_id, new SrIdBean(sid, partOffers.getId()));
                                }
                                // refreshFeeChecks runs before recalcTotals so that the freight
                                // flags it resets are the ones the totals read.
                                refreshFeeChecks();
                                recalcTotals();
                            }
                        });
                    }
                    // 如果本条报价已选取，则显示选中状态
                    for (String s_id : selectedRecords.keySet()) {
                        // On rebuild, a matching stored selection repaints the icon and marks the
                        // offer as selected.
                        if (s_id.equals(partOffers.getInquiry_part_id())) {
                            SrIdBean bean = selectedRecords.get(s_id);
                            if (bean.getSid().equals(sid) && bean.getRecord_id().equals(partOffers.getId())) {
                                checkView.setImageResource(R.drawable.ic_fk_checked);
                                partOffers.setSelected(true);
                            }
                        }
                    }
                    // The icon is registered so later clicks can uncheck competing offers of the
                    // same part.
                    offerImages.add(new ImageBean(checkView, partOffers.getInquiry_part_id(), partOffers.getId()));

                    if (allowOrder) {
                        quantityView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                final String top_quantity = partOffers.getQuantity();
                                if (!TextUtils.isEmpty(top_quantity)) {
                                    // This opens the part-tab quantity dialog, which also updates
                                    // the matching seller-tab item.
                                    showQuantityDialog(Integer.parseInt(top_quantity), sid, partOffers, quantityView);
                                }
                            }
                        });
                    }

                    // Out-of-stock ("无货") or assembly-included ("总成包含") offers cannot be chosen,
                    // and their price is shown as ¥0.
                    if (!TextUtils.isEmpty(partOffers.getPrepare_time()) &&
                            (partOffers.getPrepare_time().equals("无货") || partOffers.getPrepare_time().equals("总成包含"))) {
                        quantityView.setClickable(false);
                        checkView.setVisibility(View.INVISIBLE);
                        checkView.setClickable(false);
                        priceView.setText("¥0");
                    } else {
                        quantityView.setClickable(true);
                        checkView.setVisibility(View.VISIBLE);
                        checkView.setClickable(true);
                    }
                    ll_part_content.addView(v);
                }
            }
        }
        // Each part block ends with a footer view after all of its seller groups.
        View footView = getLayoutInflater().inflate(R.layout.item_query_part_foot, null);
        ll_part_content.addView(footView);
    }

    /**
     * Bottom dialog for choosing whether a seller's freight is paid online with the order or on
     * delivery. Both choices dismiss it, rewrite the seller's footer text, store the flag and
     * recompute the totals.
     */
    public void showFeeDialog(final String sellerId, final String freightFee, final String freightNotes) {
        feeView = getLayoutInflater().inflate(R.layout.dialog_fee, null);
        feeView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        TextView tvCancel = feeView.findViewById(R.id.tv_cancel);
        TextView tvFeePrice = feeView.findViewById(R.id.tv_fee_price);
        LinearLayout llOnLine = feeView.findViewById(R.id.ll_on_line);
        LinearLayout llOffLine = feeView.findViewById(R.id.ll_off_line);
        final ImageView iv_off_line = feeView.findViewById(R.id.iv_off_line);
        final ImageView iv_on_line = feeView.findViewById(R.id.iv_on_line);
        // 设置预览内容
        if (!TextUtils.isEmpty(freightNotes)) {
            // The preview shows the fee, plus the notes after " | " when notes exist.
            tvFeePrice.setText("¥" + freightFee + " | " + freightNotes);
        } else {
            tvFeePrice.setText("¥" + freightFee);
        }

        // The radio marks reflect the seller's current freight flag when the dialog opens.
        if (sellerChecked.get(sellerId)) {
            iv_on_line.setImageResource(R.drawable.ic_radio_checked);
            iv_off_line.setImageResource(R.drawable.ic_radio);
        } else {
            iv_on_line.setImageResource(R.drawable.ic_radio);
            iv_off_line.setImageResource(R.drawable.ic_radio_checked);
        }
        llOnLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                feeDialog.dismiss();
                // Choosing online payment writes "运费：¥fee>" into the footer registered under this
                // sid and sets the freight flag to true.
                freightViews.get(sellerId).setText("运费：¥" + freightFee + ">");
                sellerChecked.put(sellerId, true);
                recalcTotals();
            }
        });
        llOffLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                feeDialog.dismiss();
                // Choosing payment on delivery writes "运费到付>" and sets the flag to false, so
                // recalcTotals leaves this seller's fee out.
                freightViews.get(sellerId).setText("运费到付>");
                sellerChecked.put(sellerId, false);
                recalcTotals();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feeDialog != null) {
                    feeDialog.dismiss();
                }
            }
        });
        // The dialog is created after the listeners, which is fine because they read the feeDialog
        // field only when clicked.
        feeDialog = new Dialog(this, R.style.BaseDialogStyle);
        feeDialog.setContentView(feeView);
        feeDialog.getWindow().setGravity(Gravity.BOTTOM);
        feeDialog.show();
    }

    /**
     * Quantity editor for a part-tab offer. On OK it writes the count into that offer and copies
     * it to the item with the same id under the same seller in the seller tree, so both tabs agree
     * when rebuilt. Example: start at 2 and tap plus twice, and OK stores "4" in both and shows
     * "x4".
     */
    public void showQuantityDialog(final int quantity, final String sellerId
            , final NewQueryDetailBean.DataBean.OfferedPartsBean.PartsBean.PartOffersBean.OffersBeanX offers
            , final TextView quantityView) {
        dialogQuantity = quantity;
        View dialog = getLayoutInflater().inflate(R.layout.dialog_part_num, null);
        dialog.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvOk = dialog.findViewById(R.id.tv_ok);
        final TextView tvUpdate = dialog.findViewById(R.id.tv_update_num);
        ImageView ivLeft = dialog.findViewById(R.id.iv_left);
        ImageView ivRight = dialog.findViewById(R.id.iv_right);
        tvUpdate.setText("数量" + dialogQuantity);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The minus button refuses to go below 1 and shows a toast instead.
                if (dialogQuantity == 1) {
                    ToastUtil.show("不能再少了");
                    return;
                }
                dialogQuantity = dialogQuantity - 1;
                tvUpdate.setText("数量" + dialogQuantity);
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogQuantity = dialogQuantity + 1;
                tvUpdate.setText("数量" + dialogQuantity);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (partNumDialog != null) {
                    partNumDialog.dismiss();
                }
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (partNumDialog != null) {
                    partNumDialog.dismiss();
                }
                offers.setQuantity(dialogQuantity + "");
                List<NewQueryDetailBean.DataBean.OfferedPartsBean.SellersBean> sellers
                        = detailBean.getData().getOffered_parts().getSellers();
                for (int i = 0; i < sellers.size(); i++) {
                    NewQueryDetailBean.DataBean.OfferedPartsBean.SellersBean bean = sellers.get(i);
                    if (bean.getSid().equals(sellerId)) {
                        List<NewQueryDetailBean.DataBean.OfferedPartsBean.SellersBean.OffersBean> offers_bean = bean.getOffers();
                        // The labeled break stops scanning this seller's groups at the first
                        // matching item, but the outer seller loop keeps going.
                        offerLoop:
                        for (int j = 0; j < offers_bean.size(); j++) {
                            for (int k = 0; k < offers_bean.get(j).getList().size(); k++) {
                                if (offers_bean.get(j).getList().get(k).getId().equals(offers.getId())) {
                                    offers_bean.get(j).getList().get(k).setQuantity(dialogQuantity + "");
                                    break offerLoop;
                                }
                            }
                        }
                    }
                }
                quantityView.setText("x" + dialogQuantity);
                recalcTotals();
            }
        });
        partNumDialog = new Dialog(this, R.style.BaseDialogStyle);
        partNumDialog.setContentView(dialog);
        partNumDialog.getWindow().setGravity(Gravity.BOTTOM);
        partNumDialog.show();
    }

    /**
     * Quantity editor for a seller-tab item. On OK it writes the count into the item and into the
     * offer with the same id under the same seller in the parts tree, which is required because
     * recalcTotals and checkOrder read quantities only from the parts tree.
     */
    public void showQuantityDialog(final int quantity, final String sellerId
            , final NewQueryDetailBean.DataBean.OfferedPartsBean.SellersBean.OffersBean.ListBean bean
            , final TextView quantityView) {
        dialogQuantity = quantity;
        View dialog = getLayoutInflater().inflate(R.layout.dialog_part_num, null);
        dialog.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvOk = dialog.findViewById(R.id.tv_ok);
        final TextView tvUpdate = dialog.findViewById(R.id.tv_update_num);
        ImageView ivLeft = dialog.findViewById(R.id.iv_left);
        ImageView ivRight = dialog.findViewById(R.id.iv_right);
        tvUpdate.setText("数量" + dialogQuantity);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As in the other overload, the count cannot drop below 1.
                if (dialogQuantity == 1) {
                    ToastUtil.show("不能再少了");
                    return;
                }
                dialogQuantity = dialogQuantity - 1;
                tvUpdate.setText("数量" + dialogQuantity);
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogQuantity = dialogQuantity + 1;
                tvUpdate.setText("数量" + dialogQuantity);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (partNumDialog != null) {
                    partNumDialog.dismiss();
                }
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (partNumDialog != null) {
                    partNumDialog.dismiss();
                }
                bean.setQuantity(dialogQuantity + "");
                // 修改常规视图中的数量
                List<NewQueryDetailBean.DataBean.OfferedPartsBean.PartsBean> parts =
                        detailBean.getData().getOffered_parts().getParts();
                for (int i = 0; i < parts.size(); i++) {
                    if (parts.get(i).getInquiry_part_id().equals(bean.getInquiry_part_id())) {
                        List<NewQueryDetailBean.DataBean.OfferedPartsBean.PartsBean.PartOffersBean> list =
                                parts.get(i).getPart_offers();
                        for (int j = 0; j < list.size(); j++) {
                            NewQueryDetailBean.DataBean.OfferedPartsBean.PartsBean.PartOffersBean partOffersBean = list.get(j);
                            if (partOffersBean.getSid().equals(sellerId)) {
                                for (int k = 0; k < partOffersBean.getOffers().size(); k++) {
                                    if (bean.getId().equals(partOffersBean.getOffers().get(k).getId())) {
                                        parts.get(i).getPart_offers().get(j).getOffers().get(k).setQuantity(dialogQuantity + "");
                                        break;
                                    }
                                }
                            }
                        }
                        // Only the first part with this inquiry part id is updated.
                        break;
                    }
                }

                quantityView.setText("x" + dialogQuantity);
                recalcTotals();
            }
        });
        partNumDialog = new Dialog(this, R.style.BaseDialogStyle);
        partNumDialog.setContentView(dialog);
        partNumDialog.getWindow().setGravity(Gravity.BOTTOM);
        partNumDialog.show();
    }

    /**
     * Stores the top of the visible window frame plus 50dp, converted by DensityUtil, as the
     * toolbar's bottom edge for the sticky header check.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        toolbarBottom = rect.top+ DensityUtil.dp2px(this, 50.0);
    }

    /**
     * Sets up the status bar behind the toolbar with dark icons on a white color.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(R.id.toolbar);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    /**
     * Reads the inquiry id that initListeners checks and every request uses.
     */
    @Override
    public void initViews() {
        super.initViews();
        ivTitleRight.setImageResource(R.drawable.ic_black_more);
        Intent intent = getIntent();
        inquiryId = intent.getStringExtra("id");
    }

    /**
     * Without an inquiry id this shows a toast, disables the menu button and returns, so nothing
     * is loaded.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        if (TextUtils.isEmpty(inquiryId)) {
            // inquiry_id为空
            ToastUtil.showError("id为空");
            ivTitleRight.setClickable(false);
            return;
        }
        pageHelper = new LoadingDialog(this);
        // addSellerView inflates through this field, so it must be set before loadInquiry's
        // response is rendered.
        inflater = LayoutInflater.from(this);
        // Sticky header: once ll_head's top reaches toolbarBottom or scrolls above it, llSpecial
        // is shown, and it is hidden again when ll_head moves back below that line.
        scroll_view.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                int[] location = new int[2];
                // 获取控件在屏幕的位置
                ll_head.getLocationOnScreen(location);
                int top = location[1];
                if (top <= toolbarBottom && (llSpecial.getVisibility() == View.GONE || llSpecial.getVisibility() == View.INVISIBLE)) {
                    llSpecial.setVisibility(View.VISIBLE);
                }
                if (top > toolbarBottom) {
                    if (llSpecial.getVisibility() == View.VISIBLE) {
                        llSpecial.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The first load happens last, after all fields its response handler needs are set.
        loadInquiry();
    }

    /**
     * Fetches the inquiry with recombine=1; on code "0" the parsed bean replaces detailBean and
     * renderDetail redraws the screen. It is also called after cancelling, bargaining and adding
     * parts; selectedRecords is not cleared here.
     */
    public final void loadInquiry() {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/inquiries/" + inquiryId + "?",
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("query_detail", response);
                        if (unbinder == null) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.optString("code").equals("0")) {
                                Gson jsonConverter = new Gson();
                                detailBean = jsonConverter.fromJson(response, NewQueryDetailBean.class);
                                // The screen is redrawn only when the parsed bean has a data
                                // section.
                                if (detailBean != null && detailBean.getData() != null) {
                                    renderDetail();
                                }
                            } else {
                                ToastUtil.showError(object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("id", inquiryId),
                new ApiRequests.QueryParam("recombine", "1"));
    }

    public final void renderDetail() {
        // viewSellersInfo, orderAuditMoney and the shared image domain are read from the response
        // before the inquiry null check below.
        NewQueryDetailBean.DataBean dataBean = detailBean.getData();
        // 是否查看所有供应商信息和详情
        viewSellersInfo = dataBean.isView_sellers_info();
        // 用户在检验员下单审核的金额
        orderAuditMoney = dataBean.getInquiry().getOrder_audit_money();
        //获取domain根
        ApiConfig.imageDomain = dataBean.getDomains().getIcdp();
        // Header fields are filled only when the response has an inquiry; empty texts leave the
        // current view text in place.
        if (dataBean.getInquiry() != null) {
            NewQueryDetailBean.DataBean.InquiryBean inquiry = dataBean.getInquiry();
            inquiryStatus = inquiry.getStatus();//状态
            allowOrder = inquiry.isAllow_order(); // 是否允许下单

            //favor
            if (!TextUtils.isEmpty(inquiry.getFreight_type())) {
                freightType = dataBean.getInquiry().getFreight_type();
            }
            if (allowOrder) {
                ll_go_buy.setVisibility(View.VISIBLE);
            } else {
                ll_go_buy.setVisibility(View.GONE);
            }
            ll_favor_freight.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(inquiry.getFreight_type_text()))
                tv_favor_freight.setText(inquiry.getFreight_type_text());

            if (!TextUtils.isEmpty(inquiry.getInquiry_no())) tvOrderId.setText(inquiry.getInquiry_no());
            // Status "10" shows the orderable suffix and anything else the non-orderable one, but
            // allowOrder below overrides the text to orderable.
            if (inquiryStatus.equals("10")) {//可下单
                if (!TextUtils.isEmpty(inquiry.getStatus_text()))
                    tvStatus.setText(inquiry.getStatus_text() + " | " + "可下单");
            } else {
                if (!TextUtils.isEmpty(inquiry.getStatus_text()))
                    tvStatus.setText(inquiry.getStatus_text() + " | " + "不可下单");
            }
            if (allowOrder) {
                tvStatus.setText(inquiry.getStatus_text() + " | " + "可下单");
            }
            if (!TextUtils.isEmpty(inquiry.getPublish_time()))
                tvTime.setText(inquiry.getPublish_time());
            if (!TextUtils.isEmpty(inquiry.getModel_title()))
                tvCarType.setText(inquiry.getModel_title());
            if (!TextUtils.isEmpty(inquiry.getVin()))
                tvVin.setText(inquiry.getVin());
            if (!TextUtils.isEmpty(inquiry.getQuality_text()))
                tvQueryQuality.setText(inquiry.getQuality_text());

            // Only status "10" allows adding pictures; paths that do not start with "http" get the
            // image domain prepended. Example: "/img/a.jpg" becomes imageDomain + "/img/a.jpg".
            if (inquiryStatus.equals("10")) { // 可编辑图片
                ll_add_pic.setClickable(true);
                if (inquiry.getPictures() != null && inquiry.getPictures().size() > 0) {
                    tvPic.setText("已上传" + inquiry.getPictures().size() + "张 | 可追加>");
                    //拼图片的根domain
                    List<String> listPics = inquiry.getPictures();
                    ArrayList<String> picList = new ArrayList<>();
                    ApiConfig.imageDomain = dataBean.getDomains().getIcdp();
                    for (int i = 0; i < listPics.size(); i++) {
                        if (!listPics.get(i).startsWith("http")) {
                            picList.add(ApiConfig.imageDomain + listPics.get(i));
                        } else {
                            picList.add(listPics.get(i));
                        }
                    }
                    pictures = picList;
                } else {
                    tvPic.setHint("已上传0张 | 可追加>");
                    tvPic.setText("");
                    pictures = new ArrayList<>();
                }
            } else {// 不可编辑
                ll_add_pic.setClickable(false);
                if (inquiry.getPictures() != null && inquiry.getPictures().size() > 0) {
                    tvPic.setText("已上传" + inquiry.getPictures().size() + "张");
                } else {
                    tvPic.setText("未上传");
                }
            }
            if (!TextUtils.isEmpty(inquiry.getSeller_areas_text()))
                tvQueryArea.setText(inquiry.getSeller_areas_text());
            if (!TextUtils.isEmpty(inquiry.getArea_text()))
                tvRecArea.setText(inquiry.getArea_text());
            if (!TextUtils.isEmpty(inquiry.getContact_phone()))
                tvPhone.setText(inquiry.getContact_phone());

            if (!TextUtils.isEmpty(inquiry.getNeed_invoice_type_text())) {
                invoiceType = inquiry.getNeed_invoice_type_text();
                tvInvoice.setText(invoiceType);
            }
        }

        if (dataBean.getOffered_parts() != null) {
            // Both offer lists present and empty means there are no offers: the bare inquiry parts
            // are listed, both part-tab radios are checked and the buy bar is hidden. A null list
            // falls through to the offer branch.
            if (dataBean.getOffered_parts().getSellers() != null
                    && dataBean.getOffered_parts().getSellers().size() == 0
                    && dataBean.getOffered_parts().getParts() != null
                    && dataBean.getOffered_parts().getParts().size() == 0) {
                // 无报价信息，显示inquiry_parts, 其它隐藏
                tvStatus.setText("" + dataBean.getInquiry().getStatus_text());
                List<NewQueryDetailBean.DataBean.InquiryPartsBean> inquiry_parts = dataBean.getInquiry_parts();
                if (inquiry_parts != null && inquiry_parts.size() > 0) {
                    showInquiryParts(inquiry_parts);
                    // 切换成配件tab
                    setRadioIcon(tv_sp_part, R.drawable.ic_radio_checked);
                    // Only the icons switch to the part tab; the content is the plain list from
                    // showInquiryParts.
                    setRadioIcon(tv_ck_part, R.drawable.ic_radio_checked);
                    setRadioIcon(tv_ck_company, R.drawable.ic_radio);
                    setRadioIcon(tv_sp_company, R.drawable.ic_radio);
                    ll_go_buy.setVisibility(View.GONE);
                }
            } else { // 有报价信息, 显示partsBeans，隐藏inquiry_parts

                if (dataBean.getOffered_parts().getSellers() != null
                        && dataBean.getOffered_parts().getSellers().size() > 0) { // 显示报价信息
                    // 处理【公司】视图
                    sellers = dataBean.getOffered_parts().getSellers();
                    // Every seller starts with freight included, and this happens on each reload,
                    // which resets earlier freight choices.
                    for (int i = 0; i < sellers.size(); i++) {
                        // 准备运费选中的Map
                        sellerChecked.put(sellers.get(i).getSid(), true);
                    }
                    // The seller tab is the one rendered by default.
                    showSellersView();
                } else {
                    ll_head.setVisibility(View.GONE);
                }

                // The part list is only stored here; the part tab is built when switchTab selects
                // it.
                if (dataBean.getOffered_parts().getParts() != null
                        && dataBean.getOffered_parts().getParts().size() > 0) {
                    // 处理【配件】视图
                    parts = dataBean.getOffered_parts().getParts();
                }
            }
        }

        // The content area becomes visible only after everything above has been filled.
        ll_content.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the cancel-reason dialog on first use; the radio group stores a fixed reason text and
     * OK calls cancelInquiry only when a reason has been chosen.
     */
    public final void showReasonDialog() {
        if (reasonDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_reason, null);
            view.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            TextView tvOk = view.findViewById(R.id.tv_ok);

            RadioGroup rg = view.findViewById(R.id.rg);
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                    switch (i) {
                        case R.id.rb_a:
                            // 报价已满足，准备下单
                            cancelReason = "报价已满足，准备下单";
                            break;
                        case R.id.rb_b:
                            // 信息录入错误
                            cancelReason = "信息录入错误";
                            break;
                        case R.id.rb_c:
                            // 转去线下采购
                            cancelReason = "转去线下采购";
                            break;
                        case R.id.rb_d:
                            // 报价不合适/没有报价
                            cancelReason = "报价不合适/没有报价";
                            break;
                        case R.id.rb_e:
                            // 只询价，不采购
                            cancelReason = "只询价，不采购";
                            break;
                        case R.id.rb_f:
                            // 其他原因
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
                public void onClick(View view) {
                    // An empty reason blocks the cancel request and shows an error toast.
                    if (!TextUtils.isEmpty(cancelReason)) {
                        reasonDialog.dismiss();
                        // 取消询价
                        cancelInquiry();
                    } else {
                        ToastUtil.showError("请选择原因");
                    }
                }
            });
            // The dialog is kept in the field, so later calls only show it again with the previous
            // choice still stored.
            reasonDialog = new Dialog(this, R.style.BaseDialogStyle);
            reasonDialog.setContentView(view);
            reasonDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        reasonDialog.show();
    }

    /**
     * Sends a DELETE to the inquiry's cancel endpoint with the chosen reason; on code "0" it shows
     * a toast, posts QueryRefreshEvent(1) on EventBus for subscribed screens, and reloads this
     * inquiry.
     */
    public final void cancelInquiry() {
        ApiRequests.deleteSignedRequest(ApiConfig.BASE_URL + "/inquiries/" + inquiryId + "/cancel",
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (unbinder == null) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.optString("code").equals("0")) {
                                ToastUtil.showSuccess("取消询价成功");
                                EventBus.getDefault().post(new QueryRefreshEvent(1));
                                loadInquiry();
                            } else {
                                ToastUtil.showError(object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("id", inquiryId),
                new ApiRequests.QueryParam("reason", cancelReason));
    }

    /**
     * Confirms creating an intention order. With no quantity selected it shows a toast; otherwise
     * it sets orderPending and follows the same confirm-or-check path as the buy button, and it
     * does nothing when the inquiry has no order_confirm data.
     */
    public final void showIntentDialog() {
        if (intentDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_intent, null);
            intentDialog = new Dialog(this, R.style.QrDialogStyle);
            intentDialog.setContentView(view);
            TextView tvGo = view.findViewById(R.id.tv_go);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intentDialog.dismiss();
                    if (selectedCount == 0) {
                        ToastUtil.showError("请选择报价");
                        return;
                    }
                    if (detailBean != null && detailBean.getData() != null
                            && detailBean.getData().getInquiry() != null && detailBean.getData().getInquiry().getOrder_confirm() != null) {
                        // orderPending true makes postOrder send the intention flag and only show
                        // a toast on success instead of leaving the screen.
                        orderPending = true;
                        if (detailBean.getData().getInquiry().getOrder_confirm().isConfirm()) {
                            showConfirmDialog(detailBean.getData().getInquiry().getOrder_confirm().getMessage());
                        } else {
                            checkOrder();
                        }
                    }
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intentDialog.dismiss();
                }
            });
            Display display = this.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = intentDialog.getWindow().getAttributes();
            // The dialog is 75% of the display width and centered, and touches outside it do not
            // close it.
            params.width = (int) (display.getWidth() * 0.75);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            intentDialog.getWindow().setAttributes(params);
            intentDialog.getWindow().setGravity(Gravity.CENTER);
            intentDialog.setCanceledOnTouchOutside(false);
            TitleBarHelper immersionBar = TitleBarHelper.with(this, intentDialog);
            immersionBar.keyboardEnable(true);
            immersionBar.init();
        }
        intentDialog.show();
    }

    /**
     * One handler for the bound ids: back, tab switching from both radio pairs, the menu, buying,
     * the quality rules page and picture upload.
     */
    @OnClick({R.id.bt_back, R.id.tv_ck_company, R.id.tv_sp_company, R.id.tv_ck_part, R.id.tv_sp_part, R.id.iv_title_right,
            R.id.tv_go, R.id.tv_quality_rule, R.id.ll_add_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                ActivityCompat.finishAfterTransition(this);
                break;
            case R.id.iv_title_right:
                showPopupMenu();
                break;
            case R.id.tv_ck_company:
            case R.id.tv_sp_company:
                switchTab(true, false);
                break;
            case R.id.tv_ck_part:
            case R.id.tv_sp_part:
                switchTab(false, true);
                break;
            case R.id.tv_go:
                // Buying needs at least one selected quantity; orderPending is set to false so a
                // real order is created.
                if (selectedCount == 0) {
                    ToastUtil.showError("请选择报价");
                    return;
                }
                if (detailBean != null && detailBean.getData() != null && detailBean.getData().getInquiry() != null && detailBean.getData().getInquiry().getOrder_confirm() != null) {
                    orderPending = false;
                    // When the server asks for confirmation, its message is shown first and
                    // checkOrder runs only after OK.
                    if (detailBean.getData().getInquiry().getOrder_confirm().isConfirm()) {
                        showConfirmDialog(detailBean.getData().getInquiry().getOrder_confirm().getMessage());
                    } else {
                        checkOrder();
                    }
                }
                break;
            case R.id.tv_quality_rule:
                Intent intent = new Intent(this, WebActivity.class);
                // Opens the warranty rules page in WebActivity under the fixed title.
                intent.putExtra("url", ApiConfig.WEB_BASE_URL + "/pages/layout/warranty_rules");
                intent.putExtra("title", "平台质保规则");
                startActivity(intent);
                break;
            case R.id.ll_add_pic:
                // The current picture list goes to the upload screen, and request code 208 brings
                // the updated list back.
                Intent intent1 = new Intent(QueryDetailActivity.this, UploadImgActivity.class);
                intent1.putExtra("pics", pictures);
                intent1.putExtra("id", inquiryId);
                intent1.putExtra("from", "detail_add");
                startActivityForResult(intent1, 208);
                break;
        }
    }

    /**
     * Builds the confirmation dialog once; later calls replace the message only when it is
     * non-empty, so an empty message keeps the previous text. OK continues to checkOrder.
     */
    public final void showConfirmDialog(String message) {
        if (confirmDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_confirm, null);
            confirmDialog = new Dialog(this, R.style.QrDialogStyle);
            confirmDialog.setContentView(view);
            TextView tvGo = view.findViewById(R.id.tv_go);
            confirmMessage = view.findViewById(R.id.tv_mess);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();
                    checkOrder();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            WindowManager.LayoutParams params = confirmDialog.getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            confirmDialog.getWindow().setAttributes(params);
            TitleBarHelper immersionBar = TitleBarHelper.with(this, confirmDialog);
            immersionBar.keyboardEnable(true);
            immersionBar.init();
        }
        if (!TextUtils.isEmpty(message)) {
            confirmMessage.setText(message);
        }
        confirmDialog.show();
    }

    /**
     * 弹框：至少有一个选中的报价不是现货
     */
    public final void showGoWarnDialog() {
        // The dialog is built once and reused; continue moves on to goToCheckout, cancel only
        // closes it, and touching outside does nothing.
        if (goWarnDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_go_warn, null);
            goWarnDialog = new Dialog(this, R.style.QrDialogStyle);
            goWarnDialog.setContentView(view);
            TextView tvContinue = view.findViewById(R.id.tv_continue);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            tvContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goWarnDialog.dismiss();
                    goToCheckout();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goWarnDialog.dismiss();
                }
            });
            WindowManager.LayoutParams params = goWarnDialog.getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            goWarnDialog.getWindow().setAttributes(params);
            goWarnDialog.setCanceledOnTouchOutside(false);
            TitleBarHelper immersionBar = TitleBarHelper.with(this, goWarnDialog);
            immersionBar.keyboardEnable(true);
            immersionBar.init();
        }
        goWarnDialog.show();
    }

    /**
     * 效验是否可下单
     */
    public final void checkOrder() {
        // For every selected part it finds the chosen offer in the parts tree and records offer id
        // to quantity, collects the uid of each seller whose freight is included, and notes
        // whether any chosen offer is not "现货". Example: two offers from one seller with freight
        // included, one "现货" and one "3天", give two quantities, one uid and the warning dialog.
        selectedSellerUids = new HashSet<>();
        partQuantities = new HashMap<>();
        boolean hasPriceNull = false;
        for (String s_id : selectedRecords.keySet()) {
            SrIdBean bean = selectedRecords.get(s_id);
            String sid = bean.getSid();
            String record_id = bean.getRecord_id();
            List<NewQueryDetailBean.DataBean.OfferedPartsBean.PartsBean> parts = detailBean.getData().getOffered_parts().getParts();
            for (int i = 0; i < parts.size(); i++) {
                NewQueryDetailBean.DataBean.OfferedPartsBean.PartsBean part = parts.get(i);
                if (part.getInquiry_part_id().equals(s_id)) {
                    List<NewQueryDetailBean.DataBean.OfferedPartsBean.PartsBean.PartOffersBean> part_offers = part.getPart_offers();
                    for (int j = 0; j < part_offers.size(); j++) {
                        NewQueryDetailBean.DataBean.OfferedPartsBean.PartsBean.PartOffersBean pOffer = part_offers.get(j);
                        List<NewQueryDetailBean.DataBean.OfferedPartsBean.PartsBean.PartOffersBean.OffersBeanX> offers = pOffer.getOffers();
                        for (int k = 0; k < offers.size(); k++) {
                            NewQueryDetailBean.DataBean.OfferedPartsBean.PartsBean.PartOffersBean.OffersBeanX offer = offers.get(k);
                            String offer_id = offer.getId();
                            if (offer_id.equals(record_id)) {
                                // Quantities are sent as the stored strings, so edits from either
                                // quantity dialog are included.
                                partQuantities.put(offer_id, offer.getQuantity());

                                // 往集合里添加 uid
                                if (sellerChecked.get(pOffer.getSid())) {
                                    // A seller uid is added only while that seller's freight flag
                                    // is true, and the set removes duplicates.
                                    selectedSellerUids.add(pOffer.getUid());
                                }
                                // Any selected offer whose stock time is not exactly "现货" triggers
                                // the warning dialog before checkout.
                                if (!offer.getPrepare_time().equals("现货")) {
                                    hasPriceNull = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        // For freight types "0" and "2" no seller uids are sent, whatever the flags say.
        if ("0".equals(freightType) || "2".equals(freightType)) {
            selectedSellerUids.clear();
        }
        // The warning step only adds a confirmation; both paths end in goToCheckout.
        if (hasPriceNull) {
            // 至少有一个选中的报价不是现货
            showGoWarnDialog();
        } else {
            goToCheckout();
        }
    }

    /**
     * 选择配件支付
     */
    public final void goToCheckout() {
        // Sends the order straight away or through the checker screen, based on orderAuditMoney.
        // Example: with a limit of 500, an amount of 480 orders directly and 520 opens
        // CheckerSubmitActivity. A negative value other than -1 does nothing.
        if (orderAuditMoney == -1) {
            // 直接下单
            postOrder();
        } else if (orderAuditMoney == 0) {
            // 跳检验员页面审核
            Intent intent = new Intent(this, CheckerSubmitActivity.class);
            intent.putExtra("id", inquiryId);
            intent.putExtra("parts", partQuantities);
            intent.putExtra("seller_uid", (Serializable) selectedSellerUids);
            intent.putExtra("order_amount", orderAmount);
            startActivity(intent);
        } else if (orderAuditMoney > 0) {
            // The amount compared includes freight, because recalcTotals adds freightTotal into
            // orderAmount.
            if (orderAmount <= orderAuditMoney) {
                // 直接下单
                postOrder();
            } else {
                // 跳检验员页面审核
                Intent intent = new Intent(this, CheckerSubmitActivity.class);
                intent.putExtra("id", inquiryId);
                intent.putExtra("parts", partQuantities);
                intent.putExtra("seller_uid", (Serializable) selectedSellerUids);
                intent.putExtra("order_amount", orderAmount);
                startActivity(intent);
            }
        }
    }

    /**
     * 生成订单
     */
    public final void postOrder() {
        // Posts the selection, seller uids and intention flag to the inquiry's order endpoint. A
        // real order that returns order ids posts refresh events, opens the order detail when
        // exactly one order was created, and then closes this screen; an intention order only
        // shows a success toast.
        ApiRequests.postOfferDecision(ApiConfig.BASE_URL + "/inquiries/" + inquiryId + "/order",
                orderPending, inquiryId, partQuantities, selectedSellerUids, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("postOrder", "" + response);
                        if (unbinder == null) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.optString("code").equals("0")) {
                                // 成功
                                if (!orderPending) {
                                    // The order ids are parsed only for real orders; a success
                                    // response without ids leaves the screen open and silent.
                                    Gson jsonConverter = new Gson();
                                    CorderSuccBean bean = jsonConverter.fromJson(response, CorderSuccBean.class);
                                    if (bean != null && (bean.getData() != null && bean.getData().getOrder_ids() != null) &&
                                            bean.getData().getOrder_ids().size() > 0) {
                                        EventBus.getDefault().post(new QueryRefreshEvent(1));
                                        EventBus.getDefault().post(new OrderListEvent(true, 1));

                                        // 跳到我的采购订单详情
                                        if (bean.getData().getOrder_ids().size() == 1) {
                                        // With several orders no detail screen opens, but the
                                        // activity still finishes below.
                                        Intent intent = new Intent(QueryDetailActivity.this, BuyOrderDetailActivity.class);
                                        intent.putExtra("id", bean.getData().getOrder_ids().get(0));
                                        startActivity(intent);
                                        }
                                        finish();
                                    }
                                } else {
                                    ToastUtil.showSuccess("生成意向订单成功");
                                }

                            } else {
                                ToastUtil.showError(object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The menu is built on the first tap only, so the item visibility set in setupPopupMenu
     * reflects the data at that moment and later reloads do not change it.
     */
    public final void showPopupMenu() {
        if (popupMenu == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_menu, null);
            setupPopupMenu(view);
            MenuPopupWindow.Builder builder = new MenuPopupWindow.Builder(this);
            builder.setView(view);
            builder.setFocusable(true);
            builder.setOutsideTouchable(true);
            popupMenu = builder.create();
        }
        // The menu drops down under the title-bar icon with a 20-pixel vertical offset.
        popupMenu.showAsDropDown(ivTitleRight, 0, 20);
    }

    /**
     * 初始化popupMenu中的view
     *
     * @param view
     */
    public final void setupPopupMenu(View view) {

        // One listener serves every menu item and dismisses the menu before acting.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupMenu != null) {
                    popupMenu.dismiss();
                }
                switch (view.getId()) {
                    case R.id.tv_push:
                        Intent intent2 = new Intent(QueryDetailActivity.this, PushQueryActivity.class);
                        intent2.putExtra("id", inquiryId);
                        startActivity(intent2);
                        break;
                    case R.id.tv_add_part:
                        // 添加缺失配件
                        if (detailBean != null && detailBean.getData() != null
                                && detailBean.getData().getInquiry() != null
                                && !TextUtils.isEmpty(detailBean.getData().getInquiry().getQuality_text())) {
                            // Adding parts needs the inquiry's quality text and id; it opens
                            // SuperadditionActivity for request code 201, and its result reloads
                            // the inquiry.
                            if (!TextUtils.isEmpty(inquiryId)) {
                                Intent intent3 = new Intent(QueryDetailActivity.this, SuperadditionActivity.class);
                                intent3.putExtra("id", inquiryId);
                                intent3.putExtra("mt", detailBean.getData().getInquiry().getModel_type());
                                intent3.putExtra("quality", detailBean.getData().getInquiry().getQuality_text());
                                startActivityForResult(intent3, 201);
                            } else {
                                ToastUtil.showError("询价单ID为空");
                            }
                        }
                        break;
                    case R.id.tv_contact:
                        // This flag makes onDestroy release the AppUtils helper started here.
                        contactPending = true;
                        AppUtils.getInstance().start(QueryDetailActivity.this);
                        break;
                    case R.id.ll_restart:
                        Intent intent = new Intent(QueryDetailActivity.this, CreateQueryActivity.class);
                        intent.putExtra("id", inquiryId);
                        startActivity(intent);
                        break;
                    case R.id.ll_intent:
                        showIntentDialog();
                        break;
                    case R.id.ll_finish:
                        showReasonDialog();
                        break;
                }
            }
        };
        view.findViewById(R.id.tv_contact).setOnClickListener(onClickListener);
        TextView tvAdd = view.findViewById(R.id.tv_add_part);
        tvAdd.setOnClickListener(onClickListener);
        LinearLayout llFinish = view.findViewById(R.id.ll_finish);
        llFinish.setOnClickListener(onClickListener);
        LinearLayout llRestart = view.findViewById(R.id.ll_restart);
        llRestart.setOnClickListener(onClickListener);
        TextView tvPush = view.findViewById(R.id.tv_push);
        tvPush.setOnClickListener(onClickListener);
        LinearLayout llInTent = view.findViewById(R.id.ll_intent);
        llInTent.setOnClickListener(onClickListener);
        // 是否能添加配件
        if (inquiryStatus != null && !TextUtils.isEmpty(inquiryStatus) && inquiryStatus.equals("10")) {
            // Status "10" reveals the add-parts and cancel entries; any other status reveals
            // restart instead; items not set here keep their layout visibility.
            tvAdd.setVisibility(View.VISIBLE);
            llFinish.setVisibility(View.VISIBLE);
        } else {
            llRestart.setVisibility(View.VISIBLE);
        }

        if (detailBean != null && detailBean.getData() != null && detailBean.getData().getInquiry() != null) {
            // Pushing is offered only when the inquiry's dup_to_garage flag is set.
            if (detailBean.getData().getInquiry().isDup_to_garage()) {
                tvPush.setVisibility(View.VISIBLE);
            } else {
                tvPush.setVisibility(View.GONE);
            }
        } else {
            tvPush.setVisibility(View.GONE);
        }
        // The intention-order entry follows allowOrder.
        if (allowOrder) {
            llInTent.setVisibility(View.VISIBLE);
        } else {
            llInTent.setVisibility(View.GONE);
        }
    }

    /**
     * 无报价时显示询价配件
     */
    public final void showInquiryParts(List<NewQueryDetailBean.DataBean.InquiryPartsBean> data) {
        // Lists the requested parts with no selection controls, using the same name, code and
        // limit label format as the part tab.
        if (ll_part_content.getChildCount() > 0) {
            ll_part_content.removeAllViews();
        }
        for (int i = 0; i < data.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_no_inquiry, null);
            TextView partNameView = view.findViewById(R.id.tv_part_name);
            if (!TextUtils.isEmpty(data.get(i).getMax_price_text()) &&
                    !data.get(i).getMax_price_text().equals("-")) {
                if (!TextUtils.isEmpty(data.get(i).getPart_desc())) {
                    partNameView.setText(data.get(i).getPart_name() + "(" + "编码" + data.get(i).getPart_desc() + "/" + "限价" + data.get(i).getMax_price_text() + ")");
                } else {
                    partNameView.setText(data.get(i).getPart_name() + "(" + "限价" + data.get(i).getMax_price_text() + ")");
                }
            } else {
                if (!TextUtils.isEmpty(data.get(i).getPart_desc())) {
                    partNameView.setText(data.get(i).getPart_name() + "(" + "编码" + data.get(i).getPart_desc() + ")");
                } else {
                    partNameView.setText(data.get(i).getPart_name());
                }
            }
            ll_part_content.addView(view);
        }
    }

    /**
     * Checks both radio pairs for the chosen tab and rebuilds that tab only when its list has
     * data; otherwise the container keeps its previous content.
     */
    public final void switchTab(boolean showCompany, boolean showPart) {
        if (showCompany) {
            setRadioIcon(tv_ck_company, R.drawable.ic_radio_checked);
            setRadioIcon(tv_sp_company, R.drawable.ic_radio_checked);
            setRadioIcon(tv_ck_part, R.drawable.ic_radio);
            setRadioIcon(tv_sp_part, R.drawable.ic_radio);
            if (sellers != null && sellers.size() > 0) {
                showSellersView();
            }
        } else {
            setRadioIcon(tv_ck_company, R.drawable.ic_radio);
            setRadioIcon(tv_sp_company, R.drawable.ic_radio);
            setRadioIcon(tv_ck_part, R.drawable.ic_radio_checked);
            setRadioIcon(tv_sp_part, R.drawable.ic_radio_checked);
            if (parts != null && parts.size() > 0) {
                showPartsView();
            }
        }
    }

    /**
     * 修改单选icon
     */
    public final void setRadioIcon(TextView tv, int resId) {
        // Places the drawable on the left of the label with 10dp padding; a null drawable leaves
        // the label unchanged.
        Drawable drawable = getResources().getDrawable(resId);
        if (drawable != null) {
            tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tv.setCompoundDrawablePadding(DensityUtil.dp2px(this, 10.0));
        }
    }

    /**
     * 更新商品数量，总价
     */
    public void recalcTotals() {
        // Rebuilds the totals from scratch. Each selected record is looked up in the parts tree by
        // part id, then sid, then record id, adding its quantity and price times quantity; then
        // each distinct selected seller with freight included adds its fee once. Example: ¥50 x2
        // plus ¥30 x1 from one seller with ¥10 freight gives 3 items and "¥140.0（含运费¥10.0）".
        List<NewQueryDetailBean.DataBean.OfferedPartsBean.PartsBean> partGroups = detailBean.getData().getOffered_parts().getParts();
        orderAmount = 0;
        selectedCount = 0;
        freightTotal = 0;
        // 计算选中的所有的配件的成本
        for (String part_id : selectedRecords.keySet()) {
            SrIdBean bean = selectedRecords.get(part_id);
            for (int i = 0; i < partGroups.size(); i++) {
                // 配件id一致
                if (partGroups.get(i).getInquiry_part_id().equals(part_id)) {
                    List<NewQueryDetailBean.DataBean.OfferedPartsBean.PartsBean.PartOffersBean> sOffers
                            = partGroups.get(i).getPart_offers();
                    // The labeled break stops at the first matching offer within this part's
                    // seller groups.
                    offerLoop:
                    for (int j = 0; j < sOffers.size(); j++) {
                        NewQueryDetailBean.DataBean.OfferedPartsBean.PartsBean.PartOffersBean partOffersBean = sOffers.get(j);
                        if (partOffersBean.getSid().equals(bean.getSid())) {
                            List<NewQueryDetailBean.DataBean.OfferedPartsBean.PartsBean.PartOffersBean.OffersBeanX> offersBeanXES = partOffersBean.getOffers();
                            for (int k = 0; k < offersBeanXES.size(); k++) {
                                NewQueryDetailBean.DataBean.OfferedPartsBean.PartsBean.PartOffersBean.OffersBeanX offersBeanX = partOffersBean.getOffers().get(k);
                                if (offersBeanX.getId().equals(bean.getRecord_id())) {
                                    selectedCount += Integer.parseInt(offersBeanX.getQuantity());
                                    orderAmount += Double.parseDouble(offersBeanX.getPrice_show()) * Integer.parseInt(offersBeanX.getQuantity());
                                    break offerLoop;
                                }
                            }
                        }
                    }
                }
            }
        }

        // 运费
        Set<String> sidSet = new HashSet<>();
        // A set of sids makes sure each seller's freight is counted once, however many of its
        // parts are selected.
        for (String part_id : selectedRecords.keySet()) {
            SrIdBean bean = selectedRecords.get(part_id);
            String sid = bean.getSid();
            sidSet.add(sid);
        }
        for (String sid : sidSet) {
            // 如果选中运费
            if (sellerChecked.get(sid)) {
                // The fee is parsed from the seller's freight string and added at most once per
                // sid.
                List<NewQueryDetailBean.DataBean.OfferedPartsBean.SellersBean> freightCheckSellers = detailBean.getData().getOffered_parts().getSellers();
                for (int i = 0; i < freightCheckSellers.size(); i++) {
                    if (freightCheckSellers.get(i).getSid().equals(sid)) {
                        freightTotal += Double.parseDouble(freightCheckSellers.get(i).getFreight_show());
                        break;
                    }
                }
            }
        }
        // 运费加总
        orderAmount += freightTotal;

        // The invoice text is appended only when something is selected.
        if (selectedCount == 0) {
            tvPartNum.setText("共选择" + selectedCount + "个配件");
        } else {
            tvPartNum.setText("共选择" + selectedCount + "个配件," + invoiceType);
        }
        // 设置运费显示
        if (freightTotal > 0.0) {
            // Amounts are doubles joined to strings, so whole values print with ".0", as in
            // "¥140.0".
            tvNeedPay.setText("¥" + orderAmount + "（含运费¥" + freightTotal + "）");
        } else {
            // With no freight charged, type "2" shows 包邮 and every other type shows 运费到付.
            if ("0".equals(freightType)){
                tvNeedPay.setText("¥" + orderAmount + "（运费到付）");
            }else if ("2".equals(freightType)){
                tvNeedPay.setText("¥" + orderAmount + "（包邮）");
            }else {
                tvNeedPay.setText("¥" + orderAmount + "（运费到付）");
            }
        }
        // With nothing selected the buy button turns grey and the amount is shown as ¥0 whatever
        // was computed.
        if (selectedCount == 0) {
            tvGo.setBackgroundColor(Color.parseColor("#8b8a8a"));
            tvNeedPay.setText("¥" + 0);
        } else {
            tvGo.setBackgroundColor(getResources().getColor(R.color.basecolor));
        }
    }

    /**
     * 清除失效选中
     */
    public final void refreshFeeChecks() {
        // After a part-tab selection change, this sets every seller's freight flag to false and
        // then back to true for each seller that still has a selected offer. A freight the user
        // had unticked becomes ticked again; with an empty selection only the icons are cleared.
        if (selectedRecords.size() != 0) {
            // 运费置为未选中
            for (String sid : feeCheckViews.keySet()) {
                // Every seller row in the freight section is first shown unchecked and its flag
                // set to false.
                feeCheckViews.get(sid).setImageResource(R.drawable.ic_fk_no);
                sellerChecked.put(sid, false);
            }
            // 已选中运费的需要还原
            for (String pid : selectedRecords.keySet()) {
                // Each selected record re-checks its seller's freight icon and flag, but only when
                // the sid is among the freight-section sellers.
                SrIdBean bean = selectedRecords.get(pid);
                String sid = bean.getSid();
                for (int i = 0; i < selectedSellers.size(); i++) {
                    NewQueryDetailBean.DataBean.OfferedPartsBean.SellersBean seller = selectedSellers.get(i);
                    if (seller.getSid().equals(sid)) {
                        feeCheckViews.get(sid).setImageResource(R.drawable.ic_fk_checked);
                        sellerChecked.put(sid, true);
                    }
                }
            }
        } else {
            for (String sid : feeCheckViews.keySet()) {
                feeCheckViews.get(sid).setImageResource(R.drawable.ic_fk_no);
            }
        }
    }

    /**
     * 全选或取消全选该卖家所有有货的报价
     */
    public final void selectSeller(final NewQueryDetailBean.DataBean.OfferedPartsBean.SellersBean seller) {
        // 重置icon
        for (int j = 0; j < partImages.size(); j++) {
            // All seller-tab icons are cleared before the new selection is painted.
            partImages.get(j).getIv().setImageResource(R.drawable.ic_fk_no);
        }
        // 找到本卖家所有的有货报价
        List<NewQueryDetailBean.DataBean.OfferedPartsBean.SellersBean.OffersBean> offers = seller.getOffers();
        // Maps part id to record id for this seller's offers that have a stock time other than
        // "无货". Iterating backwards means that, for a repeated part id, the first-listed offer is
        // written last and wins.
        HashMap<String, String> s_record_map = new HashMap<>();
        for (int i = offers.size() - 1; i >= 0; i--) {
            List<NewQueryDetailBean.DataBean.OfferedPartsBean.SellersBean.OffersBean.ListBean> list = offers.get(i).getList();
            for (int j = list.size() - 1; j >= 0; j--) {
                Log.e("check", "iqid>>" + list.get(j).getInquiry_part_id() + ">>id>>" + list.get(j).getId());
                if (!TextUtils.isEmpty(list.get(j).getPrepare_time()) && !list.get(j).getPrepare_time().equals("无货")) {
                    // 有货存起来
                    s_record_map.put(list.get(j).getInquiry_part_id(), list.get(j).getId());
                }
            }
        }
        int sNum = 0;
        // 如果有货的都已选中，就全取消，不然就全选中
        for (String key : selectedRecords.keySet()) {
            // sNum counts this seller's available offers that are already the stored selection for
            // their part.
            if (s_record_map.containsKey(key)) {
                if (selectedRecords.get(key).getSid().equals(seller.getSid()) && selectedRecords.get(key).getRecord_id().equals(s_record_map.get(key))) {
                    sNum++;
                }
            }
        }
        // If all of them are selected, the whole selection is cleared, including other sellers'
        // choices; otherwise it is replaced by this seller's offers. Example: 3 available and 2
        // selected gives 2 ≠ 3, so all 3 become selected. A seller with no available offers has 0
        // = 0 and clears everything.
        if (s_record_map.size() == sNum) {
            selectedRecords.clear();
        } else {
            selectedRecords.clear();
            for (String s_id_key : s_record_map.keySet()) {
                selectedRecords.put(s_id_key, new SrIdBean(seller.getSid(), s_record_map.get(s_id_key)));
            }
            // 找到选中过的record_id，并设置为选中
            for (String spId : selectedRecords.keySet()) {
                // Only the icons whose part and record match the new selection are repainted as
                // checked.
                for (int j = 0; j < partImages.size(); j++) {
                    ImageBean imageBean = partImages.get(j);
                    if (imageBean.getInquiry_part_id().equals(spId) && imageBean.getRecord_id().equals(selectedRecords.get(spId).getRecord_id())) {
                        partImages.get(j).getIv().setImageResource(R.drawable.ic_fk_checked);
                    }
                }
            }
        }
        // The totals follow the new selection; freight flags are not touched here.
        recalcTotals();
    }

    /**
     * 是否已选中该卖家的任一配件
     *
     * @param sid
     * @return
     */
    public boolean hasSellerSelected(String sid) {
        // Linear scan over the selection values for any record from this seller.
        for (String pid : selectedRecords.keySet()) {
            SrIdBean bean = selectedRecords.get(pid);
            if (bean.getSid().equals(sid)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only for RESULT_OK with data: 208 updates the picture count, while
        // 205 and 201 reload the inquiry.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 208:
                    ArrayList<String> pics = data.getStringArrayListExtra("pics");
                    pictures = pics;
                    if (pictures != null && pictures.size() != 0) {
                        tvPic.setText("已上传" + pictures.size() + "张图片 | 可追加");
                    } else {
                        tvPic.setText("");
                        tvPic.setHint("已上传0张 | 可追加");
                    }

                    break;
                // Returning from bargaining reloads the inquiry so any new prices are shown.
                case 205:
                    //回到询价图单，并刷新数据
                    loadInquiry();
                    break;
                // After parts are added the inquiry is reloaded and the part radios are checked;
                // the icons change immediately, while the content is redrawn when the reload
                // arrives.
                case 201:
                    //回到询价图单，并刷新数据
                    loadInquiry();
                    // 默认选中完整配件，无配件商
                    setRadioIcon(tv_sp_part, R.drawable.ic_radio_checked);
                    // Both radio pairs are updated together so that the sticky header and the
                    // inline tabs agree.
                    setRadioIcon(tv_ck_part, R.drawable.ic_radio_checked);
                    setRadioIcon(tv_ck_company, R.drawable.ic_radio);
                    setRadioIcon(tv_sp_company, R.drawable.ic_radio);
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_query_detail;
    }

    /**
     * Drops the cached row views, dismisses the dialogs it holds, and releases the AppUtils helper
     * when the contact entry started it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        offerViews.clear();
        partViews.clear();
        if (partNumDialog != null) {
            partNumDialog.dismiss();
        }
        if (goWarnDialog != null) {
            goWarnDialog.dismiss();
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        if (intentDialog != null) {
            intentDialog.dismiss();
        }
        if (pageHelper != null) {
            pageHelper.dismiss();
        }
        if (contactPending) {
            AppUtils.getInstance().release();
        }
    }
}
