// Stand-in's own place table (no Baidu class): Baidu's map data can't be had here, so the location,
// geocoder and suggestion stand-ins answer from these places.
package com.baidu.mapapi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Places keyed by their coordinates (bd09ll). A test fills the table with {@link #add}; the setting
 * (system property) "chelingwang.places" may name a JSON file that fills it first:
 * [{"name":"..","address":"..","province":"..","city":"..","district":"..","street":"..","lat":39.9,"lng":116.4}, ...]
 * ("country" is optional, 中国 by default).
 */
public final class PlaceTable {
    /** Metres around a point within which a reverse geocode lists the places. */
    public static final double POI_RADIUS = 1000;
    /** Metres within which the nearest place gives a point its address. */
    public static final double AREA_RADIUS = 50000;

    private static List<Place> places;

    private PlaceTable() {
    }

    /**
     * One place of the table.
     */
    public static final class Place {
        public final String uid;
        public final String name;
        public final String address;
        public final String country;
        public final String province;
        public final String city;
        public final String district;
        public final String street;
        public final double latitude;
        public final double longitude;

        Place(String uid, String name, String address, String country, String province, String city,
              String district, String street, double latitude, double longitude) {
            this.uid = uid;
            this.name = name;
            this.address = address;
            this.country = country;
            this.province = province;
            this.city = city;
            this.district = district;
            this.street = street;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /** Province, city (unless it is the province, as for 北京市), district and street. */
        public String area() {
            StringBuilder sb = new StringBuilder(province);
            if (!city.equals(province)) {
                sb.append(city);
            }
            return sb.append(district).append(street).toString();
        }
    }

    public static synchronized void add(String name, String address, String province, String city, String district,
                                        String street, double latitude, double longitude) {
        add("中国", name, address, province, city, district, street, latitude, longitude);
    }

    public static synchronized void clear() {
        places = new ArrayList<>();
    }

    /** The place nearest to the point, if one lies within maxMetres. */
    public static synchronized Place nearest(double latitude, double longitude, double maxMetres) {
        List<Place> near = near(latitude, longitude, maxMetres);
        return near.isEmpty() ? null : near.get(0);
    }

    /** The places within maxMetres of the point, nearest first. */
    public static synchronized List<Place> near(final double latitude, final double longitude, double maxMetres) {
        List<Place> result = new ArrayList<>();
        for (Place place : places()) {
            if (distance(latitude, longitude, place) <= maxMetres) {
                result.add(place);
            }
        }
        Collections.sort(result, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(latitude, longitude, a), distance(latitude, longitude, b));
            }
        });
        return result;
    }

    /** The places whose name or address holds the keyword, those in the city first. */
    public static synchronized List<Place> match(String keyword, String city) {
        List<Place> inCity = new ArrayList<>();
        List<Place> elsewhere = new ArrayList<>();
        String word = keyword.toLowerCase();
        for (Place place : places()) {
            if (place.name.toLowerCase().contains(word) || place.address.toLowerCase().contains(word)) {
                boolean sameCity = city != null && !city.isEmpty() && (place.city.startsWith(city) || city.startsWith(place.city));
                (sameCity ? inCity : elsewhere).add(place);
            }
        }
        inCity.addAll(elsewhere);
        return inCity;
    }

    private static void add(String country, String name, String address, String province, String city, String district,
                            String street, double latitude, double longitude) {
        List<Place> list = places();
        list.add(new Place("place" + (list.size() + 1), name, address, country, province, city, district, street,
                latitude, longitude));
    }

    private static List<Place> places() {
        if (places == null) {
            places = new ArrayList<>();
            String file = System.getProperty("chelingwang.places");
            if (file != null) {
                try {
                    JSONArray array = new JSONArray(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        add(o.optString("country", "中国"), o.getString("name"), o.optString("address"), o.optString("province"),
                                o.optString("city"), o.optString("district"), o.optString("street"),
                                o.getDouble("lat"), o.getDouble("lng"));
                    }
                } catch (IOException | JSONException e) {
                    throw new IllegalStateException("place file " + file + ": " + e.getMessage(), e);
                }
            }
        }
        return places;
    }

    /** Great-circle distance in metres. */
    private static double distance(double latitude, double longitude, Place place) {
        double dLat = Math.toRadians(place.latitude - latitude);
        double dLng = Math.toRadians(place.longitude - longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(latitude))
                * Math.cos(Math.toRadians(place.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
