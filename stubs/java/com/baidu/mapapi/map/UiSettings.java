// Stand-in for the Baidu map SDK's UiSettings (vendor SDK, not served; native).
package com.baidu.mapapi.map;

/**
 * Which gestures the map takes.
 */
public class UiSettings {
    boolean scrollGesturesEnabled = true;
    boolean allGesturesEnabled = true;

    UiSettings() {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
        scrollGesturesEnabled = enabled;
    }
}
