/*
 * Holds the reverse-geocoding answer as a status plus a result with the structured address and a
 * list of nearby named regions. Read status first, then province, city, district and street from
 * addressComponent, and the region names from poiRegions. Any key missing from the answer leaves
 * its field null.
 */
package com.synebex.chelingwangbuyer.bean;

import java.util.List;

/**
 * The answer of the map service's reverse geocoding: the address parts and the regions around a
 * point.
 */
public class BaiduLbsApiBean {

    /**
     * The service's numeric status; unlike the app's own beans it is an int, not text.
     */
    public int status;
    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public static class ResultBean {

        public AddressComponentBean addressComponent;
        /**
         * Only the name of each region is kept; any other keys of the answer are not stored.
         */
        public List<PoiRegionsBean> poiRegions;

        public AddressComponentBean getAddressComponent() {
            return addressComponent;
        }

        public List<PoiRegionsBean> getPoiRegions() {
            return poiRegions;
        }

        public static class AddressComponentBean {

            public String province;
            public String city;
            public String district;
            public String street;

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }

            public String getProvince() {
                return province;
            }

            public String getStreet() {
                return street;
            }
        }

        public static class PoiRegionsBean {

            public String name;

            public String getName() {
                return name;
            }
        }
    }
}
