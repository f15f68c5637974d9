/*
 * Hosts the purchase-order screen: a toolbar with a search button, a tab strip, and a ViewPager of
 * five BuyOrderFragment lists. The lists differ only by the "type" argument each one receives. All
 * setup happens in lazyLoad, which builds the tab strip first and then the fragments and the pager
 * adapter. The adapter repoints the public tab fields at whichever instance the FragmentManager
 * actually hands back for each page. That lets the public refresh and show methods reach the lists
 * on screen. Outside callers use those methods to switch tabs and reload the lists that an order
 * change affects.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.SearchOrderActivity;
import com.synebex.chelingwangbuyer.base.BaseLazyFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import unnamed.IPagerTitleView;
import unnamed.ViewPagerHelper;
import unnamed.TitleBarHelper;
import unnamed.DensityUtil;
import unnamed.CommonNavigatorAdapter;
import unnamed.IPagerIndicator;

/**
 * 描述：采购Fragment
 */
public class HomeOrderFragment extends BaseLazyFragment {

    /**
     * Tab labels in page order. Index i here must describe the fragment at index i of fragments,
     * because title taps and the show methods select pages by that shared index.
     */
    public static final String[] statusTitles = {"全部", "待付款", "待发货", "待收货", "待评价"};

    public List<String> titles = Arrays.asList(statusTitles);
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    /**
     * These five fields are first assigned in lazyLoad, so every refresh and show method below
     * throws a NullPointerException if it is called before lazyLoad has run; the pager adapter
     * points them at the fragments it shows (restored ones after a recreation).
     */
    public BuyOrderFragment allFragment;
    public BuyOrderFragment toPayFragment;
    public BuyOrderFragment paidFragment;
    public BuyOrderFragment deliveredFragment;
    public BuyOrderFragment toCommentFragment;

    /**
     * Pages read by OrderPagerAdapter. It is created in lazyLoad and is null before then, so the
     * adapter must not be set earlier.
     */
    public ArrayList<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_home;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        tv_title.setText("采购单");
        // The tab strip takes its count from titles, not from the adapter, so titles and fragments
        // must stay the same length or taps select missing pages.
        initIndicator();

        fragments = new ArrayList<>();

        allFragment = new BuyOrderFragment();
        Bundle bundle1 = new Bundle();
        // Every page is the same fragment class; this "type" string is the only thing that sets
        // one list apart from another.
        bundle1.putString("type", "all");
        allFragment.setArguments(bundle1);

        toPayFragment = new BuyOrderFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "to_pay");
        toPayFragment.setArguments(bundle2);

        paidFragment = new BuyOrderFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("type", "paid");
        paidFragment.setArguments(bundle3);

        deliveredFragment = new BuyOrderFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putString("type", "delivered");
        deliveredFragment.setArguments(bundle4);

        toCommentFragment = new BuyOrderFragment();
        Bundle bundle5 = new Bundle();
        bundle5.putString("type", "to_comment");
        toCommentFragment.setArguments(bundle5);

        // Add order fixes the positions: all 0, to_pay 1, paid 2, delivered 3, to_comment 4.
        // instantiateItem and the show methods depend on these numbers.
        fragments.add(allFragment);
        fragments.add(toPayFragment);
        fragments.add(paidFragment);
        fragments.add(deliveredFragment);
        fragments.add(toCommentFragment);

        // FragmentPagerAdapter calls getItem only for positions its manager does not already hold.
        // After a recreation, the fragments built above may go unused, and instantiateItem
        // reassigns the fields to the restored ones.
        mViewPager.setAdapter(new OrderPagerAdapter(getChildFragmentManager()));
        // A limit of 6 with five pages keeps every page alive whichever tab is current, so a
        // refresh never targets a page the pager has torn down.
        mViewPager.setOffscreenPageLimit(6);
    }

    //刷新全部和待评价列表
    public void refreshAllAndToComment() {
        allFragment.refresh();
        toCommentFragment.refresh();
    }

    //刷新全部和待付款列表
    public void refreshAllAndToPay() {
        allFragment.refresh();
        toPayFragment.refresh();
    }

    //刷新除待评价之外的列表
    public void refreshExceptComment() {
        allFragment.refresh();
        deliveredFragment.refresh();
        toPayFragment.refresh();
        paidFragment.refresh();
    }

    //刷新所有列表
    public void refreshAllTabs() {
        allFragment.refresh();
        deliveredFragment.refresh();
        toPayFragment.refresh();
        paidFragment.refresh();
        toCommentFragment.refresh();
    }

    //切换到待发货列表并刷新
    public void showPaidTab() {
        // Position 2 holds paidFragment. The all, to_pay and paid lists are reloaded; delivered
        // and to_comment keep their current data.
        mViewPager.setCurrentItem(2);
        allFragment.refresh();
        toPayFragment.refresh();
        paidFragment.refresh();
    }

    //切换到待收货列表并刷新
    public void showDeliveredTab() {
        // Position 3 holds deliveredFragment. The all, delivered and to_comment lists are
        // reloaded; to_pay and paid are left alone.
        mViewPager.setCurrentItem(3);
        allFragment.refresh();
        deliveredFragment.refresh();
        toCommentFragment.refresh();
    }

    /**
     * Needs magicIndicator and mViewPager already bound. It is called from lazyLoad, and binding
     * the strip to the pager keeps the highlighted title in step with swipes.
     */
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
                // The line height of 2.5 is passed through DensityUtil.dp2px together with the activity; the
                // result is used as the indicator's line height.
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
                        // index is captured per title, so tapping the third title selects position
                        // 2, paidFragment.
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
     * Serves pages straight from the fragments list. Its instantiateItem keeps the five public
     * fields in sync with the live instances.
     */
    public class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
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
            // super returns the fragment the manager already holds for this position if there is
            // one, otherwise the one from getItem. The cast relies on every page being a
            // BuyOrderFragment.
            BuyOrderFragment fragment = (BuyOrderFragment) super.instantiateItem(container, position);
            switch (position) {
                case 0: allFragment = fragment; break;
                case 1: toPayFragment = fragment; break;
                case 2: paidFragment = fragment; break;
                case 3: deliveredFragment = fragment; break;
                case 4: toCommentFragment = fragment; break;
                // With five pages, positions stay within 0 to 4, so this branch is not taken.
                default: break;
            }
            return fragment;
        }
    }

    /**
     * Wired by the view binding class through a debouncing click listener.
     */
    @OnClick(R.id.iv_search)
    public void onViewClicked() {
        // 跳转搜索页面
        startActivity(new Intent(getActivity(), SearchOrderActivity.class));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TitleBarHelper.setTitleBar(getActivity(), toolbar);
    }
}
