/*
 * Only the measuring changes. Spans, orientation and reverse order go to GridLayoutManager
 * unchanged, and item layout stays the base class's.
 */
package com.synebex.chelingwangbuyer.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout manager that measures every row, so a wrap_content RecyclerView inside a ScrollView
 * is as tall as all its items and shows them all without scrolling by itself.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * There are no shorter constructors, so the caller must give the span count, orientation and
     * reverse flag.
     */
    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * With auto-measure, a height left open by the parent (as a ScrollView leaves it) makes the
     * RecyclerView lay out every item and take their whole height.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
