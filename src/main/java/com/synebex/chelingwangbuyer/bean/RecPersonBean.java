/*
 * Holds a response made of a message and a data block, which in turn holds summary info, paging
 * counts and a list of row records. Every class here only stores values: fields are public and
 * each accessor reads or writes one field with no checks, copies or conversions. A row is reached
 * by going response → DataBean → rows list, and each hop stays null until something sets it, so
 * callers should test each level before reading the next.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

public class RecPersonBean {

    /**
     * Null until setData is called or the field is assigned, so reading data.rows on a response
     * without it throws NullPointerException.
     */
    public DataBean data;
    public String message;
    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    /**
     * Static nested, so it can be created without an enclosing RecPersonBean instance, and so can
     * each class nested inside it.
     */
    public static class DataBean {

        public InfoBean info;
        public PageBean page;
        /**
         * getRows returns this exact list reference, so changes made through it show up in the
         * bean. A list that was never set stays null rather than empty.
         */
        public List<RowsBean> rows;

        public InfoBean getInfo() {
            return info;
        }

        public PageBean getPage() {
            return page;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }
        /**
         * Money values are kept as Strings, so any numeric comparison, such as money_usable
         * against transfer_min_money, needs parsing first. Compared as text, "100" sorts before
         * "20".
         */
        public static class InfoBean {

            /**
             * A primitive boolean defaults to false, so an unset value and an explicit false look
             * the same.
             */
            public boolean advanced_maker;
            public String earning_total_text;
            public String money_usable;
            public String money_usable_text;
            public String transfer_min_money;

            public String getEarning_total_text() {
                return earning_total_text;
            }

            public String getMoney_usable() {
                return money_usable;
            }

            public String getMoney_usable_text() {
                return money_usable_text;
            }

            public String getTransfer_min_money() {
                return transfer_min_money;
            }

            public boolean isAdvanced_maker() {
                return advanced_maker;
            }

            public void setAdvanced_maker(boolean advanced_maker) {
                this.advanced_maker = advanced_maker;
            }

            public void setEarning_total_text(String earning_total_text) {
                this.earning_total_text = earning_total_text;
            }

            public void setMoney_usable(String money_usable) {
                this.money_usable = money_usable;
            }

            public void setMoney_usable_text(String money_usable_text) {
                this.money_usable_text = money_usable_text;
            }

            public void setTransfer_min_money(String transfer_min_money) {
                this.transfer_min_money = transfer_min_money;
            }
        }
        /**
         * The int counters default to 0, so an unfilled page reads current_page 0 and total_pages
         * 0. This type is separate from RefundListBean.PageBean despite identical fields, so
         * values must be copied field by field between them.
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
         * Every field, the counts included, is a String. inquiry_count must be parsed before
         * arithmetic, e.g. Integer.parseInt("3") gives 3, and a null or non-numeric value makes
         * that call throw NumberFormatException.
         */
        public static class RowsBean {

            public String created_at;
            public String id;
            public String inquiry_count;
            public String order_count;
            public String phone;
            public String show_name;
            public String trade;
            public String trade_text;

            public String getCreated_at() {
                return created_at;
            }

            public String getId() {
                return id;
            }

            public String getInquiry_count() {
                return inquiry_count;
            }

            public String getOrder_count() {
                return order_count;
            }

            public String getPhone() {
                return phone;
            }

            public String getShow_name() {
                return show_name;
            }

            public String getTrade() {
                return trade;
            }

            public String getTrade_text() {
                return trade_text;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setInquiry_count(String inquiry_count) {
                this.inquiry_count = inquiry_count;
            }

            public void setOrder_count(String order_count) {
                this.order_count = order_count;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setShow_name(String show_name) {
                this.show_name = show_name;
            }

            public void setTrade(String trade) {
                this.trade = trade;
            }

            public void setTrade_text(String trade_text) {
                this.trade_text = trade_text;
            }
        }
    }
}
