/*
 * Two matrices split the work. fitMatrix depends only on the picture and view sizes and is rebuilt
 * by updateFit, while zoomMatrix collects the pinch, drag and double-tap changes. applyMatrix
 * multiplies them into shownMatrix, pulls the picture back into place, folds that correction into
 * zoomMatrix and hands shownMatrix to the view. A tap goes the other way, through the inverse of
 * shownMatrix, back to picture coordinates.
 */
package com.synebex.chelingwangbuyer.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Image view that fits its picture to the view and lets the user zoom it (pinch, or double tap to
 * zoom in and back out) and move it around while zoomed. A single tap is reported in the
 * picture's own pixel coordinates, wherever the picture is zoomed or moved to.
 */
public class PinchImageView extends AppCompatImageView {

    /**
     * Zoom is measured on top of the fit, so 1 is the fitted picture and 4 is the upper limit.
     * Pinching never goes below 1.
     */
    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    /** Fits the picture into the view, centred. */
    private Matrix fitMatrix;
    /** The user's zoom and move, applied after the fit. */
    private Matrix zoomMatrix;
    /**
     * The fit followed by the zoom: the matrix the view draws with, and the one inverted for taps.
     */
    private final Matrix shownMatrix = new Matrix();
    private int imageWidth;
    private int imageHeight;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    private OnImageClickListener onImageClickListener;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The super constructor may call setImageDrawable before these assignments run. updateFit
        // returns early while fitMatrix is still null, because zoomMatrix and shownMatrix are
        // unset at that point too.
        fitMatrix = new Matrix();
        zoomMatrix = new Matrix();
        // The MATRIX scale type is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getZoom() > 1f) {
                    // Dragging moves the picture only while it is zoomed, and disallowing
                    // intercept stops a scrolling parent from taking the drag. distanceX is the
                    // old position minus the new one, hence the negation.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Switches between the plain fit and twice the zoom, centred on the tapped point.
                if (getZoom() > 1f) {
                    zoomMatrix.reset();
                } else {
                    zoomMatrix.postScale(DOUBLE_TAP_ZOOM, DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This waits until the double-tap window has passed, so a double tap is not also
                // reported as a tap.
                reportTap(e.getX(), e.getY());
                return true;
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float zoom = getZoom();
                // Clamps the step so the result stays between 1 and 4. At zoom 3, a factor of 1.5
                // is cut to 4/3 and the zoom reaches 4. At zoom 1.2, a factor of 0.5 is raised to
                // 1/1.2 and the zoom lands on 1.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        updateFit();
    }

    public void setImageOnclickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateFit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateFit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the whole gesture coming to
        // this view.
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Fits the picture to the view. A picture of another size also drops the user's zoom; the same
     * picture redrawn (a highlight) keeps it.
     */
    private void updateFit() {
        if (fitMatrix == null) {
            return;
        }
        Drawable drawable = getDrawable();
        // With no drawable, or one without an intrinsic size, the fit stays the identity.
        int width = drawable == null ? 0 : drawable.getIntrinsicWidth();
        int height = drawable == null ? 0 : drawable.getIntrinsicHeight();
        if (width != imageWidth || height != imageHeight) {
            imageWidth = width;
            imageHeight = height;
            zoomMatrix.reset();
        }
        fitMatrix.reset();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width > 0 && height > 0 && viewWidth > 0 && viewHeight > 0) {
            // CENTER scales evenly until the picture fits, then centres it. A 1000 by 500 picture
            // in a 500 by 500 view is scaled by 0.5 and moved down 125.
            fitMatrix.setRectToRect(new RectF(0, 0, width, height), new RectF(0, 0, viewWidth, viewHeight),
                    Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Keeps the zoomed picture over the view: a side larger than the view may not leave a gap at
     * its edges, a smaller side stays centred.
     */
    private void applyMatrix() {
        shownMatrix.set(fitMatrix);
        shownMatrix.postConcat(zoomMatrix);
        RectF rect = new RectF(0, 0, imageWidth, imageHeight);
        shownMatrix.mapRect(rect);
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0;
        float dy = 0;
        // Coordinates are taken inside the padding. For example, a picture shown 1000 wide in a
        // 500-wide view with its left edge at 50 gets dx = -50.
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        // The correction goes into zoomMatrix as well, so the next gesture starts from the
        // corrected place.
        zoomMatrix.postTranslate(dx, dy);
        shownMatrix.postTranslate(dx, dy);
        setImageMatrix(shownMatrix);
    }

    private float getZoom() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        // The zoom only ever scales both axes equally and translates, so the X scale alone is the
        // zoom.
        return values[Matrix.MSCALE_X];
    }

    private void reportTap(float x, float y) {
        Drawable drawable = getDrawable();
        if (onImageClickListener == null || drawable == null || imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        Matrix inverse = new Matrix();
        if (!shownMatrix.invert(inverse)) {
            return;
        }
        // Padding is removed first because the image matrix applies inside the padding. Nothing
        // clamps the result, so a tap beside the picture maps to coordinates outside it.
        float[] point = {x - getPaddingLeft(), y - getPaddingTop()};
        inverse.mapPoints(point);
        // The drawable may be density-scaled; the caller works in the bitmap's own pixels.
        double pixelWidth = imageWidth;
        double pixelHeight = imageHeight;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            pixelWidth = ((BitmapDrawable) drawable).getBitmap().getWidth();
            pixelHeight = ((BitmapDrawable) drawable).getBitmap().getHeight();
        }
        // Converts drawable units to bitmap pixels. For a 300 px bitmap with an intrinsic width of
        // 600, a tap at 400 becomes 200.
        onImageClickListener.onImageClick(point[0] * pixelWidth / imageWidth, point[1] * pixelHeight / imageHeight,
                pixelWidth, pixelHeight);
    }

    public interface OnImageClickListener {
        /**
         * A single tap at (x, y) on a picture of w by h, all in the picture's pixels.
         */
        void onImageClick(double x, double y, double w, double h);
    }
}
