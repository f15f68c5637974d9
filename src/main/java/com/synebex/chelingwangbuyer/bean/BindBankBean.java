/*
 * Holds the parameters of a bank-card binding request as mutable strings, plus three boolean flags
 * for screen state, and the whole object can be serialized because it implements Serializable.
 * Every field is public and also has a getter and setter, so direct writes and setter calls change
 * the same state. Nothing is checked or derived. Which fields must be filled depends on
 * verify_type and bank_account_type, as the field table below describes. toString prints the
 * request fields but leaves out branch_name, bank_account and the three flags.
 */
package com.synebex.chelingwangbuyer.bean;

import java.io.Serializable;

/**
 * 功能描述:绑定银行卡参数bean
 */

public class BindBankBean implements Serializable{


    /**
     * verify_type : 3
     * bank_code :105（银行卡编号，必填）
     * branch_code :105992911814（支行代码，支持查询接口，帮顶银行卡必填）
     * id_type :''（证件类型 当verify_type=2或3的时候必填）
     * id_no :''（证件号码 当verify_type=2或3的时候必填）
     * bank_number :''（银行卡号）
     * phone :''(银行卡绑定的手机号码，验证码认证时必填)
     * verify_code ;''（验证码，验证码认证时必填）
     * bank_account_type;''（银行类型：对公，对私，当verify_type=2或3时，必填)
     * company_name :''(企业名称，bank_account_type=1时必填)
     * company_id_number;''（企业证件号码，bank_account_type=1时必填)
     * agency :''(是否是经办人 1 是 2 否)
     * agency_name;''(经办人用户名 银行帐号类型为企业账号且非法人代表操作对公账户时必填)
     * agency_number;''(经办人证件号 银行帐号类型为企业账号且非法人代表操作对公账户时必填)
     * agency_cellphone;(经办人手机号 银行帐号类型为企业账号且非法人代表操作对公账户时必填)
     * repr_flag :1（企业账户中的法人代表是否是本人：1-是（默认）， 2-不是）
     * repr_name :''（企业账户中的法人代表姓名（非空值，实名认证字符串类型，可直接赋值））
     * repr_id_number:''（企业账户中的法人代表证件号码（必填，字符串类型，可直接赋值））
     */

    public String verify_type;
    public String bank_code;
    public String branch_code;
    /**
     * branch_name and bank_account are not in the table above and are not printed by toString, so
     * a toString log shows neither of them.
     */
    public String branch_name;
    public String id_type;
    public String id_no;
    public String bank_account;
    public String bank_number;
    public String phone;
    public String verify_code;
    public String bank_account_type;
    public String company_name;
    public String company_id_number;
    /**
     * agency starts as "2", which the table above reads as "not the handling agent". A caller must
     * set "1" explicitly to say otherwise.
     */
    public String agency = "2";
    public String agency_name;
    public String agency_number;
    public String agency_cellphone;
    /**
     * repr_flag starts as "1", the table's default meaning the legal representative is the user.
     * Set "2" when it is someone else, and then repr_name and repr_id_number describe that other
     * person.
     */
    public String repr_flag = "1";
    public String repr_name;
    public String repr_id_number;

    /**
     * The three flags below hold screen state, not request data. Each starts false as a Java
     * default, and none of them appears in toString.
     */
    public boolean isAgree ;//判断是否同意协议

    public boolean isFirst;//判断是否协议已被选择过

    public boolean hasCode;//判断是否已经获取过验证码

    /**
     * Each getter returns the field as stored, so an unset field comes back null, except agency
     * and repr_flag, which return their defaults "2" and "1".
     */
    public String getAgency() {
        return agency;
    }

    public String getAgency_cellphone() {
        return agency_cellphone;
    }

    public String getAgency_name() {
        return agency_name;
    }

    public String getAgency_number() {
        return agency_number;
    }

    public String getBank_account() {
        return bank_account;
    }

    public String getBank_account_type() {
        return bank_account_type;
    }

    public String getBank_code() {
        return bank_code;
    }

    public String getBank_number() {
        return bank_number;
    }

    public String getBranch_code() {
        return branch_code;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public String getCompany_id_number() {
        return company_id_number;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getId_no() {
        return id_no;
    }

    public String getId_type() {
        return id_type;
    }

    public String getPhone() {
        return phone;
    }

    public String getRepr_flag() {
        return repr_flag;
    }

    public String getRepr_id_number() {
        return repr_id_number;
    }

    public String getRepr_name() {
        return repr_name;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public String getVerify_type() {
        return verify_type;
    }

    /**
     * The boolean getters are named after their fields, but isHasCode reads hasCode, and the
     * isAgree and isFirst methods share names with their fields; Java keeps fields and methods in
     * separate namespaces, so both compile.
     */
    public boolean isAgree() {
        return isAgree;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public boolean isHasCode() {
        return hasCode;
    }

    /**
     * Setters store the value as given, with no trimming or checks. Passing null to setAgency or
     * setRepr_flag drops the default, and toString then prints agency='null'.
     */
    public void setAgency(String agency) {
        this.agency = agency;
    }

    public void setAgency_cellphone(String agency_cellphone) {
        this.agency_cellphone = agency_cellphone;
    }

    public void setAgency_name(String agency_name) {
        this.agency_name = agency_name;
    }

    public void setAgency_number(String agency_number) {
        this.agency_number = agency_number;
    }

    /**
     * setAgree writes the isAgree field; the parameter is named agree, so the assignment needs no
     * this prefix.
     */
    public void setAgree(boolean agree) {
        isAgree = agree;
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }

    public void setBank_account_type(String bank_account_type) {
        this.bank_account_type = bank_account_type;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public void setBank_number(String bank_number) {
        this.bank_number = bank_number;
    }

    public void setBranch_code(String branch_code) {
        this.branch_code = branch_code;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public void setCompany_id_number(String company_id_number) {
        this.company_id_number = company_id_number;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    /**
     * setFirst writes isFirst in the same way setAgree writes isAgree.
     */
    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setHasCode(boolean hasCode) {
        this.hasCode = hasCode;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRepr_flag(String repr_flag) {
        this.repr_flag = repr_flag;
    }

    public void setRepr_id_number(String repr_id_number) {
        this.repr_id_number = repr_id_number;
    }

    public void setRepr_name(String repr_name) {
        this.repr_name = repr_name;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public void setVerify_type(String verify_type) {
        this.verify_type = verify_type;
    }

    @Override
    public String toString() {
        // Concatenates name='value' pairs in declaration order, and a null field prints as the
        // text null. For example, a fresh bean prints verify_type='null' at the start, then
        // agency='2' and repr_flag='1' among the null entries. id_no, phone and verify_code are
        // printed as stored.
        return "BindBankBean{" +
                "verify_type='" + verify_type + '\'' +
                ", bank_code='" + bank_code + '\'' +
                ", branch_code='" + branch_code + '\'' +
                ", id_type='" + id_type + '\'' +
                ", id_no='" + id_no + '\'' +
                ", bank_number='" + bank_number + '\'' +
                ", phone='" + phone + '\'' +
                ", verify_code='" + verify_code + '\'' +
                ", bank_account_type='" + bank_account_type + '\'' +
                ", company_name='" + company_name + '\'' +
                ", company_id_number='" + company_id_number + '\'' +
                ", agency='" + agency + '\'' +
                ", agency_name='" + agency_name + '\'' +
                ", agency_number='" + agency_number + '\'' +
                ", agency_cellphone='" + agency_cellphone + '\'' +
                ", repr_flag='" + repr_flag + '\'' +
                ", repr_name='" + repr_name + '\'' +
                ", repr_id_number='" + repr_id_number + '\'' +
                '}';
    }
}
