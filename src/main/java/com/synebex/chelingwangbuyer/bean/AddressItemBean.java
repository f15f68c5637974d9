/*
 * A plain holder for a response's code, message and list of addresses; each address has an id, a
 * recipient name, a phone and one full address line. Both levels are Serializable, so a single
 * address can travel in an Intent extra or a Bundle.
 */
package com.synebex.chelingwangbuyer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's delivery addresses.
 */
public class AddressItemBean implements Serializable {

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

    /**
     * A delivery address.
     */
    public static class DataBean implements Serializable {

        /**
         * The address id, kept as a String like every other field.
         */
        public String id;
        public String realname;
        public String telephone;
        public String full_address;

        public String getFull_address() {
            return full_address;
        }

        public String getId() {
            return id;
        }

        public String getRealname() {
            return realname;
        }

        public String getTelephone() {
            return telephone;
        }
    }
}
