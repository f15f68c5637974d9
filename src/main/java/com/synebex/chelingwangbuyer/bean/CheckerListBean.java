/*
 * Models one response of a paged checker list: a string status code, a message, a page block and a
 * list of entries, keyed like the sample below. PageBean carries the paging counters and DataBean
 * one checker row. DataBean also has a checked flag that the sample does not list. No value is
 * computed, so agreement between the page counters and the size of data rests entirely on what was
 * stored.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

/**
 * 功能描述:验车师列表
 */

public class CheckerListBean {


    /**
     * code : 0
     * message :
     * page : {"current_page":1,"has_more":true,"total_count":25,"total_pages":4}
     */

    public String code;
    public String message;
    public PageBean page;
    /**
     * data is not among the sample keys above. It holds one DataBean per row of the current page,
     * and getData returns the list itself, so changes made through it change this bean.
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

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Replaces the whole list and does not append, so loading a second page into the same bean
     * drops the rows of the first.
     */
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
     * Stores the counters only and never derives has_more from current_page and total_pages. In
     * the sample, has_more is true while page 1 of 4 is current.
     */
    public static class PageBean {
        /**
         * current_page : 1
         * has_more : true
         * total_count : 25
         * total_pages : 4
         */

        public int current_page;
        public boolean has_more;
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

        public boolean isHas_more() {
            return has_more;
        }

        /**
         * No bounds check, so 0 or a value above total_pages is stored as is.
         */
        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public void setHas_more(boolean has_more) {
            this.has_more = has_more;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public void setTotal_pages(int total_pages) {
            this.total_pages = total_pages;
        }
    }

    /**
     * One checker row. Every value is a string except checked, which starts false and is not among
     * the response keys shown above.
     */
    public static class DataBean {

        public String cellphone;
        public String company_name;
        public String id;
        public String operator_name;
        public String realname;
        public String type_html;
        public String type_text;
        public boolean checked;


        public String getCellphone() {
            return cellphone;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getId() {
            return id;
        }

        public String getOperator_name() {
            return operator_name;
        }

        public String getRealname() {
            return realname;
        }

        public String getType_html() {
            return type_html;
        }

        public String getType_text() {
            return type_text;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        /**
         * Changes only this row. Nothing here clears checked on other rows, so single selection
         * has to be enforced by whoever calls it.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOperator_name(String operator_name) {
            this.operator_name = operator_name;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setType_html(String type_html) {
            this.type_html = type_html;
        }

        public void setType_text(String type_text) {
            this.type_text = type_text;
        }
    }
}
