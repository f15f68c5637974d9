/*
 * Pairs a seller id with an offer record id, both set once in the constructor and read through
 * getters.
 */
package com.synebex.chelingwangbuyer.bean;

/**
 * The seller and the offer record chosen for a part.
 */
public class SrIdBean {

    public String sid;
    public String record_id;

    public SrIdBean(String sid, String record_id) {
        this.sid = sid;
        this.record_id = record_id;
    }

    public String getRecord_id() {
        return record_id;
    }

    public String getSid() {
        return sid;
    }
}
