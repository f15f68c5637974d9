package com.synebex.chelingwangbuyer.server;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The users: each one's login details and the profile the app reads from /users/{id}, with the operator's
 * name (the member name, else the phone) and whether the buyer and real-name applications passed
 * (AuthArea). State section
 * "users": {"users": {"<operator id>": {"cellphone", "password", "user_id", "username", "terms_agreed",
 * "push_token", "profile": {...}}}}.
 */
public class UserArea implements Area {

    public static class State {
        public Map<String, User> users = new LinkedHashMap<>();
    }

    public static class User {
        public String cellphone;
        public String password;
        public String user_id;
        /** The member name chosen at registration (older flow); logging in takes it or the phone. */
        public String username;
        /** Whether the user agreed to the current terms; a login asks until then (code 1071). */
        public boolean terms_agreed;
        /** The push token the device registered after login. */
        public String push_token;
        /** What the app shows of the user (company, qualifications, inquiry defaults...), as other parties set it. */
        public JsonObject profile = new JsonObject();
    }

    /** The user of that operator id; a Failure when there is none. */
    public static User user(Backend backend, String id) {
        User user = backend.section("users", State.class).users.get(id);
        if (user == null) {
            throw new Failure("404", "用户不存在");
        }
        return user;
    }

    @Override
    public void register(final Backend backend) {
        backend.route("GET", "/users/{id}", req -> {
            req.requireUser();
            String id = req.pathParam("id");
            User user = user(backend, id);
            JsonObject data = user.profile.deepCopy();
            data.addProperty("operator_id", id);
            data.addProperty("cellphone", user.cellphone);
            data.addProperty("operator_name", user.username == null ? user.cellphone : user.username);
            AuthArea.Auth auth = AuthArea.auth(backend, id);
            data.addProperty("garage_authed", auth.buyer.status.equals("passed"));
            data.addProperty("realname_authed", auth.realname.status.equals("passed"));
            return Reply.ok(data);
        });
    }
}
