// Stand-in for the Baidu search SDK's SuggestionSearchOption (vendor SDK, not served; native).
package com.baidu.mapapi.search.sug;

/**
 * The keyword a suggestion search completes, and the city it prefers.
 */
public class SuggestionSearchOption {
    String city;
    String keyword;

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
