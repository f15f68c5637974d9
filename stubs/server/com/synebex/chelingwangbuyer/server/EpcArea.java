package com.synebex.chelingwangbuyer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The parts catalogue (EPC) the app browses by VIN: GET /apis/epcs/vmode, signed with the EPC's own
 * appid/appkey scheme, success code "200". State section "epc": the vehicles by VIN, each a tree of
 * levels (vgroup: the models of the VIN, group: main groups with the car's diagrams, subgroup: the
 * parts pictures, parts: one picture with its hot spots and parts); the pictures' sizes (served as
 * PNGs at /epc/images/{name}); the rows per page; and the accesses the app walks in (access_time ->
 * VIN and the level last answered), which a first query of a VIN starts.
 * <p>
 * A level's row is a JSON object of its column values, with its lower level under "next"; its token
 * is the path of row indexes from the top ("0.2.1"). Every answer carries the level twice: flat in
 * data (current_level, next_level, current_view_columns, list of the page, pagination) and as
 * data.epc.result (level_identify, next_level {caption, identify, params}, view_definition, list).
 */
public class EpcArea implements Area {

    public static class State {
        public List<Vehicle> vehicles = new ArrayList<>();
        /** Picture name -> its size; the picture is a blank PNG of that size. */
        public Map<String, Size> images = new LinkedHashMap<>();
        public int page_size = 20;
        public Map<String, Access> accesses = new LinkedHashMap<>();
    }

    public static class Vehicle {
        public String vin;
        public int ebrand_id;
        public String brand_name;
        public Node root;
    }

    public static class Node {
        public String level;
        public String caption;
        /** Column key -> header. */
        public Map<String, String> columns = new LinkedHashMap<>();
        public List<JsonObject> rows = new ArrayList<>();
        /** Group level: the car's diagrams {title, thumb_pic, image, width, height, children...}. */
        public JsonArray diagrams;
        /** Parts level: the picture, its hot spots {posno, pos_x, pos_y} and its parts. */
        public String image;
        public JsonArray hot_spots;
        public List<Part> parts = new ArrayList<>();
    }

    public static class Part {
        public String refernum;
        public String description;
        public List<String> partnum = new ArrayList<>();
        public String remark;
    }

    public static class Size {
        public int width;
        public int height;
    }

    public static class Access {
        public String vin;
        public String path;
    }

    @Override
    public void register(final Backend backend) {
        backend.route("GET", "/apis/epcs/vmode", req -> {
            State state = backend.section("epc", State.class);
            String vin = req.param("vin", "");
            Vehicle vehicle = null;
            for (Vehicle v : state.vehicles) {
                if (v.vin.equalsIgnoreCase(vin.trim())) {
                    vehicle = v;
                }
            }
            if (vehicle == null) {
                throw failure("404", "未找到VIN码" + vin + "对应的车型");
            }
            if (req.param("operator_id", "").isEmpty()) {
                throw failure("401", "缺少operator_id");
            }
            String level = req.param("level", "");
            String ebrand = req.param("ebrand_id", "");
            if (!ebrand.isEmpty() && !ebrand.equals(String.valueOf(vehicle.ebrand_id))) {
                throw failure("400", "品牌参数错误");
            }
            if (level.equals("search")) {
                return search(backend, state, vehicle, req);
            }
            // A level below the top goes on in an access: at the row's token, or where it was.
            boolean top = level.equals("vgroup") && !req.has("token");
            Access access = top ? null : access(state, vehicle, req);
            String path = top ? "" : req.has("token") ? req.param("token") : access.path;
            Node node = node(vehicle.root, path);
            if (node == null || (!level.isEmpty() && !level.equals(node.level))) {
                throw failure("400", "层级参数错误");
            }
            String accessTime = top ? newAccess(state, vehicle) : req.param("access_time");
            state.accesses.get(accessTime).path = path;
            return answer(backend, state, vehicle, node, path, accessTime, req);
        });
        backend.route("GET", "/epc/images/{name}", req -> {
            Size size = backend.section("epc", State.class).images.get(req.pathParam("name"));
            if (size == null) {
                return Reply.error("404", "no such picture").status(404);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // Every picture is served as a blank PNG of the stored size, with no drawing or hot
            // spots on it, unlike the real parts catalogue, whose pictures show the diagram.
            ImageIO.write(new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB), "png", png);
            return Reply.bytes(png.toByteArray(), "image/png");
        });
    }

    /** The access the request names by its access_time, which must be one of this VIN. */
    private static Access access(State state, Vehicle vehicle, Req req) {
        Access access = state.accesses.get(req.param("access_time", ""));
        if (access == null || !access.vin.equals(vehicle.vin)) {
            throw failure("410", "查询已失效，请重新查询");
        }
        return access;
    }

    /** Starts an access of the VIN; its access_time is the time in seconds (the next free one). */
    private static String newAccess(State state, Vehicle vehicle) {
        long time = System.currentTimeMillis() / 1000;
        while (state.accesses.containsKey(String.valueOf(time))) {
            time++;
        }
        Access access = new Access();
        access.vin = vehicle.vin;
        state.accesses.put(String.valueOf(time), access);
        return String.valueOf(time);
    }

    /** The node at the path of row indexes below the root, or null. */
    private static Node node(Node root, String path) {
        Node node = root;
        for (String index : path.isEmpty() ? new String[0] : path.split("\\.")) {
            int i;
            try {
                i = Integer.parseInt(index);
            } catch (NumberFormatException e) {
                return null;
            }
            if (node.rows == null || i < 0 || i >= node.rows.size() || !node.rows.get(i).has("next")) {
                return null;
            }
            node = Backend.GSON.fromJson(node.rows.get(i).get("next"), Node.class);
        }
        return node;
    }

    private static Reply answer(Backend backend, State state, Vehicle vehicle, Node node, String path,
                                String accessTime, Req req) {
        JsonObject data = head(vehicle, accessTime);
        data.addProperty("current_level", node.level);
        data.addProperty("current_caption", node.caption);
        JsonObject result = new JsonObject();
        result.addProperty("level_identify", node.level);
        result.addProperty("access_time", accessTime);
        result.addProperty("level_view", "list");
        JsonObject columns = new JsonObject();
        JsonArray rows = new JsonArray();
        if (node.level.equals("parts")) {
            columns.add("refernum", header("位置"));
            columns.add("description", header("配件描述"));
            columns.add("partnum", header("零件号"));
            JsonObject view = new JsonObject();
            Size size = state.images.get(node.image);
            view.addProperty("pic_url", picture(backend, node.image));
            view.addProperty("pic_width", size == null ? 0 : size.width);
            view.addProperty("pic_height", size == null ? 0 : size.height);
            view.add("hot_spots", node.hot_spots == null ? new JsonArray() : node.hot_spots);
            data.add("img_view", view);
            for (Part part : node.parts) {
                JsonObject row = Backend.GSON.toJsonTree(part).getAsJsonObject();
                row.addProperty("type", "item");
                rows.add(row);
            }
        } else {
            Node lower = null;
            for (int i = 0; i < node.rows.size(); i++) {
                JsonObject row = new JsonObject();
                row.addProperty("token", path.isEmpty() ? String.valueOf(i) : path + "." + i);
                row.addProperty("param", node.level + ":" + i);
                for (String key : node.columns.keySet()) {
                    row.add(key, node.rows.get(i).get(key));
                }
                rows.add(row);
                if (lower == null && node.rows.get(i).has("next")) {
                    lower = Backend.GSON.fromJson(node.rows.get(i).get("next"), Node.class);
                }
            }
            JsonArray fit = new JsonArray();
            JsonArray types = new JsonArray();
            for (Map.Entry<String, String> column : node.columns.entrySet()) {
                columns.add(column.getKey(), header(column.getValue()));
                fit.add(column.getKey());
                types.add("text");
            }
            JsonObject definition = new JsonObject();
            definition.add("fit", fit);
            definition.add("column_type", types);
            result.add("view_definition", definition);
            if (lower != null) {
                data.addProperty("next_level", lower.level);
                data.addProperty("next_caption", lower.caption);
                JsonObject next = new JsonObject();
                next.addProperty("caption", lower.caption);
                next.addProperty("identify", lower.level);
                JsonArray params = new JsonArray();
                params.add("level");
                params.add("param");
                params.add("token");
                next.add("params", params);
                result.add("next_level", next);
            }
        }
        if (req.has("token")) {
            JsonObject former = new JsonObject();
            for (String key : new String[] {"access_time", "ebrand_id", "formerly_level", "level", "param", "token"}) {
                former.addProperty(key, req.param(key));
            }
            data.add("formerly_param", former);
        }
        data.add("current_view_columns", columns);
        page(data, rows, state.page_size, req.intParam("page", 1));
        result.add("list", node.diagrams != null ? pictures(backend, node.diagrams.deepCopy()) : rows);
        return ok(data, result);
    }

    /** Parts whose name or number holds the keyword, in every parts picture of the vehicle. */
    private static Reply search(Backend backend, State state, Vehicle vehicle, Req req) {
        String keyword = req.param("keyword", "").trim().toLowerCase(Locale.ROOT);
        if (keyword.isEmpty()) {
            throw failure("400", "请输入搜索关键字");
        }
        JsonArray rows = new JsonArray();
        collect(vehicle.root, "", keyword, rows);
        if (rows.size() == 0) {
            throw failure("404", "未找到与“" + req.param("keyword").trim() + "”相关的配件");
        }
        String accessTime = newAccess(state, vehicle);
        JsonObject data = head(vehicle, accessTime);
        data.addProperty("current_level", "search");
        data.addProperty("current_caption", "搜索结果");
        data.addProperty("next_level", "parts");
        JsonObject columns = new JsonObject();
        columns.add("name", header("配件名称"));
        columns.add("partnum", header("零件号"));
        columns.add("caption", header("所在图"));
        data.add("current_view_columns", columns);
        page(data, rows, state.page_size, req.intParam("page", 1));
        JsonObject result = new JsonObject();
        result.addProperty("level_identify", "search");
        result.addProperty("access_time", accessTime);
        result.add("list", rows);
        return ok(data, result);
    }

    private static void collect(Node node, String path, String keyword, JsonArray into) {
        if ("parts".equals(node.level)) {
            for (Part part : node.parts) {
                String number = part.partnum.isEmpty() ? "" : part.partnum.get(0);
                if (part.description.toLowerCase(Locale.ROOT).contains(keyword)
                        || number.toLowerCase(Locale.ROOT).contains(keyword)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("token", path);
                    row.addProperty("param", "parts:" + part.refernum);
                    row.addProperty("name", part.description);
                    row.addProperty("partnum", number);
                    row.addProperty("caption", node.caption);
                    into.add(row);
                }
            }
            return;
        }
        for (int i = 0; node.rows != null && i < node.rows.size(); i++) {
            if (node.rows.get(i).has("next")) {
                collect(Backend.GSON.fromJson(node.rows.get(i).get("next"), Node.class),
                        path.isEmpty() ? String.valueOf(i) : path + "." + i, keyword, into);
            }
        }
    }

    private static JsonObject head(Vehicle vehicle, String accessTime) {
        JsonObject data = new JsonObject();
        data.addProperty("vin", vehicle.vin);
        data.addProperty("brand_name", vehicle.brand_name);
        data.addProperty("ebrand_id", vehicle.ebrand_id);
        data.addProperty("access_time", accessTime);
        return data;
    }

    /** The page's rows as data.list and data.pagination {page, total_page, total}. */
    private static void page(JsonObject data, JsonArray rows, int size, int page) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) {
            list.add(rows.get(i));
        }
        data.add("list", list);
        JsonObject pagination = new JsonObject();
        pagination.addProperty("page", page);
        pagination.addProperty("total_page", (rows.size() + size - 1) / size);
        pagination.addProperty("total", rows.size());
        data.add("pagination", pagination);
    }

    private static JsonObject header(String text) {
        JsonObject header = new JsonObject();
        header.addProperty("header", text);
        return header;
    }

    /** A picture's URL: a name of the state's pictures is served here, any other value is a URL. */
    private static String picture(Backend backend, String name) {
        return name == null || name.startsWith("http") ? name : backend.url() + "/epc/images/" + name;
    }

    /** The diagrams with their "image" and "thumb_pic" names turned into URLs. */
    private static JsonElement pictures(Backend backend, JsonElement json) {
        if (json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) {
                pictures(backend, element);
            }
        } else if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                if ((entry.getKey().equals("image") || entry.getKey().equals("thumb_pic")) && entry.getValue().isJsonPrimitive()) {
                    entry.setValue(new com.google.gson.JsonPrimitive(picture(backend, entry.getValue().getAsString())));
                } else {
                    pictures(backend, entry.getValue());
                }
            }
        }
        return json;
    }

    private static Reply ok(JsonObject data, JsonObject result) {
        JsonObject epc = new JsonObject();
        epc.addProperty("number", 200);
        epc.addProperty("message", "ok");
        epc.add("result", result);
        data.add("epc", epc);
        return Reply.error("200", "ok").with("data", data);
    }

    /** An EPC refusal: the code and message, and the same in data.epc. */
    private static Failure failure(String code, String message) {
        JsonObject epc = new JsonObject();
        epc.addProperty("number", Integer.parseInt(code));
        epc.addProperty("message", message);
        JsonObject data = new JsonObject();
        data.add("epc", epc);
        return new Failure(Reply.error(code, message).with("data", data));
    }
}
