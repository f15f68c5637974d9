/*
 * Models the update-check answer: a code, a message and a record with two flags and the new
 * version's details, all kept as strings.
 */
package com.synebex.chelingwangbuyer.bean;

/**
 * The answer of the app update check.
 */
public class UpdateInfoBean {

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
         * The two flags are separate primitive booleans, both false when unset. Nothing here ties
         * one to the other.
         */
        public boolean need_update;
        public boolean force_update;
        /**
         * A String, so compare it with the installed version code only after parsing it to a
         * number. As strings, "10" sorts before "9".
         */
        public String version_code;
        public String version;
        public String update_url;
        public String update_description;
        public String version_sign;
        public String update_size;

        public String getUpdate_description() {
            return update_description;
        }

        public String getUpdate_size() {
            return update_size;
        }

        public String getUpdate_url() {
            return update_url;
        }

        public String getVersion() {
            return version;
        }

        public String getVersion_code() {
            return version_code;
        }

        public String getVersion_sign() {
            return version_sign;
        }

        public boolean isForce_update() {
            return force_update;
        }

        public boolean isNeed_update() {
            return need_update;
        }
    }
}
