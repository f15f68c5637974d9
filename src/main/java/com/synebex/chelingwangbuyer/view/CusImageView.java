/*
 * Each gesture, from ACTION_DOWN to ACTION_UP, builds two things together: path, which onDraw
 * paints in red over the image, and strokePoints, the raw coordinates used to find the covered
 * area. A finger that stays within the touch slop leaves the gesture a tap. Once it moves past the
 * slop, the gesture is a stroke for the rest of that touch. hasDrawing keeps the finished loop
 * alive between touches, and the next ACTION_DOWN erases it and sends onClear.
 */
package com.synebex.chelingwangbuyer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Diagram image the user can tap or draw a loop on. A tap reports its point; a finger stroke is
 * drawn while it moves and, when the finger lifts, closed into a loop and reported as the points
 * it covers (the stroke and the area inside it). The loop stays drawn until the next touch, which
 * clears it first.
 */
public class CusImageView extends AppCompatImageView {

    private final Path path = new Path();
    private final List<float[]> strokePoints = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The distance in pixels a finger may wander before a touch stops counting as a tap.
     */
    private final int touchSlop;
    /**
     * The grid spacing for the inside points, about 5 dp. It is at least 1, so the sampling loops
     * always advance.
     */
    private final int sampleStep;
    private float downX;
    private float downY;
    private boolean drawing;
    private boolean hasDrawing;
    private DrawListener drawListener;

    public CusImageView(Context context) {
        this(context, null);
    }

    public CusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        sampleStep = Math.max(1, Math.round(5 * density));
    }

    public void setOnClickOrCircleView(DrawListener drawListener) {
        this.drawListener = drawListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The previous loop is wiped and reported as cleared before the new gesture
                // starts, whether the gesture turns into a tap or a stroke.
                if (hasDrawing) {
                    hasDrawing = false;
                    path.reset();
                    invalidate();
                    if (drawListener != null) {
                        drawListener.onClear();
                    }
                }
                drawing = false;
                downX = x;
                downY = y;
                strokePoints.clear();
                path.reset();
                path.moveTo(x, y);
                strokePoints.add(new float[]{x, y});
                // Consuming the down event is what makes the following moves and the up come to
                // this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once the slop is crossed, the flag stays set. Moves before that are not
                // recorded, so the first recorded move is the one that crossed it.
                if (!drawing && Math.hypot(x - downX, y - downY) > touchSlop) {
                    drawing = true;
                }
                if (drawing) {
                    path.lineTo(x, y);
                    strokePoints.add(new float[]{x, y});
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!drawing) {
                    path.reset();
                    if (drawListener != null) {
                        // The point reported is where the finger lifted, not where it went down.
                        drawListener.onPointClick(x, y);
                    }
                } else {
                    path.lineTo(x, y);
                    strokePoints.add(new float[]{x, y});
                    // close adds the segment back to the first point, which matches the closing
                    // edge that insideLoop tests against.
                    path.close();
                    hasDrawing = true;
                    invalidate();
                    if (drawListener != null) {
                        // The map passed is always a new, empty one.
                        drawListener.onCircleClick(collectDots(), new HashMap<String, List<String>>());
                    }
                }
                drawing = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is dropped without any listener call and leaves no loop
                // behind.
                drawing = false;
                path.reset();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The stroke's own points plus a grid of points over the area the closed loop encloses, each
     * as "x&y".
     */
    private List<String> collectDots() {
        List<String> dots = new ArrayList<>();
        float left = Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;
        for (float[] point : strokePoints) {
            dots.add(point[0] + "&" + point[1]);
            left = Math.min(left, point[0]);
            top = Math.min(top, point[1]);
            right = Math.max(right, point[0]);
            bottom = Math.max(bottom, point[1]);
        }
        // Scans the stroke's bounding box row by row. With a step of 5 and a box running from 0 to
        // 10, x takes the values 0, 5 and 10.
        for (float y = top; y <= bottom; y += sampleStep) {
            for (float x = left; x <= right; x += sampleStep) {
                if (insideLoop(x, y)) {
                    dots.add(x + "&" + y);
                }
            }
        }
        return dots;
    }

    /**
     * Whether (x, y) lies inside the loop closed from the last stroke point back to the first
     * (even-odd rule).
     */
    private boolean insideLoop(float x, float y) {
        boolean inside = false;
        int count = strokePoints.size();
        for (int i = 0, j = count - 1; i < count; j = i++) {
            float[] a = strokePoints.get(i);
            float[] b = strokePoints.get(j);
            // Counts how often a ray going right from (x, y) crosses the edges, including the
            // closing edge from the last point to the first. The straddle test guarantees that
            // a[1] and b[1] differ, so the division is never by zero.
            if ((a[1] > y) != (b[1] > y) && x < (b[0] - a[0]) * (y - a[1]) / (b[1] - a[1]) + a[0]) {
                inside = !inside;
            }
        }
        return inside;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!path.isEmpty()) {
            canvas.drawPath(path, paint);
        }
    }

    public interface DrawListener {
        void onPointClick(float innerX, float innerY);

        void onCircleClick(List<String> dots, HashMap<String, List<String>> circleMap);

        void onClear();
    }
}
