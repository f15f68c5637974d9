/*
 * Groups car models under a model year, with the year as a header and carDetailBeanList as its
 * rows. The year and the list have setters, so the grouping is built in code, while each
 * CarDetailBean is parsed and keeps a flag that can be changed.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

/**
 * A model year with the car models of that year.
 */
public class CTypeBean {

    /**
     * The year (sic "fisrt").
     */
    public String fisrtYear;
    public List<CarDetailBean> carDetailBeanList;

    public List<CarDetailBean> getCarDetailBeanList() {
        return carDetailBeanList;
    }

    public String getFisrtYear() {
        return fisrtYear;
    }

    public void setCarDetailBeanList(List<CarDetailBean> carDetailBeanList) {
        this.carDetailBeanList = carDetailBeanList;
    }

    public void setFisrtYear(String fisrtYear) {
        this.fisrtYear = fisrtYear;
    }

    /**
     * A car model, parsed from the server's JSON; flag marks the chosen one.
     */
    public static class CarDetailBean {

        public String id;
        public String name;
        /**
         * False until setFlag marks the row. Nothing here clears the other rows, so keeping a
         * single choice is left to the caller.
         */
        public boolean flag;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
