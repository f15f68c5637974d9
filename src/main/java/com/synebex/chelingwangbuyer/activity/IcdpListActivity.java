/*
 * Shows the buyer's orders as five swipeable tabs: four IcdpListFragment lists, each filtered by a
 * "type" argument, and one IcdpRefundFragment on the last tab, with a MagicIndicator title strip
 * kept in step with the ViewPager. initListeners registers with EventBus, builds the strip and
 * fragments, and attaches the adapter. onDestroy unregisters. An IcdpEvent's index decides which
 * fragments call autoRefresh and which tab becomes current. The pager adapter rewrites the
 * fragment fields whenever a page is instantiated, so the refresh methods reach the fragments the
 * FragmentManager actually shows.
 */
package com.synebex.chelingwangbuyer.activity;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.bean.IcdpEvent;
import com.synebex.chelingwangbuyer.fragment.IcdpListFragment;
import com.synebex.chelingwangbuyer.fragment.IcdpRefundFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.CommonNavigatorAdapter;
import org.greenrobot.eventbus.EventBus;
import unnamed.IPagerIndicator;
import unnamed.IPagerTitleView;
import org.greenrobot.eventbus.Subscribe;
import unnamed.DensityUtil;
import unnamed.ViewPagerHelper;

public class IcdpListActivity extends BaseActivity {
    /**
     * Title order must match the order of the fragments list, because the strip indexes these
     * titles and the pager indexes fragments by the same position; the fifth title sits at index
     * 4, the refund tab.
     */
    public static final String[] tabTitles = {"全部", "待付款", "待发货", "待收货","退款退货"};

    @BindView(R.id.view_pager)
    public ViewPager mViewPager;

    @BindView(R.id.magic_indicator)
    public MagicIndicator magicIndicator;
    /**
     * Arrays.asList returns a fixed-size view over tabTitles, so the strip's getCount is always 5.
     */
    public List<String> titleList = Arrays.asList(tabTitles);
    /**
     * Filled in initListeners as all, to_pay, paid, delivered, refund, giving positions 0 to 4
     * that the setCurrentItem calls and instantiateItem rely on.
     */
    public ArrayList<Fragment> fragments;
    public IcdpListFragment allFragment;
    public IcdpListFragment toPayFragment;
    public IcdpListFragment paidFragment;
    public IcdpListFragment deliveredFragment;
    public IcdpRefundFragment refundFragment;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_icdp_list;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Events posted before this line are not delivered to refresh; the matching unregister is
        // in onDestroy.
        EventBus.getDefault().register(this);
        tvTitle.setText("直采代付");
        initMagicIndicator();
        fragments = new ArrayList<>();


        toPayFragment = new IcdpListFragment();
        Bundle bundle5 = new Bundle();
        bundle5.putString("type","to_pay");
        toPayFragment.setArguments(bundle5);


        paidFragment = new IcdpListFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putString("type","paid");
        paidFragment.setArguments(bundle4);

        deliveredFragment = new IcdpListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("type","delivered");
        deliveredFragment.setArguments(bundle2);

        allFragment = new IcdpListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("type","all");
        allFragment.setArguments(bundle1);

        refundFragment = new IcdpRefundFragment();
        Bundle bundle3 = new Bundle();
        // The refund fragment also receives "all" as its type.
        bundle3.putString("type","all");
        refundFragment.setArguments(bundle3);

        fragments.add(allFragment);
        fragments.add(toPayFragment);
        fragments.add(paidFragment);
        fragments.add(deliveredFragment);
        fragments.add(refundFragment);
        mViewPager.setAdapter(new IcdpPagerAdapter(getSupportFragmentManager()));
        // With five pages, a limit of four or more keeps every page created and attached, so each
        // field is replaced by instantiateItem early and the autoRefresh calls below reach live
        // fragments.
        mViewPager.setOffscreenPageLimit(5);

        // Opened with a "from" extra: start on the refund tab
        if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))){
            mViewPager.setCurrentItem(4);
        }
    }

    /**
     * Moves to tab 3 and reloads the all, delivered and paid lists; the to_pay and refund tabs
     * keep their current data.
     */
    public void switchToDelivered(){
        mViewPager.setCurrentItem(3);
        allFragment.autoRefresh();
        deliveredFragment.autoRefresh();
        paidFragment.autoRefresh();
    }

    /**
     * Moves to tab 2 and reloads the all, paid and to_pay lists; delivered and refund are left as
     * they are.
     */
    public void switchToPaid(){
        mViewPager.setCurrentItem(2);
        allFragment.autoRefresh();
        paidFragment.autoRefresh();
        toPayFragment.autoRefresh();
    }

    /**
     * Must run before the adapter is set so the strip exists when paging starts;
     * ViewPagerHelper.bind forwards the pager's scroll and selection to the strip.
     */
    public final void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#8B8D92"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#272A34"));
                // 15dp of horizontal padding on each title, matched by the indicator below so the
                // line lines up with the text.
                simplePagerTitleView.setPadding(DensityUtil.dp2px(IcdpListActivity.this,15),0,DensityUtil.dp2px(IcdpListActivity.this,15),0);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT sizes the underline to the title's content width rather than
                // the whole tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(Color.parseColor("#FBA73C"));
                linePagerIndicator.setPadding(DensityUtil.dp2px(IcdpListActivity.this,15),0,DensityUtil.dp2px(IcdpListActivity.this,15),0);
                linePagerIndicator.setLineHeight(DensityUtil.dp2px(IcdpListActivity.this,2.5));
                return linePagerIndicator;
            }


        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Reloads all five lists, then shows the refund tab at position 4.
     */
    public void showRefund(){
        toPayFragment.autoRefresh();
        paidFragment.autoRefresh();
        deliveredFragment.autoRefresh();
        allFragment.autoRefresh();

        refundFragment.autoRefresh();
        mViewPager.setCurrentItem(4);

    }

    /**
     * Same reloads as showRefund, but the current tab does not change.
     */
    public void refreshListFragments(){
        toPayFragment.autoRefresh();
        paidFragment.autoRefresh();
        deliveredFragment.autoRefresh();
        allFragment.autoRefresh();
        refundFragment.autoRefresh();
    }

    public void refreshRefundFragment(){
        refundFragment.autoRefresh();
    }


    public class IcdpPagerAdapter extends FragmentPagerAdapter {

        public IcdpPagerAdapter(FragmentManager fm) {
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

        /**
         * super.instantiateItem looks up a fragment already held by the manager for this position
         * and calls getItem only when there is none. The casts depend on the position order built
         * in initListeners.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the manager hands back restored fragments; keep the fields pointing at them.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            switch (position) {
                case 0: allFragment = (IcdpListFragment) fragment; break;
                case 1: toPayFragment = (IcdpListFragment) fragment; break;
                case 2: paidFragment = (IcdpListFragment) fragment; break;
                case 3: deliveredFragment = (IcdpListFragment) fragment; break;
                case 4: refundFragment = (IcdpRefundFragment) fragment; break;
                default: break;
            }
            return fragment;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, whichever thread posted the event. Index 3 calls switchToDelivered,
     * 2 calls switchToPaid, 1 reloads every list, 4 calls showRefund and 5 reloads only the refund
     * tab; any other index does nothing. An event with index 2, for example, shows tab 2 and
     * reloads the all, paid and to_pay lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(IcdpEvent icdpEvent) {
        Log.e("main","refresh");
        if (null == icdpEvent) {
            return;
        }
        if (icdpEvent == null) {
            return;
        }
        if (icdpEvent.getIndex() == 3) {
            switchToDelivered();
        } else if (icdpEvent.getIndex() == 2) {
            Log.e("main","changeToWaitSend");
            switchToPaid();
        } else if (icdpEvent.getIndex() == 1) {
            refreshListFragments();
        } else if (icdpEvent.getIndex() == 4) {
            showRefund();
        } else if (icdpEvent.getIndex() == 5) {
            refreshRefundFragment();
        }

    }

    /**
     * The back button closes the activity; the binding class routes its clicks here.
     */
    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finish();
    }

}
