// Stand-in for the Baidu search SDK's OnGetSuggestionResultListener (vendor SDK, not served; native).
package com.baidu.mapapi.search.sug;

/**
 * Receives the results of a {@link SuggestionSearch}.
 */
public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
