package com.synebex.chelingwangbuyer.server;

import com.baidu.mapapi.PlaceTable;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Stands in for the map provider's web reverse geocoder (GET /geocoder/v2/?location=lat,lng&output=json),
 * which BuyerAuthActivity calls at the backend's address here: it answers from the same place table as
 * the map stand-ins (com.baidu.mapapi.PlaceTable), in the web service's shape: {status: 0, result:
 * {addressComponent: {province, city, district, street}, poiRegions: [{name}]}}; status 1 when no place
 * lies near the point.
 */
public class GeocoderArea implements Area {

    @Override
    public void register(Backend backend) {
        // The web service's "ak" key and any query parameter other than location are ignored in
        // this stub, unlike the web service, which requires a key. The result holds only
        // addressComponent and poiRegions, without fields such as formatted_address.
        backend.route("GET", "/geocoder/v2", req -> {
            String[] location = req.param("location", "").split(",");
            JsonObject answer = new JsonObject();
            PlaceTable.Place place = null;
            List<PlaceTable.Place> around = null;
            if (location.length == 2) {
                double lat = Double.parseDouble(location[0]);
                double lng = Double.parseDouble(location[1]);
                place = PlaceTable.nearest(lat, lng, PlaceTable.AREA_RADIUS);
                around = PlaceTable.near(lat, lng, PlaceTable.POI_RADIUS);
            }
            if (place == null) {
                answer.addProperty("status", 1);
                answer.addProperty("message", "no place near the location");
                return Reply.json(answer);
            }
            JsonObject component = new JsonObject();
            component.addProperty("country", place.country);
            component.addProperty("province", place.province);
            component.addProperty("city", place.city);
            component.addProperty("district", place.district);
            component.addProperty("street", place.street);
            JsonArray regions = new JsonArray();
            for (PlaceTable.Place poi : around) {
                JsonObject region = new JsonObject();
                region.addProperty("name", poi.name);
                regions.add(region);
            }
            JsonObject result = new JsonObject();
            result.add("addressComponent", component);
            result.add("poiRegions", regions);
            answer.addProperty("status", 0);
            answer.add("result", result);
            return Reply.json(answer);
        });
    }
}
