// Stand-in for the Baidu search SDK's ReverseGeoCodeOption (vendor SDK, not served; native).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/**
 * The point a reverse geocode asks about.
 */
public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
