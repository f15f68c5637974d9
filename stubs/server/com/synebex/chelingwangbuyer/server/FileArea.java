package com.synebex.chelingwangbuyer.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the cloud storage the app uploads pictures to: /uptoken gives an upload token in the
 * storage's format, the storage's form upload (multipart POST to "/") keeps the file and answers its
 * key, and /files/{key} serves it back. State section "files": {"files": {"<key>": size}}.
 */
public class FileArea implements Area {

    public static class State {
        public Map<String, Integer> files = new LinkedHashMap<>();
    }

    private static final Map<String, byte[]> contents = new LinkedHashMap<>();

    @Override
    public void register(final Backend backend) {
        backend.route("GET", "/uptoken", req -> {
            req.requireUser();
            return Reply.ok().with("uptoken", uploadToken(req.param("bucket", "pictures")));
        });
        backend.route("POST", "/", req -> {
            Map<String, byte[]> parts = multipart(req);
            // Only the presence of a token part is checked, and its value is never verified in
            // this stub, unlike the storage, which rejects an upload whose token signature or
            // deadline does not hold.
            if (!parts.containsKey("token") || !parts.containsKey("file")) {
                return Reply.error("400", "no token or file").status(400);
            }
            String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8)
                    : (req.param("prefix", "") + UUID.randomUUID().toString().replace("-", "") + ".jpg");
            contents.put(key, parts.get("file"));
            backend.section("files", State.class).files.put(key, parts.get("file").length);
            JsonObject answer = new JsonObject();
            answer.addProperty("key", key);
            // The hash is Java's Arrays.hashCode of the bytes in hex, not a digest that the
            // storage would compute from the content.
            answer.addProperty("hash", Integer.toHexString(java.util.Arrays.hashCode(parts.get("file"))));
            return Reply.json(answer);
        });
        backend.route("GET", "/files/{key}", req -> {
            byte[] file = contents.get(req.pathParam("key"));
            if (file == null || !backend.section("files", State.class).files.containsKey(req.pathParam("key"))) {
                return Reply.error("404", "no such file").status(404);
            }
            return Reply.bytes(file, "image/jpeg");
        });
    }

    /** An upload token for the bucket, in the storage's format, valid for an hour. */
    public static String uploadToken(String bucket) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", bucket);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        Base64.Encoder b64 = Base64.getUrlEncoder();
        // The token carries no signature made with a secret key, unlike the storage's own tokens;
        // its middle field is only a random UUID in base64.
        return "standin:" + b64.encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8))
                + ":" + b64.encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(Req req) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = req.header("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        byte[] body = req.body();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int at = text.indexOf(boundary);
        while (at >= 0) {
            int headersStart = at + boundary.length() + 2;
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            int next = text.indexOf(boundary, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(headersStart, headersEnd);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                byte[] content = new byte[next - 2 - (headersEnd + 4)];
                System.arraycopy(body, headersEnd + 4, content, 0, content.length);
                parts.put(name, content);
            }
            at = next;
        }
        return parts;
    }

    /** The bytes of a stored file, or null. */
    public static byte[] content(String key) {
        return contents.get(key);
    }
}
