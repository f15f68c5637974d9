/*
 * Registers the login, registration, password-reset and agreement-page routes, which read and
 * write UserArea's "users" section and this class's "login" section. sendCode only stores a random
 * six-digit code per phone and use; codeSent compares against it, and a login, reset or createUser
 * that gets past the code check removes it. Captchas are four random digits under a random hex
 * key: the first sendRegisterCode try removes them, and png draws them as seven-segment figures.
 * logIn answers 1071 until the terms are agreed, and then account issues a new token with a copy
 * of the profile. New user and operator ids are one past the largest numeric one.
 */
package com.synebex.chelingwangbuyer.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Getting in: logging in by password or SMS code (a user who has not agreed to the terms gets code
 * 1071 until the login says agree_terms=yes), the push token, registering (image captcha, SMS code,
 * the account; or a company's sign-up), resetting the password, and the agreement pages. The users
 * are UserArea's. State section "login": {"captchas": {"<key>": "<digits shown>"},
 * "codes": {"<phone>": {"login"|"register"|"password": "<code>"}} (what the SMS gateway sent),
 * "areas": {"default_district_code", "provinces": [{"name", "cities": [{"name", "districts":
 * [{"name", "code", "tip"}]}]}]}, "applications": [{"trade", "area_code", "company_name",
 * "contact_phone", "contact_person"}], "pages": {"reg_terms"|"app_privacy"|"pingan_auth"|"pingan_terms"|
 * "buyer_alliance_terms": "<html>"}} (a page's "{name}" becomes the name the app sends; the terms are
 * also at /pages/reg_terms).
 */
public class LoginArea implements Area {

    public static class State {
        public Map<String, String> captchas = new LinkedHashMap<>();
        public Map<String, Map<String, String>> codes = new LinkedHashMap<>();
        /** The regions a company may sign up in, with each district's tip. */
        public JsonObject areas = new JsonObject();
        /** Companies' sign-ups, for the marketplace to set up their accounts. */
        public List<Map<String, String>> applications = new ArrayList<>();
        public Map<String, String> pages = new LinkedHashMap<>();
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    /** The segments (a to g: bits 0 to 6) a captcha image lights for each digit. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    @Override
    public void register(final Backend backend) {
        backend.route("GET", "/users/login_sms", req -> {
            String phone = req.param("phone", "");
            if (phoneOwner(backend, phone) == null) {
                return Reply.error("422", "该手机号未注册");
            }
            sendCode(backend, phone, "login");
            return Reply.ok();
        });
        backend.route("POST", "/users/login_sms", req -> {
            String phone = req.param("phone", "");
            String id = phoneOwner(backend, phone);
            if (id == null || !codeSent(backend, phone, "login", req.param("captcha"))) {
                return Reply.error("422", "验证码错误");
            }
            Reply reply = logIn(backend, req, id);
            backend.section("login", State.class).codes.get(phone).remove("login");
            return reply;
        });
        backend.route("POST", "/users", req -> {
            String name = req.param("username", "");
            for (Map.Entry<String, UserArea.User> entry : users(backend).entrySet()) {
                UserArea.User user = entry.getValue();
                if ((name.equals(user.cellphone) || name.equals(user.username)) && req.param("password", "").equals(user.password)) {
                    return logIn(backend, req, entry.getKey());
                }
            }
            return Reply.error("422", "用户名或密码错误");
        });
        backend.route("POST", "/xinge", req -> {
            UserArea.user(backend, req.requireUser()).push_token = req.param("app_token", "");
            return Reply.ok();
        });

        backend.route("GET", "/captcha/captcha_key", req -> newCaptcha(backend));
        backend.route("GET", "/register/captchas/sms_image", req -> newCaptcha(backend));
        backend.route("GET", "/captcha/images/{key}", req -> {
            String digits = backend.section("login", State.class).captchas.get(req.pathParam("key"));
            if (digits == null) {
                return Reply.error("404", "验证码已失效").status(404);
            }
            return Reply.bytes(png(digits), "image/png");
        });
        backend.route("POST", "/users/register_sms", req ->
                sendRegisterCode(backend, req.param("phone", ""), req.param("ck"), req.param("cv"), "1028"));
        backend.route("POST", "/register/captchas/sms_send", req ->
                sendRegisterCode(backend, req.param("phone", ""), req.param("img_captcha_token"), req.param("img_captcha_content"), "100206"));
        backend.route("POST", "/users/register", req -> {
            String phone = req.param("phone", "");
            String username = req.param("username", "").trim();
            checkNewAccount(backend, phone, req.param("captcha"), req.param("password", ""), "1028");
            if (username.isEmpty()) {
                return Reply.error("422", "请设置会员名");
            }
            for (UserArea.User user : users(backend).values()) {
                if (username.equals(user.username) || username.equals(user.cellphone)) {
                    return Reply.error("422", "会员名已被使用");
                }
            }
            String id = createUser(backend, req, phone, false, "inviter");
            users(backend).get(id).username = username;
            return Reply.ok(account(backend, id));
        });
        backend.route("POST", "/register/submits", req -> {
            State state = backend.section("login", State.class);
            if (req.has("company_name")) {
                if (district(state, req.param("area_code")) == null) {
                    return Reply.error("422", "请选择您所在的区域");
                }
                Map<String, String> application = new LinkedHashMap<>();
                for (String name : new String[]{"trade", "area_code", "company_name", "contact_phone", "contact_person"}) {
                    application.put(name, req.param(name, "").trim());
                }
                if (application.get("trade").isEmpty() || application.get("company_name").isEmpty() || application.get("contact_phone").isEmpty()) {
                    return Reply.error("422", "请填写完整的注册信息");
                }
                state.applications.add(application);
                return Reply.ok();
            }
            String phone = req.param("phone", "");
            checkNewAccount(backend, phone, req.param("sms_captcha"), req.param("password", ""), "100206");
            if (!"yes".equals(req.param("agree_terms"))) {
                return Reply.error("422", "请阅读并同意用户协议");
            }
            String id = createUser(backend, req, phone, true, "recommend_code");
            JsonObject data = new JsonObject();
            data.addProperty("user_id", users(backend).get(id).user_id);
            data.addProperty("operator_id", id);
            data.addProperty("token", backend.newToken(id));
            return Reply.ok(data);
        });
        backend.route("GET", "/register/areas", req -> Reply.ok(backend.section("login", State.class).areas));
        backend.route("GET", "/register/areas/help_tip", req -> {
            JsonObject district = district(backend.section("login", State.class), req.param("area_id"));
            if (district == null) {
                return Reply.error("422", "区域不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("tip_content", district.has("tip") ? district.get("tip").getAsString() : "");
            return Reply.ok(data);
        });

        backend.route("POST", "/users/password_sms", req -> {
            String phone = req.param("phone", "");
            if (phoneOwner(backend, phone) == null) {
                return Reply.error("422", "该手机号未注册");
            }
            sendCode(backend, phone, "password");
            return Reply.ok();
        });
        backend.route("POST", "/users/password", req -> {
            String phone = req.param("phone", "");
            String id = phoneOwner(backend, phone);
            if (id == null || !codeSent(backend, phone, "password", req.param("captcha"))) {
                return Reply.error("422", "验证码错误");
            }
            String password = req.param("password", "");
            if (password.length() < 6) {
                return Reply.error("422", "密码至少6位");
            }
            users(backend).get(id).password = password;
            backend.section("login", State.class).codes.get(phone).remove("password");
            backend.endSessions(id);
            return Reply.ok();
        });

        // The registration steps link the terms at /pages/reg_terms.
        for (final String path : new String[]{"layout/reg_terms", "reg_terms", "layout/app_privacy", "layout/pingan_auth",
                "layout/pingan_terms", "layout/buyer_alliance_terms"}) {
            final String page = path.substring(path.indexOf('/') + 1);
            backend.route("GET", "/pages/" + path, req -> {
                String html = backend.section("login", State.class).pages.get(page);
                if (html == null) {
                    return Reply.text("<html><body>404</body></html>", "text/html; charset=utf-8").status(404);
                }
                return Reply.text(html.replace("{name}", req.param("name", "")), "text/html; charset=utf-8");
            });
        }
    }

    private static Map<String, UserArea.User> users(Backend backend) {
        return backend.section("users", UserArea.State.class).users;
    }

    /** The operator id of the user with that phone, else null. */
    private static String phoneOwner(Backend backend, String phone) {
        for (Map.Entry<String, UserArea.User> entry : users(backend).entrySet()) {
            if (phone.equals(entry.getValue().cellphone)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** Logs the user in once the terms are agreed to (here, or before). */
    private static Reply logIn(Backend backend, Req req, String id) {
        UserArea.User user = users(backend).get(id);
        if (!user.terms_agreed) {
            if (!"yes".equals(req.param("agree_terms"))) {
                return Reply.error("1071", "请先阅读并同意相关协议");
            }
            user.terms_agreed = true;
        }
        return Reply.ok(account(backend, id));
    }

    /** A new session's token and the account, as login and registration answer them. */
    private static JsonObject account(Backend backend, String id) {
        UserArea.User user = users(backend).get(id);
        JsonObject info = user.profile.deepCopy();
        info.addProperty("operator_id", id);
        info.addProperty("user_id", user.user_id);
        info.addProperty("cellphone", user.cellphone);
        info.addProperty("account_name", user.username);
        info.addProperty("terms_agreed", user.terms_agreed);
        JsonObject data = new JsonObject();
        data.addProperty("token", backend.newToken(id));
        data.add("info", info);
        return data;
    }

    private static void sendCode(Backend backend, String phone, String use) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        backend.section("login", State.class).codes.computeIfAbsent(phone, p -> new LinkedHashMap<>()).put(use, code);
    }

    /** Whether the code is the one last sent to the phone for that use. */
    private static boolean codeSent(Backend backend, String phone, String use, String code) {
        Map<String, String> sent = backend.section("login", State.class).codes.get(phone);
        return sent != null && code != null && code.equals(sent.get(use));
    }

    private static Reply newCaptcha(Backend backend) {
        String key = new BigInteger(64, RANDOM).toString(16);
        backend.section("login", State.class).captchas.put(key, String.format("%04d", RANDOM.nextInt(10000)));
        JsonObject data = new JsonObject();
        data.addProperty("captcha_key", key);
        data.addProperty("captcha_url", backend.url() + "/captcha/images/" + key);
        return Reply.ok(data);
    }

    /** A register code for a new phone, once the captcha shown (good for one try) was read right. */
    private static Reply sendRegisterCode(Backend backend, String phone, String key, String answer, String takenCode) {
        String shown = key == null ? null : backend.section("login", State.class).captchas.remove(key);
        if (!phone.matches("1\\d{10}")) {
            return Reply.error("422", "手机号格式不正确");
        }
        if (shown == null || !shown.equals(answer)) {
            return Reply.error("422", "图片验证码错误");
        }
        if (phoneOwner(backend, phone) != null) {
            return Reply.error(takenCode, "该手机号已注册");
        }
        sendCode(backend, phone, "register");
        return Reply.ok();
    }

    /** Fails unless the register code is right, the phone new and the password long enough. */
    private static void checkNewAccount(Backend backend, String phone, String code, String password, String takenCode) {
        if (!codeSent(backend, phone, "register", code)) {
            throw new Failure("422", "验证码错误");
        }
        if (phoneOwner(backend, phone) != null) {
            throw new Failure(takenCode, "该手机号已注册");
        }
        if (password.length() < 6) {
            throw new Failure("422", "密码至少6位");
        }
    }

    /**
     * A new user of that phone and password (the register code used up), with the trade, company
     * type, position and inviter given.
     */
    private static String createUser(Backend backend, Req req, String phone, boolean termsAgreed, String inviterParam) {
        Map<String, UserArea.User> users = users(backend);
        List<String> accounts = new ArrayList<>();
        for (UserArea.User other : users.values()) {
            accounts.add(other.user_id);
        }
        UserArea.User user = new UserArea.User();
        user.cellphone = phone;
        user.password = req.param("password");
        user.user_id = nextId(accounts);
        user.terms_agreed = termsAgreed;
        for (String name : new String[]{"trade", "company_type", "position", inviterParam}) {
            if (!req.param(name, "").trim().isEmpty()) {
                user.profile.addProperty(name.equals(inviterParam) ? "inviter" : name, req.param(name).trim());
            }
        }
        String id = nextId(users.keySet());
        users.put(id, user);
        backend.section("login", State.class).codes.get(phone).remove("register");
        return id;
    }

    /** One more than the largest numeric id. */
    private static String nextId(Iterable<String> ids) {
        long max = 0;
        for (String id : ids) {
            if (id != null && id.matches("\\d{1,18}")) {
                max = Math.max(max, Long.parseLong(id));
            }
        }
        return String.valueOf(max + 1);
    }

    /** The district of that code in the sign-up regions, else null. */
    private static JsonObject district(State state, String code) {
        if (code == null || !state.areas.has("provinces")) {
            return null;
        }
        for (JsonElement province : state.areas.getAsJsonArray("provinces")) {
            for (JsonElement city : province.getAsJsonObject().getAsJsonArray("cities")) {
                for (JsonElement district : city.getAsJsonObject().getAsJsonArray("districts")) {
                    if (code.equals(district.getAsJsonObject().get("code").getAsString())) {
                        return district.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** The captcha image: the digits drawn as seven-segment figures, as a PNG. */
    private static byte[] png(String digits) throws IOException {
        BufferedImage image = new BufferedImage(24 * digits.length() + 8, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < digits.length(); i++) {
            int x = 6 + 24 * i;
            int[][] segments = {{x + 2, 4, 12, 3}, {x + 14, 6, 3, 13}, {x + 14, 21, 3, 13}, {x + 2, 34, 12, 3},
                    {x, 21, 3, 13}, {x, 6, 3, 13}, {x + 2, 19, 12, 3}};
            for (int s = 0; s < 7; s++) {
                if ((SEGMENTS[digits.charAt(i) - '0'] >> s & 1) != 0) {
                    g.fillRect(segments[s][0], segments[s][1], segments[s][2], segments[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
