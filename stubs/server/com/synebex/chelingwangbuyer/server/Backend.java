package com.synebex.chelingwangbuyer.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in backend: an HTTP server on 127.0.0.1 that answers the app's calls from its in-memory
 * state. Each area of the API adds its endpoints in its own class (one line in {@link Areas}) and
 * keeps its own section of the state, loaded from the JSON data (what other parties did) and reset
 * to it on {@link #reset()}. Requests are answered one at a time.
 */
public class Backend {
    /** The key the requests are signed with: the same setting and default as the app's ApiConfig.appKey. */
    public static final String APP_KEY = System.getProperty("chelingwang.appkey", "chelingwang-dev");
    static final Gson GSON = new Gson();

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private JsonObject baseData = new JsonObject();
    private JsonObject data = new JsonObject();
    private final Map<String, Object> sections = new HashMap<>();

    private Backend(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts a backend on 127.0.0.1 at the port (0: a free one) with every area's endpoints, its state
     * loaded from the JSON data text (null: none).
     */
    public static Backend start(int port, String dataJson) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        final Backend backend = new Backend(server);
        if (dataJson != null) {
            backend.baseData = new JsonParser().parse(dataJson).getAsJsonObject();
        }
        backend.reset();
        for (Area area : Areas.ALL) {
            area.register(backend);
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                backend.serve(exchange);
            }
        });
        server.setExecutor(Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "stand-in-backend");
                thread.setDaemon(true);
                return thread;
            }
        }));
        server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL, e.g. http://127.0.0.1:34567. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Whether a request is being answered right now. */
    public boolean busy() {
        return inFlight.get() > 0;
    }

    /**
     * Adds an endpoint: method ("GET", "POST", "DELETE"...) and a path pattern whose {name} parts match
     * one path segment each, e.g. "/orders/{id}/receive". A pattern with more fixed segments wins.
     */
    public synchronized void route(String method, String pattern, Endpoint endpoint) {
        routes.add(new Route(method, pattern, endpoint));
    }

    /**
     * The live state section of that name, made from the data's section (or from "{}") the first time
     * after a reset or load. Its class has public fields (Gson reads the data into it).
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T section(String name, Class<T> type) {
        Object section = sections.get(name);
        if (section == null) {
            JsonElement json = data.has(name) ? data.get(name) : new JsonObject();
            section = GSON.fromJson(json, type);
            sections.put(name, section);
        }
        return (T) section;
    }

    /** Back to the data the backend started with: every section is made anew on its next use. */
    public synchronized void reset() {
        data = baseData.deepCopy();
        sections.clear();
    }

    /** Replaces the sections named at the top level of the JSON text with the given data. */
    public synchronized void load(String json) {
        for (Map.Entry<String, JsonElement> entry : new JsonParser().parse(json).getAsJsonObject().entrySet()) {
            data.add(entry.getKey(), entry.getValue());
            sections.remove(entry.getKey());
        }
    }

    /** Starts a session for the user (the id the app sends as user_id) and returns its new token. */
    public synchronized String newToken(String userId) {
        String token = new BigInteger(128, new SecureRandom()).toString(16);
        section("sessions", Sessions.class).tokens.put(token, userId);
        return token;
    }

    /** Ends every session of the user. */
    public synchronized void endSessions(String userId) {
        section("sessions", Sessions.class).tokens.values().removeIf(userId::equals);
    }

    synchronized boolean validSession(String userId, String token) {
        return userId != null && token != null && userId.equals(section("sessions", Sessions.class).tokens.get(token));
    }

    private void serve(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            Reply reply;
            try {
                reply = answer(Req.read(this, exchange));
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.error("500", String.valueOf(e)).status(500);
            }
            reply.send(exchange);
        } finally {
            exchange.close();
            inFlight.decrementAndGet();
        }
    }

    private synchronized Reply answer(Req req) throws Exception {
        Route best = null;
        Map<String, String> bestVars = null;
        for (Route route : routes) {
            Map<String, String> vars = route.match(req.method(), req.path());
            if (vars != null && (best == null || route.fixedSegments() > best.fixedSegments())) {
                best = route;
                bestVars = vars;
            }
        }
        if (best == null) {
            return Reply.error("404", "接口不存在: " + req.method() + " " + req.path()).status(404);
        }
        if (!Signs.valid(req.params(), APP_KEY)) {
            return Reply.error("403", "签名错误").status(403);
        }
        req.pathParams = bestVars;
        try {
            return best.endpoint.answer(req);
        } catch (Failure failure) {
            return failure.reply;
        }
    }

    /** A time as the app shows it: "yyyy-MM-dd HH:mm:ss". */
    public static SimpleDateFormat timeFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
    }

    public static String now() {
        return timeFormat().format(new Date());
    }

    /** The core's own section "sessions": token -> user id. */
    public static class Sessions {
        public Map<String, String> tokens = new HashMap<>();
    }
}
