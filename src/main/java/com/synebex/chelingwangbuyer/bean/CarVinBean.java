/*
 * Serves two kinds of rows. The two-argument constructor makes a bare row holding only a name and
 * the chosen flag, while the ten-argument one also fills the ids and names of brand, series,
 * factory and year. Only flag can change after construction; every other field is read through
 * getters.
 */
package com.synebex.chelingwangbuyer.bean;

/**
 * A row of the car pick dialogs: a VIN read from a photo, or a car model decoded from a VIN, and
 * whether it is chosen.
 */
public class CarVinBean {

    public String id;
    public String name;
    public boolean flag;
    public String bid;
    public String sid;
    public String year;
    public String brand;
    public String factory;
    public String series;
    public String factory_id;

    /**
     * A row made here leaves id, bid, sid, year, brand, factory, series and factory_id null, so
     * code reading those getters has to allow for null.
     */
    public CarVinBean(String name, boolean flag) {
        this.name = name;
        this.flag = flag;
    }

    /**
     * Stores the arguments in order with no checks; note that flag comes third, between name and
     * bid.
     */
    public CarVinBean(String id, String name, boolean flag, String bid, String sid, String year, String brand, String factory, String series, String factory_id) {
        this.id = id;
        this.name = name;
        this.flag = flag;
        this.bid = bid;
        this.sid = sid;
        this.year = year;
        this.brand = brand;
        this.factory = factory;
        this.series = series;
        this.factory_id = factory_id;
    }

    public String getBid() {
        return bid;
    }

    public String getBrand() {
        return brand;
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

    public String getName() {
        return name;
    }

    public String getSeries() {
        return series;
    }

    public String getSid() {
        return sid;
    }

    public String getYear() {
        return year;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
