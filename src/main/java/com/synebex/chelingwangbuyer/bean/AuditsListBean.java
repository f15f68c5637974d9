/*
 * Holds one page of audit summaries: code and message strings, a PageBean of paging counters and a
 * list of DataBean rows. Each row keeps a subset of the detail record's scalar fields plus
 * model_title, which the detail form places under its inquiry instead; every class only stores and
 * returns values.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

public class AuditsListBean {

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

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * Counters are primitive ints and read 0 until set; nothing here relates current_page,
     * total_count and total_pages to one another, so a caller deciding whether another page exists
     * must compare them itself.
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
     * A summary row; its id is a string, so matching it with a detail record's id needs equals,
     * not ==.
     */
    public static class DataBean {

        public String company_name;
        public String created_at;
        public String id;
        public String model_title;
        public String proposer;
        public String status;
        public String status_text;
        /**
         * A primitive boolean, so an absent value reads as false, the same as in the detail data.
         */
        public boolean to_audit;

        public String getCompany_name() {
            return company_name;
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

        public String getProposer() {
            return proposer;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Returns the stored display text as is; it is set separately from status and can disagree
         * with it.
         */
        public String getStatus_text() {
            return status_text;
        }

        public boolean isTo_audit() {
            return to_audit;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setModel_title(String model_title) {
            this.model_title = model_title;
        }

        public void setProposer(String proposer) {
            this.proposer = proposer;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public void setTo_audit(boolean to_audit) {
            this.to_audit = to_audit;
        }
    }
}
