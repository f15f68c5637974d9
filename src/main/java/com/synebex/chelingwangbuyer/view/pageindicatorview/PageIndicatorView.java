/*
 * Keeps a row of dots in step with a ViewPager by registering as its page-change and
 * adapter-change listener and as its adapter's data observer. The number of pages sets the number
 * of dots and the measured width. onPageSelected records the selected page. onPageScrolled stores
 * the page being scrolled from and the swipe progress, which onDraw uses to place the highlighted
 * dot between two resting dots. An idle scroll state snaps the highlight back to the selected
 * page. The selected page, the page before it and the progress are saved and restored with the
 * view state.
 */
package com.synebex.chelingwangbuyer.view.pageindicatorview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.synebex.chelingwangbuyer.view.pageindicatorview.draw.data.PositionSavedState;

/**
 * A row of dots, one per page of a ViewPager; the selected dot follows the pager as it is swiped.
 */
public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {

    /**
     * Progress is kept as an integer percentage. onPageScrolled turns an offset of 0.25 into 25.
     */
    private static final int PROGRESS_MAX = 100;

    private ViewPager viewPager;
    private int count;
    private int radius;
    private int padding;
    /** The selected page. */
    private int position;
    /** The page selected before it. */
    private int lastPosition;
    /** How far (0 to 100) the pager is swiped from page {@link #scrollPosition} towards the next. */
    private int progress;
    private int scrollPosition;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Refreshes the dot count when the adapter's data set changes.
     */
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateCount();
        }
    };

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = dpToPx(6);
        padding = dpToPx(8);
    }

    /**
     * @param radius the dot radius in dp
     */
    public void setRadius(int radius) {
        // The dp value is turned into pixels here, so the radius field is always in pixels.
        this.radius = dpToPx(radius);
        requestLayout();
    }

    /**
     * @param padding the space between two dots in dp
     */
    public void setPadding(int padding) {
        this.padding = dpToPx(padding);
        requestLayout();
    }

    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager and its adapter first, so an old pager can no longer
        // update or hold this view.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager.removeOnAdapterChangeListener(this);
            if (viewPager.getAdapter() != null) {
                viewPager.getAdapter().unregisterDataSetObserver(adapterObserver);
            }
        }
        viewPager = pager;
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(this);
        pager.addOnAdapterChangeListener(this);
        if (pager.getAdapter() != null) {
            pager.getAdapter().registerDataSetObserver(adapterObserver);
        }
        // The indicator starts at rest on the pager's current page, with no swipe in progress.
        position = pager.getCurrentItem();
        lastPosition = position;
        scrollPosition = position;
        progress = 0;
        updateCount();
    }

    @Override
    public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
        // The data observer moves from the old adapter to the new one, so only the current
        // adapter's changes update the count.
        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(adapterObserver);
        }
        if (newAdapter != null) {
            newAdapter.registerDataSetObserver(adapterObserver);
        }
        updateCount();
    }

    private void updateCount() {
        int newCount = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // A layout pass is needed only when the count changes, because only then does the measured
        // width change. A redraw always happens.
        if (newCount != count) {
            count = newCount;
            requestLayout();
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        progress = Math.round(positionOffset * PROGRESS_MAX);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        lastPosition = this.position;
        this.position = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            scrollPosition = position;
            progress = 0;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 3 dots with a 10 px radius and 8 px spacing need 3 * 20 + 2 * 8 = 76 px plus
        // horizontal padding.
        int width = getPaddingLeft() + getPaddingRight() + (count > 0 ? count * 2 * radius + (count - 1) * padding : 0);
        int height = getPaddingTop() + getPaddingBottom() + 2 * radius;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        float rowWidth = count * 2 * radius + (count - 1) * padding;
        // The row is centred in the inner width. If the view is narrower than the row, left ends
        // up left of the padding.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setColor(Color.parseColor("#CCCCCC"));
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(dotX(left, i), y, radius, paint);
        }
        // The selected dot slides between two dots while the pager is swiped.
        float x = dotX(left, scrollPosition);
        // The selected dot moves toward the next dot by progress percent. Example: at progress 25
        // with dots 28 px apart, it moves 7 px. There is no next dot after the last one, so it
        // stays put there.
        if (progress > 0 && scrollPosition + 1 < count) {
            x += (dotX(left, scrollPosition + 1) - x) * progress / PROGRESS_MAX;
        }
        paint.setColor(Color.parseColor("#FBA73C"));
        canvas.drawCircle(x, y, radius, paint);
    }

    private float dotX(float left, int index) {
        // Dot centres are 2 * radius + padding apart, starting one radius in from left.
        return left + radius + index * (2 * radius + padding);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        PositionSavedState state = new PositionSavedState(super.onSaveInstanceState());
        state.setPosition(position);
        state.setLastPosition(lastPosition);
        state.setProgress(progress);
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof PositionSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        PositionSavedState savedState = (PositionSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        position = savedState.getPosition();
        lastPosition = savedState.getLastPosition();
        progress = savedState.getProgress();
        // A swipe in progress is not restored, so the highlight is drawn at the saved page.
        scrollPosition = position;
        invalidate();
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
