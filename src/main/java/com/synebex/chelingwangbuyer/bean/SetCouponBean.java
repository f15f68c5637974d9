/*
 * Models the answer to choosing a coupon: a code, a message and a record with the final amount,
 * its text form and the reduction text.
 */
package com.synebex.chelingwangbuyer.bean;

/**
 * The price of an order after a coupon was chosen.
 */
public class SetCouponBean {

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
         * The final amount has both a plain and a text form, while the reduction has text only.
         * All three are strings, so final_amount must be parsed before any arithmetic.
         */
        public String final_amount;
        public String final_amount_text;
        public String reduce_amount_text;

        public String getFinal_amount() {
            return final_amount;
        }

        public String getFinal_amount_text() {
            return final_amount_text;
        }

        public String getReduce_amount_text() {
            return reduce_amount_text;
        }
    }
}
