/*
 * Holds code and message strings and a list of DataBean entries, each with four strings named cd,
 * fn, sc and sn, all with plain getters and setters and no checks.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

public class BankTypeBean {

    public String code;
    public String message;
    public List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Fields are public and start null; a getter on an entry that was never filled returns null,
     * not an empty string.
     */
    public static class DataBean {

        public String cd;
        public String fn;
        public String sc;
        public String sn;

        public String getCd() {
            return cd;
        }

        public String getFn() {
            return fn;
        }

        public String getSc() {
            return sc;
        }

        public String getSn() {
            return sn;
        }

        public void setCd(String cd) {
            this.cd = cd;
        }

        public void setFn(String fn) {
            this.fn = fn;
        }

        public void setSc(String sc) {
            this.sc = sc;
        }

        /**
         * Replaces sn outright; the other three fields stay as they were.
         */
        public void setSn(String sn) {
            this.sn = sn;
        }
    }
}
