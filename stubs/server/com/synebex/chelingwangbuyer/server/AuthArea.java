package com.synebex.chelingwangbuyer.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's qualifications: real-name verification, buyer (garage / company) authentication and the
 * repair-alliance application, each an application the platform audits. State section "auth":
 * {"users": {"<operator id>": {"buyer_auth": true, "realname": {...}, "buyer": {...}, "buyer_alliance":
 * {"fields": {...}, "photos": {"zp_01": [...]}}}}}; every record has a "status" (waiting: not applied,
 * pending, passed, refused: with "auth_refuse"), which the platform's auditors (the data or a test) set.
 */
public class AuthArea implements Area {

    public static class State {
        public Map<String, Auth> users = new LinkedHashMap<>();
    }

    public static class Auth {
        /** Whether the buyer authentication applies to this user (the platform's setting). */
        public boolean buyer_auth = true;
        public Realname realname = new Realname();
        public Buyer buyer = new Buyer();
        public Alliance buyer_alliance = new Alliance();
    }

    public static class Realname {
        public String status = "waiting";
        public String auth_refuse;
        public String realname;
        public String id_number;
        public String id_card_front;
        public String id_card_back;
    }

    public static class Buyer {
        public String status = "waiting";
        public String auth_refuse;
        public String company_name;
        /** The company's unified social credit code, as the platform records it from the licence. */
        public String company_code;
        public String company_phone;
        public String area_id;
        public String address;
        public String coordinate;
        public String coop_status;
        public String pic_business_licence;
        public String pic_repair_licence;
        public String pic_personal_card;
    }

    public static class Alliance {
        public String status = "waiting";
        public String auth_refuse;
        /** coordinate ("lng,lat"), cd_01..07, hj_01..05, sb_01..07, ry_01..08, yw_01..04. */
        public Map<String, String> fields = new LinkedHashMap<>();
        /** zp_01..zp_09: picture keys. */
        public Map<String, List<String>> photos = new LinkedHashMap<>();
    }

    /** The alliance form's text fields, all required but yw_02 and yw_03 (only with insurance business). */
    static final List<String> ALLIANCE_FIELDS = Arrays.asList("cd_01", "cd_02", "cd_03", "cd_04", "cd_05", "cd_06",
            "cd_07", "hj_01", "hj_02", "hj_03", "hj_04", "hj_05", "sb_01", "sb_02", "sb_03", "sb_04", "sb_05", "sb_06",
            "sb_07", "ry_01", "ry_02", "ry_03", "ry_04", "ry_05", "ry_06", "ry_07", "ry_08", "yw_01", "yw_02", "yw_03",
            "yw_04");
    static final List<String> ALLIANCE_PHOTOS = Arrays.asList("zp_01", "zp_02", "zp_03", "zp_04", "zp_05", "zp_06",
            "zp_07", "zp_08", "zp_09");

    /** The user's record, made (not applied yet) on first use. */
    public static Auth auth(Backend backend, String userId) {
        return backend.section("auth", State.class).users.computeIfAbsent(userId, id -> new Auth());
    }

    @Override
    public void register(final Backend backend) {
        backend.route("GET", "/auth/info", req -> {
            Auth auth = auth(backend, req.requireUser());
            JsonObject data = new JsonObject();
            data.addProperty("buyer_auth", auth.buyer_auth);
            data.addProperty("domain", domain(backend));
            data.addProperty("uptoken", FileArea.uploadToken("user-pictures"));
            JsonObject realname = withStatus(auth.realname, auth.realname.status);
            data.add("realname", realname);
            JsonObject buyer = withStatus(auth.buyer, auth.buyer.status);
            String areaText = auth.buyer.area_id == null ? null : RegionArea.areaText(backend, auth.buyer.area_id);
            if (areaText != null) {
                buyer.addProperty("area_text", areaText);
            }
            data.add("buyer", buyer);
            data.add("buyer_alliance", alliance(auth));
            return Reply.ok(data);
        });
        backend.route("POST", "/auth/submit", req -> {
            Auth auth = auth(backend, req.requireUser());
            String operation = req.param("operation", "");
            if (operation.equals("realname")) {
                checkOpen(auth.realname.status);
                String name = required(req, "realname", "请填写姓名");
                String idNumber = required(req, "id_number", "请填写身份证号码");
                if (!idNumber.matches("\\d{17}[\\dXx]|\\d{15}")) {
                    return Reply.error("422", "身份证号码格式不正确");
                }
                String front = picture(backend, req, "id_card_front", auth.realname.id_card_front, "请上传身份证正面");
                String back = picture(backend, req, "id_card_back", auth.realname.id_card_back, "请上传身份证反面");
                auth.realname.realname = name;
                auth.realname.id_number = idNumber;
                auth.realname.id_card_front = front;
                auth.realname.id_card_back = back;
                auth.realname.status = "pending";
                auth.realname.auth_refuse = null;
                return Reply.ok();
            }
            if (operation.equals("garage")) {
                if (!auth.buyer_auth) {
                    return Reply.error("422", "当前账号无需买家资质认证");
                }
                checkOpen(auth.buyer.status);
                Buyer buyer = new Buyer();
                buyer.company_name = required(req, "company_name", "请填写公司名称");
                buyer.company_phone = required(req, "company_phone", "请填写联系电话");
                buyer.area_id = req.param("area_id", "");
                if (RegionArea.areaText(backend, buyer.area_id) == null) {
                    return Reply.error("422", "请选择公司所在省市区");
                }
                buyer.address = required(req, "address", "请填写公司详细地址");
                buyer.coordinate = req.param("coordinate", "");
                if (!buyer.coordinate.matches("-?\\d+(\\.\\d+)?(E-?\\d+)?,-?\\d+(\\.\\d+)?(E-?\\d+)?")) {
                    return Reply.error("422", "公司位置格式不正确");
                }
                // The cooperation status is the platform's: an application sent without one keeps it.
                buyer.coop_status = req.param("coop_status", "").isEmpty() ? auth.buyer.coop_status : req.param("coop_status");
                buyer.pic_business_licence = picture(backend, req, "pic_business_licence",
                        auth.buyer.pic_business_licence, "请上传营业执照");
                buyer.pic_repair_licence = optionalPicture(backend, req, "pic_repair_licence", auth.buyer.pic_repair_licence);
                buyer.pic_personal_card = optionalPicture(backend, req, "pic_personal_card", auth.buyer.pic_personal_card);
                buyer.status = "pending";
                auth.buyer = buyer;
                return Reply.ok();
            }
            return Reply.error("422", "未知的认证类型");
        });
        backend.route("GET", "/auth/alliance", req -> {
            Auth auth = auth(backend, req.requireUser());
            JsonObject data = alliance(auth);
            data.addProperty("need_coordinate", allianceOpen(auth));
            for (Map.Entry<String, String> field : auth.buyer_alliance.fields.entrySet()) {
                data.addProperty(field.getKey(), field.getValue());
            }
            for (Map.Entry<String, List<String>> photos : auth.buyer_alliance.photos.entrySet()) {
                data.add(photos.getKey(), Backend.GSON.toJsonTree(photos.getValue()));
            }
            JsonObject domains = new JsonObject();
            domains.addProperty("user", domain(backend));
            return Reply.ok(data).with("domains", domains);
        });
        backend.route("POST", "/auth/alliance", req -> {
            Auth auth = auth(backend, req.requireUser());
            if (!"yes".equals(req.param("terms_agree"))) {
                return Reply.error("422", "请阅读同意《诚信维修联盟合作协议（网签）》");
            }
            if (!auth.buyer_auth || !auth.buyer.status.equals("passed")) {
                return Reply.error("422", "需先通过买家资质认证，才可进行此项申请");
            }
            checkOpen(auth.buyer_alliance.status);
            Alliance alliance = new Alliance();
            alliance.fields.put("coordinate", required(req, "coordinate", "请设置公司位置"));
            boolean insurance = "有".equals(req.param("yw_01"));
            for (String field : ALLIANCE_FIELDS) {
                if ((field.equals("yw_02") || field.equals("yw_03")) && !insurance) {
                    alliance.fields.put(field, req.param(field, ""));
                } else {
                    alliance.fields.put(field, required(req, field, "请填写完整的申请信息：" + field));
                }
            }
            for (String field : ALLIANCE_PHOTOS) {
                JsonElement sent = req.has(field) ? req.json(field) : null;
                if (sent == null || !sent.isJsonArray() || sent.getAsJsonArray().size() == 0) {
                    return Reply.error("422", "请上传全部照片：" + field);
                }
                List<String> keys = new ArrayList<>();
                List<String> before = auth.buyer_alliance.photos.get(field);
                for (JsonElement key : sent.getAsJsonArray()) {
                    if (!stored(backend, key.getAsString()) && (before == null || !before.contains(key.getAsString()))) {
                        return Reply.error("422", "图片不存在：" + key.getAsString());
                    }
                    keys.add(key.getAsString());
                }
                alliance.photos.put(field, keys);
            }
            alliance.status = "pending";
            auth.buyer_alliance = alliance;
            return Reply.ok();
        });
    }

    /** Where the app finds the uploaded pictures: the storage's file address. */
    private static String domain(Backend backend) {
        return backend.url() + "/files/";
    }

    /** The record as JSON with the app's audit flags. */
    private static JsonObject withStatus(Object record, String status) {
        JsonObject json = record instanceof JsonObject ? (JsonObject) record : Backend.GSON.toJsonTree(record).getAsJsonObject();
        json.addProperty("audit_waiting", status.equals("waiting"));
        json.addProperty("audit_pending", status.equals("pending"));
        json.addProperty("audit_passed", status.equals("passed"));
        json.addProperty("audit_refused", status.equals("refused"));
        json.addProperty("can_submit", status.equals("waiting") || status.equals("refused"));
        return json;
    }

    /** The alliance application's status as the app reads it (its form fields come apart). */
    private static JsonObject alliance(Auth auth) {
        String status = auth.buyer_alliance.status;
        JsonObject json = withStatus(new JsonObject(), status);
        if (auth.buyer_alliance.auth_refuse != null) {
            json.addProperty("auth_refuse", auth.buyer_alliance.auth_refuse);
        }
        json.addProperty("status_text", status.equals("waiting") ? "未申请" : status.equals("pending") ? "等待审核"
                : status.equals("passed") ? "审核成功" : "审核拒绝");
        json.addProperty("can_submit", allianceOpen(auth));
        return json;
    }

    /** An alliance application can be sent once the buyer passed, when none is pending or passed. */
    private static boolean allianceOpen(Auth auth) {
        String status = auth.buyer_alliance.status;
        return auth.buyer_auth && auth.buyer.status.equals("passed") && (status.equals("waiting") || status.equals("refused"));
    }

    /** An application can be sent again only when not applied yet or refused. */
    private static void checkOpen(String status) {
        if (status.equals("pending")) {
            throw new Failure("422", "认证审核中，请勿重复提交");
        }
        if (status.equals("passed")) {
            throw new Failure("422", "已通过认证，无需重复提交");
        }
    }

    private static String required(Req req, String name, String message) {
        String value = req.param(name, "").trim();
        if (value.isEmpty()) {
            throw new Failure("422", message);
        }
        return value;
    }

    private static boolean stored(Backend backend, String key) {
        return backend.section("files", FileArea.State.class).files.containsKey(key);
    }

    /** A picture key that was uploaded, or the one the record already has. */
    private static String picture(Backend backend, Req req, String name, String current, String message) {
        String key = required(req, name, message);
        if (!key.equals(current) && !stored(backend, key)) {
            throw new Failure("422", "图片不存在：" + key);
        }
        return key;
    }

    private static String optionalPicture(Backend backend, Req req, String name, String current) {
        return req.param(name, "").isEmpty() ? "" : picture(backend, req, name, current, "");
    }
}
