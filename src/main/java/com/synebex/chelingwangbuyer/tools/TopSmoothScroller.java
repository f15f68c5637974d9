/*
 * Returning SNAP_TO_START for both directions makes the scroll end with the target's top edge, or
 * its left edge in a horizontal list, lined up with the start of the list.
 */
package com.synebex.chelingwangbuyer.tools;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

/**
 * Smooth scroller that brings its target item to the top (or start) of the list.
 */
public class TopSmoothScroller extends LinearSmoothScroller {

    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
