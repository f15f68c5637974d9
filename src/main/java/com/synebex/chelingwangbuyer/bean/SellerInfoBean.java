/*
 * Models a seller-profile answer: a code, a message and a data record. The record holds text
 * fields, picture strings, medals, grouped service phones and a summary of figures. Each getter
 * returns its field as held, so a list or nested record read from it is the same object, not a
 * copy. Every class in the tree must stay Serializable, or writing the profile into the Intent
 * fails at run time with NotSerializableException.
 */
package com.synebex.chelingwangbuyer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A seller's profile. It goes into an Intent, so it and its nested classes are Serializable.
 */
public class SellerInfoBean implements Serializable {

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
     * Figures such as credits and deposit are strings, not numbers. deposit and deposit_text are
     * separate fields, and nothing here derives one from the other.
     */
    public static class DataBean implements Serializable {

        public String name;
        public String phone;
        public String area_text;
        public String credits;
        public String deposit;
        public String deposit_text;
        public String join_time;
        /**
         * The lists and the summary stay null unless set, so check each before iterating or
         * reading.
         */
        public List<String> pics;
        public List<MedalsBean> medals;
        /**
         * A list of groups, each with its own list of phones, so reaching a single entry takes two
         * loops: first over groups, then over their phones.
         */
        public List<KfPhonesOrgBean> kf_phones_org;
        public SummaryBean summary;

        public String getArea_text() {
            return area_text;
        }

        public String getCredits() {
            return credits;
        }

        public String getDeposit() {
            return deposit;
        }

        public String getDeposit_text() {
            return deposit_text;
        }

        public String getJoin_time() {
            return join_time;
        }

        public List<KfPhonesOrgBean> getKf_phones_org() {
            return kf_phones_org;
        }

        public List<MedalsBean> getMedals() {
            return medals;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public List<String> getPics() {
            return pics;
        }

        public SummaryBean getSummary() {
            return summary;
        }

        public static class MedalsBean implements Serializable {

            public String icon;
            public String name;

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * A group of the seller's service phones.
         */
        public static class KfPhonesOrgBean implements Serializable {

            public String alias;
            public List<PhonesBeanX> phones;

            public String getAlias() {
                return alias;
            }

            public List<PhonesBeanX> getPhones() {
                return phones;
            }

            /**
             * A name/value pair of strings within one group.
             */
            public static class PhonesBeanX implements Serializable {

                public String name;
                public String value;

                public String getName() {
                    return name;
                }

                public String getValue() {
                    return value;
                }
            }
        }

        /**
         * The seller's figures, each with a notice and a colour (*_rgb).
         */
        public static class SummaryBean implements Serializable {

            /**
             * Three figures, each with a notice and a colour string: order_count with oc_*,
             * good_comment_rate with gcr_*, and refund_rate with rr_*. All are kept as strings, so
             * no rate is parsed or range-checked here.
             */
            public String order_count;
            public String oc_notice;
            public String oc_rgb;
            public String good_comment_rate;
            public String gcr_notice;
            public String gcr_rgb;
            public String refund_rate;
            public String rr_notice;
            public String rr_rgb;

            public String getGcr_notice() {
                return gcr_notice;
            }

            public String getGcr_rgb() {
                return gcr_rgb;
            }

            public String getGood_comment_rate() {
                return good_comment_rate;
            }

            public String getOc_notice() {
                return oc_notice;
            }

            public String getOc_rgb() {
                return oc_rgb;
            }

            public String getOrder_count() {
                return order_count;
            }

            public String getRefund_rate() {
                return refund_rate;
            }

            public String getRr_notice() {
                return rr_notice;
            }

            public String getRr_rgb() {
                return rr_rgb;
            }
        }
    }
}
