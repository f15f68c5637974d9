// Stand-in for the Baidu map SDK's LatLng (vendor SDK, not served; native).
package com.baidu.mapapi.model;

/**
 * A point in bd09ll coordinates.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
