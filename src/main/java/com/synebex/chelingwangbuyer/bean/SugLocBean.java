/*
 * Holds a suggested place as name and address strings plus a Baidu map LatLng, all set once in the
 * constructor.
 */
package com.synebex.chelingwangbuyer.bean;

import com.baidu.mapapi.model.LatLng;

/**
 * A place suggested by the map search: its name, address and position (may be null).
 */
public class SugLocBean {

    public String name;
    public String address;
    public LatLng latLng;

    public SugLocBean(String name, String address, LatLng latLng) {
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Check the result for null before using it to move a map or place a marker.
     */
    public LatLng getLatLng() {
        return latLng;
    }

    public String getName() {
        return name;
    }
}
