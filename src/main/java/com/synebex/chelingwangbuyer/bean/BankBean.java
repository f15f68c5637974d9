/*
 * Carries a list of bank-card entries plus an InfoBean of account flags, alongside code, domain
 * and message strings. The outer class and both nested classes implement Serializable, so a whole
 * BankBean can be written with Java object serialization, provided the List stored in data is
 * itself serializable, since the declared type List does not guarantee it.
 */
package com.synebex.chelingwangbuyer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape; adding, removing
 * or renaming a field changes it, and earlier serialized forms then fail to read with
 * InvalidClassException.
 */
public class BankBean  implements Serializable {

        public String code;
        public String domain;
        public String message;
        public InfoBean info;
        public List<DataBean> data;

        public String getCode() {
            return code;
        }

        public List<DataBean> getData() {
            return data;
        }

        public String getDomain() {
            return domain;
        }

        public InfoBean getInfo() {
            return info;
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

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Must be Serializable because the outer bean holds it in a field; without it, serializing
         * a BankBean whose info is not null throws NotSerializableException.
         */
        public static class InfoBean  implements Serializable {

            /**
             * Both flags are primitive booleans and read false when never set.
             */
            public boolean alter_bank_account;
            public boolean can_create_bank_card;
            /**
             * A count kept as a string beside two booleans; any numeric comparison needs
             * Integer.parseInt first, which throws NumberFormatException on null as well as on
             * non-numeric text.
             */
            public String max_bank_cards_count;

            public String getMax_bank_cards_count() {
                return max_bank_cards_count;
            }

            public boolean isAlter_bank_account() {
                return alter_bank_account;
            }

            public boolean isCan_create_bank_card() {
                return can_create_bank_card;
            }

            public void setAlter_bank_account(boolean alter_bank_account) {
                this.alter_bank_account = alter_bank_account;
            }

            public void setCan_create_bank_card(boolean can_create_bank_card) {
                this.can_create_bank_card = can_create_bank_card;
            }

            public void setMax_bank_cards_count(String max_bank_cards_count) {
                this.max_bank_cards_count = max_bank_cards_count;
            }
        }

        /**
         * Each card entry; implements Serializable for the same reason as InfoBean, since entries
         * sit in the outer data list.
         */
        public static class DataBean  implements Serializable {

            public String bank_account;
            public String bank_code;
            public String bank_icon;
            public String bank_info;
            public String bank_logo;
            public String bank_number;
            /**
             * bank_number and bank_number_short are set separately; the short form is never
             * derived from the full number here.
             */
            public String bank_number_short;
            public String branch_name;
            public String category;
            public String category_text;
            /**
             * A mutable flag on each entry with a plain setter; nothing in the bean keeps at most
             * one entry checked across the list.
             */
            public boolean checked;
            public String city;
            public String created_at;
            public String id;
            public String province;

            public String getBank_account() {
                return bank_account;
            }

            public String getBank_code() {
                return bank_code;
            }

            public String getBank_icon() {
                return bank_icon;
            }

            public String getBank_info() {
                return bank_info;
            }

            public String getBank_logo() {
                return bank_logo;
            }

            public String getBank_number() {
                return bank_number;
            }

            public String getBank_number_short() {
                return bank_number_short;
            }

            public String getBranch_name() {
                return branch_name;
            }

            public String getCategory() {
                return category;
            }

            public String getCategory_text() {
                return category_text;
            }

            public String getCity() {
                return city;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getId() {
                return id;
            }

            public String getProvince() {
                return province;
            }

            /**
             * Uses the is prefix, so bean introspection reports the property as checked.
             */
            public boolean isChecked() {
                return checked;
            }

            public void setBank_account(String bank_account) {
                this.bank_account = bank_account;
            }

            public void setBank_code(String bank_code) {
                this.bank_code = bank_code;
            }

            public void setBank_icon(String bank_icon) {
                this.bank_icon = bank_icon;
            }

            public void setBank_info(String bank_info) {
                this.bank_info = bank_info;
            }

            public void setBank_logo(String bank_logo) {
                this.bank_logo = bank_logo;
            }

            public void setBank_number(String bank_number) {
                this.bank_number = bank_number;
            }

            public void setBank_number_short(String bank_number_short) {
                this.bank_number_short = bank_number_short;
            }

            public void setBranch_name(String branch_name) {
                this.branch_name = branch_name;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setCategory_text(String category_text) {
                this.category_text = category_text;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * province and city are independent strings; setting one never clears or checks the
             * other.
             */
            public void setProvince(String province) {
                this.province = province;
            }
        }

}
