// Stand-in for the Baidu search SDK's OnGetGeoCoderResultListener (vendor SDK, not served; native).
package com.baidu.mapapi.search.geocode;

/**
 * Receives the results of a {@link GeoCoder}.
 */
public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
