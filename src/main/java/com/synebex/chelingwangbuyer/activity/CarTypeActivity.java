/*
 * Steps the user through brand, series and model pages in a ViewPager, with a tab strip of titles
 * above it. Swiping starts disabled. showSeriesPage moves to page 1, and showTypePage moves to
 * page 2 and turns swiping on for the rest of the screen's life. Tapping a tab title also changes
 * the page. When started with "have_set" true, the screen opens on the model page with swiping
 * already on.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.fragment.CarBrandFragment;
import com.synebex.chelingwangbuyer.fragment.CarSeriesFragment;
import com.synebex.chelingwangbuyer.fragment.CarTypeFragment;
import com.synebex.chelingwangbuyer.view.CustomViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import unnamed.DensityUtil;
import unnamed.ViewPagerHelper;
import unnamed.CommonNavigatorAdapter;
import unnamed.IPagerIndicator;
import unnamed.IPagerTitleView;

public class CarTypeActivity extends BaseActivity {
    /**
     * Records whether swiping has been turned on, so showTypePage enables it once; nothing in this
     * class sets it back to false.
     */
    public boolean scrollEnabled = false;
    public static final String[] TITLES = {
            "品牌", "车系", "车型"
    };
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.viewPager)
    public CustomViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magicIndicator;

    /**
     * The title order matches the fragment order in initViews: index 0 is brand, 1 series, 2
     * model.
     */
    public List<String> titles = Arrays.asList(TITLES);
    public ArrayList<Fragment> fragments;
    public boolean haveSet;

    /**
     * The adapter reads the activity's fragments list, so the list must be filled before
     * setAdapter is called.
     */
    public class TypePagerAdapter extends FragmentPagerAdapter {
        public TypePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(R.id.toolbar);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    public void showSeriesPage() {
        mViewPager.setCurrentItem(1);
    }

    public void showTypePage() {
        // Swiping is enabled the first time the model page is shown and stays on after that.
        if (!scrollEnabled) {
            mViewPager.setScroll(true);
            scrollEnabled = true;
        }
        mViewPager.setCurrentItem(2);
    }

    public final void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles across the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#8B8D92"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#272A34"));
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each listener keeps its own tab's position; for
                        // example, tapping the third title jumps to page 2.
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
                // The 2.5 dp line height is converted to pixels for this screen's density.
                indicator.setLineHeight(DensityUtil.dp2px(CarTypeActivity.this, 2.5));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText("选择车型");
        haveSet = getIntent().getBooleanExtra("have_set", false);
        //初始化magicIndicator
        initMagicIndicator();
        fragments = new ArrayList<>();
        fragments.add(new CarBrandFragment());
        fragments.add(new CarSeriesFragment());
        fragments.add(new CarTypeFragment());
        TypePagerAdapter pagerAdapter = new TypePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 3 is at least the page count, so all three fragments stay created while the
        // user moves between pages.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setScroll(false);
        // have_set true leaves the same state showTypePage would: page 2 shown, swiping on, and
        // scrollEnabled true.
        if (haveSet) {
            mViewPager.setCurrentItem(2);
            mViewPager.setScroll(true);
            scrollEnabled = true;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_type;
    }

    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finish();
    }
}
