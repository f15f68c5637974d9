package com.synebex.chelingwangbuyer.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The users' bank accounts (bound by an SMS code or by a small transfer the bank makes), the older
 * withdrawal bank cards, and the banks, areas and branches to choose from. State section "banks":
 * {"banks": [{sc, sn, fn, cd}], "areas": [{name, cities: [{name, districts: [{name, code}]}]}],
 * "branches": [{branch_code, branch_name, super_code, area_code}], "withdraw_banks": [{no, cn, icon}],
 * "domain", "accounts": {"<operator id>": [BankAccount]}, "cards": {"<operator id>": [BankCard]}}.
 * The bank's small transfer to an account is an outside party's act: its "transfer_amount" in the
 * state (null until the bank has paid).
 */
public class BankArea implements Area {
    /** Status of an account waiting for the bank's small transfer, of one whose transfer arrived, of a bound one. */
    public static final String AWAITING_TRANSFER = "10";
    public static final String TRANSFERRED = "20";
    public static final String BOUND = "30";

    public static class State {
        public List<JsonObject> banks = new ArrayList<>();
        public List<JsonObject> areas = new ArrayList<>();
        public List<JsonObject> branches = new ArrayList<>();
        public List<JsonObject> withdraw_banks = new ArrayList<>();
        public String domain = "";
        public Map<String, List<BankAccount>> accounts = new LinkedHashMap<>();
        public Map<String, List<BankCard>> cards = new LinkedHashMap<>();
    }

    public static class BankAccount {
        public String memberAcctNo;
        public String memberName;
        public String acctOpenBranchName;
        public String bank_code;
        public String branch_code;
        public String phone;
        public String id_type;
        public String id_no;
        public String bank_account_type;
        public String verify_type;
        public String status;
        /** What the bank transferred for the small-amount check; null until it has. */
        public BigDecimal transfer_amount;
    }

    public static class BankCard {
        public String id;
        public String category;
        public String category_text;
        public String bank_code;
        public String bank_info;
        public String bank_icon;
        public String bank_number;
        public String bank_number_short;
        public String province;
        public String city;
        public String branch_name;
        public String created_at;
    }

    /** The user's bank account of that number, or null. */
    public static BankAccount bankAccount(Backend backend, String userId, String number) {
        for (BankAccount account : accounts(backend, userId)) {
            if (account.memberAcctNo.equals(number)) {
                return account;
            }
        }
        return null;
    }

    private static List<BankAccount> accounts(Backend backend, String userId) {
        return backend.section("banks", State.class).accounts.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    private static BankAccount account(Backend backend, Req req, String user) {
        BankAccount account = bankAccount(backend, user, req.param("bank_number", ""));
        if (account == null) {
            throw new Failure("8006", "银行账户不存在");
        }
        return account;
    }

    private static JsonObject row(BankAccount account) {
        JsonObject row = new JsonObject();
        row.addProperty("memberAcctNo", account.memberAcctNo);
        row.addProperty("memberName", account.memberName);
        row.addProperty("acctOpenBranchName", account.acctOpenBranchName);
        row.addProperty("status", account.status);
        row.addProperty("status_text", BOUND.equals(account.status) ? "已绑定"
                : TRANSFERRED.equals(account.status) ? "待录入打款金额" : "待打款");
        row.addProperty("small_money", "money".equals(account.verify_type) && !BOUND.equals(account.status));
        return row;
    }

    private static JsonObject find(List<JsonObject> rows, String key, String value) {
        for (JsonObject row : rows) {
            if (row.has(key) && row.get(key).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Binds an account, or (phone verification without a code) sends the code to its phone. */
    private static Reply bind(Backend backend, Req req) {
        String user = req.requireUser();
        State state = backend.section("banks", State.class);
        String type = req.param("bank_account_type", "");
        String verify = req.param("verify_type", "");
        String number = req.param("bank_number", "").trim();
        String phone = req.param("phone", "").trim();
        JsonObject branch = find(state.branches, "branch_code", req.param("branch_code", ""));
        if (branch == null || !text(branch, "super_code").equals(req.param("bank_code"))) {
            return Reply.error("8007", "请选择开户网点");
        }
        if (!number.matches("\\d{8,30}")) {
            return Reply.error("8008", "银行账号格式不正确");
        }
        if (!phone.matches("1\\d{10}")) {
            return Reply.error("8009", "手机号格式不正确");
        }
        if (!"phone".equals(verify) && !"money".equals(verify)) {
            return Reply.error("8010", "请选择验证方式");
        }
        if ("3".equals(type) && "phone".equals(verify)) {
            return Reply.error("8010", "公司企业只能选择小额鉴权验证方式");
        }
        if (req.param("id_no", "").isEmpty()) {
            return Reply.error("8011", "请先完成实名认证");
        }
        List<BankAccount> accounts = accounts(backend, user);
        if (bankAccount(backend, user, number) != null) {
            return Reply.error("8012", "该银行账户已添加");
        }
        if (!accounts.isEmpty() && !accounts.get(0).id_no.equals(req.param("id_no"))) {
            return Reply.error("8013", "银行账户信息需与已添加账户保持一致");
        }
        if ("phone".equals(verify) && !req.has("verify_code")) {
            FinanceArea.sendSms(backend, phone);
            return Reply.ok();
        }
        if ("phone".equals(verify) && !FinanceArea.checkSms(backend, phone, req.param("verify_code"))) {
            return Reply.error("8003", "验证码错误");
        }
        // Without a name sent, the holder is the company or the person as the qualifications record them.
        AuthArea.Auth auth = AuthArea.auth(backend, user);
        String name = req.param("bank_account", "");
        if (name.isEmpty()) {
            name = "3".equals(type) ? auth.buyer.company_name : auth.realname.realname;
        }
        BankAccount account = new BankAccount();
        account.memberAcctNo = number;
        account.memberName = name;
        account.acctOpenBranchName = text(branch, "branch_name");
        account.bank_code = req.param("bank_code");
        account.branch_code = req.param("branch_code");
        account.phone = phone;
        account.id_type = req.param("id_type");
        account.id_no = req.param("id_no");
        account.bank_account_type = type;
        account.verify_type = verify;
        account.status = "phone".equals(verify) ? BOUND : AWAITING_TRANSFER;
        accounts.add(account);
        return Reply.ok();
    }

    /** Asks whether the bank's small transfer arrived (no amount), or confirms it with the amount and SMS code. */
    private static Reply smallMoney(Backend backend, Req req) {
        BankAccount account = account(backend, req, req.requireUser());
        if (!req.has("amount")) {
            if (account.transfer_amount == null) {
                return Reply.error("8004", "暂无打款记录");
            }
            if (!TRANSFERRED.equals(account.status)) {
                account.status = TRANSFERRED;
                FinanceArea.sendSms(backend, account.phone);
            }
            JsonObject data = new JsonObject();
            data.addProperty("message", "已向该账户打款，请查收后录入打款金额和短信验证码");
            return Reply.ok(data);
        }
        if (!TRANSFERRED.equals(account.status)) {
            return Reply.error("8014", "该账户暂不能录入打款金额");
        }
        BigDecimal amount = FinanceArea.amount(req, "amount", "请输入打款金额");
        if (amount.compareTo(account.transfer_amount) != 0) {
            return Reply.error("8015", "打款金额不正确");
        }
        if (!FinanceArea.checkSms(backend, account.phone, req.param("sms_captcha"))) {
            return Reply.error("8003", "短信验证码错误");
        }
        account.status = BOUND;
        return Reply.ok();
    }

    private static BankCard card(Backend backend, String user, String id) {
        for (BankCard card : backend.section("banks", State.class).cards.getOrDefault(user, new ArrayList<>())) {
            if (card.id.equals(id)) {
                return card;
            }
        }
        throw new Failure("8016", "银行卡不存在");
    }

    /** Saves the card's changes (the app sends them as a GET with "category"). */
    private static Reply updateCard(Backend backend, Req req) {
        State state = backend.section("banks", State.class);
        BankCard card = card(backend, req.requireUser(), req.pathParam("id"));
        String category = req.param("category", "");
        JsonObject bank = find(state.withdraw_banks, "no", req.param("bank_code", ""));
        String number = req.param("bank_number", "");
        if (bank == null) {
            return Reply.error("8017", "请选择发卡银行");
        }
        if (!number.matches("\\d{8,30}")) {
            return Reply.error("8008", "银行卡号格式不正确");
        }
        if (!"1".equals(category) && !"2".equals(category)) {
            return Reply.error("400", "账户类型不正确");
        }
        if ("2".equals(category) && (req.param("province", "").isEmpty() || req.param("city", "").isEmpty()
                || req.param("branch_name", "").isEmpty())) {
            return Reply.error("8018", "请填写开户行所在省市和开户行名称");
        }
        card.category = category;
        card.category_text = "1".equals(category) ? "对私" : "对公";
        card.bank_code = text(bank, "no");
        card.bank_info = text(bank, "cn");
        card.bank_icon = text(bank, "icon");
        card.bank_number = number;
        card.bank_number_short = number.substring(number.length() - 4);
        card.province = "2".equals(category) ? req.param("province") : null;
        card.city = "2".equals(category) ? req.param("city") : null;
        card.branch_name = "2".equals(category) ? req.param("branch_name") : null;
        return Reply.ok();
    }

    @Override
    public void register(final Backend backend) {
        backend.route("GET", "/bank_accounts", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (BankAccount account : accounts(backend, req.requireUser())) {
                rows.add(row(account));
            }
            int perPage = 10;
            int days = backend.section("finance", FinanceArea.State.class).receive_days;
            return Reply.page(rows, req.intParam("page", 1), perPage)
                    .with("total_page", (rows.size() + perPage - 1) / perPage)
                    .with("expect_receive_date", java.time.LocalDate.now().plusDays(days).toString());
        });
        backend.route("POST", "/bank_accounts", req -> bind(backend, req));
        backend.route("GET", "/bank_accounts/data", req -> {
            List<BankAccount> accounts = accounts(backend, req.requireUser());
            JsonObject standard = new JsonObject();
            if (!accounts.isEmpty()) {
                BankAccount first = accounts.get(0);
                standard.addProperty("id_no", first.id_no);
                standard.addProperty("id_type_text", "73".equals(first.id_type) ? "统一社会信用代码" : "身份证");
                standard.addProperty("account_type", first.bank_account_type);
            }
            JsonObject data = new JsonObject();
            data.add("default", standard);
            return Reply.ok(data);
        });
        backend.route("POST", "/bank_accounts/small_money", req -> smallMoney(backend, req));
        backend.route("POST", "/bank_accounts/unbind", req -> {
            String user = req.requireUser();
            accounts(backend, user).remove(account(backend, req, user));
            return Reply.ok();
        });
        backend.route("GET", "/bank_accounts/banks", req -> {
            req.requireUser();
            return Reply.ok(backend.section("banks", State.class).banks);
        });
        backend.route("GET", "/bank_accounts/areas", req -> {
            req.requireUser();
            return Reply.ok(backend.section("banks", State.class).areas);
        });
        backend.route("GET", "/bank_accounts/bank_branch", req -> {
            req.requireUser();
            String keyword = req.param("q", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject branch : backend.section("banks", State.class).branches) {
                if (text(branch, "super_code").equals(req.param("super_code")) && text(branch, "area_code").equals(req.param("area_code"))
                        && text(branch, "branch_name").contains(keyword)) {
                    rows.add(branch);
                }
            }
            return Reply.page(rows, req.intParam("page", 1), 10);
        });
        backend.route("GET", "/bank_cards/banks", req -> {
            req.requireUser();
            State state = backend.section("banks", State.class);
            JsonObject data = new JsonObject();
            data.add("withdraw_banks", Backend.GSON.toJsonTree(state.withdraw_banks));
            data.addProperty("domain", state.domain);
            return Reply.ok(data);
        });
        backend.route("GET", "/bank_cards/{id}", req -> updateCard(backend, req));
        backend.route("DELETE", "/bank_cards/{id}", req -> {
            String user = req.requireUser();
            backend.section("banks", State.class).cards.get(user).remove(card(backend, user, req.pathParam("id")));
            return Reply.ok();
        });
    }
}
