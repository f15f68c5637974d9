/*
 * Wraps another drawable. draw cuts a rectangle out of the canvas clip, paints the overlay into
 * the rest, then restores the canvas. Alpha and colour filter are passed straight to the overlay.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

/**
 * A veil over a picture with one clear window: the overlay is drawn everywhere except the given
 * rectangle (in pixels of the view it is the background of), which so stands out.
 */
public class CropDrawable extends Drawable {
    private final Drawable overlay;
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public CropDrawable(Drawable overlay, float left, float top, float right, float bottom) {
        this.overlay = overlay;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // DIFFERENCE removes the rectangle from the clip, so the overlay lands only outside it and
        // whatever lies behind shows through the window.
        canvas.clipRect(left, top, right, bottom, Region.Op.DIFFERENCE);
        // The overlay is given this drawable's bounds on every draw, so it always fills the same
        // area whatever size it had before.
        overlay.setBounds(getBounds());
        overlay.draw(canvas);
        // Restoring undoes the clip, so later drawing on the canvas is not cut.
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        overlay.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        overlay.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the window lets the content behind show through.
        return PixelFormat.TRANSLUCENT;
    }
}
