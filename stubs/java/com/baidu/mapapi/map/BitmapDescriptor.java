// Stand-in for the Baidu map SDK's BitmapDescriptor (vendor SDK, not served; native).
package com.baidu.mapapi.map;

/**
 * A marker image; the app passes none (null), so it has no members.
 */
public final class BitmapDescriptor {
    private BitmapDescriptor() {
    }
}
