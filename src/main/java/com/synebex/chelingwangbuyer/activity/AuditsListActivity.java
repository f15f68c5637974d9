/*
 * Shows purchase-order audits in two swipeable tabs, pending and history, each an AuditsFragment
 * given its list kind through a "type" argument. initViews first builds the tab strip from
 * titleList. It then creates both fragments and gives the ViewPager an adapter over the fragments
 * list. Tab titles come from titleList while pages come from fragments, so both must keep the same
 * length and order: index 0 is pending and index 1 is history.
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
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.fragment.AuditsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import unnamed.CommonNavigatorAdapter;
import unnamed.IPagerIndicator;
import unnamed.IPagerTitleView;
import unnamed.DensityUtil;
import unnamed.ViewPagerHelper;

/**
 * 采购单审核界面
 */
public class AuditsListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magicIndicator;

    public static final String[] titleArray = new String[]{"待审核", "历史"};
    /**
     * Arrays.asList gives a fixed-size list backed by the array, so the tab count cannot change at
     * runtime through titleList.
     */
    public List<String> titleList = Arrays.asList(titleArray);

    public AuditsFragment auditsFragment;
    public AuditsFragment historyFragment;
    public ArrayList<Fragment> fragments;

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audits_list;
    }

    public final void setupIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode stretches the titles to share the strip's width instead of scrolling, which
        // suits a fixed two-tab set.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title fades between grey when idle and near-black when selected, and
                // tapping it moves the pager to the same index.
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
                // The line height is 2.5 dp converted for the screen; at a density of 2.0 that is
                // about 5 px.
                linePagerIndicator.setLineHeight(DensityUtil.dp2px(AuditsListActivity.this, 2.5));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Handing both views to ViewPagerHelper.bind is the only link from the pager back to the
        // strip in this class; title taps go the other way through setCurrentItem.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText("采购单审核");
        setupIndicator();
        fragments = new ArrayList();
        Bundle bundle = null;
        // 待处理
        auditsFragment = new AuditsFragment();
        bundle = new Bundle();
        // Each fragment gets its own fresh Bundle, and "to_audit" and "histories" are the only
        // type values set here.
        bundle.putString("type", "to_audit");
        auditsFragment.setArguments(bundle);
        // 历史
        historyFragment = new AuditsFragment();
        bundle = new Bundle();
        bundle.putString("type", "histories");
        historyFragment.setArguments(bundle);
        fragments.add(auditsFragment);
        fragments.add(historyFragment);
        mViewPager.setAdapter(new AuditsListPagerAdapter(getSupportFragmentManager()));
        // A limit of 3 exceeds the two pages, so both fragments stay alive once created and keep
        // their state when the user switches tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);
    }

    /**
     * Serves pages straight from the outer fragments list, which must be filled before the adapter
     * is set because getCount reads it.
     */
    public class AuditsListPagerAdapter extends FragmentPagerAdapter {

        public AuditsListPagerAdapter(FragmentManager fm) {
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
