/*
 * Serves each user's messages and notification settings from two state sections. A list keeps only
 * the caller's messages, optionally of one category, sorted newest first by their created_at text.
 * Marking as read or deleting checks every given id against the caller's messages before changing
 * any of them. Settings are created with their defaults on first access and are then edited in
 * place.
 */
package com.synebex.chelingwangbuyer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages and push: each user's messages (list by category, mark read, delete), the user's
 * notification settings, and the push device token the app registers after a login.
 * State sections:
 * "messages": {"messages": [{"id", "user_id", "category" (30 inquiry, 31 audit, 50 order, 70 refund),
 * "content", "created_at", "target", "target_id", "read"}]} (what the sellers' side and the
 * platform sent);
 * "mess_settings": {"users": {"<operator id>": {"receive_msg_notify", "receive_human_voice",
 * "receive_sms_notify" ("1"/"0"), "receive_msg_time_range": [from hour, to hour], ...}}} (unset keys
 * answer the defaults: all on, 0 to 24).
 */
public class MessageArea implements Area {

    /** Messages a page holds. */
    static final int PER_PAGE = 10;

    public static class State {
        public List<Message> messages = new ArrayList<>();
    }

    public static class Message {
        public String id;
        public String user_id;
        public String category;
        public String content;
        public String created_at;
        public String target;
        public String target_id;
        public boolean read;
    }

    /** A message as the app reads it: with its category's text and icon. */
    static class Row {
        String id;
        String target;
        String target_id;
        boolean read;
        String category;
        String category_text;
        String icon;
        String content;
        String created_at;

        Row(Message m) {
            id = m.id;
            target = m.target;
            target_id = m.target_id;
            read = m.read;
            category = m.category;
            String[] kind = CATEGORIES.get(m.category);
            category_text = kind == null ? "系统消息" : kind[0];
            icon = kind == null ? "" : kind[1];
            content = m.content;
            created_at = m.created_at;
        }
    }

    /** Category code: its text and icon. */
    static final Map<String, String[]> CATEGORIES = new LinkedHashMap<>();

    static {
        CATEGORIES.put("30", new String[]{"询价提醒", "inquiry"});
        CATEGORIES.put("31", new String[]{"审核提醒", "audit"});
        CATEGORIES.put("50", new String[]{"订单提醒", "order"});
        CATEGORIES.put("70", new String[]{"退款提醒", "refund"});
    }

    public static class Settings {
        public Map<String, JsonObject> users = new LinkedHashMap<>();
    }

    static final String[] SWITCHES = {"receive_msg_notify", "receive_human_voice", "receive_sms_notify"};
    static final String TIME_RANGE = "receive_msg_time_range";

    @Override
    public void register(final Backend backend) {
        backend.route("GET", "/messages", req -> {
            String user = req.requireUser();
            String category = req.param("category");
            List<Row> rows = new ArrayList<>();
            for (Message m : backend.section("messages", State.class).messages) {
                if (user.equals(m.user_id) && (category == null || category.equals(m.category))) {
                    rows.add(new Row(m));
                }
            }
            rows.sort(Comparator.comparing((Row r) -> r.created_at == null ? "" : r.created_at).reversed());
            return Reply.page(rows, req.intParam("page", 1), PER_PAGE);
        });
        backend.route("POST", "/messages", req -> {
            String user = req.requireUser();
            String action = req.param("action_type", "");
            if (!action.equals("read") && !action.equals("delete")) {
                return Reply.error("400", "不支持的操作");
            }
            JsonElement ids = req.json("message_ids");
            if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
                return Reply.error("400", "请选择消息");
            }
            List<Message> messages = backend.section("messages", State.class).messages;
            List<Message> chosen = new ArrayList<>();
            for (JsonElement id : ids.getAsJsonArray()) {
                Message found = null;
                for (Message m : messages) {
                    if (user.equals(m.user_id) && id.getAsString().equals(m.id)) {
                        found = m;
                    }
                }
                if (found == null) {
                    return Reply.error("404", "消息不存在");
                }
                chosen.add(found);
            }
            for (Message m : chosen) {
                if (action.equals("read")) {
                    m.read = true;
                } else {
                    messages.remove(m);
                }
            }
            return Reply.ok();
        });

        backend.route("GET", "/users/{id}/settings", req -> Reply.ok(settings(backend, ownUser(req)).deepCopy()));
        backend.route("POST", "/users/{id}/settings", req -> {
            JsonObject settings = settings(backend, ownUser(req));
            String key = req.param("pk", "");
            if (key.equals(TIME_RANGE)) {
                int from = req.intParam("t1", -1);
                int to = req.intParam("t2", -1);
                if (from < 0 || from > 23 || to <= from || to > 24) {
                    return Reply.error("400", "接收时间段不正确");
                }
                JsonArray range = new JsonArray();
                range.add(from);
                range.add(to);
                settings.add(TIME_RANGE, range);
                return Reply.ok();
            }
            String value = req.param("pv", "");
            if (!Arrays.asList(SWITCHES).contains(key)) {
                return Reply.error("400", "没有这个设置");
            }
            if (!value.equals("1") && !value.equals("0")) {
                return Reply.error("400", "设置的值不正确");
            }
            settings.addProperty(key, value);
            return Reply.ok();
        });
    }

    /** The logged-in user, who may only reach his own settings ({id} of the path). */
    private static String ownUser(Req req) {
        String user = req.requireUser();
        if (!user.equals(req.pathParam("id"))) {
            throw new Failure("403", "无权访问");
        }
        return user;
    }

    /** The user's live settings, the defaults filled in. */
    static JsonObject settings(Backend backend, String user) {
        JsonObject settings = backend.section("mess_settings", Settings.class).users.get(user);
        if (settings == null) {
            settings = new JsonObject();
            backend.section("mess_settings", Settings.class).users.put(user, settings);
        }
        for (String key : SWITCHES) {
            if (!settings.has(key)) {
                settings.addProperty(key, "1");
            }
        }
        if (!settings.has(TIME_RANGE)) {
            JsonArray range = new JsonArray();
            range.add(0);
            range.add(24);
            settings.add(TIME_RANGE, range);
        }
        return settings;
    }
}
