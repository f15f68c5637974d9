package com.synebex.chelingwangbuyer.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Refunds, in the smallest form the orders' screens need: the buyer ships the returned parts of an
 * agreed refund back to the seller (of an ordinary order, or of an ICDP order paid for another
 * party: "third"). State section "refunds": {"refunds": [{"id", "user_id" (the proposer),
 * "order_id", "third", "status" ("2" agreed: ship the parts back, "3" shipped: the seller is to
 * receive them), "delivery_info", "delivery_time"}]}, as the refund's parties left it.
 */
public class RefundArea implements Area {

    public static class State {
        public List<Refund> refunds = new ArrayList<>();
    }

    public static class Refund {
        public String id;
        public String user_id;
        public String order_id;
        public boolean third;
        public String status;
        /** delivery_type "1" (logistics: company_name, tracking_number, contact_phone, contact_person, delivery_notes, pictures) or "2". */
        public JsonObject delivery_info;
        public String delivery_time;
    }

    @Override
    public void register(final Backend backend) {
        backend.route("POST", "/refunds/{id}/delivery", req -> ship(backend, req, false));
        backend.route("POST", "/third/refunds/{id}/delivery", req -> ship(backend, req, true));
    }

    private static Reply ship(Backend backend, Req req, boolean third) {
        String user = req.requireUser();
        for (Refund refund : backend.section("refunds", State.class).refunds) {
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
                refund.delivery_time = OrderArea.now();
                refund.status = "3";
                return Reply.ok();
            }
        }
        return Reply.error("404", "退款不存在");
    }
}
