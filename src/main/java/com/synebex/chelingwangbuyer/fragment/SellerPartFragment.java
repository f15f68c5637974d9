/*
 * Builds, inside one LinearLayout, a block for each seller that lists the parts that seller
 * offered on an order, and opens a seller detail screen when a seller header is tapped. lazyLoad
 * copies the seller list, the view flag, the order id and the freight text out of the fragment
 * arguments. showSellers then clears the container and calls addSellerView for each seller, which
 * appends a header, one row per offer and a footer. Tapping a header runs loadSellerInfo, whose
 * network callback parses the reply and starts SellerInfoActivity. The argument fields are shared
 * state and must be filled before showSellers runs.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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

import unnamed.ApiRequests;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.ApiConfig;
import unnamed.StringCallback;
import unnamed.ToastUtil;

public class SellerPartFragment extends BaseLazyFragment {
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    /**
     * Sellers from the "data" argument; their list order is the on-screen order of the seller
     * blocks.
     */
    public List<QueryDetailBean.DataBean.OfferedPartsBean.SellersBean> sellers;
    public Dialog dialog;
    /**
     * Chooses the header text: true shows the seller's name and false the anonymous label; the
     * same value goes to SellerInfoActivity as "can_view".
     */
    public boolean canView;
    /**
     * Sent as "pid" in the seller info request, with "type" fixed to "order".
     */
    public String orderId;
    /**
     * One freight text, shown in every seller's footer.
     */
    public String freightTypeText;

    /**
     * Removes earlier rows first, so a second call rebuilds the list instead of appending
     * duplicate blocks. Needs sellers to be non-null and llContent to be bound.
     */
    public final void showSellers() {
        if (llContent.getChildCount() > 0) {
            llContent.removeAllViews();
        }
        for (int i = 0; i < sellers.size(); i++) {
            addSellerView(sellers.get(i));
        }

    }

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

    /**
     * All data comes from the arguments bundle, so getArguments() must be set, and every field
     * must be assigned before showSellers reads canView and freightTypeText.
     */
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Unchecked cast: the "data" argument must hold a serializable list of SellersBean.
        sellers = (List<QueryDetailBean.DataBean.OfferedPartsBean.SellersBean>) getArguments().getSerializable("data");
        canView = getArguments().getBoolean("view");
        getArguments().getString("kf_phone");
        orderId = getArguments().getString("id");
        freightTypeText = getArguments().getString("freight_type_text");

        // A null or empty list leaves the container as inflated, with no rows added.
        if (sellers != null && sellers.size() > 0) {
            showSellers();
        }
    }

    /**
     * Appends one seller block to llContent: a header whose text depends on canView, a row for
     * each offer, and a footer. The parts are added back to back, so one seller's views stay
     * together and follow the previous seller's footer.
     */
    public final void addSellerView(final QueryDetailBean.DataBean.OfferedPartsBean.SellersBean seller) {
        //添加head
        View export_head_view = getActivity().getLayoutInflater().inflate(R.layout.item_audits_head, null);

        final TextView textView = (TextView) export_head_view.findViewById(R.id.tv_seller_name);
        if (canView) {
            textView.setText(seller.getName() + " >");
        } else {
            textView.setText(seller.getAnonymous() + " >");
        }


        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name passed on is the header's current text, so it includes the " >" suffix;
                // a new request is sent on every click.
                loadSellerInfo(seller.getUid(), textView.getText().toString());
            }
        });
        llContent.addView(export_head_view);
        //添加列表
        if (seller.getOffers() != null && seller.getOffers().size() > 0) {

            // Offer rows are added only when the offers list is non-null and non-empty; the header
            // and footer are added either way.
            List<QueryDetailBean.DataBean.OfferedPartsBean.SellersBean.OffersBean> offersList = seller.getOffers();
            for (int i = 0; i < offersList.size(); i++) {
                QueryDetailBean.DataBean.OfferedPartsBean.SellersBean.OffersBean offersBean = offersList.get(i);
                View export_partList_view = getActivity().getLayoutInflater().inflate(R.layout.item_audits_part, null);
                TextView tv_partName = (TextView) export_partList_view.findViewById(R.id.tv_part_name);
                TextView tv_partPrice = (TextView) export_partList_view.findViewById(R.id.tv_part_price);
                TextView tv_quantity = (TextView) export_partList_view.findViewById(R.id.tv_quantity);


                TextView tv_a_title = (TextView) export_partList_view.findViewById(R.id.tv_type_a);
                TextView tv_b_title = (TextView) export_partList_view.findViewById(R.id.tv_type_b);
                TextView tv_c_title = (TextView) export_partList_view.findViewById(R.id.tv_type_c);
                TextView tv_d_title = (TextView) export_partList_view.findViewById(R.id.tv_type_d);


                TextView tv_a = (TextView) export_partList_view.findViewById(R.id.tv_a);
                TextView tv_b = (TextView) export_partList_view.findViewById(R.id.tv_b);
                TextView tv_c = (TextView) export_partList_view.findViewById(R.id.tv_c);
                TextView tv_d = (TextView) export_partList_view.findViewById(R.id.tv_d);

                LinearLayout ll_d = (LinearLayout) export_partList_view.findViewById(R.id.ll_d);
                LinearLayout ll_c = (LinearLayout) export_partList_view.findViewById(R.id.ll_c);


                // Numbering starts at 1, so the third offer reads "3、" followed by its part name.
                tv_partName.setText((i + 1) + "、" + offersBean.getPart_name());
                tv_partPrice.setText("¥" + offersBean.getPrice_show());
                tv_quantity.setText("x" + offersBean.getQuantity());

                tv_a_title.setText("品质");
                tv_a.setText(offersBean.getQuality_text());


                // The label slots shift with the data. With part info, b shows it under the brand
                // label, c shows the stock time and is visible, and d shows the remark only when
                // part_desc is non-empty. Without part info, b holds the stock time, c takes the
                // remark or is hidden, and d is always hidden. Example: an empty part_info with
                // part_desc "boxed" gives b = stock time, c = "boxed" and d gone.
                if (!TextUtils.isEmpty(offersBean.getPart_info())) {
                    tv_b.setText(offersBean.getPart_info());
                    tv_b_title.setText("品牌");
                    tv_c_title.setText("备货");
                    tv_c.setText(offersBean.getPrepare_time());
                    ll_c.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(offersBean.getPart_desc())) {
                        tv_d_title.setText("备注");
                        tv_d.setText(offersBean.getPart_desc());
                        ll_d.setVisibility(View.VISIBLE);
                    } else {
                        ll_d.setVisibility(View.GONE);
                    }
                } else {
                    tv_b_title.setText("备货");
                    tv_b.setText(offersBean.getPrepare_time());
                    if (!TextUtils.isEmpty(offersBean.getPart_desc())) {
                        tv_c_title.setText("备注");
                        tv_c.setText(offersBean.getPart_desc());
                        ll_c.setVisibility(View.VISIBLE);
                        ll_d.setVisibility(View.GONE);
                    } else {
                        ll_c.setVisibility(View.GONE);
                        ll_d.setVisibility(View.GONE);
                    }

                }
                llContent.addView(export_partList_view);


            }


        }
        //添加footer
        View export_footer_view = getActivity().getLayoutInflater().inflate(R.layout.item_qu_audits_foot, null);
        // The footer shows the seller's tax text and the order-wide freight text.
        TextView tv_seller_invoice = export_footer_view.findViewById(R.id.tv_seller_invoice);
        TextView tv_trans_fee = export_footer_view.findViewById(R.id.tv_trans_fee);

        tv_seller_invoice.setText(seller.getInclude_tax_cn());
        tv_trans_fee.setText(freightTypeText);

        llContent.addView(export_footer_view);
    }

    /**
     * Sends a signed request for the seller's info on this order, with the current user's token
     * and operator id, pid = orderId, type = "order" and the seller uid. BaseApp.currentUser must
     * be non-null at call time. On code "0" the whole reply is mapped to SellerInfoBean and
     * SellerInfoActivity is started with it, canView and name. Any other code shows the reply's
     * message as a toast.
     */
    public final void loadSellerInfo(String uid, final String name) {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/seller_info?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                // Ignores a reply that arrives while unbinder is null, so nothing is started once
                // the fragment's view bindings are not set.
                if (unbinder == null) return;
                JSONObject jb = null;
                try {
                    jb = new JSONObject(response);
                    // optString turns a numeric code into text, so both 0 and "0" in the reply
                    // count as success.
                    if (jb.optString("code").equals("0")) {
                        final SellerInfoBean data = new Gson().fromJson(response, SellerInfoBean.class);
                        if (data != null) {
                            Intent listStartIntent = new Intent(getActivity(), SellerInfoActivity.class);
                            listStartIntent.putExtra("data", data);
                            listStartIntent.putExtra("can_view", canView);
                            listStartIntent.putExtra("name", name);
                            startActivity(listStartIntent);
                        }
                    } else {
                        ToastUtil.show(jb.optString("message"));
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged: no toast is shown and no
                    // screen opens.
                    e.printStackTrace();
                }
            }

        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("pid", orderId),
                new ApiRequests.QueryParam("type", "order"),
                new ApiRequests.QueryParam("uid", uid));
    }

}
