/*
 * A single formula maps animation progress to an eased value.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * A spring-like easing: overshoots the end a little and settles; factor sets the bounce.
 */
public class EaseInterpolator implements Interpolator {
    private final float factor;

    public EaseInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        // At input 0 the sine is sin(-π/2) = -1, giving 0; by input 1 the 2^-10 factor leaves the
        // result within about 0.001 of 1, and a smaller factor makes it wobble faster.
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
