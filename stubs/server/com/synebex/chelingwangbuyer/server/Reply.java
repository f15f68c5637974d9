package com.synebex.chelingwangbuyer.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * An answer: the app's JSON envelope {code, message, data, ...}, or any JSON, text or bytes.
 */
public class Reply {
    private int status = 200;
    private final String contentType;
    private final JsonObject json;
    private final byte[] bytes;

    private Reply(String contentType, JsonObject json, byte[] bytes) {
        this.contentType = contentType;
        this.json = json;
        this.bytes = bytes;
    }

    /** {code: "0", message: "ok"}. */
    public static Reply ok() {
        return error("0", "ok");
    }

    /** {code: "0", message: "ok", data} with data as Gson writes it (a bean, a list, a JsonElement...). */
    public static Reply ok(Object data) {
        return ok().with("data", data);
    }

    /** {code, message}: the app shows the message. */
    public static Reply error(String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        return new Reply("application/json; charset=utf-8", body, null);
    }

    /**
     * One page of a list: {code: "0", message: "ok", data: [rows of that page], page: {total_pages}}.
     * Pages count from 1.
     */
    public static Reply page(List<?> rows, int page, int perPage) {
        int from = Math.min(rows.size(), Math.max(0, (page - 1) * perPage));
        int to = Math.min(rows.size(), from + perPage);
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("total_pages", (rows.size() + perPage - 1) / perPage);
        return ok(rows.subList(from, to)).with("page", pageInfo);
    }

    /** Any JSON body, as Gson writes the object. */
    public static Reply json(Object body) {
        return new Reply("application/json; charset=utf-8", Backend.GSON.toJsonTree(body).getAsJsonObject(), null);
    }

    public static Reply text(String text, String contentType) {
        return new Reply(contentType, null, text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(byte[] bytes, String contentType) {
        return new Reply(contentType, null, bytes);
    }

    /** Adds a top-level field to a JSON answer. */
    public Reply with(String key, Object value) {
        json.add(key, value instanceof JsonElement ? (JsonElement) value : Backend.GSON.toJsonTree(value));
        return this;
    }

    public Reply status(int status) {
        this.status = status;
        return this;
    }

    void send(HttpExchange exchange) throws IOException {
        byte[] body = json != null ? json.toString().getBytes(StandardCharsets.UTF_8) : bytes;
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public String toString() {
        return status + " " + (json != null ? json.toString() : contentType + " (" + bytes.length + " bytes)");
    }
}
