/*
 * A plain holder for the application response: DataBean carries the state flags, the status text,
 * the refusal text and the answers, and DomainsBean carries the image domain. Every level is
 * Serializable, so the whole object can be put into an Intent extra or a Bundle and read on
 * another screen. Nothing here computes state; each getter returns its field unchanged.
 */
package com.synebex.chelingwangbuyer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's repair-station (alliance) application: its state, the answers given so far and the
 * image domain.
 */
public class AllianceBean implements Serializable {

    /**
     * code and message hold the response status; nothing in this class interprets code.
     */
    public String code;
    public String message;
    public DataBean data;
    /**
     * domains sits beside data in the response, not inside it. If domains is absent, the pictures
     * have no base even when data is set.
     */
    public DomainsBean domains;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public DomainsBean getDomains() {
        return domains;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The application's state and answers. Pictures (zp_*) are relative paths under the user image
     * domain.
     */
    public static class DataBean implements Serializable {

        /**
         * Boolean fields default to false when nothing sets them, so an absent flag reads as no.
         */
        public boolean can_submit;
        public boolean need_coordinate;
        /**
         * The three audit flags are separate fields, and nothing here keeps them exclusive;
         * callers decide which one counts if more than one is true.
         */
        public boolean audit_pending;
        public boolean audit_refused;
        public boolean audit_passed;
        /**
         * status_text and auth_refuse are display strings passed through as received.
         */
        public String status_text;
        public String auth_refuse;
        /**
         * The cd_, hj_, ry_, sb_ and yw_ groups are single-valued String answers, each field named
         * after the key it holds; any that were not set are null.
         */
        public String cd_01;
        public String cd_02;
        public String cd_03;
        public String cd_04;
        public String cd_05;
        public String cd_06;
        public String cd_07;
        public String hj_01;
        public String hj_02;
        public String hj_03;
        public String hj_04;
        public String hj_05;
        public String ry_01;
        public String ry_02;
        public String ry_03;
        public String ry_04;
        public String ry_05;
        public String ry_06;
        public String ry_07;
        public String ry_08;
        public String sb_01;
        public String sb_02;
        public String sb_03;
        public String sb_04;
        public String sb_05;
        public String sb_06;
        public String sb_07;
        public String yw_01;
        public String yw_02;
        public String yw_03;
        public String yw_04;
        /**
         * Each zp_ list can hold several pictures. One that was not set is null, not empty, so
         * check it before iterating.
         */
        public List<String> zp_01;
        public List<String> zp_02;
        public List<String> zp_03;
        public List<String> zp_04;
        public List<String> zp_05;
        public List<String> zp_06;
        public List<String> zp_07;
        public List<String> zp_08;
        public List<String> zp_09;

        public String getAuth_refuse() {
            return auth_refuse;
        }

        public String getCd_01() {
            return cd_01;
        }

        public String getCd_02() {
            return cd_02;
        }

        public String getCd_03() {
            return cd_03;
        }

        public String getCd_04() {
            return cd_04;
        }

        public String getCd_05() {
            return cd_05;
        }

        public String getCd_06() {
            return cd_06;
        }

        public String getCd_07() {
            return cd_07;
        }

        public String getHj_01() {
            return hj_01;
        }

        public String getHj_02() {
            return hj_02;
        }

        public String getHj_03() {
            return hj_03;
        }

        public String getHj_04() {
            return hj_04;
        }

        public String getHj_05() {
            return hj_05;
        }

        public String getRy_01() {
            return ry_01;
        }

        public String getRy_02() {
            return ry_02;
        }

        public String getRy_03() {
            return ry_03;
        }

        public String getRy_04() {
            return ry_04;
        }

        public String getRy_05() {
            return ry_05;
        }

        public String getRy_06() {
            return ry_06;
        }

        public String getRy_07() {
            return ry_07;
        }

        public String getRy_08() {
            return ry_08;
        }

        public String getSb_01() {
            return sb_01;
        }

        public String getSb_02() {
            return sb_02;
        }

        public String getSb_03() {
            return sb_03;
        }

        public String getSb_04() {
            return sb_04;
        }

        public String getSb_05() {
            return sb_05;
        }

        public String getSb_06() {
            return sb_06;
        }

        public String getSb_07() {
            return sb_07;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getYw_01() {
            return yw_01;
        }

        public String getYw_02() {
            return yw_02;
        }

        public String getYw_03() {
            return yw_03;
        }

        public String getYw_04() {
            return yw_04;
        }

        public List<String> getZp_01() {
            return zp_01;
        }

        public List<String> getZp_02() {
            return zp_02;
        }

        public List<String> getZp_03() {
            return zp_03;
        }

        public List<String> getZp_04() {
            return zp_04;
        }

        public List<String> getZp_05() {
            return zp_05;
        }

        public List<String> getZp_06() {
            return zp_06;
        }

        public List<String> getZp_07() {
            return zp_07;
        }

        public List<String> getZp_08() {
            return zp_08;
        }

        public List<String> getZp_09() {
            return zp_09;
        }

        public boolean isAudit_passed() {
            return audit_passed;
        }

        public boolean isAudit_pending() {
            return audit_pending;
        }

        public boolean isAudit_refused() {
            return audit_refused;
        }

        /**
         * can_submit is a flag of its own; nothing here derives it from the audit flags.
         */
        public boolean isCan_submit() {
            return can_submit;
        }

        /**
         * need_coordinate is passed through unchanged, and no coordinate is stored in this class.
         */
        public boolean isNeed_coordinate() {
            return need_coordinate;
        }
    }

    /**
     * Holds the domain for user images. Because it sits beside data, it is read through
     * getDomains(), not through getData().
     */
    public static class DomainsBean implements Serializable {

        /**
         * Only this one domain is kept.
         */
        public String user;

        public String getUser() {
            return user;
        }
    }
}
