package com.synebex.chelingwangbuyer.server;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The account's own edits: the SMS codes the phone and password changes ask for, nickname, avatar,
 * trade, bound phone and login password (on the user of UserArea). State section "account":
 * {"codes": {"<phone>": {"<type>": "<code>"}}} (what the SMS gateway sent, read by a test).
 */
public class AccountArea implements Area {

    public static class State {
        public Map<String, Map<String, String>> codes = new LinkedHashMap<>();
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(final Backend backend) {
        backend.route("POST", "/users/sms", req -> {
            String id = req.requireUser();
            UserArea.User user = UserArea.user(backend, id);
            String phone = req.param("phone", "");
            String type = req.param("type", "");
            if (!phone.matches("1\\d{10}")) {
                return Reply.error("422", "手机号格式不正确");
            }
            if (type.equals("old_cellphone") || type.equals("login_password")) {
                if (!phone.equals(user.cellphone)) {
                    return Reply.error("422", "手机号与当前绑定手机号不一致");
                }
            } else if (type.equals("new_cellphone")) {
                if (phoneTaken(backend, phone)) {
                    return Reply.error("422", "该手机号已被绑定");
                }
            } else {
                return Reply.error("422", "验证码类型错误");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            State state = backend.section("account", State.class);
            state.codes.computeIfAbsent(phone, p -> new LinkedHashMap<>()).put(type, code);
            return Reply.ok();
        });
        backend.route("POST", "/users/{id}/user_info", req -> {
            UserArea.User user = ownUser(backend, req);
            String operation = req.param("operation", "");
            if (operation.equals("cellphone")) {
                String newPhone = req.param("new_cellphone", "");
                if (!req.param("old_cellphone", "").equals(user.cellphone)) {
                    return Reply.error("422", "原手机号不正确");
                }
                if (!codeSent(backend, user.cellphone, "old_cellphone", req.param("old_captcha"))) {
                    return Reply.error("422", "原手机号验证码错误");
                }
                if (!codeSent(backend, newPhone, "new_cellphone", req.param("new_captcha"))) {
                    return Reply.error("422", "新手机号验证码错误");
                }
                if (phoneTaken(backend, newPhone)) {
                    return Reply.error("422", "该手机号已被绑定");
                }
                useCode(backend, user.cellphone, "old_cellphone");
                useCode(backend, newPhone, "new_cellphone");
                user.cellphone = newPhone;
                return Reply.ok();
            }
            if (operation.equals("login_password")) {
                String password = req.param("new_password", "");
                if (password.length() < 6) {
                    return Reply.error("422", "密码至少6位");
                }
                if (!password.equals(req.param("confirm_password"))) {
                    return Reply.error("422", "两次输入的密码不一致");
                }
                if (!codeSent(backend, user.cellphone, "login_password", req.param("captcha"))) {
                    return Reply.error("422", "验证码错误");
                }
                useCode(backend, user.cellphone, "login_password");
                user.password = password;
                return Reply.ok();
            }
            if (req.has("show_name")) {
                String name = req.param("show_name").trim();
                if (name.isEmpty() || name.length() > 20) {
                    return Reply.error("422", "昵称须为1至20个字");
                }
                user.profile.addProperty("show_name", name);
            }
            if (req.has("avatar")) {
                String key = req.param("avatar");
                if (!backend.section("files", FileArea.State.class).files.containsKey(key)) {
                    return Reply.error("422", "头像图片不存在");
                }
                user.profile.addProperty("user_avatar", backend.url() + "/files/" + key);
            }
            return Reply.ok();
        });
        backend.route("POST", "/users/{id}/user_type", req -> {
            UserArea.User user = ownUser(backend, req);
            String trade = req.param("trade", "");
            if (!trade.matches("[0-5]")) {
                return Reply.error("422", "请选择行业");
            }
            user.profile.addProperty("trade", trade);
            return Reply.ok();
        });
    }

    /** The user of the path's id, who must be the one sending the request. */
    private static UserArea.User ownUser(Backend backend, Req req) {
        String id = req.requireUser();
        if (!id.equals(req.pathParam("id"))) {
            throw new Failure("403", "无权修改他人信息");
        }
        return UserArea.user(backend, id);
    }

    private static boolean phoneTaken(Backend backend, String phone) {
        for (UserArea.User other : backend.section("users", UserArea.State.class).users.values()) {
            if (phone.equals(other.cellphone)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the code is the one last sent to the phone for that use. */
    private static boolean codeSent(Backend backend, String phone, String type, String code) {
        Map<String, String> sent = backend.section("account", State.class).codes.get(phone);
        return sent != null && code != null && code.equals(sent.get(type));
    }

    /** A code serves once. */
    private static void useCode(Backend backend, String phone, String type) {
        backend.section("account", State.class).codes.get(phone).remove(type);
    }
}
