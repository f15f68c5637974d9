/*
 * Registers routes on the Backend that keep each user's invoice titles in the "invoices" state
 * section. GET lists the caller's rows, setting type_text from invoice_type; POST checks the type
 * and the required fields, then rewrites the caller's row of the given id or appends one numbered
 * past the largest numeric id, and a row saved as default clears the flag on the caller's other
 * rows. DELETE removes the caller's row, and the confirm page comes from state or gives 404.
 */
package com.synebex.chelingwangbuyer.server;

import java.util.ArrayList;
import java.util.List;

/**
 * The users' invoice titles: plain VAT ("2") and special VAT ("3") ones, listed, added, changed (a
 * POST with an id) and deleted; and the special invoice's qualification statement page. State
 * section "invoices": {"invoices": [{"id", "user_id", "invoice_type", "name", "tax_number",
 * "address", "phone", "bank_name", "bank_number", "is_default"}], "confirm_page": "<html>"}.
 */
public class InvoiceArea implements Area {

    public static class State {
        public List<Invoice> invoices = new ArrayList<>();
        /** The qualification statement for special invoices (HTML), as the marketplace words it. */
        public String confirm_page;
    }

    public static class Invoice {
        public String id;
        public String user_id;
        public String invoice_type;
        public String type_text;
        public String name;
        public String tax_number;
        public String address;
        public String phone;
        public String bank_name;
        public String bank_number;
        public boolean is_default;
    }

    @Override
    public void register(final Backend backend) {
        backend.route("GET", "/invoices", req -> {
            String user = req.requireUser();
            List<Invoice> rows = new ArrayList<>();
            for (Invoice invoice : backend.section("invoices", State.class).invoices) {
                if (user.equals(invoice.user_id)) {
                    invoice.type_text = "2".equals(invoice.invoice_type) ? "增值税普通发票" : "增值税专用发票";
                    rows.add(invoice);
                }
            }
            return Reply.ok(rows);
        });
        backend.route("POST", "/invoices", req -> {
            String user = req.requireUser();
            State state = backend.section("invoices", State.class);
            String type = req.param("invoice_type", "");
            if (!type.equals("2") && !type.equals("3")) {
                return Reply.error("400", "发票类型错误");
            }
            require(req, "name", "请填写单位名称");
            require(req, "tax_number", "请填写税号");
            boolean special = type.equals("3");
            if (special) {
                require(req, "address", "请填写注册地址");
                require(req, "phone", "请填写注册电话");
                require(req, "bank_name", "请填写开户银行");
                require(req, "bank_number", "请填写银行账户");
            }
            Invoice invoice;
            if (req.has("id")) {
                invoice = find(state, user, req.param("id"));
            } else {
                invoice = new Invoice();
                invoice.id = String.valueOf(nextId(state));
                invoice.user_id = user;
                state.invoices.add(invoice);
            }
            invoice.invoice_type = type;
            invoice.name = req.param("name");
            invoice.tax_number = req.param("tax_number");
            invoice.address = special ? req.param("address") : null;
            invoice.phone = special ? req.param("phone") : null;
            invoice.bank_name = special ? req.param("bank_name") : null;
            invoice.bank_number = special ? req.param("bank_number") : null;
            invoice.is_default = "true".equals(req.param("is_default"));
            if (invoice.is_default) {
                for (Invoice other : state.invoices) {
                    if (other != invoice && user.equals(other.user_id)) {
                        other.is_default = false;
                    }
                }
            }
            return Reply.ok().with("id", invoice.id);
        });
        backend.route("DELETE", "/invoices/{id}", req -> {
            String user = req.requireUser();
            State state = backend.section("invoices", State.class);
            state.invoices.remove(find(state, user, req.pathParam("id")));
            return Reply.ok();
        });
        backend.route("GET", "/pages/layout/inv_confirm", req -> {
            String page = backend.section("invoices", State.class).confirm_page;
            if (page == null) {
                return Reply.text("<html><body>404</body></html>", "text/html; charset=utf-8").status(404);
            }
            return Reply.text(page, "text/html; charset=utf-8");
        });
    }

    /** The user's invoice of that id; a Failure when there is none. */
    private static Invoice find(State state, String user, String id) {
        for (Invoice invoice : state.invoices) {
            if (invoice.id.equals(id) && user.equals(invoice.user_id)) {
                return invoice;
            }
        }
        throw new Failure("404", "发票不存在");
    }

    /** A Failure with that message when the parameter is missing or blank. */
    static void require(Req req, String name, String message) {
        if (req.param(name, "").trim().isEmpty()) {
            throw new Failure("400", message);
        }
    }

    private static int nextId(State state) {
        int max = 0;
        for (Invoice invoice : state.invoices) {
            try {
                max = Math.max(max, Integer.parseInt(invoice.id));
            } catch (NumberFormatException e) {
                // an id the data gave in another form
            }
        }
        return max + 1;
    }
}
