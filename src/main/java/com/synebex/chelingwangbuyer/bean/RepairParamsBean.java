/*
 * Holds a submit flag, a domain string and a String-to-String map. The map starts empty, so
 * getHashMap returns a usable map unless setHashMap(null) has replaced it.
 */
package com.synebex.chelingwangbuyer.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Serializable with no serialVersionUID, so the default id changes whenever the fields change.
 */
public class RepairParamsBean implements Serializable {

    public boolean can_submit;

    public String domain;

    public HashMap<String,String> hashMap = new HashMap<>();

    public String getDomain() {
        return domain;
    }

    public HashMap<String, String> getHashMap() {
        return hashMap;
    }

    public boolean isCan_submit() {
        return can_submit;
    }

    public void setCan_submit(boolean can_submit) {
        this.can_submit = can_submit;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setHashMap(HashMap<String, String> hashMap) {
        this.hashMap = hashMap;
    }
}
