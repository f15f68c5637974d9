package com.synebex.chelingwangbuyer.server;

import java.util.ArrayList;
import java.util.List;

/**
 * The users' delivery addresses: listed, added, changed (a POST with an id) and deleted. State
 * section "addresses": {"addresses": [{"id", "user_id", "realname", "telephone", "full_address"}]}.
 */
public class AddressArea implements Area {

    public static class State {
        public List<Address> addresses = new ArrayList<>();
    }

    public static class Address {
        public String id;
        public String user_id;
        public String realname;
        public String telephone;
        public String full_address;
    }

    @Override
    public void register(final Backend backend) {
        backend.route("GET", "/addresses", req -> {
            String user = req.requireUser();
            List<Address> rows = new ArrayList<>();
            for (Address address : backend.section("addresses", State.class).addresses) {
                if (user.equals(address.user_id)) {
                    rows.add(address);
                }
            }
            return Reply.ok(rows);
        });
        backend.route("POST", "/addresses", req -> {
            String user = req.requireUser();
            State state = backend.section("addresses", State.class);
            InvoiceArea.require(req, "realname", "请填写收货人");
            InvoiceArea.require(req, "telephone", "请填写联系电话");
            InvoiceArea.require(req, "full_address", "请填写详细地址");
            Address address;
            if (req.has("id")) {
                address = find(state, user, req.param("id"));
            } else {
                address = new Address();
                address.id = String.valueOf(nextId(state));
                address.user_id = user;
                state.addresses.add(address);
            }
            address.realname = req.param("realname");
            address.telephone = req.param("telephone");
            address.full_address = req.param("full_address");
            return Reply.ok().with("id", address.id);
        });
        backend.route("DELETE", "/addresses/{id}", req -> {
            String user = req.requireUser();
            State state = backend.section("addresses", State.class);
            state.addresses.remove(find(state, user, req.pathParam("id")));
            return Reply.ok();
        });
    }

    /** The user's address of that id; a Failure when there is none. */
    private static Address find(State state, String user, String id) {
        for (Address address : state.addresses) {
            if (address.id.equals(id) && user.equals(address.user_id)) {
                return address;
            }
        }
        throw new Failure("404", "地址不存在");
    }

    private static int nextId(State state) {
        int max = 0;
        for (Address address : state.addresses) {
            try {
                max = Math.max(max, Integer.parseInt(address.id));
            } catch (NumberFormatException e) {
                // an id the data gave in another form
            }
        }
        return max + 1;
    }
}
