/*
 * Is built through its setters and read through its getters. No field has a default, so any field
 * that is not set stays null.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

/**
 * The return-shipment form. delivery_type must not be null; only type "1" sends the other fields.
 */
public class PostDeliveryBean {

    /**
     * Nothing here enforces the non-null rule or the type-"1" rule; both are left to whoever fills
     * and sends the form.
     */
    public String delivery_type;
    public String company_name;
    public String tracking_number;
    public String contact_phone;
    public String contact_person;
    public String notes;
    /**
     * Null until setPictures is called. The list passed in is stored as is, not copied, so later
     * changes to it show here.
     */
    public List<String> pictures;

    public String getCompany_name() {
        return company_name;
    }

    public String getContact_person() {
        return contact_person;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public String getDelivery_type() {
        return delivery_type;
    }

    public String getNotes() {
        return notes;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public String getTracking_number() {
        return tracking_number;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setContact_person(String contact_person) {
        this.contact_person = contact_person;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public void setDelivery_type(String delivery_type) {
        this.delivery_type = delivery_type;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public void setTracking_number(String tracking_number) {
        this.tracking_number = tracking_number;
    }
}
