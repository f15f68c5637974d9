/*
 * Draws an on/off switch itself on top of CompoundButton's checked state. Checking and toggling
 * come from CompoundButton, and setChecked only adds a redraw. The listener is also kept in a
 * field so setCheckedNoEvent can take it off, change the state and put it back. onDraw fills a
 * rounded track in the colour for the current state, then draws a round knob at the left or right
 * end inset by a thin border. Measuring asks for a 50 × 30 dp size plus padding unless the parent
 * sets the size.
 */
package com.synebex.chelingwangbuyer.view.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

/**
 * On/off switch drawn as a rounded track with a round knob (knob right and track coloured when
 * on). A tap toggles it; being a CompoundButton, its listener hears only real changes.
 */
public class SwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final int defaultWidth;
    private final int defaultHeight;
    /**
     * A copy of the listener handed to CompoundButton, kept so it can be restored after a silent
     * change.
     */
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultWidth = dpToPx(50);
        defaultHeight = dpToPx(30);
        // A click on a clickable CompoundButton toggles the checked state, which is how a tap
        // flips the switch.
        setClickable(true);
        setFocusable(true);
        // The default check mark and background are removed, so only what onDraw paints is shown.
        setButtonDrawable(null);
        setBackground(null);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Makes sure the track and knob are redrawn, since they are drawn from isChecked in onDraw
        // and not from drawables.
        invalidate();
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
        this.listener = listener;
    }

    /** Sets the state without telling the listener. */
    public void setCheckedNoEvent(boolean checked) {
        OnCheckedChangeListener kept = listener;
        // The listener is cleared through the overriding setter, which also clears the field. That
        // is why the local copy is needed to put it back.
        setOnCheckedChangeListener(null);
        setChecked(checked);
        setOnCheckedChangeListener(kept);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(defaultWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(defaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A radius of half the height gives the track fully round ends.
        float radius = height / 2;
        track.set(left, top, left + width, top + height);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isChecked() ? Color.parseColor("#4CD964") : Color.parseColor("#E5E5E5"));
        canvas.drawRoundRect(track, radius, radius, paint);

        // Example: a 60 px tall track gives a 4 px border, so the knob radius is 30 - 4 = 26 px.
        // The 1 px floor keeps a visible border on very small switches.
        float border = Math.max(1, height / 15);
        float knobRadius = radius - border;
        // The knob's centre sits one track radius in from the chosen end, so it lines up with the
        // rounded cap.
        float knobX = isChecked() ? left + width - radius : left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(knobX, top + radius, knobRadius, paint);
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
