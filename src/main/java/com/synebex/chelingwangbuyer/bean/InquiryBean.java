/*
 * Models a paged inquiry answer: a code and a message, the page count in a nested page object, and
 * a list of inquiry records. Every field is public and has only a getter, so the object is filled
 * from outside by field, not through setters.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

/**
 * A page of the user's inquiries.
 */
public class InquiryBean {

    public String code;
    public String message;
    public PageBean page;
    /**
     * May be null when the answer carries no list, so check it before iterating.
     */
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

    /**
     * Keeps only the page count. An int field that is never set stays 0, so a missing count reads
     * as zero pages.
     */
    public static class PageBean {

        public int total_pages;

        public int getTotal_pages() {
            return total_pages;
        }
    }

    /**
     * An inquiry.
     */
    public static class DataBean {

        public String id;
        public String inquiry_no;
        public String model_title;
        public String parts_preview;
        public String status;
        public String status_text;
        /**
         * How many sellers offered, as text.
         */
        public String offered_seller_count;
        /**
         * These times are kept as strings exactly as held; nothing here parses or compares them.
         */
        public String publish_time;
        public String created_at;
        public String updated_at;

        public String getCreated_at() {
            return created_at;
        }

        public String getId() {
            return id;
        }

        public String getInquiry_no() {
            return inquiry_no;
        }

        public String getModel_title() {
            return model_title;
        }

        public String getOffered_seller_count() {
            return offered_seller_count;
        }

        public String getParts_preview() {
            return parts_preview;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getUpdated_at() {
            return updated_at;
        }
    }
}
