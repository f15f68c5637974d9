// Stand-in for okhttputils 2.6.x StringCallback (com.zhy.http.okhttp.callback, not served) together
// with the app's base over it: the answer's body as text, or the failure, on the main thread.
package unnamed;

import android.util.Log;

import okhttp3.Call;

/**
 * Both methods are abstract in the library; here they have default bodies. The library's onBefore,
 * onAfter and inProgress hooks are also absent.
 */
public abstract class StringCallback {

    /** The request failed: no answer came, or its body could not be read. */
    public void onError(Call call, Exception e, int id) {
        Log.e("OkHttpUtils", call.request().url() + ": " + e);
    }

    /** The server answered; response is the body of its answer. */
    public void onResponse(String response, int id) {
    }
}
