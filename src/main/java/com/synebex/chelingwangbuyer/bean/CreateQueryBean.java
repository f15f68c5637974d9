/*
 * Collects one inquiry as the user fills it in across several screens: the car (vin, model),
 * delivery and invoice choices, a price cap, a contact phone, pictures, areas and qualities. Every
 * choice is a String, even max_total_price, so formatting and parsing are left to the screens that
 * set and read the fields, and nothing here validates them. Because it is Serializable, the whole
 * object is written into the extra, so every field type has to stay serializable.
 */
package com.synebex.chelingwangbuyer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The state of the inquiry form (car, area, freight, invoice, pictures), handed between the inquiry
 * screens as the extra "bean".
 */
public class CreateQueryBean implements Serializable {

    /**
     * Every field starts null and stays so until a screen sets it, so code reading a partly filled
     * bean has to check for null.
     */
    public String vin;
    public String model_id;
    public String model_type;
    public String area_id;
    /**
     * area_name has a setter but no getter here, so it can be read only through the public field.
     */
    public String area_name;
    public String freight_type;
    public String receive_type;
    public String need_invoice_type;
    public String max_total_price;
    public String contact_phone;
    /**
     * Uploaded picture URLs; the prefix ApiConfig.pictureRegex is stripped when they are sent.
     */
    public List<String> pictures;
    /**
     * Ids of the areas whose sellers are asked.
     */
    public List<String> query_area_id;
    /**
     * Each element is written along with this bean, so QualityBean.QBean has to be serializable,
     * or writing the bean into the extra throws NotSerializableException.
     */
    public List<QualityBean.QBean> qualities;

    public String getArea_id() {
        return area_id;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public String getFreight_type() {
        return freight_type;
    }

    public String getMax_total_price() {
        return max_total_price;
    }

    public String getModel_id() {
        return model_id;
    }

    public String getModel_type() {
        return model_type;
    }

    public String getNeed_invoice_type() {
        return need_invoice_type;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public List<QualityBean.QBean> getQualities() {
        return qualities;
    }

    public List<String> getQuery_area_id() {
        return query_area_id;
    }

    public String getReceive_type() {
        return receive_type;
    }

    public String getVin() {
        return vin;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public void setFreight_type(String freight_type) {
        this.freight_type = freight_type;
    }

    public void setMax_total_price(String max_total_price) {
        this.max_total_price = max_total_price;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public void setModel_type(String model_type) {
        this.model_type = model_type;
    }

    public void setNeed_invoice_type(String need_invoice_type) {
        this.need_invoice_type = need_invoice_type;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public void setQualities(List<QualityBean.QBean> qualities) {
        this.qualities = qualities;
    }

    public void setQuery_area_id(List<String> query_area_id) {
        this.query_area_id = query_area_id;
    }

    public void setReceive_type(String receive_type) {
        this.receive_type = receive_type;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
