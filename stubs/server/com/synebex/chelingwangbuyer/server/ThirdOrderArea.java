package com.synebex.chelingwangbuyer.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * ICDP orders ("直采代付"): the orders whose buyers asked another user to pay them (the orders area's
 * orders with that user as third_payer_id), as that payer sees them: listed by status, shown,
 * received and the receipt extended. The state is the orders area's.
 */
public class ThirdOrderArea implements Area {

    /** The order of another buyer that the user was asked to pay (received automatically once due); else a Failure. */
    static OrderArea.Order order(Backend backend, String user, String id) {
        for (OrderArea.Order order : OrderArea.state(backend).orders) {
            if (order.id.equals(id) && user.equals(order.third_payer_id) && !user.equals(order.user_id)) {
                return OrderArea.order(backend, order.user_id, id);
            }
        }
        throw new Failure("404", "代付单不存在");
    }

    @Override
    public void register(final Backend backend) {
        backend.route("GET", "/third/orders", req -> {
            String user = req.requireUser();
            String tab = req.param("s", "all");
            List<JsonObject> rows = new ArrayList<>();
            List<OrderArea.Order> orders = OrderArea.state(backend).orders;
            for (int i = orders.size() - 1; i >= 0; i--) {
                if (!user.equals(orders.get(i).third_payer_id) || user.equals(orders.get(i).user_id)) {
                    continue;
                }
                OrderArea.Order order = order(backend, user, orders.get(i).id);
                if (tab.equals("all") || tab.equals("to_pay") && order.status.equals("0")
                        || tab.equals("paid") && order.status.equals("1") || tab.equals("delivered") && order.status.equals("2")) {
                    JsonObject row = OrderArea.row(order);
                    row.addProperty("buyer_name", OrderArea.name(backend, order.user_id));
                    rows.add(row);
                }
            }
            return Reply.page(rows, req.intParam("page", 1), 10);
        });
        backend.route("GET", "/third/orders/{id}", req -> {
            OrderArea.Order order = order(backend, req.requireUser(), req.pathParam("id"));
            JsonObject data = OrderArea.detail(backend, order);
            data.addProperty("view_sellers_info", order.view_sellers_info);
            data.addProperty("can_receive_third", "2".equals(order.status) && !order.refunding);
            BigDecimal freight = order.freight.subtract(order.returned_freight);
            data.addProperty("can_return_freight", OrderArea.money(freight));
            data.addProperty("can_return_freight_show", OrderArea.money(freight));
            data.addProperty("can_return_freight_text", "¥" + OrderArea.money(freight));
            JsonObject domains = new JsonObject();
            domains.addProperty("icdp", backend.url() + "/files/");
            return Reply.ok(data).with("domains", domains);
        });
        backend.route("POST", "/third/orders/{id}/receive", req -> {
            OrderArea.Order order = order(backend, req.requireUser(), req.pathParam("id"));
            if (!"2".equals(order.status) || order.refunding) {
                return Reply.error("400", order.refunding ? "当前有退款产生，无法确认收货" : "订单当前状态不能确认收货");
            }
            order.status = "3";
            order.receive_time = Backend.now();
            return Reply.ok();
        });
        backend.route("POST", "/third/orders/{id}/delay", req -> {
            OrderArea.Order order = order(backend, req.requireUser(), req.pathParam("id"));
            if (!"2".equals(order.status)) {
                return Reply.error("400", "订单当前状态不能延长收货");
            }
            if (order.delayed) {
                return Reply.error("400", "每笔订单只能延长收货一次");
            }
            order.auto_receive_at = OrderArea.plusDays(OrderArea.autoReceiveAt(backend, order), OrderArea.state(backend).delay_days);
            order.delayed = true;
            return Reply.ok();
        });
    }
}
