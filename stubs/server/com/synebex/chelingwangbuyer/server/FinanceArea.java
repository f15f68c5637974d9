package com.synebex.chelingwangbuyer.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The users' money: usable balance, frozen money (withdrawals on their way to the bank), the
 * statement, recharges through the payment gateway and withdrawals with an SMS code. State section
 * "finance": {"accounts": {"<operator id>": {"money_usable", "money_frozen", "histories": [...]}},
 * "payments": [...], "sms": {"<phone>": "<code>"}, and the rules commission_rate, commission_min,
 * withdraw_min_money, withdraw_max_money, max_bank_cards_count, receive_days}.
 * The balance changes only through {@link #credit} and {@link #debit}; each change is a statement row.
 */
public class FinanceArea implements Area {

    public static class State {
        public Map<String, Account> accounts = new LinkedHashMap<>();
        /** What was sent to the payment gateway; a payment stays unpaid until {@link #markPaid}. */
        public List<Payment> payments = new ArrayList<>();
        /** The last SMS code sent to each phone (the SMS gateway is an outside party: read it here). */
        public Map<String, String> sms = new LinkedHashMap<>();
        public BigDecimal commission_rate = new BigDecimal("0.001");
        public BigDecimal commission_min = new BigDecimal("1.00");
        public BigDecimal withdraw_min_money = new BigDecimal("10.00");
        public BigDecimal withdraw_max_money = new BigDecimal("50000.00");
        public int max_bank_cards_count = 5;
        /** Working days a withdrawal takes to reach the bank account. */
        public int receive_days = 1;
        public int next_id = 1;
    }

    public static class Account {
        public BigDecimal money_usable = BigDecimal.ZERO;
        public BigDecimal money_frozen = BigDecimal.ZERO;
        /** The statement, newest first, as the app reads it (FDetailBean.DataBean). */
        public List<JsonObject> histories = new ArrayList<>();
    }

    public static class Payment {
        public String id;
        public String user_id;
        public String pay_type;
        /** "recharge" (the balance grows by amount once paid). */
        public String purpose;
        public BigDecimal amount;
        public boolean paid;
        public String created_at;
    }

    /** The user's account (made empty on first use). */
    public static Account account(Backend backend, String userId) {
        return backend.section("finance", State.class).accounts.computeIfAbsent(userId, id -> new Account());
    }

    /** The user's usable balance. */
    public static BigDecimal balance(Backend backend, String userId) {
        return account(backend, userId).money_usable;
    }

    /** Adds amount to the usable balance, with a "+" statement row; returns the row. */
    public static JsonObject credit(Backend backend, String userId, BigDecimal amount, String recordType,
                                    String recordTypeText, String referenceNo) {
        Account account = account(backend, userId);
        account.money_usable = account.money_usable.add(amount);
        return record(backend, account, "+", amount, recordType, recordTypeText, referenceNo);
    }

    /**
     * Takes amount from the usable balance, with a "-" statement row; a Failure "余额不足" (code 8001)
     * when the balance is short. Returns the row.
     */
    public static JsonObject debit(Backend backend, String userId, BigDecimal amount, String recordType,
                                   String recordTypeText, String referenceNo) {
        Account account = account(backend, userId);
        if (amount.signum() <= 0 || account.money_usable.compareTo(amount) < 0) {
            throw new Failure("8001", "余额不足");
        }
        account.money_usable = account.money_usable.subtract(amount);
        return record(backend, account, "-", amount, recordType, recordTypeText, referenceNo);
    }

    /**
     * A new unpaid recharge at the payment gateway (the app's checkout; a test's own call stands in
     * for the WeChat mini program's). Returns the payment.
     */
    public static Payment checkout(Backend backend, String userId, BigDecimal amount, String payType) {
        Payment payment = new Payment();
        payment.id = nextNo(backend, "CZ");
        payment.user_id = userId;
        payment.pay_type = payType;
        payment.purpose = "recharge";
        payment.amount = amount;
        payment.created_at = Backend.now();
        backend.section("finance", State.class).payments.add(payment);
        return payment;
    }

    /**
     * The test's own call (the payment gateway reports the payment paid): a recharge adds its amount
     * to the balance. Returns the payment.
     */
    public static Payment markPaid(Backend backend, String paymentId) {
        for (Payment payment : backend.section("finance", State.class).payments) {
            if (payment.id.equals(paymentId) && !payment.paid) {
                payment.paid = true;
                credit(backend, payment.user_id, payment.amount, "recharge", "充值", payment.id);
                return payment;
            }
        }
        throw new IllegalArgumentException("no unpaid payment " + paymentId);
    }

    /** Sends a new 6-digit SMS code to the phone (kept in the state's "sms"). */
    public static String sendSms(Backend backend, String phone) {
        // The code is only stored here and no text message goes out, unlike an SMS gateway, which
        // delivers the code to the phone.
        String code = String.format(Locale.ROOT, "%06d", new Random().nextInt(1000000));
        backend.section("finance", State.class).sms.put(phone, code);
        return code;
    }

    /** Whether code is the one last sent to the phone; a right code is used up. */
    public static boolean checkSms(Backend backend, String phone, String code) {
        Map<String, String> sms = backend.section("finance", State.class).sms;
        if (phone == null || code == null || !code.equals(sms.get(phone))) {
            return false;
        }
        sms.remove(phone);
        return true;
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String nextNo(Backend backend, String prefix) {
        State state = backend.section("finance", State.class);
        return prefix + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date())
                + String.format(Locale.ROOT, "%06d", state.next_id++);
    }

    /** A positive amount of money from the request, or a Failure with the message. */
    static BigDecimal amount(Req req, String name, String message) {
        try {
            BigDecimal amount = new BigDecimal(req.param(name, "").trim());
            if (amount.signum() > 0) {
                return amount;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Failure("400", message);
    }

    private static JsonObject record(Backend backend, Account account, String symbol, BigDecimal amount,
                                     String recordType, String recordTypeText, String referenceNo) {
        JsonObject row = new JsonObject();
        row.addProperty("id", String.valueOf(backend.section("finance", State.class).next_id++));
        row.addProperty("record_type", recordType);
        row.addProperty("record_type_text", recordTypeText);
        row.addProperty("reference_no", referenceNo);
        row.addProperty("money_symbol", symbol);
        row.addProperty("payment_amount", money(amount));
        row.addProperty("payment_amount_show", money(amount));
        row.addProperty("payment_amount_text", "¥" + money(amount));
        row.addProperty("created_at", Backend.now());
        account.histories.add(0, row);
        return row;
    }

    private static BigDecimal commission(State state, BigDecimal money) {
        BigDecimal fee = money.multiply(state.commission_rate).setScale(2, RoundingMode.HALF_UP).max(state.commission_min);
        return fee.min(money);
    }

    @Override
    public void register(final Backend backend) {
        backend.route("GET", "/finances", req -> {
            State state = backend.section("finance", State.class);
            Account account = account(backend, req.requireUser());
            JsonObject data = new JsonObject();
            data.addProperty("money_usable", money(account.money_usable));
            data.addProperty("money_usable_show", money(account.money_usable));
            data.addProperty("money_usable_text", "¥" + money(account.money_usable));
            data.addProperty("money_frozen", money(account.money_frozen));
            data.addProperty("money_frozen_text", "¥" + money(account.money_frozen));
            data.addProperty("withdraw_min_money", money(state.withdraw_min_money));
            data.addProperty("withdraw_max_money", money(state.withdraw_max_money));
            data.addProperty("max_bank_cards_count", String.valueOf(state.max_bank_cards_count));
            return Reply.ok(data);
        });
        backend.route("GET", "/finances/histories", req -> {
            Account account = account(backend, req.requireUser());
            return Reply.page(account.histories, req.intParam("page", 1), 10);
        });
        backend.route("POST", "/unionpay/payment/checkout", req -> {
            if (req.has("order_id")) {
                return OrderArea.checkout(backend, req);
            }
            String user = req.requireUser();
            if (!"unionpay_alipay_app".equals(req.param("pay_type"))) {
                return Reply.error("400", "不支持的支付方式");
            }
            Payment payment = checkout(backend, user, amount(req, "recharge_money", "请填写正确的充值金额"), req.param("pay_type"));
            // What the pay plugin is handed: the gateway's order for this payment.
            JsonObject appPayRequest = new JsonObject();
            appPayRequest.addProperty("merOrderId", payment.id);
            appPayRequest.addProperty("totalAmount", payment.amount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString());
            appPayRequest.addProperty("payType", payment.pay_type);
            appPayRequest.addProperty("orderDesc", "账户充值");
            JsonObject data = new JsonObject();
            data.add("appPayRequest", appPayRequest);
            return Reply.ok(data);
        });
        backend.route("POST", "/finances/commission", req -> {
            req.requireUser();
            BigDecimal money = amount(req, "money", "请填写正确的提现金额");
            JsonObject data = new JsonObject();
            data.addProperty("money", money(money));
            data.addProperty("commission", money(commission(backend.section("finance", State.class), money)));
            return Reply.ok(data);
        });
        backend.route("POST", "/finances/withdraw_sms", req -> {
            String phone = UserArea.user(backend, req.requireUser()).cellphone;
            sendSms(backend, phone);
            return Reply.ok();
        });
        backend.route("POST", "/finances/withdraw", req -> {
            String user = req.requireUser();
            State state = backend.section("finance", State.class);
            BigDecimal money = amount(req, "money", "请填写正确的提现金额");
            if (money.compareTo(state.withdraw_min_money) < 0 || money.compareTo(state.withdraw_max_money) > 0) {
                return Reply.error("8002", "单笔提现金额需在" + money(state.withdraw_min_money) + "至"
                        + money(state.withdraw_max_money) + "元之间");
            }
            if (!checkSms(backend, UserArea.user(backend, user).cellphone, req.param("sms_captcha"))) {
                return Reply.error("8003", "短信验证码错误");
            }
            JsonObject chosen = req.json("bank_account") == null ? null : req.json("bank_account").getAsJsonObject();
            BankArea.BankAccount bankAccount = chosen == null || !chosen.has("memberAcctNo") ? null
                    : BankArea.bankAccount(backend, user, chosen.get("memberAcctNo").getAsString());
            if (bankAccount == null || !BankArea.BOUND.equals(bankAccount.status)) {
                return Reply.error("8005", "请选择已绑定的银行账户");
            }
            // The money leaves the usable balance at once and stays frozen until the bank has paid it.
            String no = nextNo(backend, "TX");
            JsonObject row = debit(backend, user, money, "withdraw", "提现", no);
            row.addProperty("notes", "提现至" + bankAccount.acctOpenBranchName + " 尾号"
                    + bankAccount.memberAcctNo.substring(Math.max(0, bankAccount.memberAcctNo.length() - 4))
                    + "，手续费" + money(commission(state, money)));
            Account account = account(backend, user);
            account.money_frozen = account.money_frozen.add(money);
            return Reply.ok();
        });
    }
}
