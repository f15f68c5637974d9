/*
 * Subclasses supply onSpanClick, and onClick passes the click straight to it. Only the two normal
 * colours are stored, so the span always draws in them.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link inside a text, in its own colours, that reports the click to onSpanClick. The pressed
 * colours are taken but not shown: a text's link movement does not mark a span pressed.
 */
public abstract class AgreementClickableSpan extends ClickableSpan {
    private final int textColor;
    private final int bgColor;

    public AgreementClickableSpan(int normalTextColor, int pressedTextColor, int normalBgColor, int pressedBgColor) {
        this.textColor = normalTextColor;
        this.bgColor = normalBgColor;
    }

    public abstract void onSpanClick(View widget);

    @Override
    public void onClick(View widget) {
        onSpanClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textColor);
        // bgColor is a public field of TextPaint; setting it paints the span's background behind
        // its characters.
        ds.bgColor = bgColor;
        // Removes the underline that ClickableSpan draws by default.
        ds.setUnderlineText(false);
    }
}
