/*
 * Serves the maker routes from the "makers" state section, where a maker record is created empty
 * the first time an operator's id is looked up. The usable amount is the sum of earnings reviewed
 * as ok, less every transfer that has not failed. A transfer request appends a pending earning for
 * that whole amount after the advanced-maker, zero and minimum checks. Listings come back ten to a
 * page, earnings newest first. The invite image is drawn from a Random seeded by the phone's hash,
 * so the same phone always gives the same picture.
 */
package com.synebex.chelingwangbuyer.server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * The referral ("maker") programme: the programme's texts, each maker's invitees and earnings, the
 * transfer of usable earnings to the balance (an application the platform reviews), the makers' QR
 * images and the maker web page. State section "makers": {"introduce", "description" (HTML),
 * "transfer_min_money", "makers": {"<operator id>": {"advanced_maker", "invitees": [{id, show_name,
 * phone, trade, trade_text, created_at, inquiry_count, order_count}], "earnings": [{id, type
 * (register | order | transfer), money, from_member_id, from_user_phone, status (ok | pending |
 * failed), reason, created_at}]}}}.
 */
public class MakerArea implements Area {
    private static final int PER_PAGE = 10;

    public static class State {
        public String introduce = "";
        public String description = "";
        public String transfer_min_money = "0.00";
        public Map<String, Maker> makers = new LinkedHashMap<>();
    }

    public static class Maker {
        public boolean advanced_maker;
        public List<Invitee> invitees = new ArrayList<>();
        public List<Earning> earnings = new ArrayList<>();
    }

    public static class Invitee {
        public String id;
        public String show_name;
        public String phone;
        public String trade;
        public String trade_text;
        public String created_at;
        public String inquiry_count;
        public String order_count;
    }

    public static class Earning {
        public String id;
        public String type;
        public String money;
        public String from_member_id;
        public String from_user_phone;
        public String status;
        public String reason;
        public String created_at;
    }

    @Override
    public void register(final Backend backend) {
        backend.route("GET", "/makers/rules", req -> {
            req.requireUser();
            State state = backend.section("makers", State.class);
            JsonObject data = new JsonObject();
            data.addProperty("introduce", state.introduce);
            data.addProperty("description", state.description);
            return Reply.ok(data);
        });
        backend.route("GET", "/makers", req -> {
            String user = req.requireUser();
            Maker maker = maker(backend, user);
            List<JsonObject> rows = new ArrayList<>();
            for (int i = maker.earnings.size() - 1; i >= 0; i--) {
                if (maker.earnings.get(i).status.equals(req.param("s", "ok"))) {
                    rows.add(row(user, maker.earnings.get(i)));
                }
            }
            JsonObject data = page(rows, req.intParam("page", 1));
            data.add("info", info(backend, maker));
            return Reply.ok(data);
        });
        backend.route("POST", "/makers", req -> {
            Maker maker = maker(backend, req.requireUser());
            BigDecimal usable = usable(maker);
            BigDecimal min = new BigDecimal(backend.section("makers", State.class).transfer_min_money);
            if (maker.advanced_maker) {
                return Reply.error("1101", "高级创客请到A平台提取");
            }
            if (usable.signum() <= 0) {
                return Reply.error("1102", "无可用收益");
            }
            if (usable.compareTo(min) < 0) {
                return Reply.error("1103", "可用收益满" + min.toPlainString() + "元才可转入余额");
            }
            Earning transfer = new Earning();
            transfer.id = String.valueOf(maker.earnings.size() + 1);
            transfer.type = "transfer";
            transfer.money = usable.toPlainString();
            transfer.status = "pending";
            transfer.created_at = Backend.now();
            maker.earnings.add(transfer);
            return Reply.ok();
        });
        backend.route("GET", "/makers/invitees", req -> {
            Maker maker = maker(backend, req.requireUser());
            List<Invitee> rows = new ArrayList<>();
            for (Invitee invitee : maker.invitees) {
                if (invitee.phone.contains(req.param("phone", ""))) {
                    rows.add(invitee);
                }
            }
            return Reply.ok(page(rows, req.intParam("page", 1)));
        });
        backend.route("GET", "/makers/qrcode/{phone}/maker", req -> Reply.bytes(qrCode(backend, req.pathParam("phone"), 12), "image/png"));
        backend.route("GET", "/files/logo128x128.png", req -> Reply.bytes(png(0, 8), "image/png"));
        backend.route("GET", "/pages/layout/maker", req -> {
            State state = backend.section("makers", State.class);
            String user = req.userId();
            if (user == null) {
                return Reply.text(html("当创客赚收益", "<p>登录已失效，请重新登录</p>"), "text/html; charset=utf-8");
            }
            Maker maker = maker(backend, user);
            JsonObject info = info(backend, maker);
            return Reply.text(html("当创客赚收益", "<p>" + state.introduce + "</p>"
                    + "<p>可用收益：" + info.get("money_usable_text").getAsString() + "</p>"
                    + "<p>累计收益：" + info.get("earning_total_text").getAsString() + "</p>"
                    + "<p>已推荐：" + maker.invitees.size() + "人</p>" + state.description), "text/html; charset=utf-8");
        });
    }

    /** The maker of that operator id (none yet: one with nothing, kept in the state). */
    private static Maker maker(Backend backend, String id) {
        Map<String, Maker> makers = backend.section("makers", State.class).makers;
        if (!makers.containsKey(id)) {
            makers.put(id, new Maker());
        }
        return makers.get(id);
    }

    /** Earnings reviewed as ok, less what was transferred (unless the transfer failed). */
    private static BigDecimal usable(Maker maker) {
        BigDecimal usable = total(maker);
        for (Earning earning : maker.earnings) {
            if (earning.type.equals("transfer") && !earning.status.equals("failed")) {
                usable = usable.subtract(new BigDecimal(earning.money));
            }
        }
        return usable.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    private static BigDecimal total(Maker maker) {
        BigDecimal total = BigDecimal.ZERO;
        for (Earning earning : maker.earnings) {
            if (!earning.type.equals("transfer") && earning.status.equals("ok")) {
                total = total.add(new BigDecimal(earning.money));
            }
        }
        return total.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    private static JsonObject info(Backend backend, Maker maker) {
        JsonObject info = new JsonObject();
        info.addProperty("money_usable", usable(maker).toPlainString());
        info.addProperty("money_usable_text", "¥" + usable(maker).toPlainString());
        info.addProperty("earning_total_text", "¥" + total(maker).toPlainString());
        info.addProperty("transfer_min_money", backend.section("makers", State.class).transfer_min_money);
        info.addProperty("advanced_maker", maker.advanced_maker);
        return info;
    }

    private static JsonObject row(String memberId, Earning earning) {
        JsonObject row = Backend.GSON.toJsonTree(earning).getAsJsonObject();
        boolean transfer = earning.type.equals("transfer");
        row.addProperty("member_id", memberId);
        row.addProperty("type_text", transfer ? "转入余额" : earning.type.equals("order") ? "推荐下单奖励" : "推荐注册奖励");
        row.addProperty("money_text", (transfer ? "-" : "+") + new BigDecimal(earning.money).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        row.addProperty("status_text", earning.status.equals("ok") ? "审核成功" : earning.status.equals("pending") ? "待审核" : "审核失败");
        return row;
    }

    /** {rows: that page's rows, page: {total_pages, current_page, total_count}}. */
    private static JsonObject page(List<?> rows, int page) {
        int from = Math.min(rows.size(), Math.max(0, (page - 1) * PER_PAGE));
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("total_pages", (rows.size() + PER_PAGE - 1) / PER_PAGE);
        pageInfo.addProperty("current_page", page);
        pageInfo.addProperty("total_count", rows.size());
        JsonObject data = new JsonObject();
        data.add("rows", Backend.GSON.toJsonTree(rows.subList(from, Math.min(rows.size(), from + PER_PAGE))));
        data.add("page", pageInfo);
        return data;
    }

    /**
     * The PNG of a user's invite code (the phone): a square of 25 x 25 modules drawn from it (it stands
     * in for a QR code and is not scannable), in a red frame of that many modules for the poster. A
     * phone that is no user's: 404.
     */
    private static byte[] qrCode(Backend backend, String phone, int frame) throws Exception {
        boolean known = false;
        for (UserArea.User user : backend.section("users", UserArea.State.class).users.values()) {
            known |= phone.equals(user.cellphone);
        }
        if (!known) {
            throw new Failure(Reply.error("404", "用户不存在").status(404));
        }
        return png(25, frame, new Random(phone.hashCode()));
    }

    /**
     * A PNG of modules x modules squares (8 px), black where the source says so (none: the square
     * stays white), in a red frame of that many squares; the platform's logo is just the red frame.
     */
    private static byte[] png(int modules, int frame, Random... source) throws Exception {
        int scale = 8;
        int size = (modules + 2 * frame) * scale;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xdd3b42));
        g.fillRect(0, 0, size, size);
        g.setColor(Color.WHITE);
        g.fillRect(frame * scale, frame * scale, modules * scale, modules * scale);
        g.setColor(Color.BLACK);
        for (int y = 0; y < modules && source.length > 0; y++) {
            for (int x = 0; x < modules; x++) {
                if (source[0].nextBoolean()) {
                    g.fillRect((frame + x) * scale, (frame + y) * scale, scale, scale);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }
}
