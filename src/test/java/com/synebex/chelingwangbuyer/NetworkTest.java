/*
 * Drives the request helpers against a backend of this class's own, whose routes echo back the
 * parameters they received, or the method and path id. Each request gets a new callback from
 * callback(), which clears the shared answer and failure fields and records whether the reply
 * arrived on the main looper. awaitAnswer() then waits until either field is set, checks the
 * thread, and parses the body as a JSON object. The tests then compare the echoed "data" with what
 * was sent and read "code" for the backend's verdict.
 */
package com.synebex.chelingwangbuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.synebex.chelingwangbuyer.server.Backend;
import com.synebex.chelingwangbuyer.server.Reply;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import unnamed.ApiRequests;
import unnamed.OkHttpUtils;
import unnamed.StringCallback;

/**
 * The request helpers against a backend of their own: signs of both schemes pass and a changed one
 * fails, values arrive as typed, each helper uses its verb, and answers come on the main thread.
 */
public class NetworkTest extends AppTestBase {
    /**
     * Shared by all tests in the class: started once before them and stopped after all of them.
     */
    private static Backend echo;
    private String answer;
    private Exception failure;
    private boolean onMainThread;

    @BeforeClass
    public static void startEcho() throws IOException {
        // Port 0 lets the system choose a free port; echo.url() gives the address to call.
        echo = Backend.start(0, "{}");
        // GET and POST reply with the parameters the backend parsed, so a test sees exactly what
        // arrived after encoding and signing.
        echo.route("GET", "/echo", req -> Reply.ok(req.params()));
        echo.route("POST", "/echo", req -> Reply.ok(req.params()));
        // {id} is a path placeholder read back through pathParam. Echoing the method and id shows
        // that the helper really sent DELETE and kept the path.
        echo.route("DELETE", "/things/{id}", req -> Reply.ok(req.method() + " " + req.pathParam("id")));
    }

    @AfterClass
    public static void stopEcho() {
        echo.stop();
    }

    /**
     * Clears answer and failure before handing out a callback, so the result of an earlier request
     * cannot satisfy the next wait. onMainThread is not cleared; each reply overwrites it.
     */
    private StringCallback callback() {
        answer = null;
        failure = null;
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                failure = e;
                onMainThread = Looper.myLooper() == Looper.getMainLooper();
            }

            @Override
            public void onResponse(String response, int id) {
                answer = response;
                onMainThread = Looper.myLooper() == Looper.getMainLooper();
            }
        };
    }

    private JsonObject awaitAnswer() {
        // The wait ends on a failure as well as on an answer. The null-answer assertion below then
        // names the exception instead of the test just timing out.
        waitUntil(() -> answer != null || failure != null);
        assertTrue("answered on the main thread", onMainThread);
        assertNotNull("answer, not " + failure, answer);
        // The body must be a JSON object, or getAsJsonObject throws.
        return new JsonParser().parse(answer).getAsJsonObject();
    }

    @Test
    public void signedGetAndPostCarryTheValuesAsTyped() {
        // Mixes non-ASCII text with braces, pipe, plus, brackets and quotes, characters that need
        // escaping in a query and in the signature, to check that the value arrives unchanged.
        String text = "你好 {a|b}+c [\"x\"]";
        ApiRequests.getSignedQuery(echo.url() + "/echo?", callback(), new ApiRequests.QueryParam("word", text));
        JsonObject got = awaitAnswer();
        assertEquals(got.toString(), "0", got.get("code").getAsString());
        assertEquals(text, got.getAsJsonObject("data").get("word").getAsString());

        // Adds & and = to the value: a form body that was not encoded would split into extra
        // fields, and the echoed word would no longer match.
        ApiRequests.postSignedForm(echo.url() + "/echo", callback(), new ApiRequests.QueryParam("word", "a&b=c " + text));
        got = awaitAnswer();
        assertEquals(got.toString(), "0", got.get("code").getAsString());
        assertEquals("a&b=c " + text, got.getAsJsonObject("data").get("word").getAsString());
    }

    @Test
    public void refundWithoutAmountsIsSignedAsSent() {
        // An empty amount map and an empty list mean no refund amounts are sent, so the echoed
        // data must have no refund_money key.
        ApiRequests.postSignedRefund(echo.url() + "/echo", new HashMap<String, String>(), new ArrayList<String>(),
                callback(), new ApiRequests.QueryParam("id", "3"));
        JsonObject got = awaitAnswer();
        assertEquals(got.toString(), "0", got.get("code").getAsString());
        assertFalse(got.getAsJsonObject("data").has("refund_money"));
    }

    @Test
    public void appKeySchemeIsCheckedAndAChangedValueFails() {
        ApiRequests.getSignedAppKey(echo.url() + "/echo?", callback(), new ApiRequests.QueryParam("vin", "LSV1"));
        assertEquals("0", awaitAnswer().get("code").getAsString());

        // signQueryString builds the signed URL without sending it. Changing page after signing
        // must make the backend refuse with code 403.
        String url = ApiRequests.signQueryString(echo.url() + "/echo?", new ApiRequests.QueryParam("page", "1"));
        // Sent through plain OkHttpUtils, so nothing signs the altered URL again.
        OkHttpUtils.get().url(url.replace("page=1", "page=2")).build().execute(callback());
        assertEquals("403", awaitAnswer().get("code").getAsString());
    }

    @Test
    public void deleteSignedRequestDeletes() {
        ApiRequests.deleteSignedRequest(echo.url() + "/things/5", callback(), new ApiRequests.QueryParam("reason", "不要了"));
        assertEquals("DELETE 5", awaitAnswer().get("data").getAsString());
    }

    @Test
    public void sendSignedRequestCarriesChineseText() {
        // A one-element array lets the anonymous Callback store a result that the lambda below can
        // read, because captured locals must be effectively final.
        final String[] got = new String[1];
        ApiRequests.sendSignedRequest(echo.url() + "/echo", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                got[0] = "failed: " + e;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This raw OkHttp callback is not checked for the main thread; only the body text
                // is compared.
                got[0] = response.body().string();
            }
        }, new ApiRequests.QueryParam("reason", "价格太高"));
        waitUntil(() -> got[0] != null);
        assertTrue(got[0], got[0].contains("\"reason\":\"价格太高\"") && got[0].contains("\"code\":\"0\""));
    }
}
