/*
 * Holds one list response: a code string, a message string, a more flag and a list of DataBean
 * entries. Each entry is one set of invoice details with an is_default flag. Both classes are
 * pass-through holders of public fields and implement Serializable.
 */
package com.synebex.chelingwangbuyer.bean;

import java.io.Serializable;
import java.util.List;

public class InvoiceItemBean implements Serializable{

    public String code;
    public String message;
    /**
     * A primitive boolean, so a response built without it reads as false.
     */
    public boolean more;
    /**
     * setData stores the given list reference itself, so later changes to that list show through
     * getData. The field is null until set, which a caller must treat differently from an empty
     * list.
     */
    public List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{

        public String id;
        public String type_text;
        public String invoice_type;
        public String name;
        public String phone;
        public String address;
        public String tax_number;
        public String bank_name;
        public String bank_number;
        /**
         * A per-entry flag; nothing here ensures that at most one entry in the list has it set, so
         * zero or several defaults are both accepted.
         */
        public boolean is_default;

        public String getId() {
            return id;
        }

        public String getType_text() {
            return type_text;
        }

        public String getInvoice_type() {
            return invoice_type;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getTax_number() {
            return tax_number;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_number() {
            return bank_number;
        }

        public boolean isIs_default() {
            return is_default;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType_text(String type_text) {
            this.type_text = type_text;
        }

        public void setInvoice_type(String invoice_type) {
            this.invoice_type = invoice_type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setTax_number(String tax_number) {
            this.tax_number = tax_number;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public void setBank_number(String bank_number) {
            this.bank_number = bank_number;
        }

        public void setIs_default(boolean is_default) {
            this.is_default = is_default;
        }
    }
}
