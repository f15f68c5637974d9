/*
 * Shows the user's coupons on two swipeable pages. Each page is a CouponFragment whose "type"
 * argument asks for either "unused" coupons or "all" of them. A MagicIndicator tab strip built
 * from tabTitles is bound to the ViewPager, so swiping moves the highlight and tapping a title
 * switches the page. The rule button builds a numbered rule text from the first coupon loaded in
 * the "all" page and passes it to CouponRuleActivity. Page order is shared: index 0 is the usable
 * list and index 1 the full list, in both titleList and fragments.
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
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.bean.CouponListBean;
import com.synebex.chelingwangbuyer.fragment.CouponFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import unnamed.DensityUtil;
import unnamed.IPagerIndicator;
import unnamed.ViewPagerHelper;
import unnamed.CommonNavigatorAdapter;
import unnamed.IPagerTitleView;

public class CouponActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magicIndicator;//表头指示器
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    /**
     * Kept as fields so onViewClicked can reach the "all" page's adapter data; each fragment gets
     * its list type through its arguments Bundle.
     */
    public CouponFragment usableFragment;
    public CouponFragment allFragment;

    /**
     * Backing list for CouponPagerAdapter; its order must match titleList, because tapping the tab
     * at index i moves the pager to page i.
     */
    public ArrayList<Fragment> fragments;

    public static final String[] tabTitles = {"可使用", "全部"};
    public List<String> titleList = Arrays.asList(tabTitles);


    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);//设置Toolbar
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        initMagicIndicator();

        // The fragments list is filled before setAdapter, because CouponPagerAdapter reads it for
        // getCount and getItem as soon as the pager asks.
        fragments = new ArrayList<>();
        usableFragment = new CouponFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "unused");
        usableFragment.setArguments(bundle);

        allFragment = new CouponFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "all");
        allFragment.setArguments(bundle1);

        fragments.add(usableFragment);
        fragments.add(allFragment);
        mViewPager.setAdapter(new CouponPagerAdapter(getSupportFragmentManager()));
        // With only two pages, a limit of 3 keeps both fragments alive, so switching tabs does not
        // rebuild either list.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);
    }

    //配置MagicIndicator
    public final void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return CouponActivity.this.titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#8B8D92"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#272A34"));
                colorTransitionPagerTitleView.setText(titleList.get(index));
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
                indicator.setLineHeight(DensityUtil.dp2px(CouponActivity.this, 2.5));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // ViewPagerHelper.bind connects the indicator to the pager, so page scrolls and selections
        // move the tab highlight.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Serves the fragments built in initListeners by position and creates none itself, so getCount
     * follows the size of the fragments list, 2 here.
     */
    public class CouponPagerAdapter extends FragmentPagerAdapter {
        public CouponPagerAdapter(FragmentManager fm) {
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
    public void initViews() {
        super.initViews();
        tvTitle.setText("红包卡券");
        tvSubmit.setText("规则");
        // The rule button gets its text here but starts hidden, so the tv_submit branch of
        // onViewClicked runs only once the view is made visible.
        tvSubmit.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @OnClick({R.id.bt_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.tv_submit:

                // Rules come from the first coupon in the "all" page's adapter, so nothing happens
                // until that page has loaded at least one item; that element is cast to
                // CouponListBean.DataBean.
                if (allFragment != null && allFragment.couponAdapter != null && allFragment.couponAdapter.getData() != null && allFragment.couponAdapter.getData().size() > 0) {
                    List<String> rule = ((CouponListBean.DataBean) allFragment.couponAdapter.getData().get(0)).getRules();
                    StringBuilder sb = new StringBuilder();
                    String n = "";
                    // Joins the rules as a numbered list. n is empty before the first item and
                    // CRLF afterwards, so separators go only between items. i + 1 is added before
                    // the string, so rules ["A", "B"] give "1、A\r\n2、B".
                    for (int i = 0; i < rule.size(); i++) {
                        sb.append(n);
                        sb.append(i + 1 + "、");
                        sb.append(rule.get(i));
                        n = "\r\n";//换行符
                    }
                    Intent intent = new Intent(CouponActivity.this, CouponRuleActivity.class);
                    intent.putExtra("rule", sb.toString());
                    startActivity(intent);
                }
                break;
        }
    }
}
