// Stand-in for the Baidu search SDK's GeoCodeResult (vendor SDK, not served; native).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * The result of a geocode (address to point); the app asks for none.
 */
public class GeoCodeResult extends SearchResult {
}
