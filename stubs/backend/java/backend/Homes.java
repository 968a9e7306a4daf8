/* Stand-in for the app's backend: "my home" (papi/app/home/*): homes, their rooms and devices,
 * the device catalogue, and the services shown for them. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.BackendServer.User;

import static backend.BackendServer.data;
import static backend.BackendServer.fail;
import static backend.BackendServer.list;
import static backend.BackendServer.o;
import static backend.BackendServer.page;
import static backend.BackendServer.str;

final class Homes {
    static final String NAME_RULE = "[\\u4e00-\\u9fa5A-Za-z0-9 ·,，.。()（）_-]{1,20}";

    static JsonObject home(User u, String id) throws Fail {
        for (JsonObject h : u.list("homes")) if (str(h, "home_id").equals(id)) return h;
        throw new Fail(404, "家庭不存在");
    }

    static JsonObject room(JsonObject home, String roomId) throws Fail {
        for (JsonElement r : home.getAsJsonArray("room")) if (str(r.getAsJsonObject(), "room_id").equals(roomId)) return r.getAsJsonObject();
        throw fail("请选择房间");
    }

    static JsonObject device(JsonObject home, String deviceId) throws Fail {
        for (JsonElement d : home.getAsJsonArray("device")) if (str(d.getAsJsonObject(), "device_id").equals(deviceId)) return d.getAsJsonObject();
        throw new Fail(404, "设备不存在");
    }

    /** A leaf category is in cate when it is cate, lies under the top category cate, or cate is "0". */
    static boolean inCategory(String leaf, String cate) {
        if ("0".equals(cate) || leaf.equals(cate)) return true;
        for (JsonObject top : list("dicts", "deviceCates"))
            if (str(top, "id").equals(cate))
                for (JsonElement mid : top.getAsJsonArray("children"))
                    for (JsonElement e : mid.getAsJsonObject().getAsJsonArray("children"))
                        if (str(e.getAsJsonObject(), "id").equals(leaf)) return true;
        return false;
    }

    /** The name of a third-level category of the device tree (device/product/categoryTree). */
    static String categoryName(String id) {
        for (JsonElement top : data("services").getAsJsonArray("deviceTree"))
            for (JsonElement mid : top.getAsJsonObject().getAsJsonArray("child"))
                for (JsonElement leaf : mid.getAsJsonObject().getAsJsonArray("child"))
                    if (str(leaf.getAsJsonObject(), "id").equals(id)) return str(leaf.getAsJsonObject(), "name");
        return "";
    }

    static boolean current(JsonObject home) {
        return home.has("select") && home.get("select").getAsBoolean();
    }

    static JsonObject lookup(String file, String key, String field, String value) {
        for (JsonObject o : list(file, key)) if (String.valueOf(value).equals(str(o, field))) return o;
        return null;
    }

    /** Services shown for devices: {itemType, spu_id, type, name, price, images}. */
    static JsonArray shows(List<String> spuIds) {
        JsonArray out = new JsonArray();
        for (String id : spuIds) {
            JsonObject it = lookup("services", "items", "id", id);
            if (it != null) out.add(o("itemType", 0, "spu_id", str(it, "id"), "type", str(it, "type"), "name", it.get("name"),
                    "price", it.get("price"), "images", it.get("picture")));
        }
        return out;
    }

    static List<String> services(JsonObject device) {
        List<String> out = new ArrayList<>();
        JsonObject sku = lookup("dicts", "deviceSkus", "device_sku_id", str(device, "device_sku_id"));
        if (sku != null) for (JsonElement e : sku.getAsJsonArray("service")) out.add(e.getAsString());
        return out;
    }

    /** Counts and names kept current after each change. */
    static void refresh(JsonObject h) {
        JsonObject info = h.getAsJsonObject("info");
        JsonArray rooms = h.getAsJsonArray("room"), devices = h.getAsJsonArray("device");
        for (JsonElement r : rooms) {
            int n = 0;
            for (JsonElement d : devices) if (str(d.getAsJsonObject(), "room_id").equals(str(r.getAsJsonObject(), "room_id"))) n++;
            r.getAsJsonObject().addProperty("device_count", "" + n);
        }
        info.addProperty("device_count", "" + devices.size());
        info.addProperty("room_count", "" + rooms.size());
        h.addProperty("device_num", "" + devices.size());
        h.addProperty("name", str(info, "name"));
    }

    /** A delivered home: filled in by the delivery side, with its manual; "syncing" until listed. */
    static String deliver(BackendServer s, User u, String name) {
        String id = "" + s.nextId();
        JsonObject info = o("id", id, "name", name, "alias_name", name, "address", "朝阳区望京西园", "house_cate", 1,
                "house_cate_name", "平层", "house_type", 3, "house_type_name", "三室两厅", "house_size", "120");
        JsonObject h = o("home_id", id, "info", info, "room", new JsonArray(), "device", new JsonArray(), "syncing", true,
                "manual", o("business_id", s.nextId(), "name", name + "交付手册",
                        "create_time", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date())));
        refresh(h);
        u.list("homes").add(h);
        return id;
    }

    static void install(BackendServer s) {
        s.on("GET papi/app/home/dict", q -> {
            JsonObject d = data("dicts");
            return o("house_cate", d.get("houseCate"), "house_type", d.get("houseType"), "room_type", d.get("roomType"));
        });
        // The home the user opened last (its info) is the current one: listed first, flagged select.
        s.on("GET papi/app/home/lists", q -> {
            List<JsonObject> homes = new ArrayList<>(q.user().list("homes"));
            boolean syncing = false;
            for (JsonObject h : homes) if (h.has("syncing")) syncing = h.remove("syncing") != null;
            if (syncing) throw new Fail(100, "您的新家正在同步，请稍候");
            homes.sort((a, b) -> Boolean.compare(current(b), current(a)));
            JsonArray out = new JsonArray();
            for (JsonObject h : homes)
                out.add(o("home_id", h.get("home_id"), "name", h.get("name"), "device_num", h.get("device_num"), "select", current(h)));
            return out;
        });
        s.on("POST papi/app/home/create", q -> {
            User u = q.user();
            JsonObject h = o("home_id", "" + s.nextId(), "info", new JsonObject(), "room", new JsonArray(), "device", new JsonArray());
            h.getAsJsonObject("info").addProperty("id", str(h, "home_id"));
            saveHome(q, h);
            u.list("homes").add(h);
            return o("room_id", "", "info", h.get("info"));
        });
        s.on("GET papi/app/home/{home_id}/info", q -> {
            JsonObject h = home(q.user(), q.s("home_id"));
            for (JsonObject other : q.user().list("homes")) other.addProperty("select", other == h);
            List<String> spus = new ArrayList<>();
            for (JsonElement d : h.getAsJsonArray("device")) for (String id : services(d.getAsJsonObject())) if (!spus.contains(id)) spus.add(id);
            if (spus.isEmpty()) spus.add("105");
            return o("info", h.get("info"), "room", h.get("room"), "device", h.get("device"), "room_show", shows(spus));
        });
        s.on("POST papi/app/home/{home_id}/info", q -> {
            JsonObject h = home(q.user(), q.s("home_id"));
            saveHome(q, h);
            return o("room_id", "", "info", h.get("info"));
        });
        s.on("POST papi/app/home/{home_id}/delete", q -> {
            User u = q.user();
            u.list("homes").remove(home(u, q.s("home_id")));
            return new JsonPrimitive("删除成功");
        });
        s.on("POST papi/home/myhome/{id}/manual", q -> home(q.user(), q.s("id")).get("manual"));

        // ---------------------------------------------------------------- rooms
        s.on("GET papi/app/home/room/{home_id}/list", q -> home(q.user(), q.s("home_id")).get("room"));
        s.on("POST papi/app/home/{home_id}/room/create", q -> {
            JsonObject h = home(q.user(), q.s("home_id"));
            JsonObject type = lookup("dicts", "roomType", "id", q.s("room_id"));
            if (type == null) throw fail("请选择房间");
            String name = q.s("name");
            if (name == null || name.trim().isEmpty()) throw fail("请输入房间名称");
            int id = s.nextId();
            h.getAsJsonArray("room").add(o("room_id", id, "tag_id", str(type, "id"), "name", type.get("name"), "alias_name", name.trim(),
                    "device_count", "0", "image", o("image", type.getAsJsonObject("image").get("image"))));
            refresh(h);
            return o("room_id", "" + id);
        });
        // With a body it renames the room; without, it answers the room's devices.
        s.on("POST papi/app/home/{home_id}/room/{room_id}/info", q -> {
            JsonObject h = home(q.user(), q.s("home_id"));
            JsonObject r = room(h, q.s("room_id"));
            if (q.hasBody) {
                String name = q.s("alias_name");
                if (name == null || name.trim().isEmpty()) throw fail("请输入房间名称");
                r.addProperty("alias_name", name.trim());
                JsonObject type = lookup("dicts", "roomType", "id", q.s("tag_id"));
                if (type != null) {
                    r.addProperty("tag_id", str(type, "id"));
                    r.addProperty("name", str(type, "name"));
                    r.add("image", o("image", type.getAsJsonObject("image").get("image")));
                }
                return new JsonPrimitive("修改成功");
            }
            JsonArray devices = new JsonArray();
            List<String> spus = new ArrayList<>();
            for (JsonElement e : h.getAsJsonArray("device")) {
                JsonObject d = e.getAsJsonObject();
                if (!str(d, "room_id").equals(q.s("room_id"))) continue;
                devices.add(d);
                for (String id : services(d)) if (!spus.contains(id)) spus.add(id);
            }
            return o("image", r.get("image"), "info", devices, "room_show", shows(spus));
        });
        s.on("POST papi/app/home/room/delete", q -> {
            JsonObject h = home(q.user(), q.s("home_id"));
            List<String> ids = Catalog.split(q.s("room_ids"));
            if (ids.isEmpty()) throw fail("请选择房间");
            for (String id : ids) {
                h.getAsJsonArray("room").remove(room(h, id));
                for (JsonElement d : h.getAsJsonArray("device"))
                    if (str(d.getAsJsonObject(), "room_id").equals(id)) d.getAsJsonObject().addProperty("room_id", "");
            }
            refresh(h);
            return new JsonPrimitive("删除成功");
        });

        // ---------------------------------------------------------------- devices
        s.on("GET papi/app/home/device/cates", q -> data("dicts").get("deviceCates"));
        s.on("POST papi/app/home/device/{cate_id}/lists", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sku : list("dicts", "deviceSkus"))
                if (inCategory(str(sku, "cate"), q.s("cate_id")) && BackendServer.matches(sku, q.s("name"), "sku_name", "brand_name", "model"))
                    out.add(sku);
            int size = q.size(10);
            return o("page_max", Math.max(1, (out.size() + size - 1) / size), "list", page(out, q.page(), size));
        });
        s.on("GET papi/app/home/{home_id}/device", q -> {
            JsonArray out = new JsonArray();
            for (JsonElement d : home(q.user(), q.s("home_id")).getAsJsonArray("device")) {
                JsonObject x = d.getAsJsonObject();
                out.add(o("id", x.get("device_id"), "tag_id", x.get("room_id"), "device_name", x.get("device_name"),
                        "alias_device_name", x.get("alias_device_name"), "device_picture", x.get("device_picture"), "service_time", x.get("service_time")));
            }
            return out;
        });
        s.on("POST papi/app/home/{home_id}/device/create", q -> {
            JsonObject h = home(q.user(), q.s("home_id"));
            JsonObject sku = lookup("dicts", "deviceSkus", "device_sku_id", q.s("device_sku_id"));
            if (sku == null) throw fail("请选择设备");
            String roomId = q.s("room_id");
            if (roomId == null || roomId.isEmpty()) throw fail("请选择房间");
            room(h, roomId);
            JsonObject cate = null;
            for (JsonObject top : list("dicts", "deviceCates"))
                for (JsonElement mid : top.getAsJsonArray("children"))
                    for (JsonElement leaf : mid.getAsJsonObject().getAsJsonArray("children"))
                        if (str(leaf.getAsJsonObject(), "id").equals(str(sku, "cate"))) cate = leaf.getAsJsonObject();
            int id = s.nextId();
            JsonObject d = o("device_id", "" + id, "device_sku_id", str(sku, "device_sku_id"), "room_id", roomId,
                    "device_name", sku.get("sku_name"), "alias_device_name", sku.get("sku_name"),
                    "device_picture", cate == null ? "" : str(cate, "image"), "service_time", "", "image", o("image", cate == null ? "" : str(cate, "image")),
                    "info", o("name", sku.get("sku_name"), "alias_device_name", sku.get("sku_name"), "device_name", sku.get("sku_name"),
                            "device_image", cate == null ? "" : str(cate, "image"), "category_id", cate == null ? 0 : Integer.parseInt(str(cate, "id")),
                            "cates_name", cate == null ? "" : str(cate, "name"), "brand_id", sku.get("brand_id"), "brand_name", sku.get("brand_name"),
                            "brand_image", "", "model", sku.get("model"), "material", "", "size", "", "guarantee_day", "365",
                            "buy_date", "", "install_date", ""));
            d.add("device_show", shows(services(d)));
            h.getAsJsonArray("device").add(d);
            refresh(h);
            return new JsonPrimitive("" + id);
        });
        s.on("GET papi/app/home/{home_id}/device/{device_id}/info", q -> deviceDetails(q));
        s.on("POST papi/app/home/{home_id}/device/{device_id}/info", q -> {
            JsonObject h = home(q.user(), q.s("home_id"));
            JsonObject d = device(h, q.s("device_id"));
            JsonObject info = d.getAsJsonObject("info");
            String[][] map = {{"device_name", "device_name"}, {"alias_device_name", "alias_device_name"}, {"name", "name"},
                    {"device_brand_name", "brand_name"}, {"device_model", "model"}, {"devkce_material_quality", "material"},
                    {"install_date", "install_date"}, {"buy_date", "buy_date"}, {"device_picture", "device_image"}};
            for (String[] m : map) {
                String v = q.s(m[0]);
                if (v == null) continue;
                if (!v.isEmpty() && !m[0].endsWith("date") && !m[0].equals("device_picture") && !v.matches(NAME_RULE))
                    throw fail("仅支持中文、英文、数字、常用符号");
                info.addProperty(m[1], v);
            }
            if (q.i("device_cate_id", 0) != 0) {
                info.addProperty("category_id", q.i("device_cate_id", 0));
                info.addProperty("cates_name", categoryName(q.s("device_cate_id")));
            }
            if (q.s("room_id") != null && !q.s("room_id").isEmpty()) {
                room(h, q.s("room_id"));
                d.addProperty("room_id", q.s("room_id"));
            }
            d.addProperty("alias_device_name", str(info, "alias_device_name"));
            d.addProperty("device_name", str(info, "device_name"));
            if (q.s("device_picture") != null && !q.s("device_picture").isEmpty()) d.addProperty("device_picture", q.s("device_picture"));
            refresh(h);
            return deviceDetails(q);
        });
        s.on("POST papi/app/home/{home_id}/device/delete", q -> {
            JsonObject h = home(q.user(), q.s("home_id"));
            List<String> ids = Catalog.split(q.s("device_id"));
            if (ids.isEmpty()) throw fail("请选择设备");
            for (String id : ids) h.getAsJsonArray("device").remove(device(h, id));
            refresh(h);
            return new JsonPrimitive("删除成功");
        });
        // The gateway's older device calls (user/home/device/*), kept on the same homes.
        s.on("POST user/home/device/add", q -> legacyDevice(q));
        s.on("POST user/home/device/addManually", q -> legacyDevice(q));
        s.on("GET user/home/device/homedeviceinfo", q -> legacyDevice(q));
        s.on("POST user/home/device/edit", q -> legacyDevice(q));
    }

    private static JsonObject deviceDetails(Req q) throws Fail {
        User u = q.user();
        JsonObject h = home(u, q.s("home_id"));
        JsonObject d = device(h, q.s("device_id"));
        JsonArray logs = new JsonArray();
        for (JsonObject o : u.list("orders"))
            if (str(d, "device_id").equals(str(o, "homeDeviceId")) && o.get("status").getAsInt() == 100)
                logs.add(o("title", o.get("title"), "create_time",
                        new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date(Long.parseLong(str(o, "completeTime"))))));
        return o("room_id", d.get("room_id"), "info", d.get("info"), "device_show", d.get("device_show"), "service_logs", logs,
                "explain", o("instructions", "请按说明书使用", "careful", "定期清洁保养", "guarantee", "整机保修一年",
                        "guide", "首次使用请联系客服预约安装", "answer", "常见问题请咨询在线客服"));
    }

    /** user/home/device/*: the device in the gateway's form (homeDeviceId, deviceName ...). */
    private static JsonObject legacyDevice(Req q) throws Fail {
        User u = q.user();
        String id = q.any("homeDeviceId", "deviceId");
        for (JsonObject h : u.list("homes"))
            for (JsonElement e : h.getAsJsonArray("device")) {
                JsonObject d = e.getAsJsonObject();
                if (id != null && !id.equals(str(d, "device_id"))) continue;
                JsonObject info = d.getAsJsonObject("info");
                return o("homeDeviceId", Integer.parseInt(str(d, "device_id")), "homeId", Integer.parseInt(str(h, "home_id")),
                        "deviceName", info.get("device_name"), "deviceBrandName", info.get("brand_name"), "deviceModel", info.get("model"),
                        "deviceCategory3Id", info.get("category_id"), "deviceCategory3Name", info.get("cates_name"),
                        "deviceImages", d.get("device_picture"), "whiteImageUrl", d.get("device_picture"),
                        "roomId", str(d, "room_id").isEmpty() ? 0 : Integer.parseInt(str(d, "room_id")), "useStatus", 1, "useStatusStr", "使用中");
            }
        throw new Fail(404, "设备不存在");
    }

    private static void saveHome(Req q, JsonObject h) throws Fail {
        String name = q.s("name");
        if (name == null || !name.matches(NAME_RULE)) throw fail("家庭名称仅支持中文、英文、数字、常用符号");
        if (q.s("house_size") == null || q.s("house_size").isEmpty()) throw fail("请输入面积");
        JsonObject cate = lookup("dicts", "houseCate", "id", q.s("house_cate"));
        if (cate == null) throw fail("请选择您的装修户型");
        JsonObject type = lookup("dicts", "houseType", "id", q.s("house_type"));
        if (type == null) throw fail("请选择您的房型");
        if (q.s("address") == null || q.s("address").isEmpty()) throw fail("请填写您的地址");
        JsonObject info = h.getAsJsonObject("info");
        info.addProperty("name", name);
        info.addProperty("alias_name", name);
        info.addProperty("address", q.s("address"));
        info.addProperty("house_cate", cate.get("id").getAsInt());
        info.addProperty("house_cate_name", str(cate, "name"));
        info.addProperty("house_type", type.get("id").getAsInt());
        info.addProperty("house_type_name", str(type, "name"));
        info.addProperty("house_size", q.s("house_size"));
        refresh(h);
    }
}
