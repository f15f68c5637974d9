/*
 * Works out groups from the tags of a list item and draws headers in gaps it reserves for them.
 * getItemOffsets and onDraw both rely on isGroupStart, so the first item of each group gets a
 * header-high top gap and a header painted in that gap. onDrawOver runs after the items are drawn
 * and paints the first visible item's header pinned at the top, over the content. The data list
 * must stay in the same order as the adapter. setData does not redraw, so the caller has to
 * trigger a relayout.
 */
package com.synebex.chelingwangbuyer.view.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

/**
 * Draws a header with the group's tag above the first item of each group of a vertical list, and
 * keeps the current group's header floating at the top while the list scrolls; the next group's
 * header pushes it out.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private List<? extends ISuspensionInterface> datas;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final int titleHeight;
    private final int textLeft;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        this.datas = datas;
        // Header height and text inset are fixed in dp at build time, so every header is the same
        // height.
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        textLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        backgroundPaint.setColor(Color.parseColor("#F2F2F2"));
        textPaint.setColor(Color.parseColor("#8B8D92"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    public void setData(List<? extends ISuspensionInterface> datas) {
        this.datas = datas;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The layout position is used instead of the adapter position, so offsets follow what is
        // laid out even while adapter changes are pending.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (isGroupStart(position)) {
            outRect.set(0, titleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (isGroupStart(position)) {
                // The header sits just above the item's top margin, which is the gap reserved by
                // getItemOffsets.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, bottom - titleHeight, right, bottom, getTag(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The floating header needs findFirstVisibleItemPosition, so it is skipped for any other
        // layout manager.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (datas == null || position < 0 || position >= datas.size()) {
            return;
        }
        // The first visible position may have no laid-out holder yet, in which case nothing floats
        // this frame.
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(position);
        if (holder == null) {
            return;
        }
        View child = holder.itemView;
        int top = parent.getPaddingTop();
        // The next group's header pushes this one up as it arrives.
        if (isGroupStart(position + 1) && child.getBottom() < top + titleHeight) {
            top = child.getBottom() - titleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + titleHeight,
                getTag(position));
    }

    private void drawTitle(Canvas c, int left, int top, int right, int bottom, String tag) {
        c.drawRect(left, top, right, bottom, backgroundPaint);
        textPaint.getTextBounds(tag, 0, tag.length(), textBounds);
        // The text baseline is placed so the text's measured height is centred in the header. It
        // always uses titleHeight, so this assumes bottom - top equals titleHeight, as both
        // callers pass.
        c.drawText(tag, left + textLeft, top + (titleHeight + textBounds.height()) / 2f, textPaint);
    }

    private String getTag(int position) {
        String tag = datas.get(position).getSuspensionTag();
        // A null tag counts as empty text, so drawing it cannot fail and items with null tags
        // group with items that have empty tags.
        return tag == null ? "" : tag;
    }

    private boolean isGroupStart(int position) {
        // Out-of-range positions count as no group start. This lets onDrawOver ask about position
        // + 1 past the end of the list.
        if (datas == null || position < 0 || position >= datas.size()) {
            return false;
        }
        return position == 0 || !TextUtils.equals(getTag(position), getTag(position - 1));
    }
}
