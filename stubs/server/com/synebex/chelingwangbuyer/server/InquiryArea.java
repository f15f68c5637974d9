package com.synebex.chelingwangbuyer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The buyers' inquiries: drafts and published ones (POST /inquiries), the lists and search (GET
 * /inquiries), one inquiry (GET /inquiries/{id}), deleting a draft, adding pictures, and the sellers
 * an inquiry reaches (/inquiries/seller_areas, /inquiries/bizscope_total).
 * State sections:
 * "inquiries": {"inquiries": [Inquiry], "next_id", "work_time", "notice" (what the success page
 * shows after publishing, when both are set)};
 * "sellers": {"sellers": [{"id", "name", "area_id" (district code), "scope": [brand, factory,
 * series or model ids they sell for]}]} (the sellers' side sets them up).
 */
public class InquiryArea implements Area {
    /** Status of a draft. */
    public static final String DRAFT = "0";
    /** Status of a published inquiry waiting for quotes. */
    public static final String INQUIRING = "10";

    /** The type of a JSON array of strings. */
    private static final Type STRINGS = new TypeToken<List<String>>() {
    }.getType();

    public static class State {
        public List<Inquiry> inquiries = new ArrayList<>();
        public int next_id = 1;
        public String work_time;
        public String notice;
    }

    /** One inquiry of a buyer, with what it asks for and the sellers' quotes on it. */
    public static class Inquiry {
        public String id;
        /** The operator id of the buyer. */
        public String user_id;
        /** Given when published ("XJ" + date + number); empty for a draft. */
        public String inquiry_no = "";
        public String status;
        public String status_text;
        public String vin;
        public String model_id;
        public String model_type;
        public String model_title;
        public String area_id;
        public String area_text;
        public String max_amount;
        public String need_invoice_type;
        public String freight_type;
        public String receive_type;
        /** Picture keys in the storage (the app adds the storage's address). */
        public List<String> pictures = new ArrayList<>();
        /** Province codes the inquiry is pushed to; empty: matched automatically. */
        public List<String> seller_areas = new ArrayList<>();
        public List<Part> parts = new ArrayList<>();
        /**
         * The sellers' quotes (the sellers' side adds them): each at least {"seller_id"}, with
         * whatever the quote holds for the inquiry's parts (by inquiry_part_id).
         */
        public List<JsonObject> offers = new ArrayList<>();
        public String created_at;
        public String updated_at;
        public String publish_time = "";
        /** Why the buyer cancelled it (QuoteArea). */
        public String cancel_reason;
        /** The intent orders made of its quotes (QuoteArea): {offers, freights, amount, created_at}. */
        public List<JsonObject> intents = new ArrayList<>();
    }

    /** A part asked for. */
    public static class Part {
        /** The inquiry part id quotes refer to. */
        public String id;
        public String part_name;
        public String part_desc;
        public String quantity;
        public String quality_code;
        public String quality_text;
        public String max_price;
    }

    public static class Sellers {
        public List<Seller> sellers = new ArrayList<>();
    }

    public static class Seller {
        public String id;
        public String name;
        public String area_id;
        public List<String> scope = new ArrayList<>();
    }

    /** The buyer's inquiry of that id; a Failure when it is not theirs or does not exist. */
    public static Inquiry inquiry(Backend backend, String user, String id) {
        for (Inquiry inquiry : backend.section("inquiries", State.class).inquiries) {
            if (inquiry.id.equals(id) && inquiry.user_id.equals(user)) {
                return inquiry;
            }
        }
        throw new Failure("404", "询价单不存在");
    }

    /** The sellers whose scope covers that brand, factory, series or model id (all sellers when none is given). */
    public static List<Seller> sellersFor(Backend backend, String carId) {
        CatalogueArea.Place place = CatalogueArea.place(backend, carId);
        List<Seller> sellers = new ArrayList<>();
        for (Seller seller : backend.section("sellers", Sellers.class).sellers) {
            boolean covers = carId == null || carId.isEmpty();
            for (String id : place == null ? new LinkedHashSet<String>() : place.ids()) {
                covers |= seller.scope.contains(id);
            }
            if (covers) {
                sellers.add(seller);
            }
        }
        return sellers;
    }

    private static final String[] INVOICE_TEXTS = {"不需要", "", "增值税普通发票", "增值税专用发票", "增值税专用发票（明细一致）"};

    /** The row of the lists. */
    private static JsonObject row(Inquiry inquiry) {
        JsonObject row = new JsonObject();
        row.addProperty("id", inquiry.id);
        row.addProperty("inquiry_no", inquiry.inquiry_no);
        row.addProperty("model_title", inquiry.model_title);
        List<String> names = new ArrayList<>();
        for (Part part : inquiry.parts) {
            names.add(part.part_name);
        }
        row.addProperty("parts_preview", String.join("、", names));
        row.addProperty("status", inquiry.status);
        row.addProperty("status_text", inquiry.status_text);
        Set<String> sellers = new LinkedHashSet<>();
        for (JsonObject offer : inquiry.offers) {
            sellers.add(offer.get("seller_id").getAsString());
        }
        row.addProperty("offered_seller_count", String.valueOf(sellers.size()));
        row.addProperty("publish_time", inquiry.publish_time);
        row.addProperty("created_at", inquiry.created_at);
        row.addProperty("updated_at", inquiry.updated_at);
        return row;
    }

    /** The inquiry as GET /inquiries/{id} gives it: the row's fields and all it asks for. */
    public static JsonObject detail(Backend backend, Inquiry inquiry) {
        JsonObject data = new JsonObject();
        JsonObject info = row(inquiry);
        JsonObject fields = Backend.GSON.toJsonTree(inquiry).getAsJsonObject();
        for (String key : new String[]{"vin", "model_id", "model_type", "area_id", "area_text",
                "max_amount", "need_invoice_type", "freight_type", "receive_type"}) {
            if (fields.has(key)) {
                info.add(key, fields.get(key));
            }
        }
        if (inquiry.model_id == null) {
            info.addProperty("model_id", "0");
        }
        String invoice = inquiry.need_invoice_type == null ? "0" : inquiry.need_invoice_type;
        info.addProperty("need_invoice_type_text", invoice.matches("[0234]") ? INVOICE_TEXTS[Integer.parseInt(invoice)] : "");
        info.add("pictures", Backend.GSON.toJsonTree(inquiry.pictures));
        info.add("seller_areas_pcode", Backend.GSON.toJsonTree(inquiry.seller_areas));
        Map<String, String> areaNames = CatalogueArea.areaNames(backend);
        List<String> areaTexts = new ArrayList<>();
        for (String code : inquiry.seller_areas) {
            areaTexts.add(areaNames.get(code));
        }
        info.addProperty("seller_areas_text", inquiry.seller_areas.isEmpty() ? "自动匹配" : String.join("、", areaTexts));
        CatalogueArea.Place place = CatalogueArea.place(backend, inquiry.model_id);
        if (place != null) {
            JsonObject model = new JsonObject();
            model.addProperty("model_id", inquiry.model_id);
            model.addProperty("brand_id", place.brand.id);
            model.addProperty("brand_name", place.brand.name);
            model.addProperty("factory_id", place.factory == null ? null : place.factory.id);
            model.addProperty("factory_name", place.factory == null ? null : place.factory.name);
            model.addProperty("series_id", place.series == null ? null : place.series.id);
            model.addProperty("series_name", place.series == null ? null : place.series.name);
            model.addProperty("model_year", place.model == null ? null : place.model.year);
            info.add("model_info", model);
        }
        data.add("inquiry", info);
        data.add("inquiry_parts", Backend.GSON.toJsonTree(inquiry.parts));
        JsonObject domains = new JsonObject();
        domains.addProperty("icdp", backend.url() + "/files/");
        data.add("domains", domains);
        QuoteArea.fill(backend, inquiry, data);
        return data;
    }

    @Override
    public void register(final Backend backend) {
        backend.route("GET", "/inquiries", req -> {
            String user = req.requireUser();
            String status = req.param("status", "");
            String q = req.param("q", "").toUpperCase();
            List<Inquiry> mine = new ArrayList<>(backend.section("inquiries", State.class).inquiries);
            List<JsonObject> rows = new ArrayList<>();
            for (int i = mine.size() - 1; i >= 0; i--) {
                Inquiry inquiry = mine.get(i);
                String searched = "vin".equals(req.param("type")) ? inquiry.vin : inquiry.inquiry_no;
                if (inquiry.user_id.equals(user) && (status.isEmpty() || status.equals(inquiry.status))
                        && (q.isEmpty() || (searched != null && searched.toUpperCase().contains(q)))) {
                    rows.add(row(inquiry));
                }
            }
            return Reply.page(rows, req.intParam("page", 1), 10);
        });
        backend.route("GET", "/inquiries/{id}", req -> {
            String user = req.requireUser();
            return Reply.ok(detail(backend, inquiry(backend, user, req.pathParam("id"))));
        });
        backend.route("POST", "/inquiries", req -> {
            String user = req.requireUser();
            UserArea.User buyer = UserArea.user(backend, user);
            if (!buyer.profile.has("can_publish_inquiry") || !buyer.profile.get("can_publish_inquiry").getAsBoolean()) {
                throw new Failure("2017", "请先完成买家认证");
            }
            State state = backend.section("inquiries", State.class);
            boolean draft = "1".equals(req.param("draft"));
            Inquiry inquiry;
            if (req.has("draft_id") && !QuoteArea.closed(inquiry(backend, user, req.param("draft_id")))) {
                inquiry = inquiry(backend, user, req.param("draft_id"));
                if (!DRAFT.equals(inquiry.status)) {
                    throw new Failure("4003", "该询价单已发布");
                }
            } else {
                inquiry = new Inquiry();
                inquiry.id = String.valueOf(state.next_id++);
                inquiry.user_id = user;
                inquiry.created_at = Backend.now();
            }
            CatalogueArea.Place place = CatalogueArea.place(backend, req.param("model_id"));
            Map<String, String> areaNames = CatalogueArea.areaNames(backend);
            List<Part> parts = new ArrayList<>();
            JsonElement partsJson = req.json("parts");
            for (int i = 0; partsJson != null && i < partsJson.getAsJsonArray().size(); i++) {
                JsonObject item = partsJson.getAsJsonArray().get(i).getAsJsonObject();
                Part part = Backend.GSON.fromJson(item, Part.class);
                part.id = inquiry.id + "-" + (i + 1);
                if (part.part_desc == null || part.part_desc.equals("null")) {
                    part.part_desc = "";
                }
                part.quality_text = CatalogueArea.qualityText(backend, part.quality_code);
                parts.add(part);
            }
            if (!draft) {
                if (place == null) {
                    throw new Failure("4004", "请选择车型");
                }
                if (!areaNames.containsKey(req.param("area_id", ""))) {
                    throw new Failure("4005", "请设置收货区域");
                }
                if (parts.isEmpty()) {
                    throw new Failure("4006", "请添加配件");
                }
                for (Part part : parts) {
                    if (part.part_name == null || part.part_name.isEmpty() || part.quality_text.isEmpty()) {
                        throw new Failure("4007", "请填写配件名称和品质");
                    }
                }
            }
            inquiry.vin = req.param("vin");
            inquiry.model_id = place == null ? null : req.param("model_id");
            inquiry.model_type = req.param("model_type");
            inquiry.model_title = place == null ? "" : place.title();
            inquiry.area_id = req.param("area_id");
            inquiry.area_text = areaNames.get(req.param("area_id", ""));
            inquiry.max_amount = req.param("max_amount");
            inquiry.need_invoice_type = req.param("need_invoice_type");
            inquiry.freight_type = req.param("freight_type");
            inquiry.receive_type = req.param("receive_type");
            inquiry.pictures = req.has("pictures") ? Backend.GSON.fromJson(req.json("pictures"), STRINGS) : new ArrayList<>();
            inquiry.seller_areas = Backend.GSON.fromJson(req.json("seller_areas") == null ? new JsonArray() : req.json("seller_areas"), STRINGS);
            inquiry.parts = parts;
            inquiry.updated_at = Backend.now();
            if (draft) {
                inquiry.status = DRAFT;
                inquiry.status_text = "草稿";
            } else {
                inquiry.status = INQUIRING;
                inquiry.status_text = "询价中";
                inquiry.publish_time = inquiry.updated_at;
                inquiry.inquiry_no = "XJ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", Integer.parseInt(inquiry.id));
            }
            if (!state.inquiries.contains(inquiry)) {
                state.inquiries.add(inquiry);
            }
            JsonObject data = new JsonObject();
            data.addProperty("inquiry_id", inquiry.id);
            if (!draft && state.work_time != null && state.notice != null) {
                JsonObject add = new JsonObject();
                add.addProperty("work_time", state.work_time);
                add.addProperty("notice", state.notice);
                data.add("add", add);
            }
            return Reply.ok(data);
        });
        backend.route("DELETE", "/inquiries/{id}", req -> {
            String user = req.requireUser();
            Inquiry inquiry = inquiry(backend, user, req.pathParam("id"));
            if (!DRAFT.equals(inquiry.status)) {
                throw new Failure("4008", "只能删除草稿");
            }
            backend.section("inquiries", State.class).inquiries.remove(inquiry);
            return Reply.ok();
        });
        backend.route("POST", "/inquiries/{id}/picture", req -> {
            String user = req.requireUser();
            Inquiry inquiry = inquiry(backend, user, req.pathParam("id"));
            inquiry.pictures = Backend.GSON.fromJson(req.json("pictures"), STRINGS);
            inquiry.updated_at = Backend.now();
            return Reply.ok();
        });
        backend.route("GET", "/inquiries/seller_areas", req -> {
            req.requireUser();
            List<Seller> sellers = sellersFor(backend, req.param("model_id"));
            JsonArray data = new JsonArray();
            for (Map.Entry<String, String> area : CatalogueArea.areaNames(backend).entrySet()) {
                if (area.getKey().endsWith("0000")) {
                    int count = 0;
                    for (Seller seller : sellers) {
                        count += CatalogueArea.provinceCode(seller.area_id).equals(area.getKey()) ? 1 : 0;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("pcode", area.getKey());
                    row.addProperty("name", area.getValue());
                    row.addProperty("count", String.valueOf(count));
                    data.add(row);
                }
            }
            return Reply.ok(data);
        });
        backend.route("POST", "/inquiries/bizscope_total", req -> {
            req.requireUser();
            List<Seller> sellers = sellersFor(backend, req.param("factory_id"));
            List<String> areas = req.has("inq_areas") ? Backend.GSON.fromJson(req.json("inq_areas"), STRINGS)
                    : new ArrayList<>();
            if (areas.isEmpty()) {
                areas.add(CatalogueArea.provinceCode(req.param("area_id")));
            }
            int inAreas = 0;
            for (Seller seller : sellers) {
                inAreas += areas.contains(CatalogueArea.provinceCode(seller.area_id)) ? 1 : 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("bizscope_total", String.valueOf(sellers.size()));
            data.addProperty("area_total", String.valueOf(inAreas));
            return Reply.error("200", "ok").with("data", data);
        });
    }
}
