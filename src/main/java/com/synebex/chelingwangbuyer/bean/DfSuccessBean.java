/*
 * Holds only the phone number given at construction; the field is public and has no setter.
 */
package com.synebex.chelingwangbuyer.bean;

/**
 * Event (despite its name) posted when a proxy payer was set for an order; it carries the payer's
 * phone number.
 */
public class DfSuccessBean {

    public String df_phone;

    public DfSuccessBean(String df_phone) {
        this.df_phone = df_phone;
    }

    public String getDf_phone() {
        return df_phone;
    }
}
