/*
 * Shows a four-page introduction: initViews fills a FragmentAdapter with the guide fragments,
 * hands it to the ViewPager, links the page indicator and installs ParallaxTransformer.
 * addFragment both appends a fragment to the adapter and records its image view ids in
 * layoutViewIds, which the transformer reads on every scroll step to shift those child views at
 * decreasing speeds.
 */
package com.synebex.chelingwangbuyer.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.fragment.BaseGuideFragment;
import com.synebex.chelingwangbuyer.fragment.FirstGuideFragment;
import com.synebex.chelingwangbuyer.fragment.FourthGuideFragment;
import com.synebex.chelingwangbuyer.fragment.SecondGuideFragment;
import com.synebex.chelingwangbuyer.fragment.ThirdGuideFragment;
import com.synebex.chelingwangbuyer.view.pageindicatorview.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

import unnamed.TitleBarHelper;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    public ViewPager mPager;
    @BindView(R.id.pageIndicatorView)
    public PageIndicatorView mPagerIndicator;

    public FragmentAdapter pagerAdapter;

    /**
     * Maps an int key to the ids of a page's child views, in the order the transformer shifts
     * them.
     */
    public SparseArray<int[]> layoutViewIds = new SparseArray<>();

    @Override
    public void initViews() {
        super.initViews();
        mPagerIndicator.setRadius(3);
        mPagerIndicator.setPadding(7);//设置容器的padding
        // The adapter must exist before addFragment is called, since addFragment writes into it.
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        addFragment(new FirstGuideFragment());
        addFragment(new SecondGuideFragment());
        addFragment(new ThirdGuideFragment());
        addFragment(new FourthGuideFragment());
        mPager.setAdapter(pagerAdapter);
        mPagerIndicator.setViewPager(mPager);
        // true draws pages in reverse order; the first child of each page moves 0.3 of the page
        // width per full page of scroll, and each later one 0.9 times the one before.
        mPager.setPageTransformer(true, new ParallaxTransformer(0.3F, 0.9F));
    }

    public final void addFragment(BaseGuideFragment fragment) {
        pagerAdapter.addFragment(fragment);
        Log.e("mLayoutViewIdsMap_id", fragment.getImageCount() + ">>>>");
        // The key stored is the fragment's getImageCount() value.
        layoutViewIds.put(fragment.getImageCount(), fragment.getImageIds());
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper immersionBar = TitleBarHelper.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    /**
     * Holds every fragment in memory and serves them by position in the order they were added.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments = new ArrayList<>();

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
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

    public class ParallaxTransformer implements ViewPager.PageTransformer {
        /**
         * 滑动一屏,view的滑动距离(占页面宽的系数):0.3
         */
        public float translationFactor;
        /**
         * 该fragment的子控件视差系数
         */
        public float decayFactor;

        /**
         * @param translationFactor page页面滑动系数
         */
        public ParallaxTransformer(float translationFactor, float decayFactor) {
            this.translationFactor = translationFactor;
            this.decayFactor = decayFactor;
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void transformPage(View view, float position) {
            // Example: on a 1080 px page with factor 0.3 and position 0.5, the first child moves
            // 324 * 0.5 = 162 px and the second 291.6 * 0.5 = 145.8 px.
            float currentTranslation = view.getWidth() * translationFactor;
            ViewGroup viewGroup = (ViewGroup) view;
            int[] childViewIds;
            // The id array is fetched with the page root's own view id as the key.
            childViewIds = layoutViewIds.get(viewGroup.getId());
            for (int i : childViewIds) {
                View child = view.findViewById(i);
                if (child != null) {
                    child.setTranslationX(currentTranslation * position);
                }
                // The decay runs even when a child is missing, so each id's speed depends only on
                // its place in the array.
                currentTranslation *= decayFactor; //子控件视差系数
            }
        }
    }
}
