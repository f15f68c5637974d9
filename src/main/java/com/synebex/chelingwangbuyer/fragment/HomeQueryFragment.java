/*
 * Hosts the inquiry screen: a tab strip over a ViewPager of three QueryOrderFragment lists, with
 * an ad marquee above them. lazyLoad builds the tabs and requests the current user's profile. It
 * then creates the pages, opens on the middle tab and requests the ad list. Both network callbacks
 * drop their result once unbinder is null. Loaded ads are kept in adBean, which initMarquee,
 * onStart and onStop use to drive the marquee's flipping. Separately, onResume prompts toward
 * Wi-Fi settings whenever no network is found, and onDestroy dismisses that shared dialog.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gongwen.marqueen.MarqueeView;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.LoginActivity;
import com.synebex.chelingwangbuyer.activity.SearchActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.base.BaseLazyFragment;
import com.synebex.chelingwangbuyer.bean.AdBean;
import com.synebex.chelingwangbuyer.bean.NetUserBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.json.JSONException;
import org.json.JSONObject;

import com.afollestad.materialdialogs.MaterialDialog;
import unnamed.IPagerTitleView;
import unnamed.ApiRequests;
import unnamed.AppUtils;
import unnamed.ToastUtil;
import unnamed.AdMarqueeFactory;
import okhttp3.Call;
import unnamed.UserInfoStore;
import com.gongwen.marqueen.MarqueeFactory;
import unnamed.OkHttpUtils;
import unnamed.GetRequestBuilder;
import com.gongwen.marqueen.util.OnItemClickListener;
import unnamed.TitleBarHelper;
import unnamed.NetworkUtils;
import com.afollestad.materialdialogs.DialogAction;
import unnamed.DensityUtil;
import unnamed.ApiConfig;
import com.google.gson.Gson;
import unnamed.CommonNavigatorAdapter;
import unnamed.StringCallback;
import unnamed.SharedPrefs;
import unnamed.ViewPagerHelper;
import unnamed.IPagerIndicator;

public class HomeQueryFragment extends BaseLazyFragment {

    /**
     * Labels in page order; they must match fragments: draft at 0, inquiring at 1, all at 2.
     */
    public static final String[] statusTitles = {"草稿", "询价中",  "全部"};

    public List<String> titles = Arrays.asList(statusTitles);
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.marqueeView)
    public MarqueeView marqueeView;

    public QueryOrderFragment inquiringFragment;
    public QueryOrderFragment allFragment;
    public QueryOrderFragment draftFragment;

    public ArrayList<Fragment> fragments;
    /**
     * Filled only by a successful profile response in loadUserInfo.
     */
    public NetUserBean userBean;
    /**
     * Null until a successful ad response arrives, so onStart does nothing with the marquee before
     * the first load.
     */
    public AdBean adBean;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TitleBarHelper.setTitleBar(getActivity(), toolbar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_query;
    }

    /**
     * 网络未连接时弹dialog引导打开WiFi设置
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("Home", "onResume");
        // Checked on every resume, so the prompt can reappear each time the screen returns while
        // offline.
        if (!NetworkUtils.isNetworkAvailable(BaseApp.appContext)){
            checkWifi();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁时，dismiss对话框
        if (AppUtils.dialog!=null){
            AppUtils.dialog.dismiss();
        }
        // AppUtils.dialog is a shared static field. Clearing it drops the reference to a dialog
        // built on this fragment's activity.
        AppUtils.dialog = null;
    }

    /**
     * 弹窗提醒，确认后打开WiFi设置
     */
    public final void checkWifi(){
        // onCancel is empty, so declining just closes the prompt and leaves the screen as it was.
        AppUtils.showNetworkDialog(getActivity(), new AppUtils.Callback() {
            @Override
            public void onConfirm() {
                startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
            }

            @Override
            public void onCancel() {

            }
        });
    }


    @Override
    public void lazyLoad() {
        super.lazyLoad();
        initIndicator();
        // Issued before the pages exist. If there is no operator id, it starts login and finishes
        // the activity, but the rest of lazyLoad still runs afterwards.
        loadUserInfo();
        fragments = new ArrayList<>();
        draftFragment = new QueryOrderFragment();

        Bundle bundle1 = new Bundle();
        // The three pages differ only in this "type" argument; the all tab receives an empty
        // string.
        bundle1.putString("type", "0");
        draftFragment.setArguments(bundle1);

        inquiringFragment = new QueryOrderFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "10");
        inquiringFragment.setArguments(bundle2);

        allFragment = new QueryOrderFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("type", "");
        allFragment.setArguments(bundle3);

        // Add order fixes the positions that instantiateItem, the show methods and
        // setCurrentItem(1) rely on.
        fragments.add(draftFragment);
        fragments.add(inquiringFragment);
        fragments.add(allFragment);
        // No offscreen limit is set, so the default of one applies. Opening on the middle page
        // therefore creates both neighbours immediately.
        mViewPager.setAdapter(new QueryPagerAdapter(getChildFragmentManager()));
        // Opens on the inquiring tab rather than the first tab.
        mViewPager.setCurrentItem(1);
        loadAds();
    }

    /**
     * Reloads all three lists. Each field is null until lazyLoad has run, so calling this earlier
     * throws a NullPointerException.
     */
    public void refreshAllTabs() {
        draftFragment.startRefresh();
        inquiringFragment.startRefresh();
        allFragment.startRefresh();
    }


    //切换到草稿列表并刷新所有列表
    public void showDraftTab() {
        // Reloads the same lists as refreshAllTabs; only the selected page differs from
        // showInquiringTab.
        mViewPager.setCurrentItem(0);
        draftFragment.startRefresh();
        inquiringFragment.startRefresh();
        allFragment.startRefresh();
    }

    /**
     * 切换到询价列表，并刷新所有列表。
     */
    public void showInquiringTab() {
        // viewPager切换到询价列表
        mViewPager.setCurrentItem(1);
        // 刷新所有Tab：草稿、询价、全部
        draftFragment.startRefresh();
        inquiringFragment.startRefresh();
        allFragment.startRefresh();
    }

    public final void initIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(Color.parseColor("#FBA73C"));
                // Same colours and 2.5 line height as the order screen's indicator, so both tab
                // strips look alike.
                linePagerIndicator.setLineHeight(DensityUtil.dp2px(getActivity(), 2.5));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#8B8D92"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#272A34"));
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping title i selects page i; for example, the third title shows
                        // allFragment at position 2.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Works like the order screen's adapter, but for three pages, each cast to QueryOrderFragment.
     */
    public class QueryPagerAdapter extends FragmentPagerAdapter {

        public QueryPagerAdapter(FragmentManager fm) {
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

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the manager hands back restored fragments; keep the fields pointing at them.
            QueryOrderFragment fragment = (QueryOrderFragment) super.instantiateItem(container, position);
            switch (position) {
                case 0: draftFragment = fragment; break;
                case 1: inquiringFragment = fragment; break;
                case 2: allFragment = fragment; break;
                // With three pages, positions stay within 0 to 2, so this branch is not taken.
                default: break;
            }
            return fragment;
        }
    }

    /**
     * Fetches the ad list with a plain GET to the /ads endpoint. The marquee is shown only when
     * the response has code "0" and a non-null first data item. A failure or any other code hides
     * it. An empty body changes nothing, and a JSON parse failure is only printed.
     */
    public final void loadAds() {
        GetRequestBuilder requestForm = OkHttpUtils.get();
        String url = ApiConfig.BASE_URL + "/ads?";
        requestForm.url(url);

        GetRequestBuilder getRequest = (GetRequestBuilder) requestForm;
        getRequest.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The message may be null, so it is logged through String.valueOf.
                Log.e("adddd", String.valueOf(e.getMessage()));
                // A network failure hides the marquee, provided the view is still bound.
                if (marqueeView != null) marqueeView.setVisibility(View.GONE);

            }

            @Override
            public void onResponse(String s, int id) {
                Log.e("adddd", s);
                // When the base class's unbinder is null, the response is dropped before any view
                // is touched.
                if (unbinder == null) return;
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.optString("code");
                        // optString returns an empty string when "code" is absent, so a missing
                        // code takes the hide branch.
                        if (code.equals("0")) {
                            Gson mJsonParser = new Gson();
                            adBean = mJsonParser.fromJson(s,AdBean.class);
                            // For example, {"code":"0","data":[]} fails the size test and hides
                            // the marquee, while one non-null item shows it and builds it.
                            if (adBean != null && adBean.getData() != null && adBean.getData().size() > 0 && adBean.getData().get(0) != null) {
                                if (marqueeView != null) marqueeView.setVisibility(View.VISIBLE);
                                initMarquee();
                            } else {
                                if (marqueeView != null) marqueeView.setVisibility(View.GONE);
                            }
                        } else {
                            if (marqueeView != null) marqueeView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Requires adBean with a non-null data list; loadAds calls it only after checking that. It
     * installs the factory and click handling, then starts flipping when there is more than one
     * ad.
     */
    public final void initMarquee() {
        final MarqueeFactory<View, AdBean.DataBean> marqueeFactory = new AdMarqueeFactory(getActivity());
        marqueeFactory.setData(adBean.getData());
        marqueeView.setMarqueeFactory(marqueeFactory);
        marqueeView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, Object o, int position) {
                if (adBean != null && adBean.getData()!= null && adBean.getData().size() > 0) {
                    List<AdBean.DataBean> data = adBean.getData();
                    if (data.size() >= position - 1) {
                        final AdBean.DataBean adItem = data.get(position);
                        if (adItem != null && !TextUtils.isEmpty(adItem.getType())) {

                            String type = adItem.getType();
                            // c marks which branch to take and stays at its starting value for any
                            // unmatched type. Each hash test is confirmed by an equals check, so
                            // "web" gives 0, "app" gives 1, and any other type makes the click do
                            // nothing.
                            char c = 65535;
                            int hashCode = type.hashCode();
                            if (hashCode != 96801) {
                                if (hashCode == 117588 && type.equals("web")) {
                                    c = 0;
                                }
                            } else if (type.equals("app")) {
                                //表示跳转App
                                c = 1;
                            }
                            // Web ads open their link with ACTION_VIEW; the return ends the
                            // handler.
                            if (c == 0) {
                                Intent intent = new Intent();
                                intent.setData(Uri.parse(adItem.getLink()));//Url 就是你要打开的网址
                                intent.setAction(Intent.ACTION_VIEW);
                                startActivity(intent); //启动浏览器
                                return;
                            } else if (c == 1) {
                                //检测当前设备是否安装该app
                                if (AppUtils.isAppInstalled(getActivity(), adItem.getExtra().getPackage_name())){
                                    // For app ads, the package name in extra decides the dialog.
                                    // If the package is installed, confirming launches the given
                                    // page; if not, confirming opens the ad's link.
                                    MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                                    builder.title("提示");
                                    builder.content("是否打开手机星桥?");
                                    builder.positiveText("确认");
                                    builder.positiveColor(Color.parseColor("#397EE3"));
                                    builder.negativeColor(Color.parseColor("#272A34"));
                                    builder.negativeText("取消");

                                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            Intent intent = new Intent(Intent.ACTION_MAIN);
                                            // Starts an explicit component built from extra's
                                            // package name and page name.
                                            intent.setComponent(new ComponentName(adItem.getExtra().getPackage_name(), adItem.getExtra().getPage_name()));
                                            startActivity(intent);
                                        }
                                    });

                                    builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.show();
                                } else {
                                    MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                                    builder.title("提示");
                                    builder.content("您尚未安装手机星桥App，是否立即安装?");
                                    builder.positiveText("安装");
                                    builder.negativeText("取消");
                                    builder.positiveColor(Color.parseColor("#397EE3"));
                                    builder.negativeColor(Color.parseColor("#272A34"));

                                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            Intent intent = new Intent();
                                            // With the app missing, the ad's link is opened by
                                            // ACTION_VIEW, the same way as a web ad.
                                            intent.setData(Uri.parse(adItem.getLink()));//Url 就是你要打开的网址
                                            intent.setAction(Intent.ACTION_VIEW);
                                            startActivity(intent);
                                        }
                                    });

                                    builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.show();
                                }
                            }
                        }
                    }
                }
            }
        });

        if (adBean != null) {

            // Flipping starts only with at least two items; a single ad stays shown without
            // flipping.
            if (adBean.getData().size() != 0 && adBean.getData().size() > 1) {
                marqueeView.startFlipping();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts flipping on each start once ads are loaded, pairing with the stop in onStop.
        // Unlike initMarquee, it also checks that data is non-null.
        if (adBean != null) {

            if (adBean.getData() != null && adBean.getData().size() != 0 && adBean.getData().size() > 1) {
                marqueeView.startFlipping();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops flipping while the fragment is stopped; onStart turns it back on.
        marqueeView.stopFlipping();
    }

    /**
     * Without an operator id on BaseApp.currentUser, opens login and finishes the host activity.
     * Otherwise it requests the user's profile through a signed query carrying id, token and
     * user_id.
     */
    public final void loadUserInfo() {
        if (TextUtils.isEmpty(BaseApp.currentUser.getOperator_id())) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        } else {
            String netUserUrl =  ApiConfig.BASE_URL + "/users/" + BaseApp.currentUser.getOperator_id() + "?";
            ApiRequests.getSignedQuery(netUserUrl, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("netRequest", e.toString()+"————————"+id);

                }

                @Override
                public void onResponse(String s, int id) {
                    Log.e("Main", s);
                    if (unbinder == null) return;
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.optString("code");
                        // Code "0" stores the parsed profile through UserInfoStore, but only when
                        // its data is present.
                        if (code.equals("0")) {
                            Gson mJsonParser = new Gson();
                            userBean = mJsonParser.fromJson(s, NetUserBean.class);
                            if (userBean!=null&&userBean.getData() !=null){
                                //保存用户信息
                                UserInfoStore.save(getActivity(), userBean);
                            }

                        } else {
                            // Code 1001 clears the token both in memory and in SharedPrefs, then
                            // sends the user to login. Every non-zero code, 1001 included, also
                            // toasts the server's message.
                            if (code.equals("1001")) {
                                BaseApp.currentUser.setToken ("");
                                SharedPrefs.put (BaseApp.appContext, "token", "");

                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            }
                            ToastUtil.show(jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },
                    new ApiRequests.QueryParam("id", BaseApp.currentUser.getOperator_id()),
                    new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                    new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id())
            );
        }
    }


    @OnClick(R.id.iv_search)
    public void onViewClicked(View view) {
        // Only iv_search is bound to this handler, so the default branch is not reached through
        // the annotation.
        switch (view.getId()) {
            case R.id.iv_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * false reloads the draft list and true reloads the all list; the inquiring list is not
     * refreshed by either branch.
     */
    public void updateByVisibility(boolean visible) {
        //草稿
        if (!visible)
            draftFragment.startRefresh();
        //全部
        else
            allFragment.startRefresh();
    }
}
