/*
 * Holds three strings. Only text has a getter; param and token are written through setters and
 * read back from the JSON form.
 */
package com.synebex.chelingwangbuyer.bean;

/**
 * An EPC filter row; it is turned into JSON with Gson and read back by field name, so the fields
 * are named like the server's keys.
 */
public class RestrainBean {

    /**
     * Renaming any field changes its JSON key, because Gson uses the field name by default.
     */
    public String text;
    public String param;
    public String token;

    public String getText() {
        return text;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
