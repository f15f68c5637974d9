/*
 * Second guide page: it inflates its own layout and gives BaseGuideFragment the ids of the two
 * image views it shows.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synebex.chelingwangbuyer.R;

public class SecondGuideFragment extends BaseGuideFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself.
        return  inflater.inflate(R.layout.guide_two_cc,container, false);
    }

    @Override
    public int[] getImageIds() {
        return new int[]{R.id.iv_guide_2, R.id.iv_guide_3};
    }

    @Override
    public int getImageCount() {
        return  R.id.layout_guide_second;
    }
}
