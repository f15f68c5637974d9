// Stand-in for marqueen 1.1.x's MarqueeView (com.gongwen.marqueen, not served): a ViewFlipper that
// flips through a MarqueeFactory's item views and reports taps on the one shown.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.gongwen.marqueen.util.OnItemClickListener;

/**
 * Flips through the factory's item views; a tap reports the item on show.
 */
public class MarqueeView<T extends View, E> extends ViewFlipper implements View.OnClickListener {
    private MarqueeFactory<T, E> factory;
    private OnItemClickListener<T, E> onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        // The interval is set after the superclass has read the layout, so an android:flipInterval
        // attribute is always replaced by 3000 ms, and the views always fade; no marquee
        // attributes from the layout are read here.
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
        setOnClickListener(this);
    }

    public void setMarqueeFactory(MarqueeFactory<T, E> factory) {
        this.factory = factory;
        factory.attachedToMarqueeView(this);
        removeAllViews();
        for (T view : factory.mViews) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T, E> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        if (onItemClickListener == null || factory == null || getChildCount() == 0) {
            return;
        }
        int position = getDisplayedChild();
        if (position < factory.datas.size()) {
            onItemClickListener.onItemClickListener((T) getCurrentView(), factory.datas.get(position), position);
        }
    }
}
