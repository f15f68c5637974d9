/*
 * Declares two accessors that subclasses must supply: an int array of image ids and an image
 * count.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.support.v4.app.Fragment;

public abstract class BaseGuideFragment extends Fragment {

    public abstract int[] getImageIds();
    public abstract int getImageCount();


}
