package com.synebex.chelingwangbuyer.server;

import java.util.HashMap;
import java.util.Map;

/**
 * A method and a path pattern ("/orders/{id}") with the endpoint that answers them.
 */
final class Route {
    private final String method;
    private final String[] segments;
    final Endpoint endpoint;

    Route(String method, String pattern, Endpoint endpoint) {
        this.method = method;
        this.segments = split(pattern);
        this.endpoint = endpoint;
    }

    /** The {name} values when the request matches, else null. */
    Map<String, String> match(String requestMethod, String path) {
        String[] parts = split(path);
        if (!method.equalsIgnoreCase(requestMethod) || parts.length != segments.length) {
            return null;
        }
        Map<String, String> vars = new HashMap<>();
        for (int i = 0; i < parts.length; i++) {
            if (segments[i].startsWith("{") && segments[i].endsWith("}")) {
                vars.put(segments[i].substring(1, segments[i].length() - 1), parts[i]);
            } else if (!segments[i].equals(parts[i])) {
                return null;
            }
        }
        return vars;
    }

    int fixedSegments() {
        int count = 0;
        for (String segment : segments) {
            if (!segment.startsWith("{")) {
                count++;
            }
        }
        return count;
    }

    private static String[] split(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }
}
