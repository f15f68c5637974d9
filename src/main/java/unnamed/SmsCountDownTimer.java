/*
 * CountDownTimer whose ticks disable the button and show the remaining seconds and whose finish
 * restores it; isFinished lets callers avoid starting a second countdown.
 */
package unnamed;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * The wait before another SMS code may be requested: while it counts, the button is disabled and
 * shows the seconds left; when it ends, the button is enabled again with its own text.
 */
public class SmsCountDownTimer extends CountDownTimer {
    private final Button button;
    private final CharSequence text;
    /**
     * True before the first tick, so a timer never started reports finished.
     */
    private boolean finished = true;

    public SmsCountDownTimer(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        // Captured once here, so the button must already show its normal text when the timer is
        // built.
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        finished = false;
        button.setEnabled(false);
        // Whole seconds, rounded down: 59400 ms left shows 59.
        button.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        finished = true;
        button.setEnabled(true);
        button.setText(text);
    }

    /** True when no countdown is running, so a new code may be requested. */
    public boolean isFinished() {
        return finished;
    }
}
