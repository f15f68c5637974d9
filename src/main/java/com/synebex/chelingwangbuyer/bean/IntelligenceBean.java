/*
 * Holds one response made of a code string, a message string and a DataBean. The DataBean holds
 * three nested status records (BuyerBean, BuyerAllianceBean and RealnameBean) plus a domain string
 * and an uptoken string. Every class here is a plain holder: public fields, with getters and
 * setters that read or assign the field with no checks, copying or conversion, so direct field
 * access and accessor calls are interchangeable. Each class implements Serializable and holds only
 * Strings, booleans or other beans from this file, so serializing the outer bean also writes every
 * nested bean it references. No state is shared between instances and no call order is required.
 */
package com.synebex.chelingwangbuyer.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared here or in the nested classes, so Java serialization derives one
 * from each class's shape. Adding, removing or retyping a member of any of these classes changes
 * that value, and data written before the change will no longer deserialize into it.
 */
public class IntelligenceBean implements Serializable{

    /**
     * code is kept as a String, so a check against any status value is a text comparison, not a
     * numeric one; it is null until set.
     */
    public String code;
    /**
     * data is null until set, and no getter substitutes a default, so callers reaching into
     * data.buyer or the other nested records need a null check at each level.
     */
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

    /**
     * Groups three separate status records with two loose strings; each record is its own object
     * and may be null independently of the others and of buyer_auth.
     */
    public static class DataBean implements Serializable{

        /**
         * A primitive boolean, so it reads false both when explicitly false and when never set; it
         * cannot express absence the way the nested references can.
         */
        public boolean buyer_auth;
        public BuyerBean buyer;
        public BuyerAllianceBean buyer_alliance;
        public RealnameBean realname;
        /**
         * domain and uptoken are plain strings with no link enforced to the records above; both
         * stay null until set.
         */
        public String domain;
        public String uptoken;

        public boolean isBuyer_auth() {
            return buyer_auth;
        }

        public BuyerBean getBuyer() {
            return buyer;
        }

        public BuyerAllianceBean getBuyer_alliance() {
            return buyer_alliance;
        }

        public RealnameBean getRealname() {
            return realname;
        }

        public String getDomain() {
            return domain;
        }

        public String getUptoken() {
            return uptoken;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setUptoken(String uptoken) {
            this.uptoken = uptoken;
        }

        public void setBuyer_auth(boolean buyer_auth) {
            this.buyer_auth = buyer_auth;
        }

        public void setBuyer(BuyerBean buyer) {
            this.buyer = buyer;
        }

        public void setBuyer_alliance(BuyerAllianceBean buyer_alliance) {
            this.buyer_alliance = buyer_alliance;
        }

        public void setRealname(RealnameBean realname) {
            this.realname = realname;
        }

        /**
         * Combines review-state fields with the editable company profile. The profile fields are
         * all Strings, including counts and amounts such as workers_number and
         * purchase_amount_monthly, so nothing here checks that they are numeric.
         */
        public static class BuyerBean implements Serializable{

            /**
             * status is a free-form String kept alongside the four audit booleans; nothing here
             * derives one from the other, so they can disagree if set separately.
             */
            public String status;
            public String address;
            public String area_text;
            public String area_id;
            /**
             * The four audit flags are independent booleans. They all start false and no setter
             * clears the others, so a fresh or partly filled bean can report none of them, or
             * several of them, as true at once.
             */
            public boolean audit_waiting;
            public boolean audit_passed;
            public boolean audit_refused;
            public boolean audit_pending;
            /**
             * auth_refuse is stored apart from audit_refused; the two are not tied together here,
             * and auth_refuse stays null when not set even if the flag is true.
             */
            public String auth_refuse;
            /**
             * Defaults to false, so a bean built without this value reads as not submittable.
             */
            public boolean can_submit;
            //编辑保存企业信息
            public String coop_status;//合作状态
            public String company_phone;//企业电话
            public String purchase_amount_monthly;//采购金额
            /**
             * Held as a single String; no splitting or parsing into separate numbers happens here.
             */
            public String coordinate;//坐标
            public String company_name;//公司名称
            public String company_code;//公司代码
            public String factory_area;//企业面积
            public String management_system;//经营制度
            /**
             * Like the other counts, these are Strings, so an empty or non-numeric value passes
             * through getters and setters unchanged.
             */
            public String workers_number;
            public String stations_number;
            public String japanning_rooms_number;//喷漆室
            public String auth_notes;//其他说明
            /**
             * Unlike the other String fields in this file, the three pic_ fields start as an empty
             * string rather than null, so their getters return an empty string on a bean whose
             * setter was never called. Passing null to one of their setters still stores null.
             */
            public String pic_business_licence = "";//营业执照上传
            public String pic_repair_licence = "";//维修执照上传
            public String pic_personal_card = "";//个人身份证上传

            public String getCoop_status() {
                return coop_status;
            }

            public String getCompany_phone() {
                return company_phone;
            }

            public String getPurchase_amount_monthly() {
                return purchase_amount_monthly;
            }

            public String getCoordinate() {
                return coordinate;
            }

            public String getCompany_name() {
                return company_name;
            }

            public String getCompany_code() {
                return company_code;
            }

            public String getFactory_area() {
                return factory_area;
            }

            public String getManagement_system() {
                return management_system;
            }


            public String getWorkers_number() {
                return workers_number;
            }

            public String getStations_number() {
                return stations_number;
            }

            public String getJapanning_rooms_number() {
                return japanning_rooms_number;
            }


            public String getAuth_notes() {
                return auth_notes;
            }

            public String getPic_business_licence() {
                return pic_business_licence;
            }

            public String getPic_repair_licence() {
                return pic_repair_licence;
            }
            public String getPic_personal_card() {
                return pic_personal_card;
            }

            public String getStatus() {
                return status;
            }

            public String getAddress() {
                return address;
            }

            public String getArea_text() {
                return area_text;
            }

            public String getArea_id() {
                return area_id;
            }

            public boolean isAudit_waiting() {
                return audit_waiting;
            }

            public boolean isAudit_passed() {
                return audit_passed;
            }

            public boolean isAudit_refused() {
                return audit_refused;
            }

            public boolean isAudit_pending() {
                return audit_pending;
            }

            public String getAuth_refuse() {
                return auth_refuse;
            }

            public boolean isCan_submit() {
                return can_submit;
            }

            public void setCoop_status(String coop_status) {
                this.coop_status = coop_status;
            }

            public void setCompany_phone(String company_phone) {
                this.company_phone = company_phone;
            }

            public void setPurchase_amount_monthly(String purchase_amount_monthly) {
                this.purchase_amount_monthly = purchase_amount_monthly;
            }

            public void setCoordinate(String coordinate) {
                this.coordinate = coordinate;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public void setCompany_code(String company_code) {
                this.company_code = company_code;
            }

            public void setFactory_area(String factory_area) {
                this.factory_area = factory_area;
            }

            public void setManagement_system(String management_system) {
                this.management_system = management_system;
            }

            public void setWorkers_number(String workers_number) {
                this.workers_number = workers_number;
            }

            public void setStations_number(String stations_number) {
                this.stations_number = stations_number;
            }

            public void setJapanning_rooms_number(String japanning_rooms_number) {
                this.japanning_rooms_number = japanning_rooms_number;
            }

            public void setAuth_notes(String auth_notes) {
                this.auth_notes = auth_notes;
            }

            public void setPic_business_licence(String pic_business_licence) {
                this.pic_business_licence = pic_business_licence;
            }

            public void setPic_repair_licence(String pic_repair_licence) {
                this.pic_repair_licence = pic_repair_licence;
            }

            public void setPic_personal_card(String pic_personal_card) {
                this.pic_personal_card = pic_personal_card;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setArea_text(String area_text) {
                this.area_text = area_text;
            }

            public void setArea_id(String area_id) {
                this.area_id = area_id;
            }

            public void setAudit_waiting(boolean audit_waiting) {
                this.audit_waiting = audit_waiting;
            }

            public void setAudit_passed(boolean audit_passed) {
                this.audit_passed = audit_passed;
            }

            public void setAudit_refused(boolean audit_refused) {
                this.audit_refused = audit_refused;
            }

            public void setAudit_pending(boolean audit_pending) {
                this.audit_pending = audit_pending;
            }

            public void setAuth_refuse(String auth_refuse) {
                this.auth_refuse = auth_refuse;
            }

            public void setCan_submit(boolean can_submit) {
                this.can_submit = can_submit;
            }
        }

        /**
         * Has the same audit-flag, auth_refuse and can_submit shape as BuyerBean, adds status_text
         * and has no profile fields. It is a separate class with no shared supertype, so code
         * handling both must read each one's fields on its own.
         */
        public static class BuyerAllianceBean implements Serializable{

            public String status;
            /**
             * status_text is stored independently of status; setting one leaves the other
             * untouched.
             */
            public String status_text;
            public boolean audit_waiting;
            public boolean audit_passed;
            public boolean audit_refused;
            public boolean audit_pending;
            public String auth_refuse;
            public boolean can_submit;

            public String getStatus() {
                return status;
            }

            public String getStatus_text() {
                return status_text;
            }

            public boolean isAudit_waiting() {
                return audit_waiting;
            }

            public boolean isAudit_passed() {
                return audit_passed;
            }

            public boolean isAudit_refused() {
                return audit_refused;
            }

            public boolean isAudit_pending() {
                return audit_pending;
            }

            public String getAuth_refuse() {
                return auth_refuse;
            }

            public boolean isCan_submit() {
                return can_submit;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStatus_text(String status_text) {
                this.status_text = status_text;
            }

            public void setAudit_waiting(boolean audit_waiting) {
                this.audit_waiting = audit_waiting;
            }

            public void setAudit_passed(boolean audit_passed) {
                this.audit_passed = audit_passed;
            }

            public void setAudit_refused(boolean audit_refused) {
                this.audit_refused = audit_refused;
            }

            public void setAudit_pending(boolean audit_pending) {
                this.audit_pending = audit_pending;
            }

            public void setAuth_refuse(String auth_refuse) {
                this.auth_refuse = auth_refuse;
            }

            public void setCan_submit(boolean can_submit) {
                this.can_submit = can_submit;
            }
        }

        /**
         * Holds the real-name details and their review state. Its audit flags follow the same
         * independent-boolean rule as BuyerBean's; they are declared in a different order, which
         * has no effect on behavior.
         */
        public static class RealnameBean implements Serializable{

            /**
             * This field shares its name with DataBean.realname, which holds the enclosing record;
             * inside this class it is the String value, not the nested bean.
             */
            public String realname;
            public String id_number;
            /**
             * id_card_front and id_card_back have no initializer, so unlike BuyerBean's pic_
             * fields they read null when unset.
             */
            public String id_card_front;
            public String id_card_back;
            public boolean audit_waiting;
            public boolean audit_refused;
            public boolean audit_pending;
            public boolean audit_passed;
            public String auth_refuse;
            public boolean can_submit;

            public String getRealname() {
                return realname;
            }

            public String getId_number() {
                return id_number;
            }

            public String getId_card_front() {
                return id_card_front;
            }

            public String getId_card_back() {
                return id_card_back;
            }

            public boolean isAudit_waiting() {
                return audit_waiting;
            }

            public boolean isAudit_refused() {
                return audit_refused;
            }

            public boolean isAudit_pending() {
                return audit_pending;
            }

            public boolean isAudit_passed() {
                return audit_passed;
            }

            public String getAuth_refuse() {
                return auth_refuse;
            }

            public boolean isCan_submit() {
                return can_submit;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public void setId_number(String id_number) {
                this.id_number = id_number;
            }

            public void setId_card_front(String id_card_front) {
                this.id_card_front = id_card_front;
            }

            public void setId_card_back(String id_card_back) {
                this.id_card_back = id_card_back;
            }

            public void setAudit_waiting(boolean audit_waiting) {
                this.audit_waiting = audit_waiting;
            }

            public void setAudit_refused(boolean audit_refused) {
                this.audit_refused = audit_refused;
            }

            public void setAudit_pending(boolean audit_pending) {
                this.audit_pending = audit_pending;
            }

            public void setAudit_passed(boolean audit_passed) {
                this.audit_passed = audit_passed;
            }

            public void setAuth_refuse(String auth_refuse) {
                this.auth_refuse = auth_refuse;
            }

            public void setCan_submit(boolean can_submit) {
                this.can_submit = can_submit;
            }
        }
    }
}
