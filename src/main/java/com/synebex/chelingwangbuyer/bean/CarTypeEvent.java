/*
 * Carries one car-type selection as four strings, all set by the single constructor. They are also
 * public and writable through setters, and nothing is validated.
 */
package com.synebex.chelingwangbuyer.bean;

/**
 * 功能描述:汽车类型事件
 */
public class CarTypeEvent {

    public String carType;

    public String modeType;

    public String id;

    public String factory_id;

    /**
     * The argument order is id, factory_id, carType, modeType, which differs from the field
     * declaration order. All four are Strings, so a swapped call still compiles.
     */
    public CarTypeEvent(String id, String factory_id, String carType, String modeType) {
        this.id = id;
        this.carType = carType;
        this.modeType = modeType;
        this.factory_id = factory_id;
    }

    public String getCarType() {
        return carType;
    }

    public String getFactory_id() {
        return factory_id;
    }

    public String getId() {
        return id;
    }

    public String getModeType() {
        return modeType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setFactory_id(String factory_id) {
        this.factory_id = factory_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModeType(String modeType) {
        this.modeType = modeType;
    }
}
