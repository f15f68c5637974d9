/*
 * Holds one key/value pair of strings, set once in the constructor and read through getters.
 */
package com.synebex.chelingwangbuyer.bean;

/**
 * A key/value row of the invoice details.
 */
public class InvoiceBean {

    public String key;
    public String value;

    public InvoiceBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
