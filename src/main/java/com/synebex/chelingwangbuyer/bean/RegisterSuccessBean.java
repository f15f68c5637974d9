/*
 * Models the registration answer: a code, a message and a nested record of three strings, all read
 * through getters only.
 */
package com.synebex.chelingwangbuyer.bean;

/**
 * The answer of a registration: the new user's ids and token.
 */
public class RegisterSuccessBean {

    public String code;
    public String message;
    /**
     * May be null when the answer carries no record, so check it before reading the token or ids.
     */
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

        public String user_id;
        public String token;
        public String operator_id;

        public String getOperator_id() {
            return operator_id;
        }

        public String getToken() {
            return token;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
