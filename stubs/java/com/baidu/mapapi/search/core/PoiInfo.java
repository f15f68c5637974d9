// Stand-in for the Baidu search SDK's PoiInfo (vendor SDK, not served; native).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * A place found by a search.
 */
public class PoiInfo {
    private String uid;
    private final String name;
    private final String address;
    private final LatLng location;

    public PoiInfo(String uid, String name, String address, LatLng location) {
        this.uid = uid;
        this.name = name;
        this.address = address;
        this.location = location;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }

    @Override
    public String toString() {
        return "PoiInfo{name=" + name + ", uid=" + uid + ", address=" + address + ", location=" + location + "}";
    }
}
