/*
 * Shows, for each inquired part, the offers sellers made for it as rows in one LinearLayout, and
 * opens a seller's details when a seller name is tapped. lazyLoad reads the parts list, the view
 * flag, the item id and the freight text from the fragment arguments, then calls renderParts.
 * renderParts clears the container and has renderPart add a header, one row per offer and a
 * separator for every part but the last, then appends a freight footer. Tapping a seller name
 * calls loadSellerInfo, which sends a signed query and starts SellerInfoActivity on success.
 * canView, set in lazyLoad, decides both whether real or anonymous names are shown and what is
 * passed to that activity.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.SellerInfoActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.base.BaseLazyFragment;
import com.synebex.chelingwangbuyer.bean.QueryDetailBean;
import com.synebex.chelingwangbuyer.bean.SellerInfoBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.StringCallback;
import unnamed.ToastUtil;

public class PartSellerFragment extends BaseLazyFragment {
    /**
     * Parts to show, from the "data" argument; renderPart also reads its size to find the last
     * part.
     */
    public List<QueryDetailBean.DataBean.OfferedPartsBean.PartsBean> parts;
    /**
     * True shows sellers' real names instead of their anonymous ones, and is forwarded to
     * SellerInfoActivity as "can_view".
     */
    public boolean canView;
    /**
     * Item id from the "id" argument, sent as pid in the seller query.
     */
    public String itemId;
    public String freightTypeText;
    /**
     * Dismissed in onDestroy if it has been set.
     */
    public Dialog dialog;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        parts = (List<QueryDetailBean.DataBean.OfferedPartsBean.PartsBean>) getArguments().getSerializable("data");
        List sellers = (List) getArguments().getSerializable("sellers");
        canView = getArguments().getBoolean("view");
        String kfPhone = getArguments().getString("kf_phone");
        itemId = getArguments().getString("id");
        freightTypeText = getArguments().getString("freight_type_text");

        if (parts != null && parts.size() > 0) {
            renderParts();
        }

    }

    /**
     * Clearing first makes a repeat call rebuild rather than append. Example: two parts with three
     * and one offers give header, three rows, separator, header, one row, then the freight footer,
     * eight children in all.
     */
    public void renderParts() {
        if (llContent.getChildCount() > 0) {
            llContent.removeAllViews();
        }
        for (int i = 0; i < parts.size(); i++) {
            renderPart(parts.get(i), i);
        }
        // The footer with the freight text goes last, after all parts.
        final View view = getActivity().getLayoutInflater().inflate(R.layout.item_qu_audits_foot_new, null);
        TextView tv_trans_fee = (TextView) view.findViewById(R.id.tv_trans_fee);
        tv_trans_fee.setText(freightTypeText);
        llContent.addView(view);
    }

    /**
     * render part
     *
     * @param partsBean
     */
    public final void renderPart(QueryDetailBean.DataBean.OfferedPartsBean.PartsBean partsBean, int position) {

        // Adds a header with the part name and requested quality, then one row per offer, then a
        // separator unless position is the last index of parts.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.item_query_part_audits, null);
        TextView tvPartName = (TextView) headerView.findViewById(R.id.tv_part_name);
        TextView tvPartQuality = (TextView) headerView.findViewById(R.id.tv_part_quality);

        tvPartName.setText(partsBean.getInquiry_part_name());
        tvPartQuality.setText(partsBean.getInquiry_quality_text());

        llContent.addView(headerView);

        if (partsBean.getPart_offers() != null && partsBean.getPart_offers().size() > 0) {
            List<QueryDetailBean.DataBean.OfferedPartsBean.PartsBean.PartOffersBean> partOffersBeans = partsBean.getPart_offers();
            for (int j = 0; j < partOffersBeans.size(); j++) {
                final QueryDetailBean.DataBean.OfferedPartsBean.PartsBean.PartOffersBean content = partOffersBeans.get(j);
                // Every offer is reset to unselected each time it is rendered.
                content.setSelected(false);
                final View view = getActivity().getLayoutInflater().inflate(R.layout.item_query_p_audits, null);
                final TextView tv_seller_name = (TextView) view.findViewById(R.id.tv_seller_name);
                TextView tv_part_price = (TextView) view.findViewById(R.id.tv_part_price);
                TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
                TextView tv_seller_invoice = (TextView) view.findViewById(R.id.tv_seller_invoice);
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
                ImageView iv_check = (ImageView) view.findViewById(R.id.iv_check);

                // Rows are numbered from 1 within each part; the second offer, for example, shows
                // "2、" then the real or anonymous name and " >".
                if (canView) {
                    tv_seller_name.setText((j + 1) + "、" + content.getSeller().getName() + " >");
                } else {
                    tv_seller_name.setText((j + 1) + "、" + content.getSeller().getAnonymous() + " >");
                }

                tv_seller_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The name passed on is the full label as displayed, including the number
                        // prefix and the trailing " >".
                        loadSellerInfo(content.getSeller().getUid(), tv_seller_name.getText().toString());

                    }
                });

                // Price and quantity get fixed prefixes; a quantity of 3 shows as "x3".
                tv_part_price.setText("¥" + content.getOffer().getPrice_show());
                tv_num.setText("x" + content.getOffer().getQuantity());
                tv_seller_invoice.setText(content.getSeller().getInclude_tax_cn());
                tv_type_a.setText("品质");
                tv_a.setText(content.getOffer().getQuality_text());
                // Row layout depends on which texts exist. With part info, b is brand, c is
                // preparation time and d is the remark or hidden. Without it, b is preparation
                // time, c is the remark or hidden, and d is always hidden. So an offer with no
                // brand and no remark shows only quality and preparation time.
                if (!TextUtils.isEmpty(content.getOffer().getPart_info())) {//判断是否有品牌
                    tv_b.setText(content.getOffer().getPart_info());
                    tv_type_b.setText("品牌");
                    tv_type_c.setText("备货");
                    tv_c.setText(content.getOffer().getPrepare_time());
                    ll_c.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(content.getOffer().getPart_desc())) {//判断是否有备注
                        tv_type_d.setText("备注");
                        tv_d.setText(content.getOffer().getPart_desc());
                        ll_d.setVisibility(View.VISIBLE);
                    } else {
                        ll_d.setVisibility(View.GONE);
                    }
                } else {//无品牌
                    tv_type_b.setText("备货");
                    tv_b.setText(content.getOffer().getPrepare_time());
                    if (!TextUtils.isEmpty(content.getOffer().getPart_desc())) {//判断是否有备注
                        tv_type_c.setText("备注");
                        tv_c.setText(content.getOffer().getPart_desc());
                        ll_c.setVisibility(View.VISIBLE);
                        ll_d.setVisibility(View.GONE);
                    } else {
                        ll_c.setVisibility(View.GONE);
                        ll_d.setVisibility(View.GONE);
                    }
                }
                llContent.addView(view);
            }
        }
        // No separator after the last part; the freight footer added by renderParts follows it
        // instead.
        if (position != parts.size() - 1) {
            final View view = getActivity().getLayoutInflater().inflate(R.layout.item_query_part_foot, null);
            llContent.addView(view);
        }

    }

    /**
     * Requires BaseApp.currentUser to be set, since its token and operator id are read while
     * building the query parameters, before the request is sent.
     */
    public final void loadSellerInfo(String uid, final String name) {

        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/seller_info?", new StringCallback() {

            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                // Does nothing with the reply when the inherited unbinder is null.
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // optString yields an empty string for a missing code, so any reply without
                    // code "0" goes to the message toast.
                    String code = jsonObj.optString("code");
                    if (code.equals("0")) {
                        // The whole reply, not a nested part of it, is parsed into SellerInfoBean
                        // and passed on as the "data" extra.
                        SellerInfoBean sellerInfo = new Gson().fromJson(response, SellerInfoBean.class);
                        if (sellerInfo != null) {
                            Intent intent = new Intent(getActivity(), SellerInfoActivity.class);
                            intent.putExtra("data", sellerInfo);
                            intent.putExtra("can_view", canView);
                            intent.putExtra("name", name);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtil.show(jsonObj.optString("message"));
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged; the user sees nothing.
                    e.printStackTrace();
                }

            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken())
                , new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id())
                , new ApiRequests.QueryParam("pid", itemId)
                , new ApiRequests.QueryParam("type", "order")
                , new ApiRequests.QueryParam("uid", uid)

        );
    }

    /**
     * Layout the base fragment inflates; it must contain ll_content for the binding to succeed.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_seller_part;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
