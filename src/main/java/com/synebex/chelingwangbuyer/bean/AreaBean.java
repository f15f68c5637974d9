/*
 * Holds the area tree answer as a code/message envelope whose data lists provinces; each province
 * holds its cities and each city its districts. Only districts carry a code, so reaching an area
 * code means walking province, city and district in turn. Every level is a plain public field
 * filled when the answer is parsed.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

/**
 * The province, city and district tree.
 */
public class AreaBean {

    /**
     * The status of the answer, kept as text rather than as a number.
     */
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

    /**
     * A province.
     */
    public static class DataBean {

        public String name;
        public List<CitiesBean> cities;

        public List<CitiesBean> getCities() {
            return cities;
        }

        public String getName() {
            return name;
        }

        /**
         * A city.
         */
        public static class CitiesBean {

            public String name;
            /**
             * Stays null if the answer leaves the key out, so code indexing into it has to check
             * first.
             */
            public List<DistrictsBean> districts;

            public List<DistrictsBean> getDistricts() {
                return districts;
            }

            public String getName() {
                return name;
            }

            /**
             * A district and its area code.
             */
            public static class DistrictsBean {

                public String name;
                /**
                 * The area code of this district; provinces and cities carry no code in this tree.
                 */
                public String code;

                public String getCode() {
                    return code;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
