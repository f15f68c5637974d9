/*
 * A press schedules startTalk to run after the long-press timeout. The gesture counts as talk only
 * if that runs, and the started flag then gates every later listener call. While the talk is
 * started, outside tracks which side of the top edge the finger is on. The up or cancel event uses
 * it to choose between onRelease and onCancel.
 */
package com.synebex.chelingwangbuyer.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * "Hold to talk" button. Holding it down starts the talk; sliding the finger up off the button
 * asks to release to cancel, sliding back restores the first hint; lifting the finger on the
 * button ends the talk, lifting it above the button cancels it.
 */
public class LongTxView extends AppCompatTextView {

    private OnSpeakListener onSpeakListener;
    private boolean started;
    private boolean outside;

    /**
     * Runs once the press has lasted the long-press timeout; the first hint is sent right after
     * onStart.
     */
    private final Runnable startTalk = new Runnable() {
        @Override
        public void run() {
            started = true;
            outside = false;
            if (onSpeakListener != null) {
                onSpeakListener.onStart();
                onSpeakListener.onShowCancelHint();
            }
        }
    };

    public LongTxView(Context context) {
        super(context);
    }

    public LongTxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This overloads View's method by parameter type instead of overriding it, so a plain
     * View.OnLongClickListener still goes to the base class.
     */
    public void setOnLongClickListener(OnSpeakListener onSpeakListener) {
        this.onSpeakListener = onSpeakListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                started = false;
                setPressed(true);
                postDelayed(startTalk, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (started && onSpeakListener != null) {
                    // Only moving above the top edge counts as leaving; sliding sideways or below
                    // does not. The listener hears only the crossings, not every move.
                    boolean above = event.getY() < 0;
                    if (above != outside) {
                        outside = above;
                        if (above) {
                            onSpeakListener.onShowReleaseHint();
                        } else {
                            onSpeakListener.onShowCancelHint();
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removing the pending start means a press shorter than the timeout ends with no
                // listener call at all.
                removeCallbacks(startTalk);
                setPressed(false);
                if (started && onSpeakListener != null) {
                    // A cancel event always cancels the talk, even with the finger still on the
                    // button.
                    if (outside || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                        onSpeakListener.onCancel();
                    } else {
                        onSpeakListener.onRelease();
                    }
                }
                started = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnSpeakListener {
        void onStart();

        void onShowCancelHint();

        void onShowReleaseHint();

        void onRelease();

        void onCancel();
    }
}
