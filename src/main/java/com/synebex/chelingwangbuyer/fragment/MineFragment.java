/*
 * Shows the signed-in user's profile header and a grid of shortcuts to account screens. On first
 * visible load it registers for EventBus, sets up a collapsing title and fetches the user from the
 * server. A successful fetch stores the user locally and fills the name, avatar and company views.
 * An UpUserEvent triggers the same fetch again. A specific error code clears the saved token and
 * sends the user back to login. The customer-service helper is released on destroy only if it was
 * opened from here.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.AddressListActivity;
import com.synebex.chelingwangbuyer.activity.AuditsListActivity;
import com.synebex.chelingwangbuyer.activity.CouponActivity;
import com.synebex.chelingwangbuyer.activity.FinanceActivity;
import com.synebex.chelingwangbuyer.activity.IcdpListActivity;
import com.synebex.chelingwangbuyer.activity.IntelligenceActivity;
import com.synebex.chelingwangbuyer.activity.InvoiceListActivity;
import com.synebex.chelingwangbuyer.activity.LoginActivity;
import com.synebex.chelingwangbuyer.activity.RecommendActivity;
import com.synebex.chelingwangbuyer.activity.RefundListActivity;
import com.synebex.chelingwangbuyer.activity.SettingActivity;
import com.synebex.chelingwangbuyer.activity.UserInfoActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.base.BaseLazyFragment;
import com.synebex.chelingwangbuyer.bean.NetUserBean;
import com.synebex.chelingwangbuyer.bean.UpUserEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import unnamed.AppUtils;
import unnamed.CircleTransform;
import org.greenrobot.eventbus.EventBus;
import okhttp3.Call;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import unnamed.SharedPrefs;
import unnamed.StringCallback;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;
import unnamed.UserInfoStore;

public class MineFragment extends BaseLazyFragment {


    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.iv_user_head)
    public ImageView ivUserHead;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_company)
    public TextView tvCompany;
    @BindView(R.id.ll_info)
    public LinearLayout ll_info;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    public CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.iv_qualification)
    public ImageView ivQualification;
    @BindView(R.id.iv_refund)
    public ImageView ivRefund;
    @BindView(R.id.iv_finance)
    public ImageView ivFinance;
    @BindView(R.id.iv_icdp)
    public ImageView ivIcdp;
    /**
     * Last user parsed from the server. It stays null until fetchUser() succeeds, and
     * updateUserView() relies on it being set.
     */
    public NetUserBean user;

    /**
     * Name shown as the collapsed toolbar title. It starts empty, so the collapsed bar shows no
     * text until the user loads.
     */
    public String displayName = "";
    /**
     * Records that the customer-service helper was started, so onDestroy() calls release() only in
     * that case.
     */
    public boolean serviceOpened;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }


    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Registration happens here rather than in onCreate, so onUp() only receives events after
        // the first lazy load. It is undone in onDestroy().
        EventBus.getDefault().register(this);
        collapsing_toolbar.setCollapsedTitleGravity(Gravity.CENTER);
        collapsing_toolbar.setExpandedTitleGravity(Gravity.CENTER);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and grows negative while collapsing.
                // With a 112px toolbar the threshold is -56, so an offset of -60 shows the name
                // with the expanded title hidden, and -30 clears it.
                if (verticalOffset <= -toolbar.getHeight() / 2) {

                    collapsing_toolbar.setTitle(displayName);
                    collapsing_toolbar.setExpandedTitleColor(getResources().getColor(android
                            .R.color.transparent));
                    collapsing_toolbar.setCollapsedTitleTextColor(getResources().getColor(R
                            .color.fontcolor));
                } else {
                    collapsing_toolbar.setTitle("");
                }
            }
        });

        fetchUser();
    }

    /**
     * Copies fields from user into the header. Both the name view and displayName use the real
     * name when present, otherwise the operator name.
     */
    public final void updateUserView() {
        if (!TextUtils.isEmpty(user.getData().getRealname())) {
            tvName.setText(user.getData().getRealname());
            displayName = user.getData().getRealname();
        } else {
            tvName.setText(user.getData().getOperator_name());
            displayName = user.getData().getOperator_name();
        }

        // With an empty avatar URL nothing is loaded and the view keeps its current image.
        // Otherwise Glide shows the placeholder until the circle-cropped image arrives.
        if (!TextUtils.isEmpty(user.getData().getUser_avatar())) {
            RequestBuilder<Drawable>
                    multiTransformation = Glide.with(this).load(user
                    .getData().getUser_avatar());
            multiTransformation.apply(new RequestOptions().placeholder(R.drawable
                    .ic_user_head).transform(new CircleTransform(getActivity())));
            multiTransformation.into(ivUserHead);
        }
        // An authed garage with an empty company name keeps whatever text the view had. An
        // unauthed one hides the company line entirely.
        if (user.getData().isGarage_authed()) {
            if (!TextUtils.isEmpty(user.getData().getCompany_name()))
                tvCompany.setText(user.getData().getCompany_name());
        } else {
            tvCompany.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the current operator's record by id in the URL, also sending id, token and user_id
     * as signed query parameters. Transport errors are passed to the base callback only.
     */
    public final void fetchUser() {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/users/" +
                BaseApp.currentUser
                        .getOperator_id() + "?", new StringCallback() {
                    @Override
                    public void onError(Call request, Exception e, int id) {
                        super.onError(request, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("Main", response);

                        // Skips UI work when the fragment has lost its activity before the
                        // response arrived.
                        if (activity == null)
                            return;
                        try {
                            JSONObject
                                    object = new JSONObject(response);
                            String
                                    code = object.optString("code");
                            // Success is keyed on the "code" field being "0", unlike the maker
                            // list, which checks "message".
                            if ((code.equals("0"))) {
                                Gson gson = new
                                        Gson();
                                user = gson.fromJson
                                        (response, NetUserBean.class);
                                if (user != null) {
                                    UserInfoStore
                                            .save(getActivity(), user);
                                    updateUserView();
                                }
                            } else {
                                // For code 1001, the token is blanked both in memory and in
                                // SharedPrefs under "token" before LoginActivity starts and the
                                // host activity finishes. Later requests therefore do not reuse
                                // the old token.
                                if (code.equals("1001")) {
                                    BaseApp.currentUser.setToken
                                            ("");
                                    SharedPrefs.put
                                            (BaseApp.appContext,
                                                    "token", "");
                                    Intent
                                            intent = new Intent
                                            (getActivity(),
                                                    LoginActivity
                                                            .class);
                                    startActivity(intent);
                                    getActivity().finish
                                            ();
                                }
                                // Every non-zero code, including 1001, shows the server's
                                // "message" text.
                                ToastUtil.show

                                        (object
                                                .optString
                                                        ("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                , new ApiRequests.QueryParam("id", BaseApp.currentUser.getOperator_id
                ()), new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken(
        )), new
                ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }


    @OnClick({R.id.collapsing_toolbar, R.id.tv_earn, R.id.tv_invoice, R.id
            .tv_address,
            R.id.tv_set, R.id.tv_mine_kf, R.id.toolbar, R.id.ll_coupon, R
            .id.tv_audits, R.id.ll_qualification, R.id.ll_refund, R
            .id.ll_finance, R.id.ll_icdp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.collapsing_toolbar:
            case R.id.toolbar:
                startActivity(new Intent(getActivity(),
                        UserInfoActivity.class));
                break;
            case R.id.tv_earn:
                startActivity(new Intent(getActivity(),
                        RecommendActivity.class));
                break;
            case R.id.tv_invoice:
                startActivity(new Intent(getActivity(),
                        InvoiceListActivity.class));
                break;
            case R.id.tv_address:
                startActivity(new Intent(getActivity(),
                        AddressListActivity.class));
                break;
            case R.id.tv_set:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.ll_qualification:
                startActivity(new Intent(getActivity(),
                        IntelligenceActivity.class));
                break;
            case R.id.ll_refund:
                startActivity(new Intent(getActivity(),
                        RefundListActivity.class));
                break;
            case R.id.ll_finance:
                startActivity(new Intent(getActivity(),
                        FinanceActivity.class));
                break;
            case R.id.ll_icdp:
                Intent intent = new Intent(getActivity(),
                        IcdpListActivity.class);
                // IcdpListActivity receives "type" as the string "3".
                intent.putExtra("type", "3");
                startActivity(intent);
                break;
            case R.id.ll_coupon:
                startActivity(new Intent(getActivity(),
                        CouponActivity.class));
                break;
            case R.id.tv_audits:
                startActivity(new Intent(getActivity(),
                        AuditsListActivity.class));
                break;
            case R.id.tv_mine_kf:
                // The flag is set before starting the helper so onDestroy() knows to release it.
                serviceOpened = true;
                AppUtils.getInstance().start(getActivity());
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUp(UpUserEvent event) {
        Log.e("minefragment", "UpUserEvent");
        if (event != null)
            fetchUser();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, whereas the listener setup waits for lazyLoad().
        TitleBarHelper.setTitleBar(getActivity(), appbar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        // release() is paired only with a start() made by the tv_mine_kf click.
        if (serviceOpened) {
            AppUtils.getInstance().release();
        }
    }
}
