/*
 * Holds a response with a String code and message and one DataBean of balance and withdrawal
 * fields, all Strings. Both classes use public fields plus accessors that only read or assign, and
 * neither implements Serializable.
 */
package com.synebex.chelingwangbuyer.bean;

public class FinanceBean {

    public String code;
    /**
     * Null until set, so callers must check it before reading any balance through getData().
     */
    public DataBean data;
    public String message;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The amounts and the card count are Strings, so limits must be parsed before comparing them.
     * Compared as text, "100" sorts before "20", which breaks a range check such as
     * withdraw_min_money <= amount <= withdraw_max_money.
     */
    public static class DataBean {

        public String max_bank_cards_count;
        public String money_frozen;
        public String money_frozen_text;
        /**
         * money_usable, money_usable_show and money_usable_text are independent, and updating one
         * does not refresh the others. The same holds for money_frozen and money_frozen_text.
         */
        public String money_usable;
        public String money_usable_show;
        public String money_usable_text;
        public String withdraw_max_money;
        public String withdraw_min_money;

        public String getMax_bank_cards_count() {
            return max_bank_cards_count;
        }

        public String getMoney_frozen() {
            return money_frozen;
        }

        public String getMoney_frozen_text() {
            return money_frozen_text;
        }

        public String getMoney_usable() {
            return money_usable;
        }

        public String getMoney_usable_show() {
            return money_usable_show;
        }

        public String getMoney_usable_text() {
            return money_usable_text;
        }

        public String getWithdraw_max_money() {
            return withdraw_max_money;
        }

        public String getWithdraw_min_money() {
            return withdraw_min_money;
        }

        public void setMax_bank_cards_count(String max_bank_cards_count) {
            this.max_bank_cards_count = max_bank_cards_count;
        }

        public void setMoney_frozen(String money_frozen) {
            this.money_frozen = money_frozen;
        }

        public void setMoney_frozen_text(String money_frozen_text) {
            this.money_frozen_text = money_frozen_text;
        }

        public void setMoney_usable(String money_usable) {
            this.money_usable = money_usable;
        }

        public void setMoney_usable_show(String money_usable_show) {
            this.money_usable_show = money_usable_show;
        }

        public void setMoney_usable_text(String money_usable_text) {
            this.money_usable_text = money_usable_text;
        }

        public void setWithdraw_max_money(String withdraw_max_money) {
            this.withdraw_max_money = withdraw_max_money;
        }

        public void setWithdraw_min_money(String withdraw_min_money) {
            this.withdraw_min_money = withdraw_min_money;
        }
    }
}
