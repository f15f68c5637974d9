/*
 * Compares two dates by calendar day, in the device's default time zone.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * Date comparisons.
 */
public class DateUtils {

    /** Whether both dates fall on the same calendar day; false when either is null. */
    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        // Day of year alone would match the same day in different years, so the year is compared
        // as well.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
