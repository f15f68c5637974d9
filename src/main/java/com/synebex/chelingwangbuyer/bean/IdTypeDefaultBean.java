/*
 * Wraps the default ID document in the usual envelope. The nested DefaultXBean holds the ID
 * number, a text label for its type and the account type.
 */
package com.synebex.chelingwangbuyer.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The ID document the user binds bank cards with by default.
 */
public class IdTypeDefaultBean {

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

        /**
         * The answer's key is "default", a Java keyword, so Gson's SerializedName maps it onto the
         * field defaultX.
         */
        @SerializedName("default")
        public DefaultXBean defaultX;

        /**
         * Returns null when the answer has no "default" key, so check it before reading id_no.
         */
        public DefaultXBean getDefaultX() {
            return defaultX;
        }

        public static class DefaultXBean {

            public String id_no;
            public String id_type_text;
            public String account_type;

            public String getAccount_type() {
                return account_type;
            }

            public String getId_no() {
                return id_no;
            }

            public String getId_type_text() {
                return id_type_text;
            }
        }
    }
}
