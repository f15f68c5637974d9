package com.synebex.chelingwangbuyer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What an inquiry is about: the car catalogue (/cars brand, series and model lists, /hkcars for
 * trucks and buses, /vin decoding, /special_model), the part names (/parts), the areas and
 * quality options (/base_data) and the VIN reader of a photo (/ocr).
 * State sections:
 * "cars": {"domain": logo base URL, "brands": [{"id", "name", "letter", "logo", "car_type" ("1"
 * cars, "3" buses, "4" trucks), "factories": [{"id", "name", "series": [{"id", "name", "models":
 * [{"id", "name", "year", "picture_required"}]}]}]}], "vins": {"<VIN or its first characters>":
 * [model ids]}};
 * "parts": {"names": {"<model type>": [part names]}};
 * "base_data": {"pcd": {"<province>": {"<city>": {"distincts": {"<district>": "<area code>"}}}},
 * "opt": {"qualities": [{"name", "value", "checked"}], "modify_quality"}}.
 */
public class CatalogueArea implements Area {

    public static class Cars {
        public String domain = "";
        public List<Brand> brands = new ArrayList<>();
        public Map<String, List<String>> vins = new LinkedHashMap<>();
    }

    public static class Brand {
        public String id;
        public String name;
        public String letter;
        public String logo;
        public String car_type = "1";
        public List<Factory> factories = new ArrayList<>();
    }

    public static class Factory {
        public String id;
        public String name;
        public List<Series> series = new ArrayList<>();
    }

    public static class Series {
        public String id;
        public String name;
        public List<Model> models = new ArrayList<>();
    }

    public static class Model {
        public String id;
        public String name;
        public String year;
        public boolean picture_required;
    }

    public static class Parts {
        public Map<String, List<String>> names = new LinkedHashMap<>();
    }

    public static class BaseData {
        public JsonObject pcd = new JsonObject();
        public JsonObject opt = new JsonObject();
    }

    /**
     * Where a catalogue id sits: the brand, and the factory, series and model when the id is one
     * of those (a truck's or bus's model is its factory).
     */
    public static class Place {
        public Brand brand;
        public Factory factory;
        public Series series;
        public Model model;

        /** The ids of the place and of everything above it. */
        public Set<String> ids() {
            Set<String> ids = new LinkedHashSet<>();
            if (model != null) ids.add(model.id);
            if (series != null) ids.add(series.id);
            if (factory != null) ids.add(factory.id);
            ids.add(brand.id);
            return ids;
        }

        /** How the app names the car: "brand-factory series year款model", or "brand-factory". */
        public String title() {
            String title = brand.name + "-" + (factory == null ? "" : factory.name);
            if (series != null) {
                title += series.name;
            }
            if (model != null) {
                title += model.year + "款" + model.name;
            }
            return title;
        }
    }

    /** The place of a brand, factory, series or model id; null when the catalogue has none. */
    public static Place place(Backend backend, String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (Brand brand : backend.section("cars", Cars.class).brands) {
            Place place = new Place();
            place.brand = brand;
            if (id.equals(brand.id)) {
                return place;
            }
            for (Factory factory : brand.factories) {
                place.factory = factory;
                if (id.equals(factory.id)) {
                    return place;
                }
                for (Series series : factory.series) {
                    place.series = series;
                    if (id.equals(series.id)) {
                        return place;
                    }
                    for (Model model : series.models) {
                        if (id.equals(model.id)) {
                            place.model = model;
                            return place;
                        }
                    }
                }
                place.series = null;
            }
        }
        return null;
    }

    /** The name of each area code of the tree: "<province><city><district>" for a district, the name for a province. */
    public static Map<String, String> areaNames(Backend backend) {
        Map<String, String> names = new LinkedHashMap<>();
        JsonObject pcd = backend.section("base_data", BaseData.class).pcd;
        for (Map.Entry<String, JsonElement> province : pcd.entrySet()) {
            for (Map.Entry<String, JsonElement> city : province.getValue().getAsJsonObject().entrySet()) {
                JsonObject districts = city.getValue().getAsJsonObject().getAsJsonObject("distincts");
                for (Map.Entry<String, JsonElement> district : districts.entrySet()) {
                    String code = district.getValue().getAsString();
                    names.putIfAbsent(provinceCode(code), province.getKey());
                    names.put(code, province.getKey() + city.getKey() + district.getKey());
                }
            }
        }
        return names;
    }

    /** The province code of an area code: its first two digits and "0000". */
    public static String provinceCode(String areaCode) {
        return areaCode == null || areaCode.length() < 2 ? "" : areaCode.substring(0, 2) + "0000";
    }

    /** The quality names of a quality code ("1,3"), joined by "、" as the app joins them. */
    public static String qualityText(Backend backend, String codes) {
        List<String> names = new ArrayList<>();
        JsonArray qualities = backend.section("base_data", BaseData.class).opt.getAsJsonArray("qualities");
        for (String code : (codes == null ? "" : codes).split(",")) {
            for (int i = 0; qualities != null && i < qualities.size(); i++) {
                JsonObject quality = qualities.get(i).getAsJsonObject();
                if (quality.get("value").getAsString().equals(code)) {
                    names.add(quality.get("name").getAsString());
                }
            }
        }
        return String.join("、", names);
    }

    @Override
    public void register(final Backend backend) {
        backend.route("GET", "/cars", req -> {
            req.requireUser();
            Cars cars = backend.section("cars", Cars.class);
            JsonObject data = new JsonObject();
            if (req.has("sid")) {
                Place place = place(backend, req.param("sid"));
                if (place == null || place.series == null) {
                    throw new Failure("404", "车系不存在");
                }
                TreeMap<String, JsonArray> years = new TreeMap<>((a, b) -> b.compareTo(a));
                for (Model model : place.series.models) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", model.id);
                    row.addProperty("name", model.name);
                    years.computeIfAbsent(model.year, year -> new JsonArray()).add(row);
                }
                data.add("cars", Backend.GSON.toJsonTree(years));
            } else if (req.has("bid")) {
                Place place = place(backend, req.param("bid"));
                if (place == null || place.factory != null) {
                    throw new Failure("404", "品牌不存在");
                }
                JsonArray factories = new JsonArray();
                for (Factory factory : place.brand.factories) {
                    JsonObject row = new JsonObject();
                    row.addProperty("name", factory.name);
                    JsonArray series = new JsonArray();
                    for (Series one : factory.series) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", one.id);
                        item.addProperty("name", one.name);
                        series.add(item);
                    }
                    row.add("series", series);
                    factories.add(row);
                }
                data.add("cars", factories);
            } else {
                TreeMap<String, JsonArray> letters = new TreeMap<>();
                for (Brand brand : cars.brands) {
                    if ("1".equals(brand.car_type)) {
                        JsonObject row = new JsonObject();
                        row.addProperty("id", brand.id);
                        row.addProperty("name", brand.name);
                        row.addProperty("logo", brand.logo);
                        letters.computeIfAbsent(brand.letter, letter -> new JsonArray()).add(row);
                    }
                }
                JsonObject domains = new JsonObject();
                domains.addProperty("auto", cars.domain);
                data.add("domains", domains);
                data.add("cars", Backend.GSON.toJsonTree(letters));
            }
            return Reply.ok(data);
        });
        backend.route("GET", "/hkcars", req -> {
            req.requireUser();
            TreeMap<String, JsonArray> letters = new TreeMap<>();
            for (Brand brand : backend.section("cars", Cars.class).brands) {
                if (brand.car_type.equals(req.param("car_type"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("brand_name", brand.name);
                    JsonArray factories = new JsonArray();
                    for (Factory factory : brand.factories) {
                        JsonObject item = new JsonObject();
                        item.addProperty("factory_id", factory.id);
                        item.addProperty("factory_name", factory.name);
                        factories.add(item);
                    }
                    row.add("factories", factories);
                    letters.computeIfAbsent(brand.letter, letter -> new JsonArray()).add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("cars", Backend.GSON.toJsonTree(letters));
            return Reply.ok(data);
        });
        backend.route("GET", "/vin", req -> {
            req.requireUser();
            String vin = req.param("vin", "").toUpperCase();
            if (!vin.matches("[A-HJ-NPR-Z0-9]{17}")) {
                throw new Failure("4001", "请输入正确的VIN码");
            }
            Set<String> modelIds = new LinkedHashSet<>();
            for (Map.Entry<String, List<String>> entry : backend.section("cars", Cars.class).vins.entrySet()) {
                if (vin.startsWith(entry.getKey().toUpperCase())) {
                    modelIds.addAll(entry.getValue());
                }
            }
            JsonArray data = new JsonArray();
            for (String modelId : modelIds) {
                Place place = place(backend, modelId);
                if (place != null && place.model != null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", place.model.id);
                    row.addProperty("brand", place.brand.name);
                    row.addProperty("brand_id", place.brand.id);
                    row.addProperty("factory", place.factory.name);
                    row.addProperty("factory_id", place.factory.id);
                    row.addProperty("series", place.series.name);
                    row.addProperty("series_id", place.series.id);
                    row.addProperty("year", place.model.year);
                    row.addProperty("sale_name", place.model.name);
                    data.add(row);
                }
            }
            if (data.size() == 0) {
                throw new Failure("4002", "未能解析该VIN码，请手动选择车型");
            }
            return Reply.ok(data);
        });
        backend.route("GET", "/special_model", req -> {
            req.requireUser();
            Place place = place(backend, req.param("model_id"));
            if (place == null) {
                throw new Failure("404", "车型不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("picture_required", String.valueOf(place.model != null && place.model.picture_required));
            return Reply.ok(data);
        });
        backend.route("GET", "/parts", req -> {
            req.requireUser();
            String keyword = req.param("kw", "").trim().toLowerCase();
            List<String> names = new ArrayList<>();
            List<String> all = backend.section("parts", Parts.class).names.get(req.param("mt", "1"));
            for (String name : all == null ? new ArrayList<String>() : all) {
                if (name.toLowerCase().contains(keyword) && names.size() < 20) {
                    names.add(name);
                }
            }
            return Reply.ok(names);
        });
        backend.route("GET", "/base_data", req -> {
            req.requireUser();
            BaseData baseData = backend.section("base_data", BaseData.class);
            JsonObject data = new JsonObject();
            FrameArea.fill(backend, req, data);
            if (req.has("pcd")) {
                data.add("pcd", baseData.pcd);
                data.add("opt", baseData.opt);
            }
            return Reply.ok(data);
        });
        backend.route("POST", "/ocr", req -> {
            req.requireUser();
            String pic = req.param("pic", "");
            byte[] file = pic.contains("/files/") ? FileArea.content(pic.substring(pic.lastIndexOf("/files/") + 7)) : null;
            if (file == null) {
                throw new Failure("404", "图片不存在");
            }
            // Reads the VINs written in the picture (its text as the camera caught it).
            Set<String> vins = new LinkedHashSet<>();
            Matcher matcher = Pattern.compile("(?<![A-Z0-9])[A-HJ-NPR-Z0-9]{17}(?![A-Z0-9])")
                    .matcher(new String(file, StandardCharsets.ISO_8859_1));
            while (matcher.find()) {
                vins.add(matcher.group());
            }
            return Reply.ok(new ArrayList<>(vins));
        });
    }
}
