/*
 * Imitates the buyer side of a parts-inquiry server: it shows sellers' quotes on an inquiry,
 * records bargains, places orders or intent orders, cancels an inquiry, appends parts to it and
 * copies it to another registered user. Quotes live on each inquiry as JSON objects; quotes()
 * turns them into Quote objects through Gson, and a handler's edits to those objects are kept only
 * once save() writes the whole list back over inquiry.offers. fill() and offered() build the
 * detail view, grouping each quote's items by seller and by inquiry part, with totals that leave
 * out items marked 无货 or 总成包含. order() checks the chosen offers and adds each seller's unified
 * freight once to the amount. It then hands the request to AuditArea when auditor_id is given,
 * keeps an intent order when intent is yes, refuses amounts above the buyer's audit limit, or else
 * adds one order per seller and closes the inquiry through ordered().
 */
package com.synebex.chelingwangbuyer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The sellers' quotes on the buyers' inquiries and what the buyer does with them: the quotes in GET
 * /inquiries/{id} (offered_parts, by seller and by part), bargaining on a quote, placing orders (or an
 * intent order) from the chosen offers, cancelling an inquiry, adding parts to it, pushing it on to a
 * garage, and the profile of a seller who quoted (GET /seller_info with type=offer, which the orders'
 * area hands here).
 * The quotes are the inquiries' own (InquiryArea.Inquiry.offers, each a {@link Quote}), as the sellers'
 * side made them: the data file or a test's own call. The buyer's settings come from the profile
 * (section "users"): view_sellers_info, order_audit_money (-1: no audit; 0: always; else the amount
 * ordered without one), order_confirm {confirm, message}, dup_to_garage, max_price_required. Seller
 * profiles are the orders' area's (section "orders", seller_profiles).
 */
public class QuoteArea implements Area {
    /** Status of an inquiry its buyer ordered from. */
    public static final String ORDERED = "20";
    /** Status of an inquiry its buyer cancelled. */
    public static final String CANCELLED = "-1";

    /** One seller's quote on an inquiry. */
    public static class Quote {
        /** The quote's id (the app's offer_id). */
        public String id;
        public String seller_id;
        /** The freight the seller asks when the inquiry has a unified freight (freight_type "1"). */
        public BigDecimal freight = BigDecimal.ZERO;
        public String freight_notes = "";
        public boolean include_tax = true;
        public boolean can_bargain = true;
        /** The buyer's bargain waits for the seller. */
        public boolean bargaining;
        /** The buyer's last bargain: offered part id -> price wished. */
        public Map<String, BigDecimal> bargains = new LinkedHashMap<>();
        public List<Item> items = new ArrayList<>();
    }

    /** One offered part of a quote, for a part of the inquiry. */
    public static class Item {
        public String id;
        public String inquiry_part_id;
        public String part_name;
        public String quality_code;
        /** The brand. */
        public String part_info = "";
        /** "现货", a delivery time, or "无货" / "总成包含" (cannot be ordered). */
        public String prepare_time = "现货";
        public String part_desc = "";
        public String warranty = "";
        public BigDecimal price = BigDecimal.ZERO;
        public int quantity = 1;
    }

    /** Whether the inquiry is over (cancelled or ordered from): publishing it again makes a new one. */
    public static boolean closed(InquiryArea.Inquiry inquiry) {
        return CANCELLED.equals(inquiry.status) || ORDERED.equals(inquiry.status);
    }

    public static List<Quote> quotes(InquiryArea.Inquiry inquiry) {
        List<Quote> quotes = new ArrayList<>();
        for (JsonObject offer : inquiry.offers) {
            quotes.add(Backend.GSON.fromJson(offer, Quote.class));
        }
        return quotes;
    }

    static void save(InquiryArea.Inquiry inquiry, List<Quote> quotes) {
        inquiry.offers.clear();
        for (Quote quote : quotes) {
            inquiry.offers.add(Backend.GSON.toJsonTree(quote).getAsJsonObject());
        }
    }

    private static int indexOf(List<Quote> quotes, String id) {
        for (int i = 0; i < quotes.size(); i++) {
            if (quotes.get(i).id.equals(id)) {
                return i;
            }
        }
        throw new Failure("404", "报价不存在");
    }

    private static JsonObject profile(Backend backend, String user) {
        UserArea.User buyer = backend.section("users", UserArea.State.class).users.get(user);
        return buyer == null ? new JsonObject() : buyer.profile;
    }

    /** Whether the buyer may see the names of the sellers who quoted. */
    static boolean viewsSellers(Backend backend, String user) {
        return flag(profile(backend, user), "view_sellers_info");
    }

    private static boolean flag(JsonObject profile, String key) {
        return profile.has(key) && profile.get(key).getAsBoolean();
    }

    static String sellerName(Backend backend, String id) {
        for (InquiryArea.Seller seller : backend.section("sellers", InquiryArea.Sellers.class).sellers) {
            if (seller.id.equals(id)) {
                return seller.name;
            }
        }
        return id;
    }

    /** What the buyer sees of the seller of the quote at that place: the name, or 配件商A, B... */
    private static String shownName(Backend backend, InquiryArea.Inquiry inquiry, Quote quote, int place) {
        return viewsSellers(backend, inquiry.user_id) ? sellerName(backend, quote.seller_id) : anonymous(place);
    }

    static String anonymous(int place) {
        return "配件商" + (char) ('A' + place);
    }

    private static String priceText(String price) {
        return price == null || price.isEmpty() ? "-" : "¥" + OrderArea.money(new BigDecimal(price));
    }

    private static boolean orderable(Item item) {
        return !"无货".equals(item.prepare_time) && !"总成包含".equals(item.prepare_time);
    }

    private static final String[] FREIGHT_TEXTS = {"到付", "线上支付", "包邮"};
    private static final String[] RECEIVE_TEXTS = {"送货到店", "物流自提"};

    /** Adds to GET /inquiries/{id}'s data what the buyer's settings and the sellers' quotes make of it. */
    static void fill(Backend backend, InquiryArea.Inquiry inquiry, JsonObject data) {
        JsonObject profile = profile(backend, inquiry.user_id);
        JsonObject info = data.getAsJsonObject("inquiry");
        info.addProperty("allow_order", InquiryArea.INQUIRING.equals(inquiry.status) && !inquiry.offers.isEmpty());
        info.addProperty("order_audit_money", profile.has("order_audit_money") ? profile.get("order_audit_money").getAsInt() : -1);
        JsonObject confirm = profile.has("order_confirm") ? profile.getAsJsonObject("order_confirm").deepCopy() : new JsonObject();
        confirm.addProperty("confirm", flag(confirm, "confirm"));
        info.add("order_confirm", confirm);
        info.addProperty("dup_to_garage", flag(profile, "dup_to_garage"));
        UserArea.User buyer = backend.section("users", UserArea.State.class).users.get(inquiry.user_id);
        info.addProperty("contact_phone", buyer == null ? "" : buyer.cellphone);
        Set<String> qualities = new LinkedHashSet<>();
        for (InquiryArea.Part part : inquiry.parts) {
            for (String quality : (part.quality_text == null ? "" : part.quality_text).split("、")) {
                if (!quality.isEmpty()) {
                    qualities.add(quality);
                }
            }
        }
        info.addProperty("quality_text", String.join("、", qualities));
        String freight = inquiry.freight_type == null ? "" : inquiry.freight_type;
        String receive = inquiry.receive_type == null ? "" : inquiry.receive_type;
        info.addProperty("freight_type_text", (freight.matches("[012]") ? FREIGHT_TEXTS[Integer.parseInt(freight)] : "")
                + (receive.matches("[12]") ? RECEIVE_TEXTS[Integer.parseInt(receive) - 1] : ""));
        info.addProperty("max_amount_text", priceText(inquiry.max_amount));
        info.addProperty("cancel_reason", inquiry.cancel_reason);
        for (JsonElement part : data.getAsJsonArray("inquiry_parts")) {
            JsonElement max = part.getAsJsonObject().get("max_price");
            part.getAsJsonObject().addProperty("max_price_text", priceText(max == null ? null : max.getAsString()));
            part.getAsJsonObject().add("quality", part.getAsJsonObject().get("quality_code"));
        }
        data.addProperty("view_sellers_info", flag(profile, "view_sellers_info"));
        data.add("offered_parts", offered(backend, inquiry));
    }

    /** The quotes by seller (sellers[], each with its offers grouped by the part asked for) and by part (parts[]). */
    private static JsonObject offered(Backend backend, InquiryArea.Inquiry inquiry) {
        boolean unified = "1".equals(inquiry.freight_type);
        JsonArray sellers = new JsonArray();
        Map<String, JsonArray> byPart = new LinkedHashMap<>();
        for (InquiryArea.Part part : inquiry.parts) {
            byPart.put(part.id, new JsonArray());
        }
        List<Quote> quotes = quotes(inquiry);
        for (int i = 0; i < quotes.size(); i++) {
            Quote quote = quotes.get(i);
            JsonObject seller = new JsonObject();
            seller.addProperty("name", shownName(backend, inquiry, quote, i));
            seller.addProperty("anonymous", anonymous(i));
            seller.addProperty("uid", quote.seller_id);
            seller.addProperty("sid", quote.seller_id);
            seller.addProperty("offer_id", quote.id);
            seller.addProperty("can_bargain", quote.can_bargain);
            seller.addProperty("bargaining", quote.bargaining);
            seller.addProperty("include_tax_cn", quote.include_tax ? "含税" : "不含税");
            seller.addProperty("include_tax_en", quote.include_tax ? "yes" : "no");
            String freight = unified ? OrderArea.money(quote.freight) : "0";
            seller.addProperty("freight", freight);
            seller.addProperty("freight_show", freight);
            seller.addProperty("freight_text", unified ? "¥" + freight : "0".equals(inquiry.freight_type) ? "到付" : "包邮");
            seller.addProperty("freight_notes", quote.freight_notes);
            JsonArray groups = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            for (InquiryArea.Part part : inquiry.parts) {
                JsonArray list = new JsonArray();
                for (Item item : quote.items) {
                    if (part.id.equals(item.inquiry_part_id)) {
                        list.add(offer(backend, part, item));
                        total = total.add(orderable(item) ? item.price.multiply(BigDecimal.valueOf(item.quantity)) : BigDecimal.ZERO);
                    }
                }
                if (list.size() > 0) {
                    JsonObject group = new JsonObject();
                    group.addProperty("part_name", part.part_name);
                    group.add("list", list);
                    groups.add(group);
                    JsonObject partOffer = seller.deepCopy();
                    partOffer.add("offers", list.deepCopy());
                    byPart.get(part.id).add(partOffer);
                }
            }
            seller.addProperty("total_amount", OrderArea.money(total));
            seller.addProperty("total_amount_show", OrderArea.money(total));
            seller.addProperty("total_amount_text", "¥" + OrderArea.money(total));
            seller.add("offers", groups);
            sellers.add(seller);
        }
        JsonArray parts = new JsonArray();
        for (InquiryArea.Part part : inquiry.parts) {
            if (byPart.get(part.id).size() > 0) {
                JsonObject row = new JsonObject();
                row.addProperty("inquiry_part_id", part.id);
                row.addProperty("inquiry_part_name", part.part_name);
                row.addProperty("inquiry_part_desc", part.part_desc);
                row.addProperty("inquiry_quality_text", part.quality_text);
                row.add("part_offers", byPart.get(part.id));
                parts.add(row);
            }
        }
        JsonObject offered = new JsonObject();
        offered.add("sellers", sellers);
        offered.add("parts", parts);
        return offered;
    }

    /** One offered part as the app reads it (ListBean / OffersBeanX), with its price also when out of stock. */
    private static JsonObject offer(Backend backend, InquiryArea.Part part, Item item) {
        JsonObject offer = new JsonObject();
        BigDecimal price = item.price;
        BigDecimal amount = price.multiply(BigDecimal.valueOf(item.quantity));
        offer.addProperty("id", item.id);
        offer.addProperty("inquiry_part_id", item.inquiry_part_id);
        offer.addProperty("inquiry_part_desc", part.part_desc);
        offer.addProperty("part_name", item.part_name);
        offer.addProperty("part_info", item.part_info);
        offer.addProperty("part_desc", item.part_desc);
        offer.addProperty("prepare_time", item.prepare_time);
        offer.addProperty("warranty", item.warranty);
        offer.addProperty("quality", item.quality_code);
        offer.addProperty("quality_text", CatalogueArea.qualityText(backend, item.quality_code));
        offer.addProperty("quantity", String.valueOf(item.quantity));
        offer.addProperty("price", OrderArea.money(price));
        offer.addProperty("price_show", OrderArea.money(price));
        offer.addProperty("price_text", "¥" + OrderArea.money(price));
        offer.addProperty("amount", OrderArea.money(amount));
        offer.addProperty("amount_show", OrderArea.money(amount));
        offer.addProperty("amount_text", "¥" + OrderArea.money(amount));
        offer.addProperty("max_price_text", priceText(part.max_price));
        return offer;
    }

    /**
     * GET /seller_info with type=offer (pid = the inquiry, uid = a seller who quoted on it): the seller's
     * profile with the name as the buyer may see it (OrderArea.sellerInfo).
     */
    static Reply sellerInfo(Backend backend, Req req) {
        String user = req.requireUser();
        InquiryArea.Inquiry inquiry = InquiryArea.inquiry(backend, user, req.param("pid", ""));
        List<Quote> quotes = quotes(inquiry);
        for (int i = 0; i < quotes.size(); i++) {
            Quote quote = quotes.get(i);
            if (quote.seller_id.equals(req.param("uid"))) {
                return Reply.ok(OrderArea.sellerInfo(backend, quote.seller_id, shownName(backend, inquiry, quote, i)));
            }
        }
        return Reply.error("404", "配件商不存在");
    }

    @Override
    public void register(final Backend backend) {
        backend.route("GET", "/inquiries/{id}/bargain/{offer_id}", req -> {
            String user = req.requireUser();
            InquiryArea.Inquiry inquiry = InquiryArea.inquiry(backend, user, req.pathParam("id"));
            List<Quote> quotes = quotes(inquiry);
            Quote quote = quotes.get(indexOf(quotes, req.pathParam("offer_id")));
            JsonObject bargains = new JsonObject();
            for (Map.Entry<String, BigDecimal> bargain : quote.bargains.entrySet()) {
                bargains.addProperty(bargain.getKey(), "¥" + OrderArea.money(bargain.getValue()));
            }
            JsonObject data = new JsonObject();
            data.add("bargains", bargains);
            data.addProperty("bargaining", quote.bargaining);
            return Reply.ok(data);
        });
        backend.route("POST", "/inquiries/{id}/bargain/{offer_id}", req -> {
            String user = req.requireUser();
            InquiryArea.Inquiry inquiry = InquiryArea.inquiry(backend, user, req.pathParam("id"));
            List<Quote> quotes = quotes(inquiry);
            Quote quote = quotes.get(indexOf(quotes, req.pathParam("offer_id")));
            if (!InquiryArea.INQUIRING.equals(inquiry.status) || !quote.can_bargain) {
                return Reply.error("4011", "暂时无法议价");
            }
            if (quote.bargaining) {
                return Reply.error("4012", "等待卖家处理中");
            }
            JsonElement prices = req.json("prices");
            if (prices == null || !prices.isJsonObject() || prices.getAsJsonObject().size() == 0) {
                return Reply.error("4013", "请至少填写一个期望价格");
            }
            Map<String, BigDecimal> wished = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> price : prices.getAsJsonObject().entrySet()) {
                boolean quoted = false;
                for (Item item : quote.items) {
                    quoted |= item.id.equals(price.getKey());
                }
                if (!quoted) {
                    return Reply.error("404", "报价不存在");
                }
                BigDecimal value;
                try {
                    value = new BigDecimal(price.getValue().getAsString());
                } catch (NumberFormatException e) {
                    return Reply.error("4014", "期望价格格式不正确");
                }
                if (value.signum() <= 0) {
                    return Reply.error("4014", "期望价格不能为0");
                }
                wished.put(price.getKey(), value);
            }
            quote.bargains = wished;
            quote.bargaining = true;
            save(inquiry, quotes);
            return Reply.ok();
        });
        backend.route("POST", "/inquiries/{id}/order", req -> order(backend, req));
        backend.route("DELETE", "/inquiries/{id}/cancel", req -> {
            String user = req.requireUser();
            InquiryArea.Inquiry inquiry = InquiryArea.inquiry(backend, user, req.pathParam("id"));
            if (!InquiryArea.INQUIRING.equals(inquiry.status)) {
                return Reply.error("4015", "只能取消询价中的询价单");
            }
            if (req.param("reason", "").isEmpty()) {
                return Reply.error("4016", "请选择原因");
            }
            inquiry.status = CANCELLED;
            inquiry.status_text = "已取消";
            inquiry.cancel_reason = req.param("reason");
            inquiry.updated_at = Backend.now();
            return Reply.ok();
        });
        backend.route("POST", "/inquiries/{id}/append", req -> {
            String user = req.requireUser();
            InquiryArea.Inquiry inquiry = InquiryArea.inquiry(backend, user, req.pathParam("id"));
            if (!InquiryArea.INQUIRING.equals(inquiry.status)) {
                return Reply.error("4017", "询价单已结束，不能追加配件");
            }
            JsonElement parts = req.json("parts");
            if (parts == null || !parts.isJsonArray() || parts.getAsJsonArray().size() == 0) {
                return Reply.error("4006", "请添加配件");
            }
            boolean maxPriceRequired = flag(profile(backend, user), "max_price_required");
            List<InquiryArea.Part> added = new ArrayList<>();
            for (JsonElement item : parts.getAsJsonArray()) {
                InquiryArea.Part part = Backend.GSON.fromJson(item, InquiryArea.Part.class);
                part.id = inquiry.id + "-" + (inquiry.parts.size() + added.size() + 1);
                if (part.part_desc == null || part.part_desc.equals("null")) {
                    part.part_desc = "";
                }
                part.quality_text = CatalogueArea.qualityText(backend, part.quality_code);
                if (part.part_name == null || part.part_name.isEmpty() || part.quality_text.isEmpty()) {
                    return Reply.error("4007", "请填写配件名称和品质");
                }
                if (maxPriceRequired && (part.max_price == null || part.max_price.isEmpty())) {
                    return Reply.error("4018", "请填写配件的期望限价");
                }
                added.add(part);
            }
            inquiry.parts.addAll(added);
            if (!req.param("max_amount", "").isEmpty()) {
                inquiry.max_amount = req.param("max_amount");
            }
            inquiry.updated_at = Backend.now();
            return Reply.ok();
        });
        backend.route("POST", "/inquiries/{id}/dup_to_garage", req -> {
            String user = req.requireUser();
            InquiryArea.Inquiry inquiry = InquiryArea.inquiry(backend, user, req.pathParam("id"));
            if (!flag(profile(backend, user), "dup_to_garage")) {
                return Reply.error("4019", "没有推送询价单的权限");
            }
            String garage = null;
            for (Map.Entry<String, UserArea.User> other : backend.section("users", UserArea.State.class).users.entrySet()) {
                if (other.getValue().cellphone.equals(req.param("phone"))) {
                    garage = other.getKey();
                }
            }
            if (garage == null) {
                return Reply.error("4020", "该手机号未注册");
            }
            if (garage.equals(user)) {
                return Reply.error("4021", "不能推送给自己");
            }
            InquiryArea.State state = backend.section("inquiries", InquiryArea.State.class);
            InquiryArea.Inquiry copy = Backend.GSON.fromJson(Backend.GSON.toJsonTree(inquiry), InquiryArea.Inquiry.class);
            copy.id = String.valueOf(state.next_id++);
            copy.user_id = garage;
            copy.inquiry_no = "XJ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", Integer.parseInt(copy.id));
            Map<String, String> partIds = new LinkedHashMap<>();
            for (InquiryArea.Part part : copy.parts) {
                partIds.put(part.id, copy.id + part.id.substring(part.id.indexOf('-')));
                part.id = partIds.get(part.id);
            }
            List<Quote> quotes = quotes(copy);
            for (Quote quote : quotes) {
                quote.bargaining = false;
                quote.bargains.clear();
                for (Item item : quote.items) {
                    item.inquiry_part_id = partIds.get(item.inquiry_part_id);
                }
            }
            save(copy, quotes);
            copy.intents = new ArrayList<>();
            copy.created_at = Backend.now();
            copy.updated_at = copy.created_at;
            state.inquiries.add(copy);
            return Reply.ok();
        });
    }

    /** The inquiry is ordered from: it is closed. */
    static void ordered(InquiryArea.Inquiry inquiry) {
        inquiry.status = ORDERED;
        inquiry.status_text = "已下单";
        inquiry.updated_at = Backend.now();
    }

    /**
     * POST /inquiries/{id}/order: offers = {offered part id: quantity}, one offer per part asked for,
     * freights = the sellers (uid) whose freight is paid with the order. Places one order per seller in
     * the orders' area (the inquiry is then ordered from), or, with intent=yes, keeps an intent order on
     * the inquiry, which stays open. With auditor_id the orders, checked alike, wait for that auditor
     * (AuditArea).
     */
    static Reply order(Backend backend, Req req) {
        String user = req.requireUser();
        InquiryArea.Inquiry inquiry = InquiryArea.inquiry(backend, user, req.pathParam("id"));
        if (!InquiryArea.INQUIRING.equals(inquiry.status)) {
            return Reply.error("4022", "询价单已结束，不能下单");
        }
        JsonElement chosen = req.json("offers");
        if (chosen == null || !chosen.isJsonObject() || chosen.getAsJsonObject().size() == 0) {
            return Reply.error("4023", "请选择报价");
        }
        JsonElement freightsJson = req.json("freights");
        Set<String> freights = new LinkedHashSet<>();
        for (int i = 0; freightsJson != null && i < freightsJson.getAsJsonArray().size(); i++) {
            freights.add(freightsJson.getAsJsonArray().get(i).getAsString());
        }
        List<Quote> quotes = quotes(inquiry);
        Map<Quote, List<OrderArea.Part>> bySeller = new LinkedHashMap<>();
        Set<String> partsChosen = new LinkedHashSet<>();
        BigDecimal amount = BigDecimal.ZERO;
        for (Map.Entry<String, JsonElement> offer : chosen.getAsJsonObject().entrySet()) {
            Quote seller = null;
            Item chosenItem = null;
            for (Quote quote : quotes) {
                for (Item item : quote.items) {
                    if (item.id.equals(offer.getKey())) {
                        seller = quote;
                        chosenItem = item;
                    }
                }
            }
            if (chosenItem == null) {
                return Reply.error("404", "报价不存在");
            }
            if (!orderable(chosenItem)) {
                return Reply.error("4024", "该报价无货，不能下单");
            }
            if (!partsChosen.add(chosenItem.inquiry_part_id)) {
                return Reply.error("4025", "每个配件只能选择一个报价");
            }
            int quantity;
            try {
                quantity = Integer.parseInt(offer.getValue().getAsString());
            } catch (NumberFormatException e) {
                quantity = 0;
            }
            if (quantity < 1) {
                return Reply.error("4026", "数量不正确");
            }
            OrderArea.Part part = new OrderArea.Part();
            part.id = chosenItem.id;
            part.part_name = chosenItem.part_name;
            part.part_desc = chosenItem.part_desc;
            part.part_info = chosenItem.part_info;
            part.quality_text = CatalogueArea.qualityText(backend, chosenItem.quality_code);
            part.warranty = chosenItem.warranty;
            part.prepare_time = chosenItem.prepare_time;
            part.price = chosenItem.price;
            part.quantity = quantity;
            amount = amount.add(part.amount());
            if (!bySeller.containsKey(seller)) {
                bySeller.put(seller, new ArrayList<>());
                if ("1".equals(inquiry.freight_type) && freights.contains(seller.seller_id)) {
                    amount = amount.add(seller.freight);
                }
            }
            bySeller.get(seller).add(part);
        }
        if (req.has("auditor_id")) {
            return AuditArea.submit(backend, req);
        }
        JsonObject data = new JsonObject();
        if ("yes".equals(req.param("intent"))) {
            JsonObject intent = new JsonObject();
            intent.add("offers", chosen);
            intent.add("freights", Backend.GSON.toJsonTree(freights));
            intent.addProperty("amount", OrderArea.money(amount));
            intent.addProperty("created_at", Backend.now());
            inquiry.intents.add(intent);
            return Reply.ok(data);
        }
        JsonObject profile = profile(backend, user);
        int auditMoney = profile.has("order_audit_money") ? profile.get("order_audit_money").getAsInt() : -1;
        if (auditMoney == 0 || (auditMoney > 0 && amount.compareTo(BigDecimal.valueOf(auditMoney)) > 0)) {
            return Reply.error("4027", "下单金额超过免审额度，请提交审核");
        }
        JsonArray ids = new JsonArray();
        List<Quote> ordered = new ArrayList<>(bySeller.keySet());
        for (Quote seller : ordered) {
            OrderArea.Order order = new OrderArea.Order();
            order.user_id = user;
            order.inquiry_id = inquiry.id;
            order.seller_id = seller.seller_id;
            order.seller_name = sellerName(backend, seller.seller_id);
            order.model_title = inquiry.model_title;
            order.vin = inquiry.vin;
            order.parts = bySeller.get(seller);
            order.freight = "1".equals(inquiry.freight_type) && freights.contains(seller.seller_id) ? seller.freight : BigDecimal.ZERO;
            order.afford_invoice_type = inquiry.need_invoice_type == null ? "0" : inquiry.need_invoice_type;
            order.view_sellers_info = flag(profile, "view_sellers_info");
            ids.add(OrderArea.add(backend, order).id);
        }
        ordered(inquiry);
        data.add("order_ids", ids);
        return Reply.ok(data);
    }
}
