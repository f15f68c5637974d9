package com.synebex.chelingwangbuyer.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The parts by structure of each model type, which the app picks inquiry parts from: GET /base_data
 * with "mt" gives data.frames (group -> its category names), with "mt" and "ca" data.ca (the part
 * names of that category). State section "frames": {"models": {"<mt>": {"<group>": {"<category>":
 * ["<part name>", ...]}}}}.
 * <p>
 * /base_data also carries other base data: {@link #fill} adds this area's part to the one answer,
 * so the endpoint that serves the rest calls it. Until that one is here, this endpoint gives with
 * "pcd" the plain data.opt and data.pcd of state section "base_data" {"opt": {...}, "pcd": {...}}.
 */
public class FrameArea implements Area {

    public static class State {
        public Map<String, Map<String, Map<String, List<String>>>> models = new LinkedHashMap<>();
    }

    public static class BaseData {
        public JsonObject opt;
        public JsonObject pcd;
    }

    /** Adds data.frames (with "mt") or data.ca (with "mt" and "ca") as the request asks. */
    public static void fill(Backend backend, Req req, JsonObject data) {
        if (!req.has("mt")) {
            return;
        }
        Map<String, Map<String, List<String>>> groups = backend.section("frames", State.class).models.get(req.param("mt"));
        if (groups == null) {
            groups = new LinkedHashMap<>();
        }
        if (req.has("ca")) {
            List<String> names = new ArrayList<>();
            for (Map<String, List<String>> categories : groups.values()) {
                if (categories.containsKey(req.param("ca"))) {
                    names.addAll(categories.get(req.param("ca")));
                }
            }
            data.add("ca", Backend.GSON.toJsonTree(names));
            return;
        }
        JsonObject frames = new JsonObject();
        for (Map.Entry<String, Map<String, List<String>>> group : groups.entrySet()) {
            frames.add(group.getKey(), Backend.GSON.toJsonTree(new ArrayList<>(group.getValue().keySet())));
        }
        data.add("frames", frames);
    }

    @Override
    public void register(final Backend backend) {
        backend.route("GET", "/base_data", req -> {
            req.requireUser();
            JsonObject data = new JsonObject();
            fill(backend, req, data);
            if (req.has("pcd")) {
                BaseData base = backend.section("base_data", BaseData.class);
                data.add("opt", base.opt);
                data.add("pcd", base.pcd);
            }
            return Reply.ok(data);
        });
    }
}
