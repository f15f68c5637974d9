/*
 * Builds the text the edit would produce and checks it against one pattern.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a field take only an amount of money: digits, at most one point and at most two digits
 * after it.
 */
public class PriceInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // "12.3" plus "4" gives "12.34", accepted; plus "45" gives "12.345", rejected, and
        // returning the replaced span leaves the field as it was.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.matches("\\d*(\\.\\d{0,2})?")) {
            return null;
        }
        return dest.subSequence(dstart, dend);
    }
}
