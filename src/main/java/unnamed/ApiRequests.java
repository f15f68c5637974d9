/*
 * Builds signed HTTP requests for a backend API and sends them through OkHttpUtils builders or a
 * plain OkHttpClient. Most methods follow one pattern. They put a timestamp from
 * NetworkUtils.timestamp(), a nonce from generateNonce and fixed fields into a key-sorted TreeMap,
 * then add the call's own fields. They join the entries, hash them with Md5Util.md5 and upper-case
 * the result as sign. They then fill a second TreeMap with the fields to send plus sign. The two
 * maps must carry the same business fields with the same text, so helpers such as
 * fillInquiryParams run once per map. Calls that send user_id and token read them from
 * BaseApp.currentUser, which must be set first.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.CreateQueryBean;
import com.synebex.chelingwangbuyer.bean.PartListBean;
import com.synebex.chelingwangbuyer.bean.PostDeliveryBean;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 *
 * 接口请求封装类
 */
public class ApiRequests {

    /**
     * Returns url followed by the signed query pairs without sending anything. Extras go into both
     * the sign and the query. The result holds timestamp, app, sign_type, sign, nonce_str and
     * every extra, sorted by key; app_key is signed but never appended.
     */
    public static String signQueryString(String url, QueryParam... extras) {
        // A caller passing an explicit null array would make the for-each loops throw
        // NullPointerException; swapping in an empty array makes them run zero times instead.
        if (extras == null) {
            extras = new QueryParam[0];
        }
        // 使用TreeMap，按key字典排序
        TreeMap<String, String> signMap = new TreeMap<>();

        // 当前时间
        String timestamp = NetworkUtils.timestamp();
        // Timestamp and nonce are read once and reused in both maps, because the receiver can only
        // recompute the sign if the sent values equal the signed ones.
        String nonceStr = generateNonce();
        signMap.put("timestamp", timestamp);
        signMap.put("app_key", ApiConfig.appKey);
        signMap.put("sign_type", "md5");
        signMap.put("nonce_str", nonceStr);
        signMap.put("app","android");

        // Extras are added after the fixed keys, so an extra with a fixed key's name replaces it
        // in the signed text. A null key makes TreeMap.put throw NullPointerException; a null
        // value is joined as the text "null".
        for (QueryParam extra : extras) {
            signMap.put(extra.key, extra.value);
        }

        // Signing rule shared by every signed call: join the TreeMap entries in key order as
        // "key=value" with "&" between them, drop the leading "&", then take the MD5 and
        // upper-case it. Example: {app=android, app_key=K, nonce_str=123456, sign_type=md5,
        // timestamp=T} gives "app=android&app_key=K&nonce_str=123456&sign_type=md5&timestamp=T"
        // before hashing. Values go in raw and are not encoded, so any change to a value's text
        // changes the sign.
        String signString = "";
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            signString += "&" + entry.getKey() + "=" + entry.getValue();
        }
        // 去掉第一个&，在进行md5加密
        signString = Md5Util.md5(signString.substring(1, signString.length())).toUpperCase();

        // The sent map takes extras first and the fixed keys after, so on a name clash the
        // generated value is the one sent. app_key is left out here; it only enters the sign.
        Map<String, String> requestParams = new TreeMap<>();
        for(QueryParam extra: extras) {
            requestParams.put(extra.key, extra.value);
        }
        requestParams.put("timestamp", timestamp);
        requestParams.put("app","android");
        requestParams.put("sign_type", "md5");
        requestParams.put("sign", signString);
        requestParams.put("nonce_str", nonceStr);

        String urlString = url;

        // Joins the sorted pairs onto url. symbol starts empty and turns into "&" after the first
        // pair, so the first pair is glued straight onto url with no separator. Example: url
        // "/orders?" with extra id=5 gives
        // "/orders?app=android&id=5&nonce_str=…&sign=…&sign_type=md5&timestamp=…". Values are
        // appended as given, without URL encoding.
        Iterator<Map.Entry<String, String>> iterator = requestParams.entrySet().iterator();
        String symbol = "";
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            urlString += symbol + entry.getKey() + "=" + entry.getValue();
            if (TextUtils.isEmpty(symbol)) {
                symbol = "&";
            }
        }
        return urlString;
    }

    /**
     * Signed GET that uses the appid/appkey scheme instead of app/app_key. The result is appended
     * straight to url and sent through the builder from OkHttpUtils.get().
     */
    public static void getSignedWithExtras(String url, HashMap<String, String> paramMap, StringCallback callback, QueryParam... extras) {
        if (extras == null) {
            extras = new QueryParam[0];
        }
        // 使用TreeMap，按key字典排序
        TreeMap<String, String> signMap = new TreeMap<>();

        // 当前时间
        String timestamp = NetworkUtils.timestamp();
        // In this scheme only timestamp and the derived appkey are signed; extras and paramMap are
        // sent but never reach the sign string.
        signMap.put("timestamp", timestamp);

        String nonceStr = generateNonce();

        // With two elements the nested loops run exactly once (i=0, j=1) and swap when appKey
        // compares greater than the nonce, so the smaller string by compareTo comes first. Digits
        // sort before letters, so a key starting with a letter would follow a nonce such as
        // "042917".
        String [] signKeys = {ApiConfig.appKey, nonceStr};
        // 内置排序算法
        for (int i = 0; i < 2; i++) {
            for (int j = i+1; j < 2; j++) {
                if (signKeys[i].compareTo(signKeys[j]) > 0) {
                    String temp = signKeys[i];
                    signKeys[i] = signKeys[j];
                    signKeys[j] = temp;
                }
            }
        }
        // The signed text is "appkey=<smaller><larger>&timestamp=<T>", since "appkey" sorts before
        // "timestamp" in the TreeMap.
        signMap.put("appkey", signKeys[0] + signKeys[1]);

        String signString = "";
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            signString += "&" + entry.getKey() + "=" + entry.getValue();
        }
        // 去掉第一个&，在进行md5加密
        signString = Md5Util.md5(signString.substring(1, signString.length())).toUpperCase();

        // Sent keys use appid rather than app and carry no appkey. Extras and then paramMap are
        // put last, so a paramMap entry overrides an extra or a generated key of the same name.
        // paramMap must be non-null.
        Map<String, String> requestParams = new TreeMap<>();
        requestParams.put("timestamp", timestamp);
        requestParams.put("appid","android");
        requestParams.put("sign_type", "md5");
        requestParams.put("sign", signString);
        requestParams.put("nonce_str", nonceStr);
        for(QueryParam extra: extras) {
            requestParams.put(extra.key, extra.value);
        }
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            requestParams.put(entry.getKey(), entry.getValue());
        }

        String urlString = url;

        // As in signQueryString, the first pair follows url with no separator added.
        Iterator<Map.Entry<String, String>> iterator = requestParams.entrySet().iterator();
        String symbol = "";
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            urlString += symbol + entry.getKey() + "=" + entry.getValue();
            if (TextUtils.isEmpty(symbol)) {
                symbol = "&";
            }
        }
        GetRequestBuilder builder = OkHttpUtils.get();
        builder.url(urlString);
        builder.build().execute(callback);
    }

    /**
     * Signed GET carrying only the fixed fields. The sign covers timestamp, app_key, sign_type,
     * nonce_str and app. The query sends the same minus app_key, plus sign, and is appended
     * straight onto url.
     */
    public static void getSignedBasic(String url,StringCallback callback) {

        // 使用TreeMap，按key字典排序
        TreeMap<String, String> signMap = new TreeMap<>();

        // 当前时间
        String timestamp = NetworkUtils.timestamp();

        String nonceStr = generateNonce();
        signMap.put("timestamp", timestamp);
        signMap.put("app_key", ApiConfig.appKey);
        signMap.put("sign_type", "md5");
        signMap.put("nonce_str", nonceStr);
        signMap.put("app","android");

        String signString = "";
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            signString += "&" + entry.getKey() + "=" + entry.getValue();
        }
        // 去掉第一个&，在进行md5加密
        signString = Md5Util.md5(signString.substring(1, signString.length())).toUpperCase();

        Map<String, String> requestParams = new TreeMap<>();
        requestParams.put("timestamp", timestamp);
        requestParams.put("app","android");
        requestParams.put("sign_type", "md5");
        requestParams.put("sign", signString);
        requestParams.put("nonce_str", nonceStr);

        String urlString = url;

        Iterator<Map.Entry<String, String>> iterator = requestParams.entrySet().iterator();
        String symbol = "";
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            urlString += symbol + entry.getKey() + "=" + entry.getValue();
            if (TextUtils.isEmpty(symbol)) {
                symbol = "&";
            }
        }


        GetRequestBuilder builder = OkHttpUtils.get();
        builder.url(urlString);
        builder.build().execute(callback);

    }


    /**
     * Signs like signQueryString and issues a DELETE through OkHttpUtils.delete(). Unlike the GET
     * helpers it inserts "?" between url and the pairs itself, so url is expected to have no query
     * part. Example: url "/carts/3" with extra id=3 yields
     * "/carts/3?app=android&id=3&nonce_str=…&sign=…&sign_type=md5&timestamp=…".
     */
    public static void deleteSignedRequest(String url, StringCallback callback, QueryParam... extras) {
        if (extras == null) {
            extras = new QueryParam[0];
        }
        // 使用TreeMap，按key字典排序
        TreeMap<String, String> signMap = new TreeMap<>();

        // 当前时间
        String timestamp = NetworkUtils.timestamp();

        String nonceStr = generateNonce();
        signMap.put("timestamp", timestamp);
        signMap.put("app_key", ApiConfig.appKey);
        signMap.put("sign_type", "md5");
        signMap.put("nonce_str", nonceStr);
        signMap.put("app","android");

        for (QueryParam extra : extras) {
            signMap.put(extra.key, extra.value);
        }

        String signString = "";
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            signString += "&" + entry.getKey() + "=" + entry.getValue();
        }
        // 去掉第一个&，在进行md5加密
        signString = Md5Util.md5(signString.substring(1, signString.length())).toUpperCase();

        // Extras are put before the generated keys, so a clashing extra is overwritten by the
        // generated value in the sent query while it stays in the signed text.
        Map<String, String> requestParams = new TreeMap<>();
        for(QueryParam extra: extras) {
            requestParams.put(extra.key, extra.value);
        }
        requestParams.put("timestamp", timestamp);
        requestParams.put("app","android");
        requestParams.put("sign_type", "md5");
        requestParams.put("sign", signString);
        requestParams.put("nonce_str", nonceStr);


        JSONObject jsonObject = new JSONObject();
        String symbol = "";
        String url_s = "";
        // symbol becomes "&" after every pair, so only the first pair lacks a leading "&".
        for(Map.Entry<String, String>entry : requestParams.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            url_s = url_s + symbol + key + "=" + value;
            symbol = "&";
        }


        OtherRequestBuilder builder = OkHttpUtils.delete();
        builder.url(url + "?" + url_s);
        builder.build().execute(callback);

    }

    /**
     * Builds the same URL as deleteSignedRequest and returns it instead of sending it. The caller
     * chooses how to issue the request.
     */
    public static String buildSignedGetUrl(String url, QueryParam... extras) {
        if (extras == null) {
            extras = new QueryParam[0];
        }
        // 使用TreeMap，按key字典排序
        TreeMap<String, String> signMap = new TreeMap<>();

        // 当前时间
        String timestamp = NetworkUtils.timestamp();

        String nonceStr = generateNonce();
        signMap.put("timestamp", timestamp);
        signMap.put("app_key", ApiConfig.appKey);
        signMap.put("sign_type", "md5");
        signMap.put("nonce_str", nonceStr);
        signMap.put("app","android");

        for (QueryParam extra : extras) {
            signMap.put(extra.key, extra.value);
        }

        String signString = "";
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            signString += "&" + entry.getKey() + "=" + entry.getValue();
        }
        // 去掉第一个&，在进行md5加密
        signString = Md5Util.md5(signString.substring(1, signString.length())).toUpperCase();

        Map<String, String> requestParams = new TreeMap<>();
        for(QueryParam extra: extras) {
            requestParams.put(extra.key, extra.value);
        }
        requestParams.put("timestamp", timestamp);
        requestParams.put("app","android");
        requestParams.put("sign_type", "md5");
        requestParams.put("sign", signString);
        requestParams.put("nonce_str", nonceStr);


        JSONObject jsonObject = new JSONObject();
        String symbol = "";
        String url_s = "";
        for(Map.Entry<String, String>entry : requestParams.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            url_s = url_s + symbol + key + "=" + value;
            symbol = "&";
        }

        // The result is url, "?" and the sorted pairs. A url that already has a query part would
        // end up with two "?" characters.
        return url + "?" + url_s;
    }

    /**
     * Sends the signed pairs twice: in the query string and again as one header per pair. The call
     * is enqueued on a new OkHttpClient, so the callback runs asynchronously.
     */
    public static void sendSignedRequest(String url, Callback callback, QueryParam... extras) {
        if (extras == null) {
            extras = new QueryParam[0];
        }
        // 使用TreeMap，按key字典排序
        TreeMap<String, String> signMap = new TreeMap<>();

        // 当前时间
        String timestamp = NetworkUtils.timestamp();

        String nonceStr = generateNonce();
        signMap.put("timestamp", timestamp);
        signMap.put("app_key", ApiConfig.appKey);
        signMap.put("sign_type", "md5");
        signMap.put("nonce_str", nonceStr);
        signMap.put("app","android");

        // Extras join the sign here exactly as in signQueryString, so the header and query values
        // below are the same ones the sign was computed over.
        for (QueryParam extra : extras) {
            signMap.put(extra.key, extra.value);
        }

        String signString = "";
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            signString += "&" + entry.getKey() + "=" + entry.getValue();
        }
        // 去掉第一个&，在进行md5加密
        signString = Md5Util.md5(signString.substring(1, signString.length())).toUpperCase();

        Map<String, String> requestParams = new TreeMap<>();
        for(QueryParam extra: extras) {
            requestParams.put(extra.key, extra.value);
        }
        requestParams.put("timestamp", timestamp);
        requestParams.put("app","android");
        requestParams.put("sign_type", "md5");
        requestParams.put("sign", signString);
        requestParams.put("nonce_str", nonceStr);


        JSONObject jsonObject = new JSONObject();
        String symbol = "";
        String url_s = "";
        for(Map.Entry<String, String>entry : requestParams.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            url_s = url_s + symbol + key + "=" + value;
            symbol = "&";
        }

        // A new OkHttpClient is created per call, with its own connection pool and default
        // settings rather than the client used by OkHttpUtils.
        OkHttpClient httpClient = new OkHttpClient();
        Headers.Builder headersBuilder = new Headers.Builder();
        // Every sorted pair, sign included, becomes a header of the same name. addUnsafeNonAscii
        // skips OkHttp's check on value characters, so non-ASCII values do not throw here as they
        // would with add.
        Iterator<Map.Entry<String, String>> it = requestParams.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            headersBuilder.addUnsafeNonAscii(entry.getKey(), entry.getValue());
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url + "?" + url_s);
        requestBuilder.headers(headersBuilder.build());
        Request request = requestBuilder.build();
        // enqueue returns at once; the response or failure reaches callback later on an OkHttp
        // dispatcher thread, not on the calling thread.
        httpClient.newCall(request).enqueue(callback);
    }

    /**
     * Same appid/appkey scheme as getSignedWithExtras without the extra map. Only timestamp and
     * the sorted appKey-plus-nonce pair are signed; extras are only sent, and the pairs are
     * appended directly to url.
     */
    public static void getSignedAppKey(String url, StringCallback callback, QueryParam... extras) {
        if (extras == null) {
            extras = new QueryParam[0];
        }
        // 使用TreeMap，按key字典排序
        TreeMap<String, String> signMap = new TreeMap<>();

        // 当前时间
        String timestamp = NetworkUtils.timestamp();
        signMap.put("timestamp", timestamp);

        String nonceStr = generateNonce();

        // As in getSignedWithExtras, the smaller of appKey and nonce by compareTo is placed first
        // in the appkey value.
        String [] signKeys = {ApiConfig.appKey, nonceStr};
        // 内置排序算法
        for (int i = 0; i < 2; i++) {
            for (int j = i+1; j < 2; j++) {
                if (signKeys[i].compareTo(signKeys[j]) > 0) {
                    String temp = signKeys[i];
                    signKeys[i] = signKeys[j];
                    signKeys[j] = temp;
                }
            }
        }
        signMap.put("appkey", signKeys[0] + signKeys[1]);

        String signString = "";
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            signString += "&" + entry.getKey() + "=" + entry.getValue();
        }
        // 去掉第一个&，在进行md5加密
        signString = Md5Util.md5(signString.substring(1, signString.length())).toUpperCase();

        // Extras are put after the generated keys here, so an extra named timestamp or sign
        // replaces the generated value in the query.
        Map<String, String> requestParams = new TreeMap<>();
        requestParams.put("timestamp", timestamp);
        requestParams.put("appid","android");
        requestParams.put("sign_type", "md5");
        requestParams.put("sign", signString);
        requestParams.put("nonce_str", nonceStr);
        for(QueryParam extra: extras) {
            requestParams.put(extra.key, extra.value);
        }

        String urlString = url;

        Iterator<Map.Entry<String, String>> iterator = requestParams.entrySet().iterator();
        String symbol = "";
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            urlString += symbol + entry.getKey() + "=" + entry.getValue();
            if (TextUtils.isEmpty(symbol)) {
                symbol = "&";
            }
        }
        GetRequestBuilder builder = OkHttpUtils.get();
        builder.url(urlString);
        builder.build().execute(callback);
    }


    /**
     * Sends a plain GET with no sign, timestamp or nonce. Only the extras, sorted by key, are
     * joined onto url, and with no extras url is sent unchanged. The finished URL is written to
     * the log at error level under the tag OkHttpUtils before the request is built.
     */
    public static void getSignedLogged(String url, StringCallback callback, QueryParam... extras) {
        if (extras == null) {
            extras = new QueryParam[0];
        }

        // 使用TreeMap，按key字典排序
        TreeMap<String, String> signMap = new TreeMap<>();
        for(QueryParam extra: extras) {
            signMap.put(extra.key, extra.value);
        }

        String urlString = url;

        Iterator<Map.Entry<String, String>> iterator = signMap.entrySet().iterator();
        String symbol = "";
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            urlString += symbol + entry.getKey() + "=" + entry.getValue();
            if (TextUtils.isEmpty(symbol)) {
                symbol = "&";
            }
        }
        Log.e("OkHttpUtils",urlString);
        GetRequestBuilder builder = OkHttpUtils.get();
        builder.url(urlString);
        builder.build().execute(callback);
    }


    /**
     * Same signing as deleteSignedRequest, but the pairs are appended directly to url. The caller's
     * url must end with "?" or "&".
     */
    public static void getSignedQuery(String url, StringCallback callback, QueryParam... extras) {
        if (extras == null) {
            extras = new QueryParam[0];
        }
        // 使用TreeMap，按key字典排序
        TreeMap<String, String> signMap = new TreeMap<>();

        // 当前时间
        String timestamp = NetworkUtils.timestamp();

        String nonceStr = generateNonce();
        signMap.put("timestamp", timestamp);
        signMap.put("app_key", ApiConfig.appKey);
        signMap.put("sign_type", "md5");
        signMap.put("nonce_str", nonceStr);
        signMap.put("app","android");

        for (QueryParam extra : extras) {
            signMap.put(extra.key, extra.value);
        }

        String signString = "";
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            signString += "&" + entry.getKey() + "=" + entry.getValue();
        }
        // 去掉第一个&，在进行md5加密
        signString = Md5Util.md5(signString.substring(1, signString.length())).toUpperCase();

        // The sent keys match signQueryString's. The put order differs, but the TreeMap sorts
        // them, so the query layout is the same: extras mixed with app, nonce_str, sign, sign_type
        // and timestamp in key order.
        Map<String, String> requestParams = new TreeMap<>();
        for(QueryParam extra: extras) {
            requestParams.put(extra.key, extra.value);
        }
        requestParams.put("timestamp", timestamp);
        requestParams.put("app","android");
        requestParams.put("nonce_str", nonceStr);
        requestParams.put("sign_type", "md5");
        requestParams.put("sign", signString);

        String urlString = url;

        Iterator<Map.Entry<String, String>> iterator = requestParams.entrySet().iterator();
        String symbol = "";
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            urlString += symbol + entry.getKey() + "=" + entry.getValue();
            if (TextUtils.isEmpty(symbol)) {
                symbol = "&";
            }
        }
        GetRequestBuilder builder = OkHttpUtils.get();
        builder.url(urlString);
        builder.build().execute(callback);
    }

    /**
     * Mutable key/value pair passed as varargs to the helpers. The no-arg constructor leaves both
     * fields null. A null key fails at the first TreeMap.put, and a null value is joined as the
     * text "null" wherever pairs are concatenated into strings.
     */
    public static class QueryParam {
        public String key;
        public String value;

        public QueryParam() {
        }

        public QueryParam(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Signs the fixed fields plus extras exactly as signQueryString does. The result is sent as a
     * form POST body through builder.params rather than in the query string.
     */
    public static void postSignedForm(String url, StringCallback callback, QueryParam... extras) {
        if (extras == null) {
            extras = new QueryParam[0];
        }
        // 使用TreeMap，按key字典排序
        TreeMap<String, String> signMap = new TreeMap<>();

        // 当前时间
        String timestamp = NetworkUtils.timestamp();

        String nonceStr = generateNonce();
        signMap.put("timestamp", timestamp);
        signMap.put("app_key", ApiConfig.appKey);
        signMap.put("sign_type", "md5");
        signMap.put("nonce_str", nonceStr);
        signMap.put("app","android");

        for (QueryParam extra : extras) {
            signMap.put(extra.key, extra.value);
        }

        String signString = "";
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            signString += "&" + entry.getKey() + "=" + entry.getValue();
        }
        // 去掉第一个&，在进行md5加密
        signString = Md5Util.md5(signString.substring(1, signString.length())).toUpperCase();

        Map<String, String> requestParams = new TreeMap<>();
        for(QueryParam extra: extras) {
            requestParams.put(extra.key, extra.value);
        }
        requestParams.put("timestamp", timestamp);
        requestParams.put("app","android");
        requestParams.put("sign_type", "md5");
        requestParams.put("sign", signString);
        requestParams.put("nonce_str", nonceStr);

        // The body map is key-sorted and excludes app_key, which only enters the sign.
        PostFormRequestBuilder builder = OkHttpUtils.post();
        builder.url(url);
        builder.params(requestParams);
        builder.build().execute(callback);
    }

    // 非空校验
    public static void postNonEmptyForm(String url, StringCallback callback, QueryParam... extras) {
        if (extras == null) {
            extras = new QueryParam[0];
        }

        // No sign, timestamp or nonce here; only extras with a non-null, non-empty value are
        // posted as form fields, sorted by key. Example: ("a","1"), ("b",""), ("c",null) posts
        // only a=1. If nothing survives, the body is empty.
        TreeMap<String, String> requestParams = new TreeMap<>();
        for(QueryParam extra: extras) {
            if (extra.value == null || TextUtils.isEmpty(extra.value)) {
                continue;
            }
            requestParams.put(extra.key, extra.value);
        }


        PostFormRequestBuilder builder = OkHttpUtils.post();
        builder.url(url);
        builder.params(requestParams);
        builder.build().execute(callback);
    }

    /**
     * Saves an inquiry draft by posting to BASE_URL + "/inquiries". It signs and sends the fixed
     * fields, the current user's user_id and token, draft=1, and every inquiry field written by
     * fillInquiryParams. draft_id goes in only when non-empty.
     */
    public static void postDraftQuery(CreateQueryBean createQueryBean, List<PartListBean.PartBean> partBeanList, StringCallback callback, String draft_id) {


        // 使用TreeMap，按key字典排序
        Map<String, String> signMap = new TreeMap<>();

        // 当前时间
        String timestamp = NetworkUtils.timestamp();

        String nonceStr = generateNonce();
        signMap.put("timestamp", timestamp);
        signMap.put("app_key", ApiConfig.appKey);
        signMap.put("sign_type", "md5");
        signMap.put("nonce_str", nonceStr);
        signMap.put("app","android");
        // BaseApp.currentUser must be non-null here. Both maps read the operator id and token
        // again, so the signed and sent values match only if the current user is unchanged between
        // the reads.
        signMap.put("user_id", BaseApp.currentUser.getOperator_id());
        signMap.put("token", BaseApp.currentUser.getToken());

        signMap.put("draft","1");

        // fillInquiryParams runs once for this map and once for the sent map so both carry
        // identical field text. createQueryBean and partBeanList are read each time and must not
        // change in between.
        fillInquiryParams(signMap, createQueryBean, partBeanList,draft_id);

        String signString = "";
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            signString += "&" + entry.getKey() + "=" + entry.getValue();
        }
        // 去掉第一个&，在进行md5加密
        signString = Md5Util.md5(signString.substring(1, signString.length())).toUpperCase();

        Map<String, String> requestParams = new TreeMap<>();
        // Inquiry fields go in before the generated keys, so a generated key overrides any
        // same-named field in the body.
        fillInquiryParams(requestParams, createQueryBean, partBeanList,draft_id);
        requestParams.put("timestamp", timestamp);
        requestParams.put("app","android");
        requestParams.put("sign_type", "md5");
        requestParams.put("sign", signString);
        requestParams.put("nonce_str", nonceStr);
        requestParams.put("user_id", BaseApp.currentUser.getOperator_id());
        requestParams.put("token", BaseApp.currentUser.getToken());

        requestParams.put("draft","1");



        PostFormRequestBuilder builder = OkHttpUtils.post();
        builder.url(ApiConfig.BASE_URL + "/inquiries");
        builder.params(requestParams);
        builder.build().execute(callback);

    }

    /**
     * Posts a finished inquiry to the same BASE_URL + "/inquiries" endpoint. It builds the same
     * fields as postDraftQuery but without draft=1.
     */
    public static void postInquiry(CreateQueryBean createQueryBean, List<PartListBean.PartBean> partBeanList, StringCallback callback,String draft_id) {
        // 使用TreeMap，按key字典排序
        Map<String, String> signMap = new TreeMap<>();

        // 当前时间
        String timestamp = NetworkUtils.timestamp();

        String nonceStr = generateNonce();
        signMap.put("timestamp", timestamp);
        signMap.put("app_key", ApiConfig.appKey);
        signMap.put("sign_type", "md5");
        signMap.put("nonce_str", nonceStr);
        signMap.put("app","android");
        signMap.put("user_id", BaseApp.currentUser.getOperator_id());
        signMap.put("token", BaseApp.currentUser.getToken());

        fillInquiryParams(signMap, createQueryBean, partBeanList,draft_id);

        String signString = "";
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            signString += "&" + entry.getKey() + "=" + entry.getValue();
        }
        // 去掉第一个&，在进行md5加密
        signString = Md5Util.md5(signString.substring(1, signString.length())).toUpperCase();

        Map<String, String> requestParams = new TreeMap<>();
        fillInquiryParams(requestParams, createQueryBean, partBeanList,draft_id);
        requestParams.put("timestamp", timestamp);
        requestParams.put("app","android");
        requestParams.put("sign_type", "md5");
        requestParams.put("sign", signString);
        requestParams.put("nonce_str", nonceStr);
        requestParams.put("user_id", BaseApp.currentUser.getOperator_id());
        requestParams.put("token", BaseApp.currentUser.getToken());

        PostFormRequestBuilder builder = OkHttpUtils.post();
        builder.url(ApiConfig.BASE_URL + "/inquiries");
        builder.params(requestParams);
        builder.build().execute(callback);
    }

    /**
     * Writes the inquiry fields into Params and skips any that are null or empty, so sign and body
     * list only filled-in fields. max_amount takes its value from getMax_total_price. seller_areas
     * is always written, while pictures and parts appear only when non-empty. createQueryBean and
     * partBeanList must be non-null.
     */
    public static void fillInquiryParams(Map<String, String> Params,CreateQueryBean createQueryBean, List<PartListBean.PartBean> partBeanList, String id) {

        if (!TextUtils.isEmpty(createQueryBean.getModel_id()))
            Params.put("model_id", createQueryBean.getModel_id());
        if (!TextUtils.isEmpty(createQueryBean.getModel_type()))
            Params.put("model_type", createQueryBean.getModel_type());
        if (!TextUtils.isEmpty( createQueryBean.getVin()))
            Params.put("vin", createQueryBean.getVin());
        if (!TextUtils.isEmpty(createQueryBean.getArea_id()))
            Params.put("area_id", createQueryBean.getArea_id());
        if (!TextUtils.isEmpty(createQueryBean.getMax_total_price()))
            Params.put("max_amount", createQueryBean.getMax_total_price());
        if (!TextUtils.isEmpty(createQueryBean.getNeed_invoice_type()))
            Params.put("need_invoice_type", createQueryBean.getNeed_invoice_type());
        if (!TextUtils.isEmpty(createQueryBean.getFreight_type()))
            Params.put("freight_type", createQueryBean.getFreight_type());
        if (!TextUtils.isEmpty(createQueryBean.getReceive_type()))
            Params.put("receive_type", createQueryBean.getReceive_type());
        if (!TextUtils.isEmpty(id))
            Params.put("draft_id", id);
        if (createQueryBean.getPictures() != null && createQueryBean.getPictures().size()>0) {
            JSONArray pictureArray = new JSONArray();
            for (int i = 0; i < createQueryBean.getPictures().size(); i++) {
                // Every match of ApiConfig.pictureRegex is removed from each picture string before
                // it joins the JSON array. The array's text, not the list, becomes the field
                // value.
                pictureArray.put(createQueryBean.getPictures().get(i).replaceAll(ApiConfig.pictureRegex, ""));
            }
            Params.put("pictures", pictureArray.toString());
        }
        JSONArray sellerArray = new JSONArray();
        // A null or empty area list still writes seller_areas, as the literal "[]", so the field
        // is present in every signed and sent map.
        if (createQueryBean.getQuery_area_id() != null && createQueryBean.getQuery_area_id().size() > 0) {
            for (int j = 0; j < createQueryBean.getQuery_area_id().size(); j++) {
                sellerArray.put(createQueryBean.getQuery_area_id().get(j));
            }
            Params.put("seller_areas", sellerArray.toString());
        } else {
            Params.put("seller_areas", "[]");
        }


        // 配件list部分
        if (partBeanList.size() == 0)
            return;
        JSONArray partArr = new JSONArray();
        for (int k = 0; k < partBeanList.size(); k++) {
            // Each part becomes one JSON object. part_desc is filled from getPart_no, and quantity
            // and quality_code are turned into strings by appending "", so a numeric 2 is sent as
            // "2".
            JSONObject json = new JSONObject();
            PartListBean.PartBean partBean = partBeanList.get(k);

            try {
                json.put("part_name", partBean.getPart_name());
                json.put("part_desc", partBean.getPart_no());
                json.put("quantity", partBean.getQuantity()+ "");
                json.put("quality_code", partBean.getQuality_code() + "");
                // max_price is written only when getMax_single_price is non-empty, so parts
                // without a ceiling carry no max_price key.
                if (!TextUtils.isEmpty(partBean.getMax_single_price())) {
                    json.put("max_price", partBean.getMax_single_price()+ "");
                }
                // partArr.put sits inside the try, so a part whose fields throw JSONException is
                // skipped rather than added half-filled.
                partArr.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Params.put("parts", partArr.toString());
    }


    /**
     * Appends parts to an existing inquiry by posting to BASE_URL + "/inquiries/<id>/append". It
     * sends the signed user fields plus the id, max_amount and parts written by fillPartsParams. A
     * null id still appears in the path as "null", but fillPartsParams leaves it out of the form
     * fields.
     */
    public static void postAppendParts(String maxAmount, List<PartListBean.PartBean> partBeanList, StringCallback callback, String id) {
        // 使用TreeMap，按key字典排序
        Map<String, String> signMap = new TreeMap<>();

        // 当前时间
        String timestamp = NetworkUtils.timestamp();

        String nonceStr = generateNonce();
        signMap.put("timestamp", timestamp);
        signMap.put("app_key", ApiConfig.appKey);
        signMap.put("sign_type", "md5");
        signMap.put("nonce_str", nonceStr);
        signMap.put("app","android");
        signMap.put("user_id", BaseApp.currentUser.getOperator_id());
        signMap.put("token", BaseApp.currentUser.getToken());

        // fillPartsParams is called once per map so the signed and sent id, max_amount and parts
        // text agree.
        fillPartsParams(signMap, partBeanList, maxAmount, id);

        String signString = "";
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            signString += "&" + entry.getKey() + "=" + entry.getValue();
        }
        // 去掉第一个&，在进行md5加密
        signString = Md5Util.md5(signString.substring(1, signString.length())).toUpperCase();

        Map<String, String> requestParams = new TreeMap<>();
        fillPartsParams(requestParams, partBeanList, maxAmount, id);
        requestParams.put("timestamp", timestamp);
        requestParams.put("app","android");
        requestParams.put("sign_type", "md5");
        requestParams.put("sign", signString);
        requestParams.put("nonce_str", nonceStr);
        requestParams.put("user_id", BaseApp.currentUser.getOperator_id());
        requestParams.put("token", BaseApp.currentUser.getToken());

        PostFormRequestBuilder builder = OkHttpUtils.post();
        builder.url(ApiConfig.BASE_URL + "/inquiries/"+id+"/append");
        builder.params(requestParams);
        builder.build().execute(callback);
    }

    /**
     * Writes id and max_amount when non-empty. When partBeanList has entries, it also writes a
     * JSON array of parts built exactly as in fillInquiryParams. partBeanList must be non-null.
     */
    public static void fillPartsParams(Map<String, String> Params, List<PartListBean.PartBean> partBeanList, String max_amount, String id) {
        if (!TextUtils.isEmpty(id))
            Params.put("id", id);
        if (!TextUtils.isEmpty(max_amount))
            Params.put("max_amount", max_amount);
        if (partBeanList.size() == 0)
            return;
        JSONArray partArr = new JSONArray();
        for (int k = 0; k < partBeanList.size(); k++) {
            JSONObject json = new JSONObject();
            PartListBean.PartBean partBean = partBeanList.get(k);

            try {
                json.put("part_name", partBean.getPart_name());
                json.put("part_desc", partBean.getPart_no());
                json.put("quantity", partBean.getQuantity()+ "");
                json.put("quality_code", partBean.getQuality_code() + "");
                if (!TextUtils.isEmpty(partBean.getMax_single_price())) {
                    json.put("max_price", partBean.getMax_single_price()+ "");
                }
                partArr.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Params.put("parts", partArr.toString());
    }
    /**
     * Adds pictures to an inquiry by posting to BASE_URL + "/inquiries/<id>/picture".
     * fillIdPictures fills both maps so the signed and sent id and pictures agree.
     */
    public static void postPictures(ArrayList<String> imgs,String id, StringCallback callback) {
        // 使用TreeMap，按key字典排序
        Map<String, String> signMap = new TreeMap<>();

        // 当前时间
        String timestamp = NetworkUtils.timestamp();

        String nonceStr = generateNonce();
        signMap.put("timestamp", timestamp);
        signMap.put("app_key", ApiConfig.appKey);
        signMap.put("sign_type", "md5");
        signMap.put("nonce_str", nonceStr);
        signMap.put("app","android");
        signMap.put("user_id", BaseApp.currentUser.getOperator_id());
        signMap.put("token", BaseApp.currentUser.getToken());

        fillIdPictures(signMap, imgs, id);

        String signString = "";
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            signString += "&" + entry.getKey() + "=" + entry.getValue();
        }
        // 去掉第一个&，在进行md5加密
        signString = Md5Util.md5(signString.substring(1, signString.length())).toUpperCase();

        Map<String, String> requestParams = new TreeMap<>();
        fillIdPictures(requestParams, imgs, id);
        requestParams.put("timestamp", timestamp);
        requestParams.put("app","android");
        requestParams.put("sign_type", "md5");
        requestParams.put("sign", signString);
        requestParams.put("nonce_str", nonceStr);
        requestParams.put("user_id", BaseApp.currentUser.getOperator_id());
        requestParams.put("token", BaseApp.currentUser.getToken());

        PostFormRequestBuilder builder = OkHttpUtils.post();
        builder.url(ApiConfig.BASE_URL + "/inquiries/"+id+"/picture");
        builder.params(requestParams);
        builder.build().execute(callback);
    }

    /**
     * id is always written, even when null or empty. pictures is always present: a JSON array of
     * the given strings, or "[]" for a null or empty list. Unlike fillInquiryParams, the strings
     * are not trimmed with ApiConfig.pictureRegex.
     */
    public static void fillIdPictures(Map<String, String> Params, List <String> imgs, String id) {
        Params.put("id", id);
        if (imgs != null && imgs.size()>0) {
            JSONArray pictureArray = new JSONArray();
            for (int i = 0; i < imgs.size(); i++) {
                pictureArray.put(imgs.get(i));
            }
            Params.put("pictures", pictureArray.toString());
        } else {
            Params.put("pictures","[]");
        }
    }

    /**
     * Posts a refund request to url. refundMoney becomes one JSON object under refund_money and
     * imgs a JSON array under pictures, each signed and sent only when non-empty. Extras come last
     * in the sign map but first in the sent map.
     */
    public static void postSignedRefund(String url, Map<String, String> refundMoney, ArrayList<String> imgs, StringCallback callback, QueryParam... extras) {
        if (extras == null) {
            extras = new QueryParam[0];
        }
        // 使用TreeMap，按key字典排序
        TreeMap<String, String> signMap = new TreeMap<>();

        // 当前时间
        String timestamp = NetworkUtils.timestamp();

        String nonceStr = generateNonce();
        signMap.put("timestamp", timestamp);
        signMap.put("app_key", ApiConfig.appKey);
        signMap.put("sign_type", "md5");
        signMap.put("nonce_str", nonceStr);
        signMap.put("app","android");

        // 退款金额字段加入签名
        JSONObject refundJson = new JSONObject();
        // refundJson starts as an empty object so the later length() check also works when
        // refundMoney is null or empty, in which case refund_money is neither signed nor sent.
        // Example: a map with a=10 yields the text {"a":"10"}.
        if (refundMoney != null && refundMoney.size() > 0) {
            refundJson = new JSONObject();
            for (Map.Entry<String, String> entry : refundMoney.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                try {
                    refundJson.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            signMap.put("refund_money", refundJson.toString());
        }

        // 图片字段加入签名
        JSONArray Array = new JSONArray();
        if (imgs != null && imgs.size() > 0) {
            for (int i = 0; i < imgs.size(); i++) {
                Array.put(imgs.get(i));
            }
            signMap.put("pictures", Array.toString());
        }

        // Extras are put after refund_money and pictures, so an extra with either name replaces
        // the built JSON in the signed text.
        for (QueryParam extra : extras) {
            signMap.put(extra.key, extra.value);
        }

        String signString = "";
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            signString += "&" + entry.getKey() + "=" + entry.getValue();
        }
        // 去掉第一个&，在进行md5加密
        signString = Md5Util.md5(signString.substring(1, signString.length())).toUpperCase();

        Map<String, String> requestParams = new TreeMap<>();
        for(QueryParam extra: extras) {
            requestParams.put(extra.key, extra.value);
        }
        requestParams.put("timestamp", timestamp);
        requestParams.put("app","android");
        requestParams.put("sign_type", "md5");
        requestParams.put("sign", signString);
        requestParams.put("nonce_str", nonceStr);
        // The same unchanged objects are serialised again, so the sent text equals the signed
        // text; an empty object or array keeps the field out of the body just as it was kept out
        // of the sign.
        if (refundJson.length() > 0)
            requestParams.put("refund_money", refundJson.toString());
        if (Array.length() > 0)
            requestParams.put("pictures", Array.toString());

        PostFormRequestBuilder builder = OkHttpUtils.post();
        builder.url(url);
        builder.params(requestParams);
        builder.build().execute(callback);
    }

    /**
     * Same flow as postSignedPictures, except the list is signed and sent under inq_areas. Its
     * strings go into the JSON array unchanged.
     */
    public static void postSignedInquiryAreas(String url,ArrayList<String> imgs, StringCallback callback, QueryParam... extras) {
        if (extras == null) {
            extras = new QueryParam[0];
        }
        // 使用TreeMap，按key字典排序
        TreeMap<String, String> signMap = new TreeMap<>();

        // 当前时间
        String timestamp = NetworkUtils.timestamp();

        String nonceStr = generateNonce();
        signMap.put("timestamp", timestamp);
        signMap.put("app_key", ApiConfig.appKey);
        signMap.put("sign_type", "md5");
        signMap.put("nonce_str", nonceStr);
        signMap.put("app","android");

        // 询价区域字段加入签名
        JSONArray Array = new JSONArray();
        if (imgs != null && imgs.size() > 0) {
            for (int i = 0; i < imgs.size(); i++) {
                Array.put(imgs.get(i));
            }
            signMap.put("inq_areas", Array.toString());
        }

        for (QueryParam extra : extras) {
            signMap.put(extra.key, extra.value);
        }

        String signString = "";
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            signString += "&" + entry.getKey() + "=" + entry.getValue();
        }
        // 去掉第一个&，在进行md5加密
        signString = Md5Util.md5(signString.substring(1, signString.length())).toUpperCase();

        Map<String, String> requestParams = new TreeMap<>();
        for(QueryParam extra: extras) {
            requestParams.put(extra.key, extra.value);
        }
        requestParams.put("timestamp", timestamp);
        requestParams.put("app","android");
        requestParams.put("sign_type", "md5");
        requestParams.put("sign", signString);
        requestParams.put("nonce_str", nonceStr);
        // A null or empty list leaves inq_areas out of both the sign and the body.
        if (Array.length() > 0)
            requestParams.put("inq_areas", Array.toString());

        PostFormRequestBuilder builder = OkHttpUtils.post();
        builder.url(url);
        builder.params(requestParams);
        builder.build().execute(callback);
    }

    /**
     * Posts the extras and, when imgs is non-empty, a JSON array of the image strings under
     * pictures, signed and sent alike. The strings are not trimmed with ApiConfig.pictureRegex.
     */
    public static void postSignedPictures(String url,ArrayList<String> imgs, StringCallback callback, QueryParam... extras) {
        if (extras == null) {
            extras = new QueryParam[0];
        }
        // 使用TreeMap，按key字典排序
        TreeMap<String, String> signMap = new TreeMap<>();

        // 当前时间
        String timestamp = NetworkUtils.timestamp();


        String nonceStr = generateNonce();
        signMap.put("timestamp", timestamp);
        signMap.put("app_key", ApiConfig.appKey);
        signMap.put("sign_type", "md5");
        signMap.put("nonce_str", nonceStr);
        signMap.put("app","android");

        // 图片字段加入签名
        JSONArray Array = new JSONArray();
        if (imgs != null && imgs.size() > 0) {
            for (int i = 0; i < imgs.size(); i++) {
                Array.put(imgs.get(i));
            }
            signMap.put("pictures", Array.toString());
        }

        for (QueryParam extra : extras) {
            signMap.put(extra.key, extra.value);
        }

        String signString = "";
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            signString += "&" + entry.getKey() + "=" + entry.getValue();
        }
        // 去掉第一个&，在进行md5加密
        signString = Md5Util.md5(signString.substring(1, signString.length())).toUpperCase();

        Map<String, String> requestParams = new TreeMap<>();
        for(QueryParam extra: extras) {
            requestParams.put(extra.key, extra.value);
        }
        requestParams.put("timestamp", timestamp);
        requestParams.put("app","android");
        requestParams.put("sign_type", "md5");
        requestParams.put("sign", signString);
        requestParams.put("nonce_str", nonceStr);
        if (Array.length() > 0)
            requestParams.put("pictures", Array.toString());

        PostFormRequestBuilder builder = OkHttpUtils.post();
        builder.url(url);
        builder.params(requestParams);
        builder.build().execute(callback);
    }

    /**
     * Posts delivery details as one JSON object under delivery_info. getDelivery_type must be
     * non-null. Only when it equals "1" are company name, tracking number, contact details, notes
     * and pictures added; otherwise the object holds just delivery_type.
     */
    public static void postDeliveryInfo(String url, PostDeliveryBean postDeliveryBean, StringCallback callback, QueryParam... extras) {
        if (extras == null) {
            extras = new QueryParam[0];
        }
        // 使用TreeMap，按key字典排序
        TreeMap<String, String> signMap = new TreeMap<>();

        // 当前时间
        String timestamp = NetworkUtils.timestamp();

        String nonceStr = generateNonce();
        signMap.put("timestamp", timestamp);
        signMap.put("app_key", ApiConfig.appKey);
        signMap.put("sign_type", "md5");
        signMap.put("nonce_str", nonceStr);
        signMap.put("app","android");

        // 发货信息字段加入签名
        JSONObject obj = new JSONObject();
        try {
            obj.put("delivery_type",postDeliveryBean.getDelivery_type());
            // org.json's put with a null value removes the key, so a null company name, tracking
            // number or notes is simply absent from the JSON.
            if (postDeliveryBean.getDelivery_type().equals("1")) {
                obj.put("delivery_type",postDeliveryBean.getDelivery_type());
                obj.put("company_name",postDeliveryBean.getCompany_name());
                obj.put("tracking_number",postDeliveryBean.getTracking_number());
                obj.put("contact_phone",postDeliveryBean.getContact_phone());
                obj.put("contact_person",postDeliveryBean.getContact_person());
                obj.put("notes",postDeliveryBean.getNotes());
                if (postDeliveryBean.getPictures() != null) {
                    List<String> imgs = postDeliveryBean.getPictures();
                    JSONArray Array = new JSONArray();
                    for (int i = 0; i < imgs.size(); i++) {
                        // Each picture has ApiConfig.pictureRegex matches removed, as in
                        // fillInquiryParams. An empty, non-null list still yields "pictures":[].
                        String image_short_url = imgs.get(i).replaceAll(ApiConfig.pictureRegex,"");
                        Array.put(image_short_url);
                    }
                    obj.put("pictures",Array);
                }
            }
            signMap.put("delivery_info",obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        for (QueryParam extra : extras) {
            signMap.put(extra.key, extra.value);
        }

        String signString = "";
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            signString += "&" + entry.getKey() + "=" + entry.getValue();
        }
        // 去掉第一个&，在进行md5加密
        signString = Md5Util.md5(signString.substring(1, signString.length())).toUpperCase();

        Map<String, String> requestParams = new TreeMap<>();
        for(QueryParam extra: extras) {
            requestParams.put(extra.key, extra.value);
        }
        requestParams.put("timestamp", timestamp);
        requestParams.put("app","android");
        requestParams.put("sign_type", "md5");
        requestParams.put("sign", signString);
        requestParams.put("nonce_str", nonceStr);
        // delivery_info is serialised again from the same unchanged obj, so its sent text equals
        // the signed one.
        requestParams.put("delivery_info", obj.toString());

        PostFormRequestBuilder builder = OkHttpUtils.post();
        builder.url(url);
        builder.params(requestParams);
        builder.build().execute(callback);
    }

    /**
     * Posts a decision on offers for inquiry id, signing and sending the user fields and id.
     * intent=yes is added when intent is true, freights as a JSON array when the set is non-empty,
     * and offers as a JSON object of the map ("{}" when empty). offers must be non-null.
     */
    public static void postOfferDecision(String url,
            boolean intent, String id, HashMap<String, String> offers,
            Set<String> freights, StringCallback callback){
        // 使用TreeMap，按key字典排序
        Map<String, String> signMap = new TreeMap<>();

        // 当前时间
        String timestamp = NetworkUtils.timestamp();


        String nonceStr = generateNonce();
        signMap.put("timestamp", timestamp);
        signMap.put("app_key", ApiConfig.appKey);
        signMap.put("sign_type", "md5");
        signMap.put("nonce_str", nonceStr);
        signMap.put("app","android");
        signMap.put("user_id", BaseApp.currentUser.getOperator_id());
        signMap.put("token", BaseApp.currentUser.getToken());
        signMap.put("id",id);

        if (intent) {
            signMap.put("intent","yes");
        }

        // The signed and sent freights arrays match only if iterating the set twice gives the same
        // order, as it does for an unchanged HashSet or TreeSet.
        if (freights != null && freights.size() > 0) {
            JSONArray Array = new JSONArray();
            for (String id_s : freights) {
                Array.put(id_s);
            }
            signMap.put("freights",Array.toString());
        }
        // The JSON text follows the keySet walk, so the sent map rebuilds offers_json1 with the
        // same loop over the same unchanged map to reproduce the signed text.
        JSONObject offers_json = new JSONObject();
        for (String key : offers.keySet()) {
            try {
                offers_json.put(key,offers.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        signMap.put("offers",offers_json.toString());


        String signString = "";
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            signString += "&" + entry.getKey() + "=" + entry.getValue();
        }
        // 去掉第一个&，在进行md5加密
        signString = Md5Util.md5(signString.substring(1, signString.length())).toUpperCase();

        Map<String, String> requestParams = new TreeMap<>();
        requestParams.put("timestamp", timestamp);
        requestParams.put("app","android");
        requestParams.put("sign_type", "md5");
        requestParams.put("sign", signString);
        requestParams.put("nonce_str", nonceStr);
        requestParams.put("user_id", BaseApp.currentUser.getOperator_id());
        requestParams.put("token", BaseApp.currentUser.getToken());
        requestParams.put("id",id);

        if (freights != null && freights.size() > 0) {
            JSONArray Array = new JSONArray();
            for (String id_s : freights) {
                Array.put(id_s);
            }
            requestParams.put("freights",Array.toString());
        }
        if (intent) {
            requestParams.put("intent","yes");
        }
        if (freights != null && freights.size() > 0) {
            JSONArray Array = new JSONArray();
            for (String id_s : freights) {
                Array.put(id_s);
            }
            requestParams.put("freights",Array.toString());
        }
        JSONObject offers_json1 = new JSONObject();
        for (String key : offers.keySet()) {
            try {
                offers_json1.put(key,offers.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        requestParams.put("offers",offers_json1.toString());

        PostFormRequestBuilder builder = OkHttpUtils.post();
        builder.url(url);
        builder.params(requestParams);
        builder.build().execute(callback);
    }
    /**
     * Posts an audit decision. id and auditor_id are always written, a null one signing as the
     * text "null". extra_notes is added when non-empty, extra_pictures and freights as JSON arrays
     * when non-empty, and offers as a JSON object. All of it is signed with the user fields.
     */
    public static void postAuditDecision(String url,
            String id, String auditorId, String extraNotes, ArrayList<String> extraPics,HashMap<String, String> offers,
            Set<String> freights, StringCallback callback) {
        // 使用TreeMap，按key字典排序
        Map<String, String> signMap = new TreeMap<>();

        // 当前时间
        String timestamp = NetworkUtils.timestamp();


        String nonceStr = generateNonce();
        signMap.put("timestamp", timestamp);
        signMap.put("app_key", ApiConfig.appKey);
        signMap.put("sign_type", "md5");
        signMap.put("nonce_str", nonceStr);
        signMap.put("app","android");
        signMap.put("user_id", BaseApp.currentUser.getOperator_id());
        signMap.put("token", BaseApp.currentUser.getToken());
        signMap.put("id",id);
        signMap.put("auditor_id",auditorId);
        if (!TextUtils.isEmpty(extraNotes)) {
            signMap.put("extra_notes",extraNotes);
        }

        // extraPics strings go into the array unchanged, without ApiConfig.pictureRegex trimming.
        if (extraPics != null && extraPics.size() > 0) {
            JSONArray Array = new JSONArray();
            for (String id_s : extraPics) {
                Array.put(id_s);
            }
            signMap.put("extra_pictures",Array.toString());
        }
        if (freights != null && freights.size() > 0) {
            JSONArray Array = new JSONArray();
            for (String id_s : freights) {
                Array.put(id_s);
            }
            signMap.put("freights",Array.toString());
        }

        JSONObject offers_json = new JSONObject();
        for (String key : offers.keySet()) {
            try {
                offers_json.put(key,offers.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        signMap.put("offers",offers_json.toString());


        String signString = "";
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            signString += "&" + entry.getKey() + "=" + entry.getValue();
        }
        // 去掉第一个&，在进行md5加密
        signString = Md5Util.md5(signString.substring(1, signString.length())).toUpperCase();

        Map<String, String> requestParams = new TreeMap<>();
        requestParams.put("timestamp", timestamp);
        requestParams.put("app","android");
        requestParams.put("sign_type", "md5");
        requestParams.put("sign", signString);
        requestParams.put("nonce_str", nonceStr);
        requestParams.put("user_id", BaseApp.currentUser.getOperator_id());
        requestParams.put("token", BaseApp.currentUser.getToken());
        requestParams.put("id",id);
        requestParams.put("auditor_id",auditorId);


        // Each optional field repeats the condition used for the sign map, so a field is sent
        // exactly when it was signed.
        if (!TextUtils.isEmpty(extraNotes)) {
            requestParams.put("extra_notes",extraNotes);
        }
        if (extraPics != null && extraPics.size() > 0) {
            JSONArray Array = new JSONArray();
            for (String id_s : extraPics) {
                Array.put(id_s);
            }
            requestParams.put("extra_pictures",Array.toString());
        }
        if (freights != null && freights.size() > 0) {
            JSONArray Array = new JSONArray();
            for (String id_s : freights) {
                Array.put(id_s);
            }
            requestParams.put("freights",Array.toString());
        }

        JSONObject offers_json1 = new JSONObject();
        for (String key : offers.keySet()) {
            try {
                offers_json1.put(key,offers.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        requestParams.put("offers",offers_json1.toString());
        PostFormRequestBuilder builder = OkHttpUtils.post();
        builder.url(url);
        builder.params(requestParams);
        builder.build().execute(callback);
    }

    /**
     * Posts new prices for offer_id on inquiry id. prices becomes one JSON object under prices,
     * "{}" when the map is empty; prices must be non-null.
     */
    public static void postPrices(String url,
            String id, String offer_id, HashMap<String, String> prices, StringCallback callback
    ){
        // 使用TreeMap，按key字典排序
        Map<String, String> signMap = new TreeMap<>();

        // 当前时间
        String timestamp = NetworkUtils.timestamp();

        String nonceStr = generateNonce();
        signMap.put("timestamp", timestamp);
        signMap.put("app_key", ApiConfig.appKey);
        signMap.put("sign_type", "md5");
        signMap.put("nonce_str", nonceStr);
        signMap.put("app","android");
        signMap.put("user_id", BaseApp.currentUser.getOperator_id());
        signMap.put("token", BaseApp.currentUser.getToken());
        signMap.put("id",id);
        signMap.put("offer_id",offer_id);

        // Keys and values are copied as given, so a map with k=12.5 gives {"k":"12.5"}; the sent
        // map rebuilds it with the same loop to match this text.
        JSONObject offers_json = new JSONObject();
        for (String key : prices.keySet()) {
            try {
                offers_json.put(key,prices.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        signMap.put("prices",offers_json.toString());


        String signString = "";
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            signString += "&" + entry.getKey() + "=" + entry.getValue();
        }
        // 去掉第一个&，在进行md5加密
        signString = Md5Util.md5(signString.substring(1, signString.length())).toUpperCase();

        Map<String, String> requestParams = new TreeMap<>();
        requestParams.put("timestamp", timestamp);
        requestParams.put("app","android");
        requestParams.put("sign_type", "md5");
        requestParams.put("sign", signString);
        requestParams.put("nonce_str", nonceStr);
        requestParams.put("user_id", BaseApp.currentUser.getOperator_id());
        requestParams.put("token", BaseApp.currentUser.getToken());
        requestParams.put("id",id);
        requestParams.put("offer_id",offer_id);


        JSONObject offers_json1 = new JSONObject();
        for (String key : prices.keySet()) {
            try {
                offers_json1.put(key,prices.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        requestParams.put("prices",offers_json1.toString());
        PostFormRequestBuilder builder = OkHttpUtils.post();
        builder.url(url);
        builder.params(requestParams);
        builder.build().execute(callback);
    }

    /**
     * Posts terms acceptance with terms_agree=yes and the non-empty entries of paramsValue, signed
     * with the user fields. paramsValue must be non-null.
     */
    public static void postTermsAgree(String url, HashMap<String, String> paramsValue, StringCallback callback) {

        // 使用TreeMap，按key字典排序
        Map<String, String> signMap = new TreeMap<>();

        // 当前时间
        String timestamp = NetworkUtils.timestamp();

        String nonceStr = generateNonce();
        signMap.put("timestamp", timestamp);
        signMap.put("app_key", ApiConfig.appKey);
        signMap.put("sign_type", "md5");
        signMap.put("nonce_str", nonceStr);
        signMap.put("app","android");
        signMap.put("user_id", BaseApp.currentUser.getOperator_id());
        signMap.put("token", BaseApp.currentUser.getToken());
        signMap.put("terms_agree","yes");

        for (String key : paramsValue.keySet()) {
            // Null or empty values are skipped, so such keys are neither signed nor sent.
            if (!TextUtils.isEmpty(paramsValue.get(key))) {
                String fieldValue = paramsValue.get(key);

                // Keys starting with zp have their value split on commas into a JSON array, e.g.
                // "p1,p2" becomes ["p1","p2"]; split never returns null, so the null check always
                // passes.
                if (key.startsWith("zp")) {
                    String [] pics = fieldValue.split(",");
                    if (pics != null && pics.length > 0) {
                        JSONArray Array = new JSONArray();
                        for (String id_s : pics) {
                            Array.put(id_s);
                        }
                        signMap.put(key,Array.toString());
                    }
                } else {
                    signMap.put(key,fieldValue);
                }
            }
        }

        String signString = "";
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            signString += "&" + entry.getKey() + "=" + entry.getValue();
        }
        // 去掉第一个&，在进行md5加密
        signString = Md5Util.md5(signString.substring(1, signString.length())).toUpperCase();

        Map<String, String> requestParams = new TreeMap<>();
        requestParams.put("timestamp", timestamp);
        requestParams.put("app","android");
        requestParams.put("sign_type", "md5");
        requestParams.put("sign", signString);
        requestParams.put("nonce_str", nonceStr);
        requestParams.put("user_id", BaseApp.currentUser.getOperator_id());
        requestParams.put("token", BaseApp.currentUser.getToken());
        requestParams.put("terms_agree","yes");

        for (String key : paramsValue.keySet()) {
            if (!TextUtils.isEmpty(paramsValue.get(key))) {
                String fieldValue = paramsValue.get(key);

                // In the sent map, values of keys starting with zp_ become JSON arrays.
                // String.split drops trailing empty strings, so "p1,p2," also gives ["p1","p2"].
                if (key.startsWith("zp_")) {
                    String [] pics = fieldValue.split(",");
                    if (pics != null && pics.length > 0) {
                        JSONArray Array = new JSONArray();
                        for (String id_s : pics) {
                            Array.put(id_s);
                        }
                        requestParams.put(key,Array.toString());
                    }
                } else {
                    requestParams.put(key,fieldValue);
                }
            }
        }

        PostFormRequestBuilder builder = OkHttpUtils.post();
        builder.url(url);
        builder.params(requestParams);
        builder.build().execute(callback);
    }







    /**
     * Builds six decimal digits, one SecureRandom.nextInt(10) per character, so leading zeros
     * survive: draws 0,4,2,9,1,7 give "042917". There are 1,000,000 possible values, and each call
     * creates a new SecureRandom.
     */
    public static String generateNonce() {
        String nonceStr = "";
        Random random = new SecureRandom();//定义随机类
        for (int i = 0; i < 6; i++) {
            nonceStr += random.nextInt(10);
        }
        return nonceStr;
    }
}
