/*
 * Models an inquiry's part list: a list of PartBean records and the overall price ceiling, kept as
 * a string. Both classes are Serializable, so the list can travel whole in an Intent extra or an
 * event, and every field must stay serializable for that to work. Unlike most beans here, both
 * classes have a setter for every field, so the list can be built and edited locally.
 */
package com.synebex.chelingwangbuyer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The parts of an inquiry, handed between the inquiry screens (extra "parts") and posted on the
 * event bus when parts were picked.
 */
public class PartListBean implements Serializable {

    /**
     * The highest total price the buyer accepts for all the parts.
     */
    public String max_total_price;
    /**
     * Null until setData is called, so a caller that adds parts must create the list first.
     */
    public List<PartBean> data;

    public List<PartBean> getData() {
        return data;
    }

    public String getMax_total_price() {
        return max_total_price;
    }

    public void setData(List<PartBean> data) {
        this.data = data;
    }

    public void setMax_total_price(String max_total_price) {
        this.max_total_price = max_total_price;
    }

    /**
     * One part of the inquiry.
     */
    public static class PartBean implements Serializable {

        /**
         * The part's position in the list when it was added.
         */
        public int id;
        public String part_name;
        public String part_no;
        /**
         * The chosen quality codes; may be null.
         */
        public String quality_code;
        /**
         * The chosen quality names, separated by "、".
         */
        public String quality_text;
        /**
         * A String like max_total_price; nothing here checks that each single price times its
         * quantity stays within the total.
         */
        public String max_single_price;
        /**
         * How many are asked for; a part added anywhere starts at one.
         */
        public int quantity = 1;

        public int getId() {
            return id;
        }

        public String getMax_single_price() {
            return max_single_price;
        }

        public String getPart_name() {
            return part_name;
        }

        public String getPart_no() {
            return part_no;
        }

        public String getQuality_code() {
            return quality_code;
        }

        public String getQuality_text() {
            return quality_text;
        }

        public int getQuantity() {
            return quantity;
        }

        /**
         * Nothing here renumbers ids when a part is removed. Ids can therefore have gaps, e.g. 0,
         * 2, 3, and must not be used as list indexes after a removal.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setMax_single_price(String max_single_price) {
            this.max_single_price = max_single_price;
        }

        public void setPart_name(String part_name) {
            this.part_name = part_name;
        }

        public void setPart_no(String part_no) {
            this.part_no = part_no;
        }

        /**
         * Codes and names are set separately; nothing here keeps the codes and the 、-separated
         * names in the same order.
         */
        public void setQuality_code(String quality_code) {
            this.quality_code = quality_code;
        }

        public void setQuality_text(String quality_text) {
            this.quality_text = quality_text;
        }

        /**
         * Accepts any int, zero and negative values included; the default of one holds only until
         * this is called.
         */
        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
