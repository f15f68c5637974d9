/*
 * Empty bridge object; the constructor takes an activity and keeps nothing.
 */
package unnamed;

import android.app.Activity;

/**
 * The object a WebView page reaches as "App". The pages the app shows call none of its methods
 * yet, so it offers none.
 */
public class JsBridge {

    public JsBridge(Activity activity) {
    }
}
