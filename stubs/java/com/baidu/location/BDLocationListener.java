// Stand-in for the Baidu location SDK's BDLocationListener (vendor SDK, not served; native).
package com.baidu.location;

/**
 * Receives the fixes of a {@link LocationClient}.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
