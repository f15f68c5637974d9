/*
 * Holds one page of ICDP orders: the code/message envelope, a page block with the total page
 * count, and the orders in data. total_pages lets paging stop once the last page has been loaded.
 * Every order field, amounts and dates included, is text ready to show.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

/**
 * A page of ICDP orders.
 */
public class IcdpListBean {

    public String code;
    public String message;
    public PageBean page;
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

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {

        /**
         * An int, so a missing key parses to 0; a check such as page < total_pages then loads no
         * further pages.
         */
        public int total_pages;

        public int getTotal_pages() {
            return total_pages;
        }
    }

    /**
     * An ICDP order.
     */
    public static class DataBean {

        public String id;
        public String buyer_order_no;
        public String model_title;
        public String buyer_name;
        public String status_text;
        /**
         * Text, not a number, so summing or comparing amounts needs parsing first; created_at is
         * plain text as well.
         */
        public String amount_with_freight_text;
        public String created_at;

        public String getAmount_with_freight_text() {
            return amount_with_freight_text;
        }

        public String getBuyer_name() {
            return buyer_name;
        }

        public String getBuyer_order_no() {
            return buyer_order_no;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getId() {
            return id;
        }

        public String getModel_title() {
            return model_title;
        }

        public String getStatus_text() {
            return status_text;
        }
    }
}
