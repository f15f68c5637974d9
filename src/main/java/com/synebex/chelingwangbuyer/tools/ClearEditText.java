/*
 * The clear icon is shown or hidden from three places, all through updateClearIcon: construction,
 * text changes and focus changes. A tap that lands in the icon's strip empties the text. With
 * formatting on, groupInFours rewrites every text change in place, regrouping the characters and
 * putting the cursor back among them. The reformatting flag stops that rewrite from triggering
 * itself.
 */
package com.synebex.chelingwangbuyer.tools;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText with a clear icon at its right end, shown while it has focus and text; a tap on the
 * icon empties the field. When {@link #formatting} is true, the characters are grouped in fours
 * with spaces, as a bank card number is written ("6222 0000 1111 2222").
 */
public class ClearEditText extends AppCompatEditText {

    /**
     * Groups the text in fours with spaces; callers strip the spaces before sending it.
     */
    public boolean formatting;

    private Drawable clearDrawable;
    private boolean reformatting;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A right drawable set in XML is used as it is. Otherwise the system clear icon is loaded
        // and sized to 1.5 times the text size, because setCompoundDrawables needs the bounds set
        // in advance.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
            int size = (int) (getTextSize() * 1.5f);
            clearDrawable.setBounds(0, 0, size, size);
        }
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The s.replace call in groupInFours fires this watcher again; the flag skips the
                // regroup on that nested call.
                if (formatting && !reformatting) {
                    groupInFours(s);
                }
                updateClearIcon();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon's strip runs from where the right compound padding starts to where the plain
        // right padding starts. The non-null check means a tap clears the text only while the icon
        // is showing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()
                && event.getX() <= getWidth() - getPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        boolean visible = clearDrawable != null && hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // The drawables are swapped only when visibility actually flips, not on every key.
        if ((drawables[2] != null) != visible) {
            setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
        }
    }

    private void groupInFours(Editable s) {
        String text = s.toString();
        StringBuilder grouped = new StringBuilder();
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == ' ') {
                continue;
            }
            // A space goes in before every fourth kept character after the first group, and any
            // spaces already in the text are dropped first: 62220000 becomes 6222 0000.
            if (count > 0 && count % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(c);
            count++;
        }
        // Text that is already grouped returns here, which also ends the nested watcher call.
        if (grouped.toString().equals(text)) {
            return;
        }
        // The cursor keeps its place among the characters that are not spaces.
        int cursor = getSelectionEnd() < 0 ? text.length() : Math.min(getSelectionEnd(), text.length());
        int before = 0;
        for (int i = 0; i < cursor; i++) {
            if (text.charAt(i) != ' ') {
                before++;
            }
        }
        // Adds one space for each full group behind the cursor. With 5 characters before it, the
        // cursor goes to 5 + 1 = 6, just after the fifth character. With 4, it goes to 4, before
        // the space rather than after it.
        int position = before + (before > 0 ? (before - 1) / 4 : 0);
        reformatting = true;
        s.replace(0, s.length(), grouped.toString());
        reformatting = false;
        setSelection(Math.min(position, s.length()));
    }
}
