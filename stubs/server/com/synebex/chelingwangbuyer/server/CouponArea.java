package com.synebex.chelingwangbuyer.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The users' coupons (red packets, a discount of whole yuan on an order of at least min_money),
 * as the marketplace hands them out: listed (usable or all), shown, and chosen while paying an
 * order (a coupon is used up when the order is paid). State section "coupons": {"coupons": [{"id",
 * "user_id", "title", "coupon_type_text", "discount", "min_money", "start_time", "expire_time",
 * "from_notes", "from_order_id", "from_order_self", "rules", "used", "used_notes", "used_time",
 * "target_order_id", "discarded", "discard_reason"}]}.
 */
public class CouponArea implements Area {

    public static class State {
        public List<Coupon> coupons = new ArrayList<>();
    }

    public static class Coupon {
        public String id;
        public String user_id;
        public String title;
        public String coupon_type_text;
        public int discount;
        public BigDecimal min_money = BigDecimal.ZERO;
        public String start_time;
        public String expire_time;
        public String from_notes;
        public String from_order_id;
        public boolean from_order_self;
        public List<String> rules = new ArrayList<>();
        public boolean used;
        public String used_notes;
        public String used_time;
        public String target_order_id;
        public boolean discarded;
        public String discard_reason;

        boolean expired() {
            return expire_time != null && Backend.now().compareTo(expire_time) > 0;
        }

        boolean unused() {
            return !used && !discarded && !expired();
        }

        boolean usable() {
            return unused() && (start_time == null || Backend.now().compareTo(start_time) >= 0);
        }
    }

    /** The user's coupon of that id that the order can take (usable, and the order costs min_money or more); else a Failure. */
    static Coupon usable(Backend backend, String user, String id, OrderArea.Order order) {
        for (Coupon coupon : backend.section("coupons", State.class).coupons) {
            if (coupon.id.equals(id) && coupon.user_id.equals(user) && coupon.usable()
                    && OrderArea.amount(order).add(order.freight).compareTo(coupon.min_money) >= 0) {
                return coupon;
            }
        }
        throw new Failure("400", "红包不可用");
    }

    /** The row of the coupon lists and the coupon's detail (CouponListBean / CouponDetailBean data). */
    static JsonObject show(Coupon coupon) {
        JsonObject row = Backend.GSON.toJsonTree(coupon).getAsJsonObject();
        row.remove("min_money");
        row.remove("discount");
        row.addProperty("discount_text", "¥" + coupon.discount);
        row.addProperty("min_money_text", "订单满¥" + OrderArea.money(coupon.min_money) + "可用");
        row.addProperty("max_money_text", "最高抵扣¥" + coupon.discount);
        row.addProperty("expired", coupon.expired());
        row.addProperty("time_expired", coupon.expired());
        row.addProperty("unused", coupon.unused());
        row.addProperty("usable", coupon.usable());
        String status = coupon.used ? "已使用" : coupon.discarded ? "已作废" : coupon.expired() ? "已过期" : "可使用";
        row.addProperty("status_text", status);
        return row;
    }

    @Override
    public void register(final Backend backend) {
        backend.route("GET", "/coupons", req -> {
            String user = req.requireUser();
            boolean all = "all".equals(req.param("status"));
            List<JsonObject> rows = new ArrayList<>();
            for (Coupon coupon : backend.section("coupons", State.class).coupons) {
                if (coupon.user_id.equals(user) && (all || coupon.unused())) {
                    rows.add(show(coupon));
                }
            }
            return Reply.page(rows, req.intParam("page", 1), 10);
        });
        backend.route("GET", "/coupons/{id}", req -> {
            String user = req.requireUser();
            for (Coupon coupon : backend.section("coupons", State.class).coupons) {
                if (coupon.id.equals(req.pathParam("id")) && coupon.user_id.equals(user)) {
                    return Reply.ok(show(coupon));
                }
            }
            return Reply.error("404", "红包不存在");
        });
        // The coupons an order can take, the one chosen (or the largest, before any choice) selected.
        backend.route("GET", "/coupons/order/{order_id}", req -> {
            String user = req.requireUser();
            OrderArea.Order order = OrderArea.payable(backend, user, req.pathParam("order_id"));
            List<Coupon> fits = new ArrayList<>();
            Coupon best = null;
            for (Coupon coupon : backend.section("coupons", State.class).coupons) {
                try {
                    fits.add(usable(backend, user, coupon.id, order));
                    best = best == null || coupon.discount > best.discount ? coupon : best;
                } catch (Failure notUsable) {
                    // not offered
                }
            }
            String selected = order.coupon_id == null ? best == null ? "" : best.id : order.coupon_id;
            List<JsonObject> rows = new ArrayList<>();
            for (Coupon coupon : fits) {
                JsonObject row = show(coupon);
                row.addProperty("selected", coupon.id.equals(selected));
                rows.add(row);
            }
            return Reply.ok(rows).with("select_coupon_id", selected);
        });
        // Chooses the order's coupon ("" none); final_amount is what is left to pay, in fen.
        backend.route("POST", "/coupons/order/{order_id}", req -> {
            String user = req.requireUser();
            OrderArea.Order order = OrderArea.payable(backend, user, req.pathParam("order_id"));
            String id = req.param("coupon_id", "");
            BigDecimal total = OrderArea.amount(order).add(order.freight);
            int discount = id.isEmpty() ? 0 : usable(backend, user, id, order).discount;
            order.coupon_id = id;
            BigDecimal left = total.subtract(BigDecimal.valueOf(discount)).max(BigDecimal.ZERO);
            JsonObject data = new JsonObject();
            data.addProperty("final_amount", left.movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString());
            data.addProperty("final_amount_text", "¥" + OrderArea.money(left));
            data.addProperty("reduce_amount_text", id.isEmpty() ? "不使用优惠券" : "-¥" + discount);
            return Reply.ok(data);
        });
    }
}
