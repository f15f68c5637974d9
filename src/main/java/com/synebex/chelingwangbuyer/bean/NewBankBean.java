/*
 * Models the bank-card answer: a code and a message, the page count as the int total_page, the
 * expected withdrawal date as a string, and a list of cards. The class and its card record are
 * Serializable, so the answer can be passed whole between components.
 */
package com.synebex.chelingwangbuyer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's bank cards (total_page is at the top, not in a page object) and the expected
 * date of a withdrawal.
 */
public class NewBankBean implements Serializable {

    public String code;
    public String message;
    /**
     * An int that is never set stays 0, so a missing count reads as zero pages.
     */
    public int total_page;
    /**
     * Kept as a string as held; nothing here parses it as a date.
     */
    public String expect_receive_date;
    public List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getExpect_receive_date() {
        return expect_receive_date;
    }

    public String getMessage() {
        return message;
    }

    public int getTotal_page() {
        return total_page;
    }

    /**
     * A bank card; the server names the account fields in camelCase.
     */
    public static class DataBean implements Serializable {

        public String acctOpenBranchName;
        public String memberAcctNo;
        public String memberName;
        public String status;
        public String status_text;
        /**
         * A primitive boolean that reads false unless set.
         */
        public boolean small_money;

        public String getAcctOpenBranchName() {
            return acctOpenBranchName;
        }

        public String getMemberAcctNo() {
            return memberAcctNo;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public boolean isSmall_money() {
            return small_money;
        }
    }
}
