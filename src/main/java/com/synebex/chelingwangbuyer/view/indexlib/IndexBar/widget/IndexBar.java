/*
 * Draws a column of index strings, one equal slot each, and turns touches into entry selections.
 * Setters wire in the hint view, the layout manager, the source items and the entries, and most
 * return this so they can be chained. A touch's height maps to a slot index. select stores it in
 * pressedIndex, which onDraw uses to highlight that entry. findPosition searches the source items
 * for the group's first position, which the layout manager scrolls to the top. Releasing or
 * cancelling the touch clears pressedIndex and hides the hint.
 */
package com.synebex.chelingwangbuyer.view.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.view.indexlib.suspension.ISuspensionInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical side bar of index entries beside a list. Touching an entry (or sliding onto it) shows
 * it in the hint view and scrolls the list so that the entry's group comes to the top.
 * Type 1: an entry is a tag, and its group starts at the first item with that tag.
 * Type 2: an entry stands for a group by its place, the n-th entry for the n-th group of items
 * (consecutive items with the same tag).
 */
public class IndexBar extends View {

    private List<String> indexDatas = new ArrayList<>();
    private List<? extends ISuspensionInterface> sourceDatas;
    private TextView hintTextView;
    private boolean slideEnabled;
    private LinearLayoutManager layoutManager;
    private boolean showLetterBackground;
    private int type = 1;
    /**
     * The highlighted entry, or -1 while the bar is not being touched.
     */
    private int pressedIndex = -1;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Upper limit on the text size, so entries do not grow large on a tall bar with few entries.
     */
    private final float maxTextSize;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setHintTextView(TextView hintTextView) {
        this.hintTextView = hintTextView;
        return this;
    }

    /**
     * Whether sliding the finger along the bar keeps selecting entries (else only the entry first
     * touched counts).
     */
    public IndexBar setSlideEnabled(boolean slideEnabled) {
        this.slideEnabled = slideEnabled;
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /**
     * Whether the bar gets a shaded background while it is touched.
     */
    public IndexBar setShowLetterBackground(boolean showLetterBackground) {
        this.showLetterBackground = showLetterBackground;
        return this;
    }

    public IndexBar setType(int type) {
        this.type = type;
        return this;
    }

    public IndexBar setSourceData(List<? extends ISuspensionInterface> sourceDatas) {
        this.sourceDatas = sourceDatas;
        return this;
    }

    public IndexBar setmIndexDatas(List<String> indexDatas) {
        // A null list becomes an empty one, so drawing and touch handling never see null. The old
        // highlight is dropped because its index may not exist any more.
        this.indexDatas = indexDatas == null ? new ArrayList<String>() : indexDatas;
        pressedIndex = -1;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showLetterBackground && pressedIndex >= 0) {
            canvas.drawColor(Color.parseColor("#33000000"));
        }
        int count = indexDatas.size();
        if (count == 0) {
            return;
        }
        // Each entry gets an equal share of the inner height. Its text size is 80% of that share,
        // capped at maxTextSize.
        float slot = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / count;
        textPaint.setTextSize(Math.min(maxTextSize, slot * 0.8f));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < count; i++) {
            textPaint.setColor(i == pressedIndex ? Color.parseColor("#FBA73C") : Color.parseColor("#8B8D92"));
            float centerY = getPaddingTop() + slot * i + slot / 2;
            // The font ascent is negative, so subtracting the average of ascent and descent puts
            // the text's visual middle on centerY.
            canvas.drawText(indexDatas.get(i), centerX, centerY - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = indexDatas.size();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: with 26 entries over 260 px, a touch 35 px below the top padding gives 35 * 26
        // / 260 = 3.5, which is cut to index 3. The clamp keeps touches above or below the bar on
        // the first or last entry. With no entries it yields 0, which select rejects.
        int index = count == 0 || height <= 0 ? -1
                : (int) ((event.getY() - getPaddingTop()) * count / height);
        index = Math.max(0, Math.min(count - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing first lets a new touch on the entry already highlighted scroll the list
                // again, since select ignores an unchanged index.
                pressedIndex = -1;
                select(index);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (slideEnabled) {
                    select(index);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressedIndex = -1;
                if (hintTextView != null) {
                    hintTextView.setVisibility(GONE);
                }
                invalidate();
                return true;
            default:
                // Any other action is passed up, so secondary pointer events are not consumed
                // here.
                return super.onTouchEvent(event);
        }
    }

    private void select(int index) {
        // Sliding inside the same slot does not rescroll or reset the hint again.
        if (index < 0 || index >= indexDatas.size() || index == pressedIndex) {
            return;
        }
        pressedIndex = index;
        String entry = indexDatas.get(index);
        if (hintTextView != null) {
            hintTextView.setText(entry);
            hintTextView.setVisibility(VISIBLE);
        }
        int position = findPosition(index, entry);
        if (layoutManager != null && position >= 0) {
            // An offset of 0 puts the group's first item at the top edge of the list.
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
        invalidate();
    }

    /**
     * The list position where the entry's group starts, or -1 when no item belongs to it.
     */
    private int findPosition(int index, String entry) {
        if (sourceDatas == null) {
            return -1;
        }
        // Counts group starts for type 2. Example: tags A, A, B, C make groups at positions 0, 2
        // and 3, so index 2 returns 3.
        int group = -1;
        for (int i = 0; i < sourceDatas.size(); i++) {
            String tag = sourceDatas.get(i).getSuspensionTag();
            if (type == 2) {
                if (i == 0 || !TextUtils.equals(tag, sourceDatas.get(i - 1).getSuspensionTag())) {
                    group++;
                    if (group == index) {
                        return i;
                    }
                }
            } else if (TextUtils.equals(tag, entry)) {
                return i;
            }
        }
        return -1;
    }
}
