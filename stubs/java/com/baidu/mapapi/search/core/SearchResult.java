// Stand-in for the Baidu search SDK's SearchResult (vendor SDK, not served; native).
package com.baidu.mapapi.search.core;

/**
 * Base of the search results: whether the search found anything.
 */
public class SearchResult {
    /** Search outcomes. */
    public enum ERRORNO {
        /**
         * Only two outcomes exist in this stub; the SDK's ERRORNO also reports failures such as
         * network errors.
         */
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
