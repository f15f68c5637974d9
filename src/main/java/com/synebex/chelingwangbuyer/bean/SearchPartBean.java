/*
 * Models an answer whose data is a list of part-name strings; data may be null, so check it before
 * showing the list.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

/**
 * Part names that match what the user typed.
 */
public class SearchPartBean {

    public String code;
    public String message;
    public List<String> data;

    public String getCode() {
        return code;
    }

    public List<String> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
