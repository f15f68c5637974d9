/*
 * Brands arrive as a map from index letter to brand list, and the brand rows carry no letter of
 * their own. A flat A-Z list therefore has to take each row's letter from its map key.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;
import java.util.Map;

/**
 * The car brands grouped by index letter.
 */
public class CarsBrandBean {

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

        public Map<String, List<CBrandBean>> cars;

        public Map<String, List<CBrandBean>> getCars() {
            return cars;
        }
    }
}
