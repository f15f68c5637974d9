/*
 * Holds one response of code, message and a DataBean that carries a token and an InfoBean of
 * account details. InfoBean in turn holds a list of KfPhonesBean name-and-phone pairs. All classes
 * are plain holders whose getters and setters read or assign public fields with no checks or
 * copying. Only KfPhonesBean implements Serializable; LoginRegistBean, DataBean and InfoBean do
 * not, even though Serializable is imported.
 */
package com.synebex.chelingwangbuyer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Cannot go through Java object serialization as is, since neither this class nor its DataBean or
 * InfoBean implements Serializable.
 */
public class LoginRegistBean {

    public String code;
    public DataBean data;
    public String message;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        /**
         * token is a plain String held next to info; nothing here checks or expires it, and it is
         * null until set.
         */
        public String token;
        public InfoBean info;

        public String getToken() {
            return token;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        /**
         * Mixes identifier Strings with many independent role and state booleans. Each boolean
         * defaults to false, so a bean missing a flag reads the same as one where it was
         * explicitly false.
         */
        public static class InfoBean {

            /**
             * user_id, member_id, account_id, operator_id and parent_id are all Strings, so ids
             * are compared as text, and an absent one is null rather than zero.
             */
            public String user_id;
            public String member_id;
            public String company_name;
            /**
             * buyer, admin, seller, garage, viewer and the other role flags are separate booleans;
             * no rule here makes them exclusive, so several can be true together.
             */
            public boolean buyer;
            public boolean admin;
            /**
             * Despite its name this is a boolean flag, read through isOrder and written through
             * setOrder like the other booleans.
             */
            public boolean order;
            public boolean create_operator;
            public String account_id;
            public String operator_id;
            public String account_name;
            public String show_name;
            public String cellphone;
            public String realname;
            public String company_phone;
            public boolean handle_children;
            public boolean garage;
            public String parent_id;
            public String trade;
            /**
             * garage_authed and tx_authed are stored independently of garage and of each other;
             * nothing here requires garage to be true when garage_authed is.
             */
            public boolean garage_authed;
            public boolean seller;
            /**
             * A String rather than a fixed set of values, so any value is accepted and unknown
             * kinds are not rejected here.
             */
            public String operator_type;
            public boolean inquiry;
            public boolean receive_wxapp_notify;
            public boolean tx_authed;
            public boolean terms_agreed;
            public boolean viewer;
            /**
             * Null until set. setKf_phones keeps the caller's list itself, so later edits to that
             * list show through getKf_phones, and an empty list is distinct from null.
             */
            public List<KfPhonesBean> kf_phones;

            public String getUser_id() {
                return user_id;
            }

            public String getMember_id() {
                return member_id;
            }

            public String getCompany_name() {
                return company_name;
            }

            public boolean isBuyer() {
                return buyer;
            }

            public boolean isAdmin() {
                return admin;
            }

            public boolean isOrder() {
                return order;
            }

            public boolean isCreate_operator() {
                return create_operator;
            }

            public String getAccount_id() {
                return account_id;
            }

            public String getOperator_id() {
                return operator_id;
            }

            public String getAccount_name() {
                return account_name;
            }

            public String getShow_name() {
                return show_name;
            }

            public String getCellphone() {
                return cellphone;
            }

            public String getRealname() {
                return realname;
            }

            public String getCompany_phone() {
                return company_phone;
            }

            public boolean isHandle_children() {
                return handle_children;
            }

            public boolean isGarage() {
                return garage;
            }

            public String getParent_id() {
                return parent_id;
            }

            public String getTrade() {
                return trade;
            }

            public boolean isGarage_authed() {
                return garage_authed;
            }

            public boolean isSeller() {
                return seller;
            }

            public String getOperator_type() {
                return operator_type;
            }

            public boolean isInquiry() {
                return inquiry;
            }

            public boolean isReceive_wxapp_notify() {
                return receive_wxapp_notify;
            }

            public boolean isTx_authed() {
                return tx_authed;
            }

            public boolean isTerms_agreed() {
                return terms_agreed;
            }

            public boolean isViewer() {
                return viewer;
            }

            public List<KfPhonesBean> getKf_phones() {
                return kf_phones;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setMember_id(String member_id) {
                this.member_id = member_id;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public void setBuyer(boolean buyer) {
                this.buyer = buyer;
            }

            public void setAdmin(boolean admin) {
                this.admin = admin;
            }


            public void setOrder(boolean order) {
                this.order = order;
            }

            public void setCreate_operator(boolean create_operator) {
                this.create_operator = create_operator;
            }

            public void setAccount_id(String account_id) {
                this.account_id = account_id;
            }

            public void setOperator_id(String operator_id) {
                this.operator_id = operator_id;
            }

            public void setAccount_name(String account_name) {
                this.account_name = account_name;
            }

            public void setShow_name(String show_name) {
                this.show_name = show_name;
            }

            public void setCellphone(String cellphone) {
                this.cellphone = cellphone;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public void setCompany_phone(String company_phone) {
                this.company_phone = company_phone;
            }

            public void setHandle_children(boolean handle_children) {
                this.handle_children = handle_children;
            }

            public void setGarage(boolean garage) {
                this.garage = garage;
            }

            public void setParent_id(String parent_id) {
                this.parent_id = parent_id;
            }

            public void setTrade(String trade) {
                this.trade = trade;
            }

            public void setGarage_authed(boolean garage_authed) {
                this.garage_authed = garage_authed;
            }

            public void setSeller(boolean seller) {
                this.seller = seller;
            }

            public void setOperator_type(String operator_type) {
                this.operator_type = operator_type;
            }

            public void setInquiry(boolean inquiry) {
                this.inquiry = inquiry;
            }

            public void setReceive_wxapp_notify(boolean receive_wxapp_notify) {
                this.receive_wxapp_notify = receive_wxapp_notify;
            }

            public void setTx_authed(boolean tx_authed) {
                this.tx_authed = tx_authed;
            }

            public void setTerms_agreed(boolean terms_agreed) {
                this.terms_agreed = terms_agreed;
            }

            public void setViewer(boolean viewer) {
                this.viewer = viewer;
            }

            public void setKf_phones(List<KfPhonesBean> kf_phones) {
                this.kf_phones = kf_phones;
            }

            /**
             * Each entry is one name and phone pair; duplicates, nulls or empty strings are stored
             * exactly as given.
             */
            public static class KfPhonesBean implements Serializable{

                public String name;
                public String phone;

                public String getName() {
                    return name;
                }

                public String getPhone() {
                    return phone;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }
            }
        }
    }
}
