/*
 * A single override decides how touches are routed; layout and drawing are those of a plain
 * LinearLayout.
 */
package com.synebex.chelingwangbuyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Vertical container of the quote rows. Its rows hold clickable check icons, so it takes no
 * touch away from its children: every touch goes on to the child under the finger.
 */
public class InterceptLinearLayout extends LinearLayout {

    public InterceptLinearLayout(Context context) {
        super(context);
    }

    public InterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false for every event means the layout never takes over a gesture partway
        // through. A touch that no child consumes still reaches this layout's own onTouchEvent.
        return false;
    }
}
