package com.synebex.chelingwangbuyer.server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The request signs, computed as the app's ApiRequests builds them. A request without "sign" is an
 * unsigned one and passes.
 */
public final class Signs {

    private Signs() {
    }

    /** Whether the received parameters carry no sign or the right one. */
    public static boolean valid(Map<String, String> params, String appKey) {
        String sign = params.get("sign");
        if (sign == null) {
            return true;
        }
        if (params.containsKey("appid") && params.get("nonce_str") == null) {
            return false;
        }
        String expected = params.containsKey("appid")
                ? appKeySign(params.get("timestamp"), params.get("nonce_str"), appKey)
                : appSign(params, appKey);
        return sign.equals(expected);
    }

    /**
     * The app/app_key scheme: every parameter but sign, plus app_key, sorted by key, joined as
     * "k=v&k=v", MD5, upper case.
     */
    public static String appSign(Map<String, String> params, String appKey) {
        TreeMap<String, String> signed = new TreeMap<>(params);
        signed.remove("sign");
        signed.put("app_key", appKey);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return md5(text.toString());
    }

    /**
     * The EPC appid/appkey scheme: "appkey=" + the app key and the nonce in String order, joined,
     * then "&timestamp=" + timestamp; MD5, upper case.
     */
    public static String appKeySign(String timestamp, String nonce, String appKey) {
        String[] keys = {appKey, nonce};
        if (keys[0].compareTo(keys[1]) > 0) {
            keys = new String[] {nonce, appKey};
        }
        return md5("appkey=" + keys[0] + keys[1] + "&timestamp=" + timestamp);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest)).toUpperCase(Locale.ROOT);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
