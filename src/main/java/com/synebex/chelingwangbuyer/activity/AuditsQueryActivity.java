/*
 * Shows the quotes offered for one order in two tabs, grouped by seller and by part. initViews
 * takes the order id from the intent and calls loadQueryDetail, which fetches the inquiry detail;
 * only a reply with code "0" is parsed with Gson into detailBean. setupPages then checks that both
 * the parts list and the sellers list are present and non-empty, and builds the tab strip. It
 * hands each fragment the lists, the seller-visibility flag, the service phone, the order id and
 * the freight text through its arguments. Until that reply arrives, or if the data is incomplete,
 * the pager has no adapter and no tabs.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.QueryDetailBean;
import com.synebex.chelingwangbuyer.fragment.PartSellerFragment;
import com.synebex.chelingwangbuyer.fragment.SellerPartFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import unnamed.CommonNavigatorAdapter;
import com.google.gson.Gson;
import okhttp3.Call;
import unnamed.IPagerIndicator;
import unnamed.IPagerTitleView;
import unnamed.StringCallback;
import unnamed.ToastUtil;
import unnamed.DensityUtil;
import unnamed.ViewPagerHelper;

/**
 * 报价详情单审核界面
 */
public class AuditsQueryActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magicIndicator;

    public static final String[] titleArray = new String[]{"按配件商", "按配件"};
    /**
     * Stays empty unless the inquiry supplies a non-empty freight text, and is passed to both
     * fragments.
     */
    public String freightTypeText = ""; // 运费
    public List<String> titleList = Arrays.asList(titleArray);

    public SellerPartFragment sellerPartFragment;
    public PartSellerFragment partSellerFragment;
    public ArrayList<Fragment> fragments;
    /**
     * Null until a successful reply is parsed; setupPages must only run after this is set with
     * non-null data, as loadQueryDetail checks first.
     */
    public QueryDetailBean detailBean;
    public String orderId;

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audits_query;
    }

    public final void loadQueryDetail() {
        // The request goes to BASE_URL/order_audits/<orderId>/inquiry? with token, user_id and id
        // as query parameters through ApiRequests.getSignedQuery, so BaseApp.currentUser must be
        // set.
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/order_audits/" + orderId + "/inquiry?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("query_detail", response);
                // If the inherited unbinder is null, the reply is dropped before parsing and no
                // view is touched.
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject resultObject = new JSONObject(response);
                    String code = resultObject.optString("code");
                    // The reply is read twice: first as a JSONObject for the code and message,
                    // then whole by Gson into QueryDetailBean. Any code other than "0", including
                    // a missing one that optString reads as empty, shows the server's message.
                    if (code.equals("0")) {
                        Gson mGson = new Gson();
                        detailBean = mGson.fromJson(response, QueryDetailBean.class);
                        // Without data there is nothing to show, so the screen stays blank without
                        // any message.
                        if (detailBean == null || detailBean.getData() == null) {
                            return;
                        }
                        setupPages();
                    } else {
                        ToastUtil.showError(resultObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("id", orderId));
    }

    public final void setupIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(
                        context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#8B8D92"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#272A34"));
                colorTransitionPagerTitleView.setText(titleList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(Color.parseColor("#FBA73C"));
                linePagerIndicator.setLineHeight(DensityUtil.dp2px(AuditsQueryActivity.this, 2.5));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    public final void setupPages() {
        // getData().getInquiry() must be non-null here; only the freight text on it may be empty.
        if (!TextUtils.isEmpty(detailBean.getData().getInquiry().getFreight_type_text())) {
            freightTypeText = detailBean.getData().getInquiry().getFreight_type_text();
        }
        // Both lists must be present and hold at least one entry, otherwise no tabs or pages are
        // built and the screen stays empty. For example, a reply with two parts but zero sellers
        // stops here.
        if (detailBean.getData().getOffered_parts() == null || detailBean.getData().getOffered_parts().getParts() == null
                || detailBean.getData().getOffered_parts().getParts().size() <= 0 ||
                detailBean.getData().getOffered_parts().getSellers() == null ||
                detailBean.getData().getOffered_parts().getSellers().size() <= 0) {
            return;
        }
        // The tab strip is built only once the data passes, so an incomplete reply never shows
        // tabs without pages.
        setupIndicator();
        fragments = new ArrayList();
        Bundle bundle = null;
        // 按配件商
        sellerPartFragment = new SellerPartFragment();
        bundle = new Bundle();
        // The cast needs the sellers list to be Serializable at runtime, or it throws
        // ClassCastException.
        bundle.putSerializable("data", (Serializable) detailBean.getData().getOffered_parts().getSellers());
        // The same view flag, service phone, order id and freight text go to both pages.
        bundle.putBoolean("view", detailBean.getData().isView_sellers_info());
        bundle.putString("kf_phone", detailBean.getData().getInquiry().getKf_phone());
        bundle.putString("id", orderId);
        bundle.putString("freight_type_text", freightTypeText);
        sellerPartFragment.setArguments(bundle);
        // 按配件
        partSellerFragment = new PartSellerFragment();
        bundle = new Bundle();
        // The by-part page also receives the sellers list, alongside its parts.
        bundle.putSerializable("data", (Serializable) detailBean.getData().getOffered_parts().getParts());
        bundle.putSerializable("sellers", (Serializable) detailBean.getData().getOffered_parts().getSellers());
        bundle.putBoolean("view", detailBean.getData().isView_sellers_info());
        bundle.putString("kf_phone", detailBean.getData().getInquiry().getKf_phone());
        bundle.putString("id", orderId);
        bundle.putString("freight_type_text", freightTypeText);
        partSellerFragment.setArguments(bundle);
        fragments.add(sellerPartFragment);
        fragments.add(partSellerFragment);
        mViewPager.setAdapter(new AuditsQueryPagerAdapter(getSupportFragmentManager()));
        // With only two pages, a limit of 3 keeps both fragments alive after they are first
        // created.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);
    }

    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText("查看报价");
        Intent intent = getIntent();
        intent.getStringExtra("id");
        // orderId drives both the request path and the id argument that each page receives.
        orderId = intent.getStringExtra("order_id");
        loadQueryDetail();
    }

    /**
     * getCount reads fragments, so this adapter may only be set after setupPages fills the list.
     */
    public class AuditsQueryPagerAdapter extends FragmentPagerAdapter {

        public AuditsQueryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}
