/*
 * Models an answer whose data is a plain list of strings; data may be null, so check it before
 * reading a first entry.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

/**
 * The VINs read from a photo.
 */
public class OCRBean {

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
