package com.synebex.chelingwangbuyer.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The areas of the country as the app picks them, from the province-city-district tree that /base_data
 * gives (state section "base_data", CatalogueArea.BaseData: {"pcd": {"<province>": {"<city>": {"distincts":
 * {"<district>": "<area code>"}}}}}, "distincts" spelled as the app reads it): the area code of a named
 * district (GET /address_to_code) and the names of a code.
 */
public class RegionArea implements Area {

    private static JsonObject pcd(Backend backend) {
        JsonObject pcd = backend.section("base_data", CatalogueArea.BaseData.class).pcd;
        return pcd == null ? new JsonObject() : pcd;
    }

    /** The code of the district of that province and city, or null. */
    public static String districtCode(Backend backend, String province, String city, String district) {
        JsonObject pcd = pcd(backend);
        if (province == null || city == null || district == null || !pcd.has(province)
                || !pcd.getAsJsonObject(province).has(city)) {
            return null;
        }
        JsonObject districts = pcd.getAsJsonObject(province).getAsJsonObject(city).getAsJsonObject("distincts");
        return districts.has(district) ? districts.get(district).getAsString() : null;
    }

    /** "<province> <city> <district>" of an area code, or null. */
    public static String areaText(Backend backend, String code) {
        for (Map.Entry<String, JsonElement> province : pcd(backend).entrySet()) {
            for (Map.Entry<String, JsonElement> city : province.getValue().getAsJsonObject().entrySet()) {
                JsonObject districts = city.getValue().getAsJsonObject().getAsJsonObject("distincts");
                for (Map.Entry<String, JsonElement> district : districts.entrySet()) {
                    if (district.getValue().getAsString().equals(code)) {
                        return province.getKey() + " " + city.getKey() + " " + district.getKey();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void register(final Backend backend) {
        backend.route("GET", "/address_to_code", req -> {
            req.requireUser();
            String code = districtCode(backend, req.param("province"), req.param("city"), req.param("district"));
            if (code == null) {
                return Reply.error("404", "未找到该地区");
            }
            JsonObject data = new JsonObject();
            data.addProperty("district", code);
            return Reply.ok(data);
        });
    }
}
