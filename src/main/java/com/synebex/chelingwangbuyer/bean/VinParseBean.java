/*
 * Holds one response: a code, a message and the list of candidate models in data. Every field is
 * public and starts null. There are getters but no setters, so the object is filled by assigning
 * its fields directly and read through the getters.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

/**
 * The car models decoded from a VIN.
 */
public class VinParseBean {

    public String code;
    public String message;
    public List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean {

        /**
         * Each entry gives a model's brand, factory and series both as display text and as an id,
         * plus year, sale_name and its own id. All of them are kept as strings, year included.
         */
        public String id;
        public String brand;
        public String brand_id;
        public String factory;
        public String factory_id;
        public String series;
        public String series_id;
        public String year;
        public String sale_name;

        public String getBrand() {
            return brand;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public String getFactory() {
            return factory;
        }

        public String getFactory_id() {
            return factory_id;
        }

        public String getId() {
            return id;
        }

        public String getSale_name() {
            return sale_name;
        }

        public String getSeries() {
            return series;
        }

        public String getSeries_id() {
            return series_id;
        }

        public String getYear() {
            return year;
        }
    }
}
