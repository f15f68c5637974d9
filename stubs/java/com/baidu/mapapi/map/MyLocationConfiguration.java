// Stand-in for the Baidu map SDK's MyLocationConfiguration (vendor SDK, not served; native).
package com.baidu.mapapi.map;

/**
 * How the map's location layer shows the device position.
 */
public class MyLocationConfiguration {
    /** Display modes of the location layer. */
    public enum LocationMode {
        /**
         * Only NORMAL exists in this stub; the Baidu SDK's LocationMode also has FOLLOWING and
         * COMPASS.
         */
        NORMAL
    }

    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
