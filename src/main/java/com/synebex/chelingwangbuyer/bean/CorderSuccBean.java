/*
 * Wraps the answer to placing orders in the code/message envelope. Its data holds the order ids as
 * text, one per order made, and the list may be empty or null.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

/**
 * The orders made from an inquiry's chosen offers.
 */
public class CorderSuccBean {

    public String code;
    public String message;
    public DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean {

        public List<String> order_ids;

        public List<String> getOrder_ids() {
            return order_ids;
        }
    }
}
