/*
 * Models the user-profile answer: a code, a message and a data record. Nested classes in the
 * record group the publishing credits, the defaults of a new inquiry and the share options. The
 * outer class and every nested class implement Serializable, so the whole tree can be written as
 * one object. A field of a non-serializable type added anywhere in it would make that fail at run
 * time with NotSerializableException. Only cellphone and show_name have setters, so these are the
 * two values that can be changed on a held copy.
 */
package com.synebex.chelingwangbuyer.bean;

import java.io.Serializable;

/**
 * The user's profile as the server has it.
 */
public class NetUserBean implements Serializable {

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

    /**
     * The flags are primitive booleans, so any flag that is never set reads false. The three
     * nested records are references that stay null unless set, so null-check credits,
     * inquiry_default and share_options before reading from them.
     */
    public static class DataBean implements Serializable {

        public String cellphone;
        public String company_name;
        public String company_address;
        public String company_phone;
        public String operator_id;
        public String operator_name;
        public String realname;
        public String show_name;
        public String trade;
        public String user_avatar;
        public boolean can_publish_inquiry;
        public boolean garage_authed;
        public boolean realname_authed;
        public boolean max_price_required;
        public CreditsBean credits;
        public InquiryDefaultBean inquiry_default;
        public ShareOptionsBean share_options;

        public String getCellphone() {
            return cellphone;
        }

        public String getCompany_address() {
            return company_address;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getCompany_phone() {
            return company_phone;
        }

        public CreditsBean getCredits() {
            return credits;
        }

        public InquiryDefaultBean getInquiry_default() {
            return inquiry_default;
        }

        public String getOperator_id() {
            return operator_id;
        }

        public String getOperator_name() {
            return operator_name;
        }

        public String getRealname() {
            return realname;
        }

        public ShareOptionsBean getShare_options() {
            return share_options;
        }

        public String getShow_name() {
            return show_name;
        }

        public String getTrade() {
            return trade;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public boolean isCan_publish_inquiry() {
            return can_publish_inquiry;
        }

        public boolean isGarage_authed() {
            return garage_authed;
        }

        public boolean isRealname_authed() {
            return realname_authed;
        }

        public boolean isMax_price_required() {
            return max_price_required;
        }

        /**
         * Replaces the number on this object only; nothing here sends it anywhere.
         */
        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        /**
         * Like setCellphone, this changes only the held copy.
         */
        public void setShow_name(String show_name) {
            this.show_name = show_name;
        }

        /**
         * Whether publishing an inquiry costs money, and whether the balance covers it.
         */
        public static class CreditsBean implements Serializable {

            /**
             * Read the two flags together: pub_need_to_pay true with pub_enough_money false is the
             * case where the charge is not covered. Both are primitive booleans, so both read
             * false when unset.
             */
            public boolean pub_need_to_pay;
            public boolean pub_enough_money;
            /**
             * Kept as a string as held; nothing here builds or checks it.
             */
            public String pub_need_to_pay_msg;

            public String getPub_need_to_pay_msg() {
                return pub_need_to_pay_msg;
            }

            public boolean isPub_enough_money() {
                return pub_enough_money;
            }

            public boolean isPub_need_to_pay() {
                return pub_need_to_pay;
            }
        }

        /**
         * The defaults of a new inquiry.
         */
        public static class InquiryDefaultBean implements Serializable {

            /**
             * Every value here, codes included, is a String, so compare codes with equals rather
             * than ==. Nothing here keeps an id or type in step with its _text partner.
             */
            public String area_id;
            public String area_text;
            public String default_freight_type;
            public String default_receive_type;
            public String need_invoice_type;
            public String need_invoice_type_text;

            public String getArea_id() {
                return area_id;
            }

            public String getArea_text() {
                return area_text;
            }

            public String getDefault_freight_type() {
                return default_freight_type;
            }

            public String getDefault_receive_type() {
                return default_receive_type;
            }

            public String getNeed_invoice_type() {
                return need_invoice_type;
            }

            public String getNeed_invoice_type_text() {
                return need_invoice_type_text;
            }
        }

        /**
         * What is shared when an inquiry is published; force means it must be shared first.
         */
        public static class ShareOptionsBean implements Serializable {

            /**
             * All strings are kept as held; nothing here checks that link or logo is well formed.
             */
            public String title;
            public String desc;
            public String link;
            public String logo;
            /**
             * A primitive boolean, so when it is never set it reads false and sharing is then not
             * required.
             */
            public boolean force;

            public String getDesc() {
                return desc;
            }

            public String getLink() {
                return link;
            }

            public String getLogo() {
                return logo;
            }

            public String getTitle() {
                return title;
            }

            public boolean isForce() {
                return force;
            }
        }
    }
}
