/*
 * Holds the signed-in account's token, ids, phone and the max_price_required flag as public fields
 * with matching getters and setters, so code may read or assign them either way. The strings start
 * as empty strings rather than null, so a fresh instance reads as logged out and can be compared
 * without a null check; max_price_required starts false.
 */
package com.synebex.chelingwangbuyer.bean;

/**
 * The logged-in user, filled from the login answer or the stored preferences. Logged out, the
 * token is empty.
 */
public class UserBean {

    public String token = "";
    public String operator_id = "";
    public String user_id = "";
    public String phone = "";
    public boolean max_price_required;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOperator_id() {
        return operator_id;
    }

    public void setOperator_id(String operator_id) {
        this.operator_id = operator_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isMax_price_required() {
        return max_price_required;
    }

    public void setMax_price_required(boolean max_price_required) {
        this.max_price_required = max_price_required;
    }
}
