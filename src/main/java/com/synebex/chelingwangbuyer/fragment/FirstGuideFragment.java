/*
 * Supplies the first guide page by inflating guide_one_cc without attaching it to the container;
 * it gives BaseGuideFragment the ids iv_guide_2 and iv_guide_3 and the resource id
 * layout_guide_first.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synebex.chelingwangbuyer.R;

/**
 * 首次引导的第一页
 */
public class FirstGuideFragment extends BaseGuideFragment {


    @Override
    public int[] getImageIds() {
        return new int[]{R.id.iv_guide_2, R.id.iv_guide_3};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.guide_one_cc, container, false);

        return rootView;
    }

    @Override
    public int getImageCount() {
        return R.id.layout_guide_first ;
    }


}
