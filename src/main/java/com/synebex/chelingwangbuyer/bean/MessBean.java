/*
 * Models a paged message answer: a code and a message, the page count in a nested page object, and
 * a list of message records. A record's read flag is the only field with a setter, so a held
 * message can be switched between read and unread in place.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

/**
 * A page of the user's messages.
 */
public class MessBean {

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

    /**
     * An int that is never set stays 0, so a missing count reads as zero pages.
     */
    public static class PageBean {

        public int total_pages;

        public int getTotal_pages() {
            return total_pages;
        }
    }

    /**
     * A message; target and target_id say what it opens.
     */
    public static class DataBean {

        public String id;
        public String target;
        public String target_id;
        public String category_text;
        public String content;
        public String created_at;
        public String icon;
        /**
         * A primitive boolean, so a message whose read field is never set counts as unread
         * (false).
         */
        public boolean read;

        public String getCategory_text() {
            return category_text;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getTarget() {
            return target;
        }

        public String getTarget_id() {
            return target_id;
        }

        public boolean isRead() {
            return read;
        }

        /**
         * Changes only this local copy; nothing here tells the server.
         */
        public void setRead(boolean read) {
            this.read = read;
        }
    }
}
