/*
 * Stores and reads values in one private preferences file, choosing the typed setter or getter
 * from the runtime type of the value or default.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. Values are stored and read back typed like the given value.
 */
public class SharedPrefs {
    private static final String NAME = "chelingwang";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Anything else, Float and Double included, is stored as its toString, e.g. 1.5f as
            // "1.5".
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // So get(k, 0f) on that key misses the typed branches and returns the string "1.5"; a
        // default of any other unmatched type likewise yields a String.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
