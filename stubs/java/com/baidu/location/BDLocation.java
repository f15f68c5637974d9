// Stand-in for the Baidu location SDK's BDLocation (vendor SDK, not served; native).
package com.baidu.location;

/**
 * One fix: the position and, when the option asks for it, the address of the place there.
 */
public class BDLocation {
    double latitude;
    double longitude;
    float radius;
    float direction;
    String country;
    String province;
    String city;
    String district;
    String street;
    String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddrStr() {
        return addrStr;
    }

    @Override
    public String toString() {
        return "BDLocation{latitude=" + latitude + ", longitude=" + longitude + ", radius=" + radius + ", addrStr=" + addrStr + "}";
    }
}
