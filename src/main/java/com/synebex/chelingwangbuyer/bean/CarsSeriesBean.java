/*
 * Holds a brand's series as a list of factories, each listing its series by id and name. The
 * nesting runs data, cars, then series, so a flat list of series takes two loops, keeping the
 * factory name beside each series. Either list stays null when its key is absent.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

/**
 * The car series of a brand, grouped by factory.
 */
public class CarsSeriesBean {

    public String code;
    public String message;
    public DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean {

        /**
         * Each entry is a factory, not a car, despite the field's name.
         */
        public List<CarsBean> cars;

        public List<CarsBean> getCars() {
            return cars;
        }

        /**
         * A factory and its series.
         */
        public static class CarsBean {

            public String name;
            public List<SeriesBean> series;

            public String getName() {
                return name;
            }

            public List<SeriesBean> getSeries() {
                return series;
            }

            public static class SeriesBean {

                public String id;
                public String name;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
