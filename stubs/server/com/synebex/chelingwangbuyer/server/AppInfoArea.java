package com.synebex.chelingwangbuyer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * What the platform tells every buyer: the home screen's ads (/ads), the latest version of the app
 * (/check), the page on part qualities (/pages/layout/quality_faq) and the platform's warranty rules
 * (/pages/layout/warranty_rules). State section "app":
 * {"ads": [{"title", "type" ("web" | "app"), "link", "extra": {"package_name", "page_name"}}],
 * "latest": {"version", "version_code", "update_url", "update_description", "version_sign",
 * "update_size", "force_update"}, "quality_faq", "warranty_rules": the pages' HTML}.
 */
public class AppInfoArea implements Area {

    public static class State {
        public JsonArray ads = new JsonArray();
        public JsonObject latest;
        public String quality_faq = "";
        public String warranty_rules = "";
    }

    /** Whether dotted version a ("1.2.10") is newer than b ("1.2.9"). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    @Override
    public void register(final Backend backend) {
        backend.route("GET", "/ads", req -> Reply.ok(backend.section("app", State.class).ads));
        backend.route("GET", "/check", req -> {
            if (!"buyer".equals(req.param("app_type")) || !req.has("app_version")) {
                throw new Failure("400", "参数错误");
            }
            JsonObject latest = backend.section("app", State.class).latest;
            JsonObject data = latest == null ? new JsonObject() : latest.deepCopy();
            data.addProperty("need_update", latest != null && newer(latest.get("version").getAsString(), req.param("app_version")));
            return Reply.ok(data);
        });
        backend.route("GET", "/pages/layout/quality_faq", req ->
                Reply.text(backend.section("app", State.class).quality_faq, "text/html; charset=utf-8"));
        backend.route("GET", "/pages/layout/warranty_rules", req ->
                Reply.text(backend.section("app", State.class).warranty_rules, "text/html; charset=utf-8"));
    }
}
