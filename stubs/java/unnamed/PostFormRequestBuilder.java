// Stand-in for okhttputils 2.6.x PostFormBuilder (com.zhy.http.okhttp.builder, not served): a POST
// of the params as an url-encoded form.
package unnamed;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormRequestBuilder {
    private String url;
    private Map<String, String> params;

    public PostFormRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormRequestBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        // Headers and files can't be added here; the library's builder switches to a multipart
        // body when files are given.
        return new RequestCall(new Request.Builder().url(url).post(form.build()).build());
    }
}
