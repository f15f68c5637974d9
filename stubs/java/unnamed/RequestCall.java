// Stand-in for okhttputils 2.6.x RequestCall (com.zhy.http.okhttp.request, not served): sends the
// built request through OkHttp and hands the answer to the callback on the main thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Enqueues the request. Any HTTP answer goes to onResponse with its body (the server tells its
     * verdict in the JSON it answers); a failed request or an unreadable body goes to onError.
     */
    public void execute(final StringCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    final String body = response.body().string();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body, 0);
                        }
                    });
                } catch (final IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * The URL as OkHttp reads it, with the few characters that a strict URI parser refuses in a
     * query ({ } | \ ^ `) percent-encoded: the same URL to any server.
     */
    static HttpUrl strictUrl(String url) {
        return HttpUrl.get(HttpUrl.get(url).uri());
    }
}
