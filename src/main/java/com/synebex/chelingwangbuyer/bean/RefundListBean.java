/*
 * Holds one page of refund summaries: a response code and message, a more flag, paging counts and
 * a list of summary rows. The classes only store values, with public fields and pass-through
 * accessors. page and data stay null and more stays false until set, so a caller should null-check
 * data before iterating.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

public class RefundListBean {

    public String code;
    public String message;
    /**
     * A primitive boolean defaults to false, so a response that never sets it reads the same as an
     * explicit false.
     */
    public boolean more;
    /**
     * This type is separate from RecPersonBean.DataBean.PageBean even though the fields match, so
     * one cannot be assigned to the other.
     */
    public PageBean page;
    /**
     * Adding rows through getData changes this bean's own list, not a copy. The list is null until
     * set.
     */
    public List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isMore() {
        return more;
    }

    public PageBean getPage() {
        return page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The int fields start at 0. With total_pages 3, the test current_page < total_pages is true
     * on pages 1 and 2 and false on page 3. Nothing in this class keeps these counts and the more
     * flag in agreement.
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
     * Every field name of this summary row also appears in RefundDetailBean.DataBean, but the two
     * types are unrelated, so neither can be cast to the other.
     */
    public static class DataBean {

        public String id;
        public String refund_no;
        public String operator_id;
        public String proposer_id;
        public String proposer_name;
        public String model_title;
        public String status;
        public String status_text;
        /**
         * amount and its _show and _text forms are stored independently and never recomputed from
         * one another.
         */
        public String amount;
        public String amount_show;
        public String amount_text;
        public String category;
        public String category_text;
        /**
         * created_at is a raw String, so sorting rows by it compares text, not time, unless the
         * caller parses it.
         */
        public String created_at;

        public String getId() {
            return id;
        }

        public String getRefund_no() {
            return refund_no;
        }

        public String getOperator_id() {
            return operator_id;
        }

        public String getProposer_id() {
            return proposer_id;
        }

        public String getProposer_name() {
            return proposer_name;
        }

        public String getModel_title() {
            return model_title;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getAmount() {
            return amount;
        }

        public String getAmount_show() {
            return amount_show;
        }

        public String getAmount_text() {
            return amount_text;
        }

        public String getCategory() {
            return category;
        }

        public String getCategory_text() {
            return category_text;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRefund_no(String refund_no) {
            this.refund_no = refund_no;
        }

        public void setOperator_id(String operator_id) {
            this.operator_id = operator_id;
        }

        public void setProposer_id(String proposer_id) {
            this.proposer_id = proposer_id;
        }

        public void setProposer_name(String proposer_name) {
            this.proposer_name = proposer_name;
        }

        public void setModel_title(String model_title) {
            this.model_title = model_title;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setAmount_show(String amount_show) {
            this.amount_show = amount_show;
        }

        public void setAmount_text(String amount_text) {
            this.amount_text = amount_text;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCategory_text(String category_text) {
            this.category_text = category_text;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
