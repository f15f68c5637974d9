/*
 * Third guide page for BaseGuideFragment: it inflates guide_three_cc into the container without
 * attaching it, reports iv_guide_2 as its only image id, and returns layout_guide_third from
 * getImageCount.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synebex.chelingwangbuyer.R;

public class ThirdGuideFragment extends BaseGuideFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide_three_cc, container, false);
        return view;
    }

    @Override
    public int[] getImageIds() {
        return new int[]{R.id.iv_guide_2};
    }

    @Override
    public int getImageCount() {
        return R.id.layout_guide_third;
    }
}
