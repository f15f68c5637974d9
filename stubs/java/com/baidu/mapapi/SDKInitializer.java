// Stand-in for the Baidu map SDK's initializer: the map SDK's native engine can't run here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    /**
     * Does nothing here, unlike the SDK, which loads and starts its native map engine.
     */
    public static void initialize(Context context) {
    }
}
