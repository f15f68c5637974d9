/*
 * Shows a maker's earnings and lets them move usable earnings into their balance. initViews
 * fetches the maker info, builds three tabs and a pager of LookProfitFragment pages keyed "ok",
 * "pending" and "failed", in the same order as the tab titles. The network reply fills info and
 * advancedMaker, which the transfer button checks before it opens a reused confirmation dialog.
 * Confirming posts the transfer, then reloads the info and refreshes all three pages through
 * fields that the pager adapter keeps pointed at the live fragments.
 */
package com.synebex.chelingwangbuyer.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.MakerBean;
import com.synebex.chelingwangbuyer.fragment.LookProfitFragment;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import unnamed.DensityUtil;
import okhttp3.Call;
import unnamed.ViewPagerHelper;
import com.google.gson.Gson;
import unnamed.CommonNavigatorAdapter;
import unnamed.IPagerIndicator;
import unnamed.IPagerTitleView;
import unnamed.StringCallback;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;

public class LookProfitActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_usefulmoney)
    public TextView tvUsefulmoney;
    @BindView(R.id.tv_earned_total)
    public TextView tv_earned_total;
    @BindView(R.id.tablayout)
    public MagicIndicator tablayout;
    @BindView(R.id.vp)
    public ViewPager mViewPager;
    /**
     * Kept current by ProfitPagerAdapter.instantiateItem, so submitApply refreshes the fragment
     * instances the pager actually holds.
     */
    public LookProfitFragment okFragment;
    public LookProfitFragment failedFragment;
    public LookProfitFragment pendingFragment;
    /**
     * Position i here must match tabTitles[i], because the pager and the tab bar both index by the
     * same position.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The labels read "review succeeded", "pending review" and "review failed", matching the ok,
     * pending and failed fragments at positions 0, 1 and 2.
     */
    public String[] tabTitles = {"审核成功", "待审核", "审核失败"};
    /**
     * Built on first use by showTransferDialog and reused after that; profitText is its message
     * view.
     */
    public Dialog transferDialog;
    public TextView profitText;
    /**
     * Copied from info on each refresh and checked first on transfer, so advanced makers never
     * reach the dialog.
     */
    public boolean advancedMaker;
    /**
     * Null until the first successful loadMakerInfo; the transfer button treats null as a data
     * error.
     */
    public MakerBean.DataBean.InfoBean info;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lookprofit;
    }

    @BindView(R.id.ll_up)
    public LinearLayout llUp;
    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText("查看收益");

        // setupTabs runs before the pager gets its adapter, so ViewPagerHelper.bind attaches to a
        // pager that has no pages yet.
        loadMakerInfo();
        setupTabs();

        // Replaces the list created at field initialization, so the three pages below start from
        // an empty list.
        fragments = new ArrayList<>();
        okFragment = new LookProfitFragment();
        Bundle okBundle = new Bundle();
        // The pages differ only by their "type" argument, which is "ok", "pending" or "failed", in
        // tab order.
        okBundle.putString("type", "ok");
        okFragment.setArguments(okBundle);
        pendingFragment = new LookProfitFragment();
        Bundle pendingBundle = new Bundle();
        pendingBundle.putString("type", "pending");
        pendingFragment.setArguments(pendingBundle);
        failedFragment = new LookProfitFragment();
        Bundle failedBundle = new Bundle();
        failedBundle.putString("type", "failed");
        failedFragment.setArguments(failedBundle);

        fragments.add(okFragment);
        fragments.add(pendingFragment);
        fragments.add(failedFragment);
        mViewPager.setAdapter(new ProfitPagerAdapter(getSupportFragmentManager()));
        // A limit of 3 with only three pages keeps every page retained instead of destroying pages
        // more than one step from the current one.
        mViewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Uses the base class's immersionBar to make the toolbar the title bar with a white status
        // bar; init applies those settings.
        TitleBarHelper bar = immersionBar;
        bar.titleBar(toolbar);
        bar.statusBarColor(R.color.white);
        bar.init();
    }

    /**
     * Requests page 1 with s=ok, signed with the current user's token and operator id;
     * BaseApp.currentUser must be set before this runs.
     */
    public final void loadMakerInfo() {
        String url = ApiConfig.BASE_URL + "/makers?";
        ApiRequests.getSignedQuery(url, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("response", response);
                // Leaves the views alone when the base class's unbinder field is null.
                if (unbinder == null) return;
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    String message = jsonObject.optString("message");
                    // Success is signalled by the message "ok"; any other message is shown to the
                    // user as it is. A reply that isn't JSON only logs a stack trace.
                    if (message.equals("ok")) {
                        Gson parser = new Gson();
                        MakerBean makerBean = parser.fromJson(response, MakerBean.class);
                        if (makerBean != null) {
                            // A reply without data or info keeps the previous info and views
                            // unchanged.
                            if (makerBean.getData() == null || makerBean.getData().getInfo() == null) return;
                            info = makerBean.getData().getInfo();
                            LookProfitActivity.this.refreshInfoViews();
                        }
                    } else {
                        ToastUtil.show(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new ApiRequests.QueryParam("page", "1"), new ApiRequests.QueryParam("s", "ok"),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()));
    }

    /**
     * Requires info to be non-null. The usable-amount text is replaced only when it is non-empty,
     * so an empty value keeps the earlier text; the total is always overwritten.
     */
    public final void refreshInfoViews() {
        advancedMaker = info.isAdvanced_maker();
        if (!TextUtils.isEmpty(info.getMoney_usable_text())) {
            tvUsefulmoney.setText(info.getMoney_usable_text() + "");
        }
        tv_earned_total.setText(info.getEarning_total_text() + "");
    }

    /**
     * Builds the tab bar with one title per tabTitles entry, with setAdjustMode spreading the
     * titles across the bar. Tapping a title moves the pager to that index, and
     * ViewPagerHelper.bind makes the bar follow page swipes.
     */
    public final void setupTabs() {
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // Each title fades from grey to dark as its page becomes selected.
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#8B8D92"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#272A34"));

                colorTransitionPagerTitleView.setText(tabTitles[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(Color.parseColor("#FBA73C"));
                indicator.setLineHeight(DensityUtil.dp2px(LookProfitActivity.this, 2.5));
                return indicator;
            }
        });
        tablayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tablayout, mViewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the transfer dialog if it was ever built, so its window does not outlive the
        // activity.
        if (transferDialog != null) {
            transferDialog.dismiss();
        }
    }

    /**
     * Serves pages straight from the fragments list, so the page count and positions follow that
     * list.
     */
    public class ProfitPagerAdapter extends FragmentPagerAdapter {
        public ProfitPagerAdapter(FragmentManager fm) {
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
            LookProfitFragment fragment = (LookProfitFragment) super.instantiateItem(container, position);
            // Positions follow the list order: 0 is ok, 1 is pending and 2 is failed; any other
            // position leaves the fields alone.
            switch (position) {
                case 0: okFragment = fragment; break;
                case 1: pendingFragment = fragment; break;
                case 2: failedFragment = fragment; break;
                default: break;
            }
            return fragment;
        }
    }

    /**
     * A transfer click runs its checks in order: missing info, advanced maker, empty usable
     * amount, then a zero or negative amount, each ending in a toast. Only a positive amount opens
     * the dialog.
     */
    @OnClick({R.id.bt_back, R.id.btn_transfer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.btn_transfer:
                if (info != null) {
                    if (advancedMaker) {
                        // The toast tells advanced makers to withdraw on platform A instead.
                        ToastUtil.show("你是高级创客，请到A平台提取。");
                        return;
                    }
                    if (TextUtils.isEmpty(info.getMoney_usable())) {
                        ToastUtil.show("数据错误");
                        return;
                    }
                    String useMoney = info.getMoney_usable();
                    // The usable amount is a decimal string: "12.50" parses to 12.5 and opens the
                    // dialog, while "0.00" parses to 0 and shows the no-earnings toast.
                    if (Double.parseDouble(useMoney) > 0) {
                        showTransferDialog(useMoney);
                    } else {
                        ToastUtil.show("无可用收益");
                    }
                } else {
                    ToastUtil.show("数据错误");
                }
                break;
        }
    }

    /**
     * The dialog view and its listeners are built on the first call only. Later calls just rewrite
     * the message with the new amount, so 12.50 produces a request to confirm moving 12.50 into
     * the balance.
     */
    public void showTransferDialog(String money) {
        if (transferDialog == null) {
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_profit_transfer, null);
            transferDialog = new Dialog(this, R.style.QrDialogStyle);
            transferDialog.setContentView(v);
            profitText = (TextView) v.findViewById(R.id.tv_profit);
            TextView cancel = (TextView) v.findViewById(R.id.tv_cancel);
            TextView go = (TextView) v.findViewById(R.id.tv_go);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    transferDialog.dismiss();
                }
            });
            go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming closes the dialog first and then sends the request.
                    transferDialog.dismiss();
                    submitApply();
                }
            });
            // Sets the dialog to full width and content height, applied after setContentView.
            WindowManager.LayoutParams lp = transferDialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            transferDialog.getWindow().setAttributes(lp);
        }
        profitText.setText("确认将" + money + "转入余额吗?");
        transferDialog.show();
    }

    /**
     * Posts to the same /makers path with only user_id and token; the amount shown in the dialog
     * is not part of the request.
     */
    public final void submitApply() {
        String url = ApiConfig.BASE_URL + "/makers";
        ApiRequests.postSignedForm(url, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("transfer", response);
                if (unbinder == null) return;
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // Here success is code "0", whereas loadMakerInfo checks the message instead.
                    if (jsonObject.optString("code").equals("0")) {
                        ToastUtil.showSuccess("申请成功");
                        // On success the header amounts are reloaded and all three pages are
                        // refreshed.
                        loadMakerInfo();
                        okFragment.refresh();
                        pendingFragment.refresh();
                        failedFragment.refresh();
                    } else {
                        ToastUtil.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()));
    }
}
