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
 * /base_data also carries other base data: CatalogueArea serves it and calls {@link #fill} to add
 * this area's part to the one answer.
 */
public class FrameArea implements Area {

    public static class State {
        public Map<String, Map<String, Map<String, List<String>>>> models = new LinkedHashMap<>();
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
    }
}
