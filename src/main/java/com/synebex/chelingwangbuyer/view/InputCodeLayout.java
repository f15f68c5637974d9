/*
 * The constructor builds the boxes first and the hidden input after them. From then on, the
 * input's text is the only state: every edit goes through the watcher into showCode, which
 * repaints all six boxes and calls the listener once the text reaches full length. clear() works
 * the same way, by emptying the input, so the boxes and the text always match.
 */
package com.synebex.chelingwangbuyer.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of six boxes for an SMS code, one digit each. The digits are typed into one transparent
 * field lying over the boxes (a tap on the row opens the number keyboard); each box shows
 * its digit, and the listener gets the code as soon as the last box is filled.
 */
public class InputCodeLayout extends FrameLayout {

    /**
     * Sets the number of boxes, the cap on the input's length and the length that counts as
     * complete.
     */
    private static final int CODE_LENGTH = 6;

    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private final EditText input;
    private OnInputCompleteListener onInputCompleteListener;

    public InputCodeLayout(Context context) {
        this(context, null);
    }

    public InputCodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.parseColor("#333333"));
            GradientDrawable border = new GradientDrawable();
            border.setStroke(Math.max(1, Math.round(density)), Color.parseColor("#CCCCCC"));
            border.setCornerRadius(4 * density);
            box.setBackground(border);
            // Zero width with weight 1 gives the six boxes equal shares of the row; each is 44 dp
            // tall.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, Math.round(44 * density), 1);
            params.setMargins(Math.round(4 * density), 0, Math.round(4 * density), 0);
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        input = new EditText(context);
        input.setBackground(null);
        // Transparent text and no cursor leave only the boxes visible. The field is added last, so
        // it is drawn on top and takes the taps.
        input.setTextColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The cap stops a seventh digit from being typed, so the text is never longer than the row
        // of boxes.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        // Turning off long clicks keeps the long-press selection menu from opening over the boxes.
        input.setLongClickable(false);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCode(s.toString());
            }
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnInputCompleteListener(OnInputCompleteListener onInputCompleteListener) {
        this.onInputCompleteListener = onInputCompleteListener;
    }

    /**
     * Empties every box, ready for a new code.
     */
    public void clear() {
        input.setText("");
    }

    private void showCode(String code) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Box i shows character i, or nothing. With 1234 typed, the last two boxes are blank.
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
        // Fires on every change that leaves six digits, so deleting a digit and typing it again
        // reports the code again.
        if (code.length() == CODE_LENGTH && onInputCompleteListener != null) {
            onInputCompleteListener.onInputComplete(code);
        }
    }

    public interface OnInputCompleteListener {
        void onInputComplete(String code);
    }
}
