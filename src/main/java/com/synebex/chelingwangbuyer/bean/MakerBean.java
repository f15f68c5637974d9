/*
 * Holds one paged response: a message and a DataBean made of an InfoBean balance summary, a list
 * of RowsBean records and a PageBean of paging counters. Unlike the neighbouring response beans,
 * it has no code field. Every class is a pass-through holder of public fields and implements
 * Serializable. The whole response, list entries included, can therefore be written by Java
 * serialization, provided the list object placed in rows is itself serializable.
 */
package com.synebex.chelingwangbuyer.bean;

import java.io.Serializable;
import java.util.List;

public class MakerBean implements Serializable {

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

    public static class DataBean implements Serializable{

        /**
         * info, rows and page are independent references, each null until set; a response with
         * rows but no page, or the reverse, is accepted.
         */
        public InfoBean info;
        public List<RowsBean> rows;
        public PageBean page;

        public InfoBean getInfo() {
            return info;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public PageBean getPage() {
            return page;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public static  class InfoBean implements Serializable{

            /**
             * Amounts are Strings, in plain fields and matching _text fields, and nothing here
             * parses them. Comparing money_usable with transfer_min_money as text gives the wrong
             * order: "9.00" compares greater than "10.00" because '9' sorts after '1', so numeric
             * parsing is needed first.
             */
            public String money_usable;
            public String money_usable_text;
            public String earning_total_text;
            public String transfer_min_money;
            /**
             * Defaults to false when not set.
             */
            public boolean advanced_maker;

            public String getMoney_usable() {
                return money_usable;
            }

            public String getMoney_usable_text() {
                return money_usable_text;
            }

            public String getEarning_total_text() {
                return earning_total_text;
            }

            public String getTransfer_min_money() {
                return transfer_min_money;
            }

            public boolean isAdvanced_maker() {
                return advanced_maker;
            }

            public void setMoney_usable(String money_usable) {
                this.money_usable = money_usable;
            }

            public void setMoney_usable_text(String money_usable_text) {
                this.money_usable_text = money_usable_text;
            }

            public void setEarning_total_text(String earning_total_text) {
                this.earning_total_text = earning_total_text;
            }

            public void setTransfer_min_money(String transfer_min_money) {
                this.transfer_min_money = transfer_min_money;
            }

            public void setAdvanced_maker(boolean advanced_maker) {
                this.advanced_maker = advanced_maker;
            }
        }

        public static  class PageBean implements Serializable{

            /**
             * Counters are ints defaulting to 0, so an unset PageBean reports zero pages and page
             * zero. Nothing here keeps current_page within total_pages or ties total_count to the
             * size of the rows list.
             */
            public int total_pages;
            public int current_page;
            public int total_count;

            public int getTotal_pages() {
                return total_pages;
            }

            public int getCurrent_page() {
                return current_page;
            }

            public int getTotal_count() {
                return total_count;
            }

            public void setTotal_pages(int total_pages) {
                this.total_pages = total_pages;
            }

            public void setCurrent_page(int current_page) {
                this.current_page = current_page;
            }

            public void setTotal_count(int total_count) {
                this.total_count = total_count;
            }
        }

        public static  class RowsBean implements Serializable{

            /**
             * Every RowsBean field is a String, including id, money and created_at, so ordering
             * rows by time or amount needs parsing by the caller; values are kept exactly as set.
             */
            public String id;
            public String member_id;
            public String type;
            public String type_text;
            /**
             * money and money_text are stored separately, as are type and type_text and status and
             * status_text. Nothing here derives the text from its counterpart, so the two can
             * disagree when set by hand.
             */
            public String money_text;
            public String money;
            public String from_member_id;
            public String from_user_phone;
            public String status;
            public String status_text;
            public String created_at;
            /**
             * Null until set, including on rows where no reason applies.
             */
            public String reason;

            public String getId() {
                return id;
            }

            public String getMember_id() {
                return member_id;
            }

            public String getType() {
                return type;
            }

            public String getType_text() {
                return type_text;
            }

            public String getMoney_text() {
                return money_text;
            }

            public String getMoney() {
                return money;
            }

            public String getFrom_member_id() {
                return from_member_id;
            }

            public String getFrom_user_phone() {
                return from_user_phone;
            }

            public String getStatus() {
                return status;
            }

            public String getStatus_text() {
                return status_text;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getReason() {
                return reason;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMember_id(String member_id) {
                this.member_id = member_id;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setType_text(String type_text) {
                this.type_text = type_text;
            }

            public void setMoney_text(String money_text) {
                this.money_text = money_text;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setFrom_member_id(String from_member_id) {
                this.from_member_id = from_member_id;
            }

            public void setFrom_user_phone(String from_user_phone) {
                this.from_user_phone = from_user_phone;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStatus_text(String status_text) {
                this.status_text = status_text;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }
        }
    }
}
