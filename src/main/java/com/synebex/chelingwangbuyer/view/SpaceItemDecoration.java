/*
 * Spaces RecyclerView items evenly by giving each one the same inset on all four sides, worked out
 * once from the screen density.
 */
package com.synebex.chelingwangbuyer.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the same space (4 dp) on every side of each grid item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(Context context) {
        space = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring insets add up, so two adjacent items end up 8 dp apart, while the list
        // edges get only 4 dp.
        outRect.set(space, space, space, space);
    }
}
