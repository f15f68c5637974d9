/*
 * Holds one page of bank-branch rows: code and message strings, a PageBean of paging counters and
 * a list of DataBean entries with area, bank, branch and super codes, a branch name, two
 * timestamps, an id and a stataus string. This PageBean is its own nested type, shaped like the
 * one in AuditsListBean but not assignable to it, so code handling both needs separate variables
 * or a conversion.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

public class BankAreaBean {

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
     * Counters default to 0 until set, and setters accept any int, including negatives.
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
     * All codes are strings, so leading zeros survive: "0102" stays "0102", whereas parsing it to
     * an int would give 102.
     */
    public static class DataBean {

        public String area_code;
        public String bank_code;
        public String branch_code;
        public String branch_name;
        public String created_at;
        public String id;
        /**
         * Field, getter and setter all use the name stataus, so any lookup by the name status
         * finds nothing on this class.
         */
        public String stataus;
        public String super_code;
        public String updated_at;

        public String getArea_code() {
            return area_code;
        }

        public String getBank_code() {
            return bank_code;
        }

        public String getBranch_code() {
            return branch_code;
        }

        public String getBranch_name() {
            return branch_name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getId() {
            return id;
        }

        public String getStataus() {
            return stataus;
        }

        public String getSuper_code() {
            return super_code;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setArea_code(String area_code) {
            this.area_code = area_code;
        }

        public void setBank_code(String bank_code) {
            this.bank_code = bank_code;
        }

        public void setBranch_code(String branch_code) {
            this.branch_code = branch_code;
        }

        public void setBranch_name(String branch_name) {
            this.branch_name = branch_name;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStataus(String stataus) {
            this.stataus = stataus;
        }

        public void setSuper_code(String super_code) {
            this.super_code = super_code;
        }

        public void setUpdated_at(String updated_at) {
            // Stores the text as given; created_at and updated_at are independent, so nothing
            // keeps updated_at at or after created_at.
            this.updated_at = updated_at;
        }
    }
}
