// Stand-in for the Baidu location SDK's BDAbstractLocationListener (vendor SDK, not served; native).
package com.baidu.location;

/**
 * Receives the fixes of a {@link LocationClient}.
 */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
