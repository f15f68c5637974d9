/*
 * Uses the same page structure as IcdpListBean, for refunds: the envelope, a page block with
 * total_pages, and a list of refunds. Each refund is flat text: refund number, model title,
 * category, proposer, status, amount and creation time, plus its id.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

/**
 * A page of ICDP refunds.
 */
public class IcdpRefundBean {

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
         * An int, so a missing key parses to 0 rather than null, which any page-count comparison
         * has to allow for.
         */
        public int total_pages;

        public int getTotal_pages() {
            return total_pages;
        }
    }

    /**
     * An ICDP refund.
     */
    public static class DataBean {

        public String id;
        public String refund_no;
        public String model_title;
        public String category_text;
        public String proposer_name;
        public String status_text;
        /**
         * Kept as a string as the answer gives it, so any arithmetic on amounts needs parsing
         * first.
         */
        public String amount_text;
        public String created_at;

        public String getAmount_text() {
            return amount_text;
        }

        public String getCategory_text() {
            return category_text;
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

        public String getProposer_name() {
            return proposer_name;
        }

        public String getRefund_no() {
            return refund_no;
        }

        public String getStatus_text() {
            return status_text;
        }
    }
}
