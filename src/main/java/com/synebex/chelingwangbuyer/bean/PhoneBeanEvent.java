/*
 * Carries the new phone number as a string, set in the constructor and read with getPhone.
 */
package com.synebex.chelingwangbuyer.bean;

/**
 * Event posted after the user's phone number was changed; it carries the new number.
 */
public class PhoneBeanEvent {

    public String phone;

    public PhoneBeanEvent(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
