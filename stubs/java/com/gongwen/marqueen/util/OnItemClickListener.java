// Stand-in for marqueen 1.1.x's OnItemClickListener (com.gongwen.marqueen, not served): a tap on
// the marquee item shown at the time.
package com.gongwen.marqueen.util;

import android.view.View;

/**
 * Told of a tap on the marquee item on show.
 */
public interface OnItemClickListener<V extends View, E> {
    void onItemClickListener(V mView, E mData, int mPosition);
}
