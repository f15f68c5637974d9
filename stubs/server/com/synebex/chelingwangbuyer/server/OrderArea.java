/*
 * Keeps purchase orders and their payments in the "orders" state section. Every route that takes
 * an order id goes through order() or payable(), and order() also moves a shipped order to "4"
 * once its receive time has passed. Each way of paying works out the cost with due(), which also
 * rejects an unusable address, invoice title or coupon, and then calls settle() to record those
 * choices and set status "1". The balance route first checks the SMS code and debits the balance.
 * The coupon route requires the coupon to cover the whole cost. The gateway route only stores an
 * unpaid Payment, and settle() runs when markPaid() is called for it.
 */
package com.synebex.chelingwangbuyer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The buyers' purchase orders: one order per seller of an inquiry's chosen offers (placed through
 * {@link #add}), listed by status, searched by VIN, paid (from the balance with an SMS code, by
 * coupon alone, or through the payment gateway, which stays unpaid until a test's own
 * {@link #markPaid}), cancelled, received, the receipt extended, reviewed, given a proxy payer.
 * State section "orders": {"orders": [...], "payments": [...], "seller_profiles": {"<seller id>":
 * {...}}, "receive_days", "delay_days"}. The seller's side (shipment, its review) is set by the
 * data; the balance and the SMS codes are the finance area's.
 */
public class OrderArea implements Area {

    public static class State {
        public List<Order> orders = new ArrayList<>();
        /** What the app sent to the payment gateway; a payment stays unpaid until {@link #markPaid}. */
        public List<Payment> payments = new ArrayList<>();
        /** What /seller_info shows of each seller (SellerInfoBean's data), as the sellers set it. */
        public Map<String, JsonObject> seller_profiles = new LinkedHashMap<>();
        /** Days from shipment to the automatic receipt, and the days one extension adds. */
        public int receive_days = 10;
        public int delay_days = 3;
    }

    /**
     * One order: the buyer's (user_id) parts from one seller. status: "-9" awaiting audit, "-10"
     * audit refused, "-11" audit expired, "0" to pay, "1" paid (to ship), "2" shipped (to receive),
     * "3" received, "4" received automatically, "-1" cancelled by the buyer, "-2" by the seller, "-3"
     * on time-out, "9" fully refunded. Money is in yuan; a coupon's discount is whole yuan.
     */
    public static class Order {
        public String id;
        public String user_id;
        public String buyer_order_no;
        public String inquiry_id;
        public String seller_id;
        public String seller_name;
        public String status = "0";
        public String model_title;
        public String vin;
        public List<Part> parts = new ArrayList<>();
        public BigDecimal freight = BigDecimal.ZERO;
        /** "0" no invoice, "2" plain, "3" special, "4" special with the parts listed. */
        public String afford_invoice_type = "0";
        /** Who audits the order (audited orders): name, notes. */
        public JsonObject auditor;
        public boolean view_sellers_info;
        public String created_at;
        /** The coupon chosen while paying: null none chosen yet, "" paying without one. */
        public String coupon_id;
        public int coupon_amount;
        public String pay_type;
        /** Who paid: the buyer, or the proxy payer. */
        public String paid_by;
        public String paid_at;
        /** receive_person, receive_phone, receive_address: the address chosen when paying. */
        public JsonObject receiver;
        /** The invoice title chosen when paying, by the labels the app shows (单位名称, 发票类型...). */
        public JsonObject invoice;
        /** The proxy payer (an operator id) the buyer asked to pay. */
        public String third_payer_id;
        /** The seller's shipment: "1" logistics (delivery: company_name, contact_phone, tracking_number...), "2" other. */
        public String delivery_type;
        public JsonObject delivery;
        public String delivery_time;
        /** When a shipped order counts as received ("yyyy-MM-dd HH:mm:ss"; shipment + receive_days if unset). */
        public String auto_receive_at;
        public boolean delayed;
        public String receive_time;
        public String cancel_reason;
        public Review buyer_comment;
        public Review seller_comment;
        /** Refunds (their own area): freight refunded, and whether a refund is under way (no receipt then). */
        public BigDecimal returned_freight = BigDecimal.ZERO;
        public boolean refunding;
    }

    public static class Part {
        public String id;
        public String part_name;
        public String part_desc;
        public String part_info;
        public String quality_text;
        public String warranty;
        public String prepare_time;
        public BigDecimal price = BigDecimal.ZERO;
        public int quantity = 1;
        /** How much of this part's amount was refunded. */
        public BigDecimal refunded = BigDecimal.ZERO;

        public BigDecimal amount() {
            return price.multiply(BigDecimal.valueOf(quantity));
        }
    }

    /** A review: score "5" good, "1" bad, "-1" blocked by the marketplace. */
    public static class Review {
        public String score;
        public String content;
    }

    /** A payment sent to the gateway (pay_type unionpay_alipay_app) for an order. */
    public static class Payment {
        public String id;
        public String order_id;
        public String user_id;
        public String pay_type;
        public BigDecimal amount;
        public String address_id;
        public String invoice_id;
        public String coupon_id;
        public boolean paid;
        public String created_at;
    }

    static final Map<String, String> STATUS_TEXTS = new LinkedHashMap<>();

    static {
        String[] texts = {"-9", "待审核", "-10", "审核失败", "-11", "审核过期", "0", "待付款", "1", "待发货",
                "2", "待收货", "3", "交易完成", "4", "自动完成", "-1", "买家取消", "-2", "卖家取消", "-3", "超时取消",
                "9", "退款完成"};
        for (int i = 0; i < texts.length; i += 2) {
            STATUS_TEXTS.put(texts[i], texts[i + 1]);
        }
    }

    static State state(Backend backend) {
        return backend.section("orders", State.class);
    }

    /**
     * Places an order (for the quotes and audits areas): gives it an id, an order number and the
     * time, and keeps it. The caller fills user_id, seller, parts, freight, afford_invoice_type...
     */
    public static Order add(Backend backend, Order order) {
        State state = state(backend);
        int next = 1;
        for (Order other : state.orders) {
            try {
                next = Math.max(next, Integer.parseInt(other.id) + 1);
            } catch (NumberFormatException e) {
                // ids that are not numbers do not count
            }
        }
        order.id = String.valueOf(next);
        order.buyer_order_no = "CG" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date())
                + String.format(Locale.ROOT, "%04d", next);
        order.created_at = Backend.now();
        state.orders.add(order);
        return order;
    }

    /** The buyer's order of that id (a shipped one received automatically once its time is up); else a Failure. */
    public static Order order(Backend backend, String user, String id) {
        for (Order order : state(backend).orders) {
            if (order.id.equals(id) && order.user_id.equals(user)) {
                if ("2".equals(order.status) && !order.refunding && Backend.now().compareTo(autoReceiveAt(backend, order)) >= 0) {
                    order.status = "4";
                    order.receive_time = autoReceiveAt(backend, order);
                }
                return order;
            }
        }
        throw new Failure("404", "订单不存在");
    }

    /** The gateway reports the payment paid (a test's own call): its order is paid with the choices sent. */
    public static Order markPaid(Backend backend, String paymentId) {
        for (Payment payment : state(backend).payments) {
            if (payment.id.equals(paymentId) && !payment.paid) {
                payment.paid = true;
                Order order = payable(backend, payment.user_id, payment.order_id);
                settle(backend, order, payment.user_id, payment.pay_type, payment.address_id, payment.invoice_id, payment.coupon_id);
                return order;
            }
        }
        throw new IllegalArgumentException("no unpaid payment " + paymentId);
    }

    /** The order the user may pay: their own, or one they were asked to pay as proxy payer. */
    static Order payable(Backend backend, String user, String id) {
        for (Order order : state(backend).orders) {
            if (order.id.equals(id) && user.equals(order.third_payer_id)) {
                return order;
            }
        }
        return order(backend, user, id);
    }

    /** What paying the order with these choices costs; a Failure when one of them can't be used. */
    static BigDecimal due(Backend backend, Order order, String payer, String addressId, String invoiceId, String couponId) {
        if (!"0".equals(order.status)) {
            throw new Failure("400", "订单当前状态不能付款");
        }
        address(backend, payer, addressId);
        if (!"0".equals(order.afford_invoice_type)) {
            invoice(backend, payer, invoiceId, order.afford_invoice_type);
        }
        BigDecimal total = order.freight.add(amount(order));
        if (couponId != null && !couponId.isEmpty()) {
            total = total.subtract(BigDecimal.valueOf(CouponArea.usable(backend, payer, couponId, order).discount));
        }
        return total.max(BigDecimal.ZERO);
    }

    /** Pays the order: the address, invoice title and coupon are taken, the order is to ship. */
    static void settle(Backend backend, Order order, String payer, String payType, String addressId, String invoiceId, String couponId) {
        AddressArea.Address address = address(backend, payer, addressId);
        order.receiver = new JsonObject();
        order.receiver.addProperty("receive_person", address.realname);
        order.receiver.addProperty("receive_phone", address.telephone);
        order.receiver.addProperty("receive_address", address.full_address);
        if (!"0".equals(order.afford_invoice_type)) {
            InvoiceArea.Invoice title = invoice(backend, payer, invoiceId, order.afford_invoice_type);
            order.invoice = new JsonObject();
            order.invoice.addProperty("发票类型", "2".equals(title.invoice_type) ? "增值税普通发票" : "增值税专用发票");
            order.invoice.addProperty("单位名称", title.name);
            order.invoice.addProperty("税号", title.tax_number);
            if ("3".equals(title.invoice_type)) {
                order.invoice.addProperty("注册地址", title.address);
                order.invoice.addProperty("注册电话", title.phone);
                order.invoice.addProperty("开户银行", title.bank_name);
                order.invoice.addProperty("银行账户", title.bank_number);
            }
        }
        order.coupon_amount = 0;
        if (couponId != null && !couponId.isEmpty()) {
            CouponArea.Coupon coupon = CouponArea.usable(backend, payer, couponId, order);
            coupon.used = true;
            coupon.used_time = Backend.now();
            coupon.target_order_id = order.id;
            coupon.used_notes = "已用于订单" + order.buyer_order_no;
            order.coupon_amount = coupon.discount;
        }
        order.coupon_id = couponId;
        order.pay_type = payType;
        order.paid_by = payer;
        order.paid_at = Backend.now();
        order.status = "1";
    }

    static AddressArea.Address address(Backend backend, String user, String id) {
        for (AddressArea.Address address : backend.section("addresses", AddressArea.State.class).addresses) {
            if (address.id.equals(id) && user.equals(address.user_id)) {
                return address;
            }
        }
        throw new Failure("400", "请选择收货地址");
    }

    /** The user's invoice title of that id and of the order's type ("4" takes a special title). */
    static InvoiceArea.Invoice invoice(Backend backend, String user, String id, String orderType) {
        String type = "2".equals(orderType) ? "2" : "3";
        for (InvoiceArea.Invoice title : backend.section("invoices", InvoiceArea.State.class).invoices) {
            if (title.id.equals(id) && user.equals(title.user_id) && type.equals(title.invoice_type)) {
                return title;
            }
        }
        throw new Failure("400", "请选择发票信息");
    }

    static BigDecimal amount(Order order) {
        BigDecimal amount = BigDecimal.ZERO;
        for (Part part : order.parts) {
            amount = amount.add(part.amount());
        }
        return amount;
    }

    static String autoReceiveAt(Backend backend, Order order) {
        if (order.auto_receive_at != null) {
            return order.auto_receive_at;
        }
        return plusDays(order.delivery_time == null ? Backend.now() : order.delivery_time, state(backend).receive_days);
    }

    static String plusDays(String time, int days) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(Backend.timeFormat().parse(time));
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return Backend.timeFormat().format(calendar.getTime());
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The row of the order lists (OrderBean.DataBean). */
    static JsonObject row(Order order) {
        JsonObject row = new JsonObject();
        row.addProperty("id", order.id);
        row.addProperty("buyer_order_no", order.buyer_order_no);
        row.addProperty("model_title", order.model_title);
        StringBuilder preview = new StringBuilder();
        for (Part part : order.parts) {
            preview.append(preview.length() == 0 ? "" : "、").append(part.part_name);
        }
        row.addProperty("parts_preview", preview.toString());
        row.addProperty("status_text", STATUS_TEXTS.get(order.status));
        row.addProperty("amount_with_freight_text", "¥" + money(order.freight.add(amount(order))));
        row.addProperty("created_at", order.created_at);
        return row;
    }

    /** The data of GET /orders/{id} (OrderDetailBean.DataBean, with the raw invoice labels). */
    static JsonObject detail(Backend backend, Order order) {
        JsonObject data = row(order);
        boolean paid = order.paid_by != null;
        BigDecimal amount = amount(order);
        BigDecimal total = amount.add(order.freight);
        BigDecimal returned = BigDecimal.ZERO;
        data.addProperty("status", order.status);
        data.addProperty("seller_id", order.seller_id);
        data.addProperty("seller_name", order.seller_name);
        data.addProperty("seller_name_hidden", order.seller_name == null || order.seller_name.isEmpty() ? "" : order.seller_name.charAt(0) + "**");
        data.addProperty("vin", order.vin);
        data.addProperty("amount", money(amount));
        data.addProperty("amount_text", "¥" + money(amount));
        data.addProperty("freight", money(order.freight));
        data.addProperty("freight_text", "¥" + money(order.freight));
        data.addProperty("freight_payment_text", "¥" + money(order.freight));
        data.addProperty("amount_with_freight", money(total));
        data.addProperty("amount_with_freight_show", money(total));
        data.addProperty("coupon_amount", order.coupon_amount);
        data.addProperty("coupon_amount_text", "¥" + order.coupon_amount);
        data.addProperty("payment_amount_text", "¥" + money(total.subtract(BigDecimal.valueOf(order.coupon_amount)).max(BigDecimal.ZERO)));
        data.addProperty("paid", paid);
        data.addProperty("paid_by_self", !paid || order.paid_by.equals(order.user_id));
        data.addProperty("payer_name", paid && !order.paid_by.equals(order.user_id) ? name(backend, order.paid_by) : "");
        data.addProperty("request_third_pay", "0".equals(order.status));
        if (order.third_payer_id != null) {
            JsonObject payer = new JsonObject();
            payer.addProperty("id", order.third_payer_id);
            payer.addProperty("realname", name(backend, order.third_payer_id));
            payer.addProperty("phone", UserArea.user(backend, order.third_payer_id).cellphone);
            data.add("third_payment_user_info", payer);
        }
        String type = order.afford_invoice_type;
        data.addProperty("afford_invoice_type", type);
        data.addProperty("need_invoice", !"0".equals(type));
        data.addProperty("need_invoice_text", "0".equals(type) ? "不需要发票" : "2".equals(type) ? "增值税普通发票"
                : "3".equals(type) ? "增值税专用发票" : "增值税专用发票(明细一致)");
        data.add("invoice", order.invoice == null ? new JsonObject() : order.invoice);
        data.add("auditor", order.auditor == null ? new JsonObject() : order.auditor);
        if (order.receiver != null) {
            data.add("receiver", order.receiver);
        }
        data.addProperty("delivery_type", order.delivery_type == null ? "" : order.delivery_type);
        if (order.delivery != null) {
            data.add("delivery", order.delivery);
        }
        data.addProperty("delivery_time", order.delivery_time);
        boolean shipped = "2".equals(order.status);
        data.addProperty("auto_receive", shipped && !order.refunding);
        long left = 0;
        if (shipped) {
            try {
                left = Math.max(0, (Backend.timeFormat().parse(autoReceiveAt(backend, order)).getTime() - System.currentTimeMillis()) / 1000);
            } catch (ParseException e) {
                throw new IllegalStateException(e);
            }
        }
        data.addProperty("auto_receive_time_left", String.valueOf(left));
        data.addProperty("can_receive", shipped && !order.refunding);
        data.addProperty("can_delay", shipped && !order.delayed);
        data.add("comment", comment(order));
        JsonArray parts = new JsonArray();
        for (Part part : order.parts) {
            JsonObject row = Backend.GSON.toJsonTree(part).getAsJsonObject();
            row.remove("price");
            row.remove("refunded");
            row.addProperty("quantity", String.valueOf(part.quantity));
            row.addProperty("price_text", "¥" + money(part.price));
            row.addProperty("amount_show", money(part.amount()));
            row.addProperty("amount_text", "¥" + money(part.amount()));
            BigDecimal canRefund = part.amount().subtract(part.refunded);
            row.addProperty("can_refund_money", money(canRefund));
            row.addProperty("can_refund_money_show", money(canRefund));
            row.addProperty("can_refund_money_text", "¥" + money(canRefund));
            parts.add(row);
            returned = returned.add(part.refunded);
        }
        data.add("order_parts", parts);
        data.addProperty("returned_amount", money(returned));
        data.addProperty("returned_amount_text", "¥" + money(returned));
        data.addProperty("returned_freight", money(order.returned_freight));
        data.addProperty("returned_freight_text", "¥" + money(order.returned_freight));
        data.addProperty("returned_total", money(returned.add(order.returned_freight)));
        data.addProperty("returned_total_text", "¥" + money(returned.add(order.returned_freight)));
        return data;
    }

    /** comment: the two reviews, [0] the seller's of the buyer, [1] the buyer's of the seller. */
    static JsonObject comment(Order order) {
        JsonObject comment = new JsonObject();
        boolean done = "3".equals(order.status) || "4".equals(order.status);
        comment.addProperty("to_comment", done && (order.buyer_comment == null || order.seller_comment == null));
        comment.addProperty("buyer_to_comment", done && order.buyer_comment == null);
        comment.addProperty("seller_to_comment", done && order.seller_comment == null);
        comment.addProperty("buyer_commented", order.buyer_comment != null);
        comment.addProperty("seller_commented", order.seller_comment != null);
        JsonArray comments = new JsonArray();
        Review[] reviews = {order.seller_comment, order.buyer_comment};
        for (int i = 0; i < 2; i++) {
            JsonObject review = new JsonObject();
            review.addProperty("from_seller", i == 0);
            review.addProperty("from_buyer", i == 1);
            review.addProperty("score", reviews[i] == null ? "0" : reviews[i].score);
            review.addProperty("content_for_buyer", reviews[i] == null ? "" : reviews[i].content);
            comments.add(review);
        }
        comment.add("comments", comments);
        return comment;
    }

    /** A user's name as the app shows it: the profile's realname, else the phone. */
    static String name(Backend backend, String user) {
        UserArea.User found = UserArea.user(backend, user);
        return found.profile.has("realname") ? found.profile.get("realname").getAsString() : found.cellphone;
    }

    /**
     * What /seller_info shows of a seller, by whichever route (a quote, an audit, an order): the profile
     * the seller set, the name as the buyer may see it, and the seller's record computed from the orders.
     */
    static JsonObject sellerInfo(Backend backend, String sellerId, String name) {
        JsonObject profile = state(backend).seller_profiles.get(sellerId);
        JsonObject data = profile == null ? new JsonObject() : profile.deepCopy();
        data.addProperty("name", name);
        JsonObject summary = data.has("summary") ? data.getAsJsonObject("summary") : new JsonObject();
        int sold = 0;
        int commented = 0;
        int good = 0;
        int refunded = 0;
        for (Order order : state(backend).orders) {
            if (sellerId.equals(order.seller_id) && order.paid_by != null) {
                sold++;
                commented += order.buyer_comment == null ? 0 : 1;
                good += order.buyer_comment != null && "5".equals(order.buyer_comment.score) ? 1 : 0;
                boolean refund = "9".equals(order.status);
                for (Part part : order.parts) {
                    refund |= part.refunded.signum() > 0;
                }
                refunded += refund ? 1 : 0;
            }
        }
        summary.addProperty("order_count", String.valueOf(sold));
        summary.addProperty("good_comment_rate", String.valueOf(commented == 0 ? 100 : good * 100 / commented));
        summary.addProperty("refund_rate", String.valueOf(sold == 0 ? 0 : refunded * 100 / sold));
        data.add("summary", summary);
        return data;
    }

    @Override
    public void register(final Backend backend) {
        backend.route("GET", "/orders", req -> {
            String user = req.requireUser();
            String tab = req.param("s", "all");
            String vin = "vin".equals(req.param("type")) ? req.param("q", "").toUpperCase(Locale.ROOT) : null;
            List<JsonObject> rows = new ArrayList<>();
            List<Order> orders = state(backend).orders;
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order order = orders.get(i);
                if (!order.user_id.equals(user)) {
                    continue;
                }
                order = order(backend, user, order.id);
                boolean shown = vin != null ? order.vin != null && order.vin.toUpperCase(Locale.ROOT).startsWith(vin)
                        : tab.equals("all") || tab.equals("to_pay") && order.status.equals("0")
                        || tab.equals("paid") && order.status.equals("1") || tab.equals("delivered") && order.status.equals("2")
                        || tab.equals("to_comment") && comment(order).get("buyer_to_comment").getAsBoolean();
                if (shown) {
                    rows.add(row(order));
                }
            }
            return Reply.page(rows, req.intParam("page", 1), 10);
        });
        backend.route("GET", "/orders/{id}", req -> {
            Order order = order(backend, req.requireUser(), req.pathParam("id"));
            JsonObject domains = new JsonObject();
            domains.addProperty("icdp", backend.url() + "/files/");
            return Reply.ok(detail(backend, order)).with("domains", domains).with("view_sellers_info", order.view_sellers_info);
        });
        backend.route("DELETE", "/orders/{id}", req -> {
            Order order = order(backend, req.requireUser(), req.pathParam("id"));
            if (!"0".equals(order.status) && !"-9".equals(order.status)) {
                return Reply.error("400", "订单当前状态不能取消");
            }
            if (req.param("reason", "").isEmpty()) {
                return Reply.error("400", "请选择原因");
            }
            order.status = "-1";
            order.cancel_reason = req.param("reason");
            return Reply.ok();
        });
        backend.route("POST", "/orders/{id}/receive", req -> {
            Order order = order(backend, req.requireUser(), req.pathParam("id"));
            if (!"2".equals(order.status) || order.refunding) {
                return Reply.error("400", order.refunding ? "当前有退款产生，无法确认收货" : "订单当前状态不能确认收货");
            }
            order.status = "3";
            order.receive_time = Backend.now();
            return Reply.ok();
        });
        backend.route("POST", "/orders/{id}/delay", req -> {
            Order order = order(backend, req.requireUser(), req.pathParam("id"));
            if (!"2".equals(order.status)) {
                return Reply.error("400", "订单当前状态不能延长收货");
            }
            if (order.delayed) {
                return Reply.error("400", "每笔订单只能延长收货一次");
            }
            order.auto_receive_at = plusDays(autoReceiveAt(backend, order), state(backend).delay_days);
            order.delayed = true;
            return Reply.ok();
        });
        backend.route("POST", "/orders/{id}/comment", req -> {
            Order order = order(backend, req.requireUser(), req.pathParam("id"));
            if (!comment(order).get("buyer_to_comment").getAsBoolean()) {
                return Reply.error("400", "订单当前不能评价");
            }
            String score = req.param("score", "");
            if (!score.equals("5") && !score.equals("1")) {
                return Reply.error("400", "请选择好评或差评");
            }
            order.buyer_comment = new Review();
            order.buyer_comment.score = score;
            order.buyer_comment.content = req.param("content", "");
            return Reply.ok();
        });
        backend.route("POST", "/orders/{id}/third_payment", req -> {
            String user = req.requireUser();
            Order order = order(backend, user, req.pathParam("id"));
            if (!"0".equals(order.status)) {
                return Reply.error("400", "订单当前状态不能设置代付人");
            }
            String phone = req.param("phone", "");
            for (Map.Entry<String, UserArea.User> entry : backend.section("users", UserArea.State.class).users.entrySet()) {
                if (phone.equals(entry.getValue().cellphone)) {
                    if (entry.getKey().equals(user)) {
                        return Reply.error("400", "不能设置自己为代付人");
                    }
                    order.third_payer_id = entry.getKey();
                    return Reply.ok();
                }
            }
            return Reply.error("404", "该手机号未注册");
        });
        backend.route("POST", "/orders/balance_sms", req -> {
            FinanceArea.sendSms(backend, UserArea.user(backend, req.requireUser()).cellphone);
            return Reply.ok();
        });
        backend.route("POST", "/orders/{id}/payment", req -> {
            String user = req.requireUser();
            Order order = payable(backend, user, req.pathParam("id"));
            if (!"balance".equals(req.param("pay_type"))) {
                return Reply.error("400", "不支持的支付方式");
            }
            BigDecimal due = due(backend, order, user, req.param("address_id"), req.param("invoice_id"), req.param("coupon_id"));
            if (!FinanceArea.checkSms(backend, UserArea.user(backend, user).cellphone, req.param("sms_captcha"))) {
                return Reply.error("400", "验证码错误");
            }
            FinanceArea.debit(backend, user, due, "order", "采购单付款", order.buyer_order_no);
            settle(backend, order, user, "balance", req.param("address_id"), req.param("invoice_id"), req.param("coupon_id"));
            return Reply.ok();
        });
        backend.route("POST", "/finances/prepay", req -> {
            String user = req.requireUser();
            Order order = payable(backend, user, req.param("order_id", ""));
            if (!"coupon".equals(req.param("pay_type"))) {
                return Reply.error("400", "不支持的支付方式");
            }
            if (req.param("coupon_id", "").isEmpty()
                    || due(backend, order, user, req.param("address_id"), req.param("invoice_id"), req.param("coupon_id")).signum() > 0) {
                return Reply.error("400", "红包不足以抵扣订单金额");
            }
            settle(backend, order, user, "coupon", req.param("address_id"), req.param("invoice_id"), req.param("coupon_id"));
            return Reply.ok();
        });
        backend.route("GET", "/seller_info", req -> {
            String user = req.requireUser();
            if (!"order".equals(req.param("type"))) {
                return "offer".equals(req.param("type")) ? QuoteArea.sellerInfo(backend, req) : Reply.error("400", "不支持的类型");
            }
            Reply audited = AuditArea.sellerInfo(backend, req, user);
            if (audited != null) {
                return audited;
            }
            Order order = payable(backend, user, req.param("pid", ""));
            if (!order.seller_id.equals(req.param("uid"))) {
                return Reply.error("404", "配件商不存在");
            }
            return Reply.ok(sellerInfo(backend, order.seller_id, order.seller_name));
        });
    }

    /**
     * POST /unionpay/payment/checkout for an order (order_id, address_id, invoice_id, coupon_id,
     * pay_type unionpay_alipay_app; the finance area's route hands these here): a new unpaid payment
     * of what is due; data.appPayRequest is the gateway's order the pay plugin is handed.
     */
    public static Reply checkout(Backend backend, Req req) {
        String user = req.requireUser();
        Order order = payable(backend, user, req.param("order_id", ""));
        if (!"unionpay_alipay_app".equals(req.param("pay_type"))) {
            return Reply.error("400", "不支持的支付方式");
        }
        Payment payment = new Payment();
        payment.amount = due(backend, order, user, req.param("address_id"), req.param("invoice_id"), req.param("coupon_id"));
        payment.id = "ZF" + order.buyer_order_no + (state(backend).payments.size() + 1);
        payment.order_id = order.id;
        payment.user_id = user;
        payment.pay_type = req.param("pay_type");
        payment.address_id = req.param("address_id");
        payment.invoice_id = req.param("invoice_id");
        payment.coupon_id = req.param("coupon_id");
        payment.created_at = Backend.now();
        state(backend).payments.add(payment);
        JsonObject appPayRequest = new JsonObject();
        appPayRequest.addProperty("merOrderId", payment.id);
        appPayRequest.addProperty("totalAmount", payment.amount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString());
        appPayRequest.addProperty("payType", payment.pay_type);
        appPayRequest.addProperty("orderDesc", "采购单" + order.buyer_order_no);
        JsonObject data = new JsonObject();
        data.add("appPayRequest", appPayRequest);
        return Reply.ok(data);
    }
}
