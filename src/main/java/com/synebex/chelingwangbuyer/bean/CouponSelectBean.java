/*
 * Lists the coupons for a payment, with select_coupon_id at the top level beside data rather than
 * inside a coupon. No link between a coupon's selected flag and select_coupon_id is made here, so
 * showing the server's choice means setting the flag on the coupon whose id matches.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

/**
 * The coupons usable for a payment and the one the server chose.
 */
public class CouponSelectBean {

    public String code;
    public String message;
    public String select_coupon_id;
    public List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSelect_coupon_id() {
        return select_coupon_id;
    }

    /**
     * A coupon; selected marks the one picked in the dialog.
     */
    public static class DataBean {

        public String id;
        public String title;
        public String discount_text;
        public String start_time;
        public String expire_time;
        /**
         * False after parsing. setSelected changes only this coupon, so keeping a single choice
         * means clearing the others.
         */
        public boolean selected;

        public String getDiscount_text() {
            return discount_text;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public String getId() {
            return id;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
