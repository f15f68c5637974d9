/*
 * Maps each lower-case letter to the upper-case letter at the same index, which changes only what
 * is displayed.
 */
package unnamed;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows the letters of a field in capitals (VINs, order and inquiry numbers); the text itself
 * keeps what was typed, so readers upper-case it themselves.
 */
public class KeywordTransformationMethod extends ReplacementTransformationMethod {
    /**
     * Position i of LOWER is shown as position i of UPPER, so both arrays keep the same length and
     * order; other characters show as typed.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
