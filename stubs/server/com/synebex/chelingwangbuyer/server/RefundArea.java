package com.synebex.chelingwangbuyer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Refunds and after-sales of paid orders: the buyer asks for one on their order (/refunds), the
 * proxy payer on an ICDP order they paid ("third", /third/refunds); the proposer withdraws it while
 * the seller has not answered, or ships the returned parts back once the seller agreed. One refund
 * at a time per order. The seller's side is the data's or a test's own call ({@link #agree},
 * {@link #refuse}, {@link #receive}); a finished refund goes back to the balance of whoever paid the
 * order and counts on the order's parts and freight. State section "refunds": {"refunds": [...]}.
 */
public class RefundArea implements Area {

    static final Map<String, String> STATUS_TEXTS = texts("-2", "卖家已拒绝", "-1", "已撤回", "0", "退款完成",
            "1", "待卖家处理", "2", "待买家退货", "3", "待卖家收货");
    static final Map<String, String> CATEGORY_TEXTS = texts("1", "仅退款", "2", "退款退货", "3", "仅退运费");

    public static class State {
        public List<Refund> refunds = new ArrayList<>();
    }

    /**
     * One refund. status: "1" awaiting the seller, "2" agreed: ship the parts back, "3" shipped: the
     * seller is to receive them, "0" refunded, "-1" withdrawn, "-2" refused. category: "1" refund
     * only, "2" refund and return, "3" freight only. Money in yuan.
     */
    public static class Refund {
        public String id;
        public String refund_no;
        /** The proposer. */
        public String user_id;
        public String order_id;
        /** A refund of an ICDP order, asked for by its proxy payer. */
        public boolean third;
        public String category;
        public String status;
        public String reason;
        public String buyer_notes;
        /** The proof pictures' keys as sent. */
        public List<String> pictures = new ArrayList<>();
        /** Order part id -> the amount refunded on it. */
        public Map<String, BigDecimal> parts = new LinkedHashMap<>();
        public BigDecimal freight = BigDecimal.ZERO;
        public String seller_notes;
        /** delivery_type "1" (logistics: company_name, tracking_number, contact_phone, contact_person, delivery_notes, pictures) or "2". */
        public JsonObject delivery_info;
        public String delivery_time;
        public String created_at;

        BigDecimal amount() {
            BigDecimal amount = freight;
            for (BigDecimal part : parts.values()) {
                amount = amount.add(part);
            }
            return amount;
        }

        boolean underWay() {
            return Arrays.asList("1", "2", "3").contains(status);
        }
    }

    private static Map<String, String> texts(String... pairs) {
        Map<String, String> texts = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            texts.put(pairs[i], pairs[i + 1]);
        }
        return texts;
    }

    static State state(Backend backend) {
        return backend.section("refunds", State.class);
    }

    /** The seller agrees (a test's own call): a return is shipped back first, any other refund is paid at once. */
    public static void agree(Backend backend, String id) {
        Refund refund = awaiting(backend, id, "1");
        if ("2".equals(refund.category)) {
            refund.status = "2";
        } else {
            finish(backend, refund);
        }
    }

    /** The seller refuses (a test's own call), with notes. */
    public static void refuse(Backend backend, String id, String notes) {
        Refund refund = awaiting(backend, id, "1");
        refund.status = "-2";
        refund.seller_notes = notes;
        ended(backend, orderOf(backend, refund));
    }

    /** The seller receives the returned parts (a test's own call): the refund is paid. */
    public static void receive(Backend backend, String id) {
        finish(backend, awaiting(backend, id, "3"));
    }

    private static Refund awaiting(Backend backend, String id, String status) {
        for (Refund refund : state(backend).refunds) {
            if (refund.id.equals(id) && status.equals(refund.status)) {
                return refund;
            }
        }
        throw new IllegalArgumentException("no refund " + id + " in status " + status);
    }

    /** Pays the refund back to whoever paid the order; an order refunded in full is "9". */
    private static void finish(Backend backend, Refund refund) {
        OrderArea.Order order = orderOf(backend, refund);
        boolean all = true;
        for (OrderArea.Part part : order.parts) {
            BigDecimal amount = refund.parts.get(part.id);
            if (amount != null) {
                part.refunded = part.refunded.add(amount);
            }
            all &= part.refunded.compareTo(part.amount()) >= 0;
        }
        order.returned_freight = order.returned_freight.add(refund.freight);
        refund.status = "0";
        FinanceArea.credit(backend, order.paid_by, refund.amount(), "refund", "退款", refund.refund_no);
        if (all && order.returned_freight.compareTo(order.freight) >= 0) {
            order.status = "9";
        }
        ended(backend, order);
    }

    /** A refund ended: the order is under refund only while another one is. */
    private static void ended(Backend backend, OrderArea.Order order) {
        order.refunding = false;
        for (Refund other : state(backend).refunds) {
            order.refunding |= other.order_id.equals(order.id) && other.underWay();
        }
    }

    static OrderArea.Order orderOf(Backend backend, Refund refund) {
        for (OrderArea.Order order : OrderArea.state(backend).orders) {
            if (order.id.equals(refund.order_id)) {
                return order;
            }
        }
        throw new Failure("404", "订单不存在");
    }

    /**
     * The user's refund of that id: one they proposed of that kind, or (ordinary list) any refund of
     * their own order; else a Failure.
     */
    private static Refund refund(Backend backend, String user, String id, boolean third) {
        for (Refund refund : state(backend).refunds) {
            if (refund.id.equals(id) && (third ? refund.third && refund.user_id.equals(user)
                    : refund.user_id.equals(user) && !refund.third || orderOf(backend, refund).user_id.equals(user))) {
                return refund;
            }
        }
        throw new Failure("404", "退款不存在");
    }

    /** POST /refunds and /third/refunds: refund_type, refund_reason, buyer_notes, refund_money, pictures. */
    private static Reply apply(Backend backend, Req req, String user, OrderArea.Order order, boolean third) {
        if (order.paid_by == null || !Arrays.asList("1", "2", "3", "4").contains(order.status)) {
            return Reply.error("400", "订单当前状态不能申请退款");
        }
        String type = req.param("refund_type", "");
        if (!CATEGORY_TEXTS.containsKey(type)) {
            return Reply.error("400", "请选择退款类型");
        }
        if (type.equals("2") && order.status.equals("1")) {
            return Reply.error("400", "未发货的订单只能申请仅退款");
        }
        if (req.param("refund_reason", "").isEmpty()) {
            return Reply.error("400", "请选择退款理由");
        }
        if (order.refunding) {
            return Reply.error("400", "该订单已有退款正在处理中");
        }
        Refund refund = new Refund();
        if (type.equals("3")) {
            BigDecimal left = order.freight.subtract(order.returned_freight);
            if (left.signum() <= 0) {
                return Reply.error("400", "当前无运费可退");
            }
            refund.freight = FinanceArea.amount(req, "refund_money", "请输入运费金额");
            if (refund.freight.compareTo(left) > 0) {
                return Reply.error("400", "退款金额超过可退金额");
            }
        } else {
            JsonElement money = req.json("refund_money");
            if (money == null || !money.isJsonObject() || money.getAsJsonObject().size() == 0) {
                return Reply.error("400", "请选择退款配件");
            }
            for (Map.Entry<String, JsonElement> entry : money.getAsJsonObject().entrySet()) {
                OrderArea.Part part = null;
                for (OrderArea.Part each : order.parts) {
                    part = each.id.equals(entry.getKey()) ? each : part;
                }
                BigDecimal amount;
                try {
                    amount = new BigDecimal(entry.getValue().getAsString());
                } catch (NumberFormatException e) {
                    amount = BigDecimal.ZERO;
                }
                if (part == null) {
                    return Reply.error("404", "配件不存在");
                }
                if (amount.signum() <= 0) {
                    return Reply.error("400", "请确认是否所有配件都已填写金额");
                }
                if (amount.compareTo(part.amount().subtract(part.refunded)) > 0) {
                    return Reply.error("400", "退款金额超过可退金额");
                }
                refund.parts.put(part.id, amount);
            }
        }
        if (req.json("pictures") != null) {
            for (JsonElement picture : req.json("pictures").getAsJsonArray()) {
                refund.pictures.add(picture.getAsString());
            }
        }
        State state = state(backend);
        int next = 1;
        for (Refund other : state.refunds) {
            try {
                next = Math.max(next, Integer.parseInt(other.id) + 1);
            } catch (NumberFormatException e) {
                // ids that are not numbers do not count
            }
        }
        refund.id = String.valueOf(next);
        refund.refund_no = "TK" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date())
                + String.format(Locale.ROOT, "%04d", next);
        refund.user_id = user;
        refund.order_id = order.id;
        refund.third = third;
        refund.category = type;
        refund.status = "1";
        refund.reason = req.param("refund_reason");
        refund.buyer_notes = req.param("buyer_notes", "");
        refund.created_at = Backend.now();
        state.refunds.add(refund);
        order.refunding = true;
        return Reply.ok();
    }

    /** A row of the refund lists (RefundListBean / IcdpRefundBean). */
    private static JsonObject row(Backend backend, Refund refund) {
        JsonObject row = new JsonObject();
        row.addProperty("id", refund.id);
        row.addProperty("refund_no", refund.refund_no);
        row.addProperty("model_title", orderOf(backend, refund).model_title);
        row.addProperty("proposer_id", refund.user_id);
        row.addProperty("proposer_name", OrderArea.name(backend, refund.user_id));
        row.addProperty("category", refund.category);
        row.addProperty("category_text", CATEGORY_TEXTS.get(refund.category));
        row.addProperty("status", refund.status);
        row.addProperty("status_text", STATUS_TEXTS.get(refund.status));
        row.addProperty("amount", OrderArea.money(refund.amount()));
        row.addProperty("amount_text", "¥" + OrderArea.money(refund.amount()));
        row.addProperty("created_at", refund.created_at);
        return row;
    }

    /** The data of a refund's detail (RefundDetailBean.DataBean). */
    private static JsonObject detail(Backend backend, Refund refund) {
        OrderArea.Order order = orderOf(backend, refund);
        JsonObject data = row(backend, refund);
        data.addProperty("order_id", refund.order_id);
        data.addProperty("reason", refund.reason);
        data.addProperty("buyer_notes", refund.buyer_notes);
        data.addProperty("seller_notes", refund.seller_notes);
        data.addProperty("delivery_time", refund.delivery_time);
        if (refund.delivery_info != null) {
            data.add("delivery_info", refund.delivery_info);
        }
        JsonArray pictures = new JsonArray();
        for (String picture : refund.pictures) {
            pictures.add(backend.url() + "/files/" + picture);
        }
        data.add("pictures", pictures);
        JsonObject orderInfo = new JsonObject();
        orderInfo.addProperty("order_no", order.buyer_order_no);
        orderInfo.addProperty("seller_id", order.seller_id);
        orderInfo.addProperty("seller_name", order.seller_name);
        orderInfo.addProperty("amount_with_freight_text", "¥" + OrderArea.money(order.freight.add(OrderArea.amount(order))));
        orderInfo.addProperty("freight_text", "¥" + OrderArea.money(order.freight));
        data.add("order", orderInfo);
        JsonArray parts = new JsonArray();
        for (OrderArea.Part part : order.parts) {
            BigDecimal amount = refund.parts.get(part.id);
            if (amount != null) {
                JsonObject row = new JsonObject();
                row.addProperty("id", part.id);
                row.addProperty("part_name", part.part_name);
                row.addProperty("quality_text", part.quality_text);
                row.addProperty("price_text", "¥" + OrderArea.money(part.price));
                row.addProperty("quantity", String.valueOf(part.quantity));
                row.addProperty("refund_amount", OrderArea.money(amount));
                row.addProperty("refund_amount_text", "¥" + OrderArea.money(amount));
                parts.add(row);
            }
        }
        data.add("refund_parts", parts);
        return data;
    }

    private static Reply list(Backend backend, Req req, boolean third) {
        String user = req.requireUser();
        List<JsonObject> rows = new ArrayList<>();
        List<Refund> refunds = state(backend).refunds;
        for (int i = refunds.size() - 1; i >= 0; i--) {
            Refund refund = refunds.get(i);
            if (third ? refund.third && refund.user_id.equals(user) : orderOf(backend, refund).user_id.equals(user)) {
                rows.add(row(backend, refund));
            }
        }
        return Reply.page(rows, req.intParam("page", 1), 10);
    }

    private static Reply cancel(Backend backend, Req req, boolean third) {
        String user = req.requireUser();
        Refund refund = refund(backend, user, req.pathParam("id"), third);
        if (!refund.user_id.equals(user) || refund.third != third) {
            return Reply.error("403", "只有申请人可以取消退款");
        }
        if (!"1".equals(refund.status)) {
            return Reply.error("400", "退款当前状态不能取消");
        }
        refund.status = "-1";
        ended(backend, orderOf(backend, refund));
        return Reply.ok();
    }

    @Override
    public void register(final Backend backend) {
        backend.route("GET", "/refunds", req -> list(backend, req, false));
        backend.route("GET", "/third/refunds", req -> list(backend, req, true));
        backend.route("GET", "/refunds/{id}", req ->
                Reply.ok(detail(backend, refund(backend, req.requireUser(), req.pathParam("id"), false))));
        backend.route("GET", "/third/refunds/{id}", req ->
                Reply.ok(detail(backend, refund(backend, req.requireUser(), req.pathParam("id"), true))));
        backend.route("DELETE", "/refunds/{id}", req -> cancel(backend, req, false));
        backend.route("DELETE", "/third/refunds/{id}", req -> cancel(backend, req, true));
        backend.route("POST", "/refunds", req -> {
            String user = req.requireUser();
            return apply(backend, req, user, OrderArea.order(backend, user, req.param("order_id", "")), false);
        });
        backend.route("POST", "/third/refunds", req -> {
            String user = req.requireUser();
            OrderArea.Order order = ThirdOrderArea.order(backend, user, req.param("order_id", ""));
            if (!user.equals(order.paid_by)) {
                return Reply.error("403", "只有付款人可以申请退款");
            }
            return apply(backend, req, user, order, true);
        });
        backend.route("POST", "/refunds/{id}/delivery", req -> ship(backend, req, false));
        backend.route("POST", "/third/refunds/{id}/delivery", req -> ship(backend, req, true));
    }

    private static Reply ship(Backend backend, Req req, boolean third) {
        String user = req.requireUser();
        for (Refund refund : state(backend).refunds) {
            if (refund.id.equals(req.pathParam("id")) && refund.user_id.equals(user) && refund.third == third) {
                if (!"2".equals(refund.status)) {
                    return Reply.error("400", "退款当前状态不能发货");
                }
                JsonObject info = req.json("delivery_info").getAsJsonObject();
                String type = info.has("delivery_type") ? info.get("delivery_type").getAsString() : "";
                if (type.equals("1")) {
                    if (!info.has("company_name") || info.get("company_name").getAsString().isEmpty()) {
                        return Reply.error("400", "请输入物流公司");
                    }
                    if (!info.has("tracking_number") || info.get("tracking_number").getAsString().isEmpty()) {
                        return Reply.error("400", "请输入物流单号");
                    }
                    if (info.has("notes")) {
                        info.add("delivery_notes", info.remove("notes"));
                    }
                } else if (!type.equals("2")) {
                    return Reply.error("400", "请选择发货方式");
                }
                refund.delivery_info = info;
                refund.delivery_time = Backend.now();
                refund.status = "3";
                return Reply.ok();
            }
        }
        return Reply.error("404", "退款不存在");
    }
}
