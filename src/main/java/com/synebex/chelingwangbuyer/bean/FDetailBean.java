/*
 * Holds a paged response: a String code and message, a list of DataBean records and one PageBean
 * with paging counters. Each nested class is static, with public fields and accessors that only
 * read or assign, so callers can use either route. Unlike EpcImgBean, none of these classes
 * implements Serializable, so putting one into a serialized graph throws NotSerializableException.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

public class FDetailBean {

    /**
     * A String here, unlike the int code in EpcImgBean, so compare it with equals rather than ==.
     * Calling equals on it while it is null throws NullPointerException.
     */
    public String code;
    public String message;
    /**
     * getData returns this same reference. A null list (never set) and an empty list are different
     * cases, and callers should check for both before reading records.
     */
    public List<DataBean> data;
    public PageBean page;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public PageBean getPage() {
        return page;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * The three ints default to 0. Nothing here ties total_pages to total_count or checks that
     * current_page is within range, so paging code must check these itself. For example, a loop
     * that runs while current_page < total_pages stops at once when both are 0.
     */
    public static class PageBean {

        public int current_page;
        public int total_count;
        public int total_pages;

        public int getCurrent_page() {
            return current_page;
        }

        public int getTotal_count() {
            return total_count;
        }

        public int getTotal_pages() {
            return total_pages;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public void setTotal_pages(int total_pages) {
            this.total_pages = total_pages;
        }
    }

    /**
     * Every field is a String, including amounts and timestamps, so numeric or date work needs
     * explicit parsing. Sorting by created_at or updated_at compares text unless the values are
     * parsed first.
     */
    public static class DataBean {

        public String created_at;
        public String extra;
        public String id;
        public String money_symbol;
        public String notes;
        /**
         * payment_amount, payment_amount_show and payment_amount_text are separate fields, and
         * none is computed from another. Setting one leaves the others as they were. The same
         * holds for status and status_text, record_type and record_type_text, and payment_channel
         * and payment_channel_text.
         */
        public String payment_amount;
        public String payment_amount_show;
        public String payment_amount_text;
        public String payment_bank;
        public String payment_channel;
        public String payment_channel_text;
        public String record_type;
        public String record_type_text;
        public String reference_id;
        public String reference_no;
        public String status;
        public String status_text;
        public String updated_at;

        public String getCreated_at() {
            return created_at;
        }

        public String getExtra() {
            return extra;
        }

        public String getId() {
            return id;
        }

        public String getMoney_symbol() {
            return money_symbol;
        }

        public String getNotes() {
            return notes;
        }

        public String getPayment_amount() {
            return payment_amount;
        }

        public String getPayment_amount_show() {
            return payment_amount_show;
        }

        public String getPayment_amount_text() {
            return payment_amount_text;
        }

        public String getPayment_bank() {
            return payment_bank;
        }

        public String getPayment_channel() {
            return payment_channel;
        }

        public String getPayment_channel_text() {
            return payment_channel_text;
        }

        public String getRecord_type() {
            return record_type;
        }

        public String getRecord_type_text() {
            return record_type_text;
        }

        public String getReference_id() {
            return reference_id;
        }

        public String getReference_no() {
            return reference_no;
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

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMoney_symbol(String money_symbol) {
            this.money_symbol = money_symbol;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public void setPayment_amount(String payment_amount) {
            this.payment_amount = payment_amount;
        }

        public void setPayment_amount_show(String payment_amount_show) {
            this.payment_amount_show = payment_amount_show;
        }

        public void setPayment_amount_text(String payment_amount_text) {
            this.payment_amount_text = payment_amount_text;
        }

        public void setPayment_bank(String payment_bank) {
            this.payment_bank = payment_bank;
        }

        public void setPayment_channel(String payment_channel) {
            this.payment_channel = payment_channel;
        }

        public void setPayment_channel_text(String payment_channel_text) {
            this.payment_channel_text = payment_channel_text;
        }

        public void setRecord_type(String record_type) {
            this.record_type = record_type;
        }

        public void setRecord_type_text(String record_type_text) {
            this.record_type_text = record_type_text;
        }

        public void setReference_id(String reference_id) {
            this.reference_id = reference_id;
        }

        public void setReference_no(String reference_no) {
            this.reference_no = reference_no;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }
}
