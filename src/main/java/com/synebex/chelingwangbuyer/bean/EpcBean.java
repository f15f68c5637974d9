/*
 * Holds only code and message, so any other key of the answer is not kept.
 */
package com.synebex.chelingwangbuyer.bean;

/**
 * The code/message envelope of an EPC answer.
 */
public class EpcBean {

    public String code;
    public String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
