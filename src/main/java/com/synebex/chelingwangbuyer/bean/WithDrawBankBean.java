/*
 * Holds one response of code, message and data, where data pairs the icon prefix domain with the
 * list of banks. All fields are public and start null. Only checked has a setter, since it is the
 * one value that changes after the response is read.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

/**
 * The banks a withdrawal can go to.
 */
public class WithDrawBankBean {

    public String code;
    public String message;
    public DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean {

        /**
         * The prefix of the bank icons.
         */
        public String domain;
        public List<WithdrawBanksBean> withdraw_banks;

        public String getDomain() {
            return domain;
        }

        public List<WithdrawBanksBean> getWithdraw_banks() {
            return withdraw_banks;
        }

        /**
         * A bank: its code, name and icon; checked marks the chosen one.
         */
        public static class WithdrawBanksBean {

            public String no;
            public String cn;
            public String icon;
            /**
             * Starts false on every entry and is set by the choosing code; nothing here keeps the
             * choice to a single entry.
             */
            public boolean checked;

            public String getCn() {
                return cn;
            }

            public String getIcon() {
                return icon;
            }

            public String getNo() {
                return no;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
