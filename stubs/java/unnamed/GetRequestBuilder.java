// Stand-in for okhttputils 2.6.x GetBuilder (com.zhy.http.okhttp.builder, not served): a GET to a
// URL that already carries its query.
package unnamed;

import okhttp3.Request;

/**
 * Takes only a URL; okhttputils' GetBuilder also takes params, headers and a tag.
 */
public class GetRequestBuilder {
    private String url;

    public GetRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(RequestCall.strictUrl(url)).get().build());
    }
}
