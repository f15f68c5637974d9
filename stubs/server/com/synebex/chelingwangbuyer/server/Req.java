package com.synebex.chelingwangbuyer.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request as an endpoint reads it: method, path and its {name} parts, the parameters of the query
 * and of an url-encoded form body (the form's win), the raw body, and the user it comes from.
 */
public class Req {
    private final Backend backend;
    private final HttpExchange exchange;
    private final String method;
    private final String path;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final byte[] body;
    Map<String, String> pathParams = Collections.emptyMap();

    private Req(Backend backend, HttpExchange exchange, byte[] body) {
        this.backend = backend;
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getPath();
        this.body = body;
    }

    static Req read(Backend backend, HttpExchange exchange) throws IOException {
        Req req = new Req(backend, exchange, readAll(exchange.getRequestBody()));
        // The app appends its query values without encoding them, so a '+' is a plus there.
        parse(exchange.getRequestURI().getRawQuery(), false, req.params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(req.body, StandardCharsets.UTF_8), true, req.params);
        }
        return req;
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    /** The value of a {name} part of the route's pattern. */
    public String pathParam(String name) {
        return pathParams.get(name);
    }

    /** A parameter's value, or null when the request has none. */
    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String defaultValue) {
        String value = params.get(name);
        return value == null ? defaultValue : value;
    }

    public int intParam(String name, int defaultValue) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** A parameter that carries JSON text (parts, pictures, offers...), parsed; null when absent. */
    public JsonElement json(String name) {
        String value = params.get(name);
        return value == null ? null : new JsonParser().parse(value);
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    public Map<String, String> params() {
        return params;
    }

    public byte[] body() {
        return body;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The user_id sent, when its token is a session of that user; else null. */
    public String userId() {
        String userId = params.get("user_id");
        return backend.validSession(userId, params.get("token")) ? userId : null;
    }

    /** The user_id sent, when its token is valid; else the answer is code 1001 (token invalid). */
    public String requireUser() {
        String userId = userId();
        if (userId == null) {
            throw new Failure("1001", "登录已失效，请重新登录");
        }
        return userId;
    }

    private static void parse(String text, boolean plusIsSpace, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key, plusIsSpace), decode(value, plusIsSpace));
        }
    }

    private static String decode(String text, boolean plusIsSpace) {
        try {
            return URLDecoder.decode(plusIsSpace ? text : text.replace("+", "%2B"), "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return text;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
