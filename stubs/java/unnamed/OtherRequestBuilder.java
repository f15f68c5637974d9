// Stand-in for okhttputils 2.6.x OtherRequestBuilder (com.zhy.http.okhttp.builder, not served), as
// OkHttpUtils.delete() makes it: a DELETE to a URL that already carries its query.
package unnamed;

import okhttp3.Request;

/**
 * Unlike the library's builder, this one only ever builds a bodiless DELETE and takes no params or
 * headers.
 */
public class OtherRequestBuilder {
    private String url;

    public OtherRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(RequestCall.strictUrl(url)).delete().build());
    }
}
