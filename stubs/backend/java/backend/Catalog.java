/* Stand-in for the app's backend: catalog content read from data/*.json (cities, home page and
 * site pages, categories, service items, mall goods, projects, stores, brands, designers,
 * articles and the circle feed, search, aggregate pages), filtered and paged by each request. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import static backend.BackendServer.a;
import static backend.BackendServer.arr;
import static backend.BackendServer.data;
import static backend.BackendServer.fail;
import static backend.BackendServer.find;
import static backend.BackendServer.list;
import static backend.BackendServer.matches;
import static backend.BackendServer.o;
import static backend.BackendServer.page;
import static backend.BackendServer.str;

final class Catalog {
    static final String BASE = "http://127.0.0.1:" + BackendServer.PORT + "/";

    static void install(BackendServer s) {
        // ---------------------------------------------------------------- cities
        s.on("GET web/area/app/findcitybyareaId", q -> {
            JsonObject c = cityOfArea(q.s("areaId"));
            return c == null ? null : o("id", c.get("id"), "openStatus", c.get("openStatus"));
        });
        s.on("GET web/area/app/opencitylist", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : list("cities", "cities"))
                if (c.get("openStatus").getAsInt() == 1) out.add(c);
            return out;
        });
        // All cities whose name holds cityName, grouped by the initial of their pinyin.
        s.on("GET web/area/app/citylist", q -> {
            Map<String, JsonArray> groups = new java.util.TreeMap<>();
            for (JsonObject c : list("cities", "cities"))
                if (matches(c, q.s("cityName"), "name", "pinyin"))
                    groups.computeIfAbsent(str(c, "pinyin").substring(0, 1).toUpperCase(), k -> new JsonArray()).add(c);
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> g : groups.entrySet()) out.add(o("name", g.getKey(), "areaList", g.getValue()));
            return out;
        });
        s.on("POST papi/sso/area/name", q -> {
            String name = q.s("name");
            for (JsonObject c : list("cities", "cities"))
                if (name != null && (name.contains(str(c, "name")) || str(c, "name").contains(name)))
                    return o("locate", c.get("locate"));
            throw fail("未找到该地区");
        });

        // ---------------------------------------------------------------- site pages and content
        s.on("GET papi/juran/site/pages/{code}", q -> {
            String code = q.s("code");
            if (code.equals("xdindex")) {
                JsonObject home = data("home");
                int city = q.i("in_city", 0);
                JsonArray sections = new JsonArray();
                for (JsonObject sec : BackendServer.objects(home.getAsJsonArray("sections"))) {
                    JsonElement only = sec.remove("cities");
                    if (only == null || city == 0 || only.getAsJsonArray().contains(new JsonPrimitive(city))) sections.add(sec);
                }
                return o("picture", home.get("picture"), "content", o("content", sections.toString()));
            }
            JsonObject page = data("content").getAsJsonObject("pages").getAsJsonObject(code);
            if (page == null) throw new Fail(404, "页面不存在");
            return o("content", page);
        });
        s.on("POST papi/app/search/dict", q -> arr(list("content", "hotWords").subList(0,
                Math.min(q.i("num", 10), list("content", "hotWords").size()))));
        s.on("GET papi/juran/site/ads/{code}", q -> {
            JsonObject ad = data("content").getAsJsonObject("ads").getAsJsonObject(q.s("code"));
            if (ad == null) throw new Fail(404, "广告位不存在");
            return ad;
        });
        s.on("GET papi/juran/site/articles/{code}", q -> find("content", "articles", "code", q.s("code")));
        s.on("GET papi/app/circle/cate", q -> data("content").get("circleCates"));
        // The recommended feed: articles, newest first, with the questions that have answers.
        s.on("POST papi/app/circle/home", q -> {
            List<JsonObject> feed = new ArrayList<>(list("content", "articles"));
            for (JsonObject ar : feed) ar.addProperty("answer", "");
            for (JsonObject qu : Community.questions(s)) {
                JsonArray ans = qu.getAsJsonArray("answers");
                if (ans.size() == 0) continue;
                feed.add(o("itemType", 2, "id", qu.get("id"), "code", qu.get("id"), "title", qu.get("title"),
                        "answer", ans.get(0).getAsJsonObject().get("answer"), "answer_total", ans.size(),
                        "create_time", qu.get("create_time"), "picture", "", "detail", "", "view", qu.get("views"), "tolink", ""));
            }
            feed.sort(Comparator.comparing((JsonObject x) -> str(x, "create_time")).reversed());
            return o("total", feed.size(), "list", page(feed, q.page(), q.size(10)));
        });
        // cms list: by circle category ids ("c1,c2"), or type 2 = videos.
        s.on("POST papi/juran/site/cms/list", q -> {
            List<String> cates = split(q.s("cate_id"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject ar : list("content", "articles")) {
                if (q.i("type", 0) == 2 && ar.get("itemType").getAsInt() != 1) continue;
                if (!cates.isEmpty() && !cates.contains(str(ar, "cate"))) continue;
                // The cms list marks videos 2 (the circle feed and the data file mark them 1).
                if (ar.get("itemType").getAsInt() == 1) ar.addProperty("itemType", 2);
                out.add(ar);
            }
            return o("total", out.size(), "list", page(out, q.page(), q.size(10)));
        });

        // ---------------------------------------------------------------- service catalog (gateway)
        s.on("GET web/category/second", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : list("services", "categories")) out.add(o("id", c.get("id"), "name", c.get("name")));
            return out;
        });
        s.on("GET web/category/third", q -> {
            for (JsonObject c : list("services", "categories"))
                if (str(c, "id").equals(q.s("parentId"))) return c.get("children");
            throw fail("分类不存在");
        });
        s.on("GET web/product/app/category", q -> {
            for (JsonObject c : list("services", "categories"))
                if (str(c, "id").equals(q.s("parentId"))) return c.get("children");
            return new JsonArray();
        });
        s.on("GET web/product/app/bigcate", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : list("services", "categories")) {
                JsonArray sub = new JsonArray();
                for (JsonObject ch : BackendServer.objects(c.getAsJsonArray("children")))
                    sub.add(o("id", ch.get("id"), "name", ch.get("name"), "redesc", "", "smallpic", ch.get("imageUrl")));
                out.add(o("name", c.get("name"), "cateslei", sub));
            }
            return out;
        });
        // Items of a third-level category (or of every child of a second-level one), by keyword.
        s.on("GET web/product/app/itemslist", q -> {
            List<String> cids = new ArrayList<>();
            String cid = q.s("cid");
            if (cid != null && !cid.isEmpty()) {
                cids.add(cid);
                for (JsonObject c : list("services", "categories"))
                    if (str(c, "id").equals(cid))
                        for (JsonObject ch : BackendServer.objects(c.getAsJsonArray("children"))) cids.add(str(ch, "id"));
            }
            JsonArray out = new JsonArray();
            for (JsonObject it : list("services", "items"))
                if ((cids.isEmpty() || cids.contains(str(it, "cid"))) && matches(it, q.s("keyword"), "name", "smallName", "cateName"))
                    out.add(it);
            return out;
        });
        s.on("GET web/product/app/itemsinfo", q -> item(q.s("id")));
        s.on("GET web/product/app/hfitemsinfo", q -> new JsonPrimitive(BASE + "h5/item/" + str(item(q.s("id")), "id") + ".html"));
        s.on("GET h5/item/{name}", q -> {
            JsonObject it = item(q.s("name").replace(".html", ""));
            return BackendServer.Reply.html("<html><body><h1>" + str(it, "name") + "</h1><p>" + str(it, "info")
                    + "</p><p>¥" + str(it, "price") + "</p></body></html>");
        });
        s.on("GET h5/{name}", q -> BackendServer.Reply.html("<html><body><h1>" + q.s("name") + "</h1></body></html>"));
        s.on("GET img/{name}", q -> png(q.s("name")));
        // The version file and the apk it names; versionCode can be changed by tests (BackendServer.version).
        s.on("GET file/user/Android/android_worker.json", q -> {
            JsonObject v = data("content").getAsJsonObject("version");
            if (s.versionCode != null) v.addProperty("versionCode", s.versionCode);
            return BackendServer.Reply.raw(v);
        });
        s.on("GET file/user/Android/{name}", q -> {
            if (!q.s("name").endsWith(".apk")) throw new Fail(404, "文件不存在");
            java.io.ByteArrayOutputStream apk = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(apk)) {
                zip.putNextEntry(new java.util.zip.ZipEntry("AndroidManifest.xml"));
                zip.write(("<manifest package=\"steward.jvran.com.juranguanjia\" versionName=\""
                        + str(data("content").getAsJsonObject("version"), "versionName") + "\"/>").getBytes("UTF-8"));
                zip.closeEntry();
            }
            return BackendServer.Reply.bytes(apk.toByteArray(), "application/vnd.android.package-archive");
        });
        s.on("GET files/{name}", q -> png(q.s("name")));
        s.on("POST product/product/fuwu/codePic", q -> new JsonPrimitive(BASE + "img/qr-" + q.any("detailId", "id", "itemId") + ".png"));
        s.on("POST product/product/fuwu/wxaproductcode", q -> new JsonPrimitive(BASE + "img/qr-" + q.any("detailId", "id", "itemId", "productId", "spuId") + ".png"));
        s.on("POST device/product/categoryTree", q -> data("services").get("deviceTree"));
        s.on("GET user/dict/dictbytype", q -> data("dicts").get("roomType"));

        // ---------------------------------------------------------------- mall goods
        s.on("GET h5app/wxapp/goods/category", q -> data("goods").get("categories"));
        s.on("GET h5app/wxapp/goods/items/{id}", q -> {
            JsonObject g = goods(q.s("id"));
            if (g.get("store").getAsInt() <= 0) g.addProperty("approve_status", "instock");
            return g;
        });
        // papi goods list: category, brand, tags, keywords, sort 1 = sales, 2 = price up, 3 = price down.
        s.on("POST papi/app/item/list", q -> {
            List<JsonObject> out = new ArrayList<>();
            List<String> tags = split(q.any("tag_id", "tag_ids"));
            for (JsonObject g : list("goods", "goods")) {
                if (q.s("cate_id") != null && !q.s("cate_id").isEmpty() && !q.s("cate_id").equals(str(g, "category_id"))) continue;
                if (q.s("brand_id") != null && !q.s("brand_id").isEmpty() && !q.s("brand_id").equals(str(g, "brand_id"))) continue;
                if (!tags.isEmpty() && !g.get("tag_list").toString().matches(".*\"(" + String.join("|", tags) + ")\".*")) continue;
                if (!matches(g, q.s("keywords"), "item_name", "brief", "brand_name")) continue;
                out.add(g);
            }
            String sort = q.s("goodsSort");
            if ("1".equals(sort)) out.sort(Comparator.comparing((JsonObject g) -> -Integer.parseInt(str(g, "volume"))));
            if ("2".equals(sort)) out.sort(Comparator.comparing((JsonObject g) -> g.get("price").getAsInt()));
            if ("3".equals(sort)) out.sort(Comparator.comparing((JsonObject g) -> -g.get("price").getAsInt()));
            return o("total", out.size(), "list", o("select_tags_list", data("goods").get("tags"),
                    "items_list", page(out, q.page(), q.size(10))));
        });
        s.on("POST papi/home/distribution/user/splitprice", q -> o("split_price", goods(q.s("item_id")).get("split_price")));
        s.on("GET papi/app/item/{id}/brandstati", q -> {
            JsonObject g = goods(q.s("id"));
            String brand = str(g, "brand_id");
            JsonObject b = find("stores", "brands", "id", brand);
            JsonArray same = new JsonArray(), cat = new JsonArray(), projects = new JsonArray(), tags = new JsonArray();
            for (JsonObject x : list("goods", "goods")) {
                JsonObject card = o("item_id", x.get("item_id"), "item_name", x.get("item_name"), "brief", x.get("brief"),
                        "pics", x.getAsJsonArray("pics").get(0), "price", x.get("price"));
                if (brand.equals(str(x, "brand_id"))) same.add(card);
                if (str(g, "category_id").equals(str(x, "category_id"))) cat.add(card);
            }
            for (JsonObject p : list("projects", "projects"))
                if (brand.equals(str(p, "brand_id"))) {
                    JsonArray scene = new JsonArray();
                    for (JsonElement e : p.getAsJsonArray("in_scene")) scene.add(e.getAsJsonObject().get("name"));
                    projects.add(o("name", p.get("name"), "remark", p.get("remark"), "scene", scene));
                }
            for (JsonObject t : list("goods", "tags")) tags.add(o("tag_name", t.get("tag_name"), "image", ""));
            int stores = 0;
            for (JsonObject st : list("stores", "stores")) if (st.get("dict").toString().contains("\"dict_id\":\"" + brand + "\"")) stores++;
            return o("brand_name", b.get("name"), "brand_image", b.get("image"), "count_item", "" + same.size(),
                    "count_project", "" + projects.size(), "count_store", "" + stores, "item_tag", tags,
                    "item_goods", same, "item_brand", same, "item_category", cat, "item_project", projects);
        });
        s.on("GET h5app/wxapp/nostores/getstatus", q -> o("nostores_status", false));
        s.on("GET h5app/wxapp/distributor/is_valid", q -> o("distributor_id", 1, "is_delivery", true, "is_ziti", false));
        s.on("GET h5app/wxapp/trade/payment/list", q -> a(o("pay_type_code", "alipayapp", "pay_type_name", "支付宝"),
                o("pay_type_code", "wxpayapp", "pay_type_name", "微信支付")));

        // ---------------------------------------------------------------- projects
        s.on("POST papi/home/project/category", q -> data("projects").get("categories"));
        s.on("POST papi/home/project/shop/list", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : list("projects", "projects"))
                if ((q.s("cate_id") == null || q.s("cate_id").isEmpty() || q.s("cate_id").equals(str(p, "cate")))
                        && (q.s("type") == null || q.s("type").isEmpty() || q.s("type").equals(str(p, "type")))
                        && matches(p, q.any("name", "keyword"), "name", "remark", "keyword"))
                    out.add(p);
            return o("total", out.size(), "list", page(out, q.page(), q.size(10)));
        });
        s.on("POST papi/tech/profit/items/list", q -> {
            List<JsonObject> all = list("projects", "projects");
            return o("total", all.size(), "list", page(all, q.page(), q.size(6)));
        });
        s.on("GET papi/home/project/shop/{code}/info", q -> project(q.s("code")));
        s.on("GET papi/home/project/shop/{code}/info/{status}", q -> project(q.s("code")));
        s.on("POST papi/home/project/items", q -> {
            JsonArray out = new JsonArray();
            for (JsonElement id : project(q.s("project_id")).getAsJsonArray("goods"))
                if (out.size() < q.i("limit", 6)) out.add(goods(id.getAsString()));
            return out;
        });
        s.on("POST papi/home/project/relevant", q -> {
            JsonObject p = project(q.s("project_id"));
            JsonArray out = new JsonArray();
            for (JsonObject x : list("projects", "projects"))
                if (!str(x, "id").equals(str(p, "id")) && out.size() < q.i("limit", 6)) out.add(x);
            return out;
        });

        // ---------------------------------------------------------------- stores, brands, designers
        s.on("GET papi/home/store/dict", q -> {
            JsonArray brands = new JsonArray();
            for (JsonObject b : list("stores", "brands")) brands.add(o("brand_id", b.get("id"), "name", b.get("name")));
            return o("storeType", data("dicts").get("storeType"), "storeBrand", brands);
        });
        s.on("GET papi/home/dict", q -> {
            JsonObject d = data("dicts");
            return o("houseCate", d.get("houseCate"), "houseType", d.get("houseType"), "roomCate", d.get("room"),
                    "smartScene", d.get("scene"), "smartPlatform", d.get("platform"), "smartSystem", d.get("system"));
        });
        // Stores near a point: those in the city of the point, nearest first.
        s.on("POST papi/home/store/locate", q -> arr(stores(q, "locate")));
        // is_page 1 answers {total, list}; without it the plain list (the detail pages' form).
        s.on("POST papi/home/store/list", q -> {
            List<JsonObject> out = stores(q, q.s("sort"));
            if (q.i("is_page", 0) != 1) return arr(out);
            return o("total", out.size(), "list", page(out, q.page(), q.size(20)));
        });
        s.on("POST papi/home/store/{id}/info", q -> {
            JsonObject st = find("stores", "stores", "id", q.s("id"));
            locateInfo(st, q.s("locate"));
            return st;
        });
        s.on("POST papi/home/store/{id}/notice", q -> find("stores", "stores", "id", q.s("id")).get("notices"));
        s.on("POST papi/home/store/{id}/items/top", q -> {
            JsonArray out = new JsonArray();
            for (JsonElement id : find("stores", "stores", "id", q.s("id")).getAsJsonArray("items"))
                if (out.size() < q.i("limit", 3)) out.add(goods(id.getAsString()));
            return out;
        });
        s.on("POST papi/home/store/{id}/project/top", q -> {
            JsonArray out = new JsonArray();
            for (JsonElement id : find("stores", "stores", "id", q.s("id")).getAsJsonArray("projects"))
                if (out.size() < q.i("limit", 3)) out.add(project(id.getAsString()));
            return out;
        });
        s.on("POST papi/home/brand/list", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : list("stores", "brands")) if (matches(b, q.s("name"), "name", "remark")) out.add(b);
            return o("total", out.size(), "list", page(out, q.page(), q.size(10)));
        });
        s.on("POST papi/home/design/list", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : list("stores", "designs"))
                if (matches(d, q.s("name"), "name", "slogan", "address") && hasAll(d.getAsJsonObject("dict"), q)) out.add(d);
            if ("project".equals(q.s("sort"))) out.sort(Comparator.comparing((JsonObject d) -> -Integer.parseInt(str(d, "project_num"))));
            return o("total", out.size(), "list", page(out, q.page(), q.size(10)));
        });
        s.on("POST papi/home/design/{id}/info", q -> design(q.s("id")));
        s.on("POST papi/home/design/{id}/project", q -> {
            String code = str(design(q.s("id")), "code");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : list("projects", "projects")) if (code.equals(str(p, "design_code"))) out.add(p);
            return o("total", out.size(), "list", page(out, q.page(), q.size(10)));
        });

        // ---------------------------------------------------------------- aggregate pages
        s.on("POST papi/app/aggregate/special/list", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : list("dicts", q.s("type"))) {
                if (!matches(d, q.s("name"), "name", "title", "info")) continue;
                JsonArray brands = new JsonArray(), items = new JsonArray();
                for (JsonObject st : storesWith(q.s("type"), str(d, "id")))
                    for (JsonElement b : st.getAsJsonObject("dict").getAsJsonArray("in_brand")) if (!brands.contains(b)) brands.add(b);
                for (JsonObject g : goodsWith(q.s("type"), str(d, "id"))) items.add(g);
                d.addProperty("id", Integer.parseInt(str(d, "id")));
                d.add("brand_list", brands);
                d.add("item_list", items);
                out.add(d);
            }
            return out;
        });
        s.on("POST papi/app/aggregate/info", q -> {
            String type = q.s("type"), id = q.s("id");
            JsonObject d = "brand".equals(type) ? find("stores", "brands", "id", id) : find("dicts", type, "id", id);
            List<JsonObject> stores = storesWith(type, id);
            JsonArray brands = new JsonArray(), platforms = new JsonArray(), scenes = new JsonArray(), systems = new JsonArray(), projects = new JsonArray();
            for (JsonObject st : stores) {
                JsonObject dict = st.getAsJsonObject("dict");
                union(brands, dict.getAsJsonArray("in_brand"));
                union(platforms, dict.getAsJsonArray("in_platform"));
                union(scenes, dict.getAsJsonArray("in_scene"));
                union(systems, dict.getAsJsonArray("in_system"));
            }
            for (JsonObject p : projectsWith(type, id, d)) projects.add(p);
            d.add("in_brand", brands);
            d.add("in_platform", platforms);
            d.add("in_scene", scenes);
            d.add("in_system", systems);
            d.add("a_project", projects);
            d.addProperty("store_count", stores.size());
            d.addProperty("project_count", projects.size());
            d.addProperty("item_count", goodsWith(type, id).size());
            return d;
        });
        // Goods of the aggregate grouped by mall category.
        s.on("POST papi/app/aggregate/item/list", q -> {
            Map<String, JsonArray> byCat = new LinkedHashMap<>();
            for (JsonObject g : goodsWith(q.s("type"), q.s("id")))
                byCat.computeIfAbsent(categoryName(str(g, "category_id")), k -> new JsonArray()).add(g);
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byCat.entrySet()) out.add(o("category_name", e.getKey(), "item_info", e.getValue()));
            return o("item_info", out);
        });
        s.on("POST papi/app/aggregate/pack/list", q -> o("item_info", arr(goodsWith(q.s("type"), q.s("id")))));

        // ---------------------------------------------------------------- search
        s.on("POST papi/app/search/list", q -> {
            String key = q.any("keyname", "keyword");
            Map<String, List<JsonObject>> hits = search(key, q.s("locate"));
            String source = q.s("source");
            if (q.s("page") == null && q.s("locate") == null && source == null) {
                // The article page's "related" form: plain lists of goods and projects.
                return o("item", arr(hits.get("item").subList(0, Math.min(q.size(4), hits.get("item").size()))),
                        "project", arr(hits.get("project").subList(0, Math.min(q.size(4), hits.get("project").size()))));
            }
            if (source != null && !source.isEmpty()) {
                List<JsonObject> l = hits.getOrDefault(source, new ArrayList<>());
                return o("total", l.size(), "data", page(l, q.page(), q.size(14)));
            }
            int total = 0;
            for (List<JsonObject> l : hits.values()) total += l.size();
            return o("total", total, "brand", arr(hits.get("brand")), "item", o("data", arr(hits.get("item"))),
                    "store", o("data", arr(hits.get("store"))), "project", o("data", arr(hits.get("project"))),
                    "cms", o("data", arr(hits.get("cms"))));
        });
    }

    // -------------------------------------------------------------------- lookups

    static JsonObject cityOfArea(String areaId) {
        for (JsonObject c : list("cities", "cities")) {
            if (str(c, "id").equals(areaId)) return c;
            for (JsonElement a : c.getAsJsonArray("areas"))
                if (str(a.getAsJsonObject(), "id").equals(areaId)) return c;
        }
        return null;
    }

    static JsonObject item(String id) throws Fail {
        JsonObject it = find("services", "items", "id", id);
        for (String k : new String[]{"productInfo", "prodcutInfoHost"}) if (!it.has(k)) it.addProperty(k, "");
        return it;
    }

    /** A mall goods by its id or by the id of one of its SKUs. */
    static JsonObject goods(String id) throws Fail {
        for (JsonObject g : list("goods", "goods")) {
            if (str(g, "item_id").equals(id)) return g;
            for (JsonElement sku : g.getAsJsonArray("spec_items"))
                if (str(sku.getAsJsonObject(), "item_id").equals(id)) return g;
        }
        throw new Fail(404, "商品已下架");
    }

    static JsonObject project(String idOrCode) throws Fail {
        for (JsonObject p : list("projects", "projects"))
            if (str(p, "id").equals(idOrCode) || str(p, "code").equals(idOrCode)) {
                JsonArray goods = new JsonArray();
                for (JsonElement id : p.getAsJsonArray("goods")) {
                    JsonObject g = goods(id.getAsString());
                    goods.add(o("item_id", g.get("item_id"), "item_name", g.get("item_name"), "item_picture", g.getAsJsonArray("pics").get(0),
                            "item_price", g.get("price"), "item_num", "1"));
                }
                p.add("goodsList", goods);
                return p;
            }
        throw new Fail(404, "方案不存在");
    }

    static JsonObject design(String idOrCode) throws Fail {
        for (JsonObject d : list("stores", "designs"))
            if (str(d, "id").equals(idOrCode) || str(d, "code").equals(idOrCode) || str(d, "user_id").equals(idOrCode)) return d;
        throw new Fail(404, "设计师不存在");
    }

    private static String categoryName(String categoryId) {
        for (JsonObject top : list("goods", "categories"))
            for (JsonElement mid : top.getAsJsonArray("children"))
                for (JsonElement leaf : mid.getAsJsonObject().getAsJsonArray("children"))
                    if (str(leaf.getAsJsonObject(), "category_id").equals(categoryId)) return str(leaf.getAsJsonObject(), "label");
        return "其他";
    }

    static List<String> split(String csv) {
        List<String> out = new ArrayList<>();
        if (csv != null) for (String p : csv.replace("[", "").replace("]", "").replace("\"", "").split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    /** True when, for every in_xxx filter in the request, the dict lists one of its ids. */
    private static boolean hasAll(JsonObject dict, Req q) {
        for (String k : Arrays.asList("in_scene", "in_platform", "in_room", "in_system", "in_brand")) {
            List<String> want = split(q.s(k));
            if (want.isEmpty()) continue;
            boolean any = false;
            JsonArray have = dict.getAsJsonArray(k);
            if (have != null) for (JsonElement e : have) {
                JsonObject x = e.getAsJsonObject();
                if (want.contains(str(x, "id")) || want.contains(str(x, "dict_id"))) any = true;
            }
            if (!any) return false;
        }
        return true;
    }

    /** Stores matching the request's city, name, dict and type filters; sorted by distance for "locate". */
    private static List<JsonObject> stores(Req q, String sort) {
        String locate = q.s("locate");
        int city = q.i("in_city", q.i("city_id", 0));
        if (city == 0 && locate != null && !locate.isEmpty()) city = nearestCity(locate);
        List<String> types = split(q.s("type"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : list("stores", "stores")) {
            if (city != 0 && st.get("city_id").getAsInt() != city) continue;
            if (!types.isEmpty() && !types.contains(str(st, "type"))) continue;
            if (!matches(st, q.s("name"), "name", "address") || !hasAll(st.getAsJsonObject("dict"), q)) continue;
            locateInfo(st, locate);
            out.add(st);
        }
        if ("locate".equals(sort) && locate != null)
            out.sort(Comparator.comparing((JsonObject st) -> st.get("km").getAsDouble()));
        return out;
    }

    private static List<JsonObject> storesWith(String type, String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : list("stores", "stores"))
            if (lists(st.getAsJsonObject("dict").getAsJsonArray("in_" + type), id)) out.add(st);
        return out;
    }

    private static List<JsonObject> projectsWith(String type, String id, JsonObject d) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : list("projects", "projects")) {
            boolean hit = "brand".equals(type) ? id.equals(str(p, "brand_id"))
                    : p.get("in_" + type) != null && p.get("in_" + type).toString().contains("\"" + str(d, "name") + "\"");
            if (hit) out.add(p);
        }
        return out;
    }

    /** Goods of the brand, or of the stores that show this room/scene/system/platform. */
    private static List<JsonObject> goodsWith(String type, String id) throws Fail {
        List<JsonObject> out = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        if ("brand".equals(type)) {
            for (JsonObject g : list("goods", "goods")) if (id.equals(str(g, "brand_id"))) ids.add(str(g, "item_id"));
        } else {
            for (JsonObject st : storesWith(type, id))
                for (JsonElement e : st.getAsJsonArray("items")) if (!ids.contains(e.getAsString())) ids.add(e.getAsString());
        }
        for (String g : ids) out.add(goods(g));
        return out;
    }

    private static boolean lists(JsonArray a, String id) {
        if (a != null) for (JsonElement e : a) {
            JsonObject x = e.getAsJsonObject();
            if (id.equals(str(x, "id")) || id.equals(str(x, "dict_id"))) return true;
        }
        return false;
    }

    private static void union(JsonArray into, JsonArray from) {
        if (from != null) for (JsonElement e : from) if (!into.contains(e)) into.add(e);
    }

    // -------------------------------------------------------------------- distances

    /** "lat,lng" (or "lng,lat") as {lat, lng}, or null. */
    static double[] point(String locate) {
        try {
            String[] p = locate.split(",");
            double a = Double.parseDouble(p[0].trim()), b = Double.parseDouble(p[1].trim());
            return Math.abs(a) > 90 ? new double[]{b, a} : new double[]{a, b};
        } catch (Exception e) {
            return null;
        }
    }

    static double km(double[] x, double[] y) {
        double r = Math.PI / 180, dLat = (y[0] - x[0]) * r, dLng = (y[1] - x[1]) * r;
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(x[0] * r) * Math.cos(y[0] * r) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    private static int nearestCity(String locate) {
        double[] p = point(locate);
        if (p == null) return 0;
        int best = 0;
        double bestKm = Double.MAX_VALUE;
        for (JsonObject c : list("cities", "cities")) {
            double d = km(p, point(str(c, "locate")));
            if (d < bestKm) {
                bestKm = d;
                best = c.get("id").getAsInt();
            }
        }
        return best;
    }

    /** Adds locate_info (distance, driving time at 30 km/h) from the request's point. */
    private static void locateInfo(JsonObject st, String locate) {
        double[] p = point(locate);
        if (p == null) {
            st.addProperty("km", 0);
            return;
        }
        double d = km(p, point(str(st, "locate")));
        st.addProperty("km", d);
        st.add("locate_info", o("distance", String.format("%.1fkm", d), "duration", Math.max(1, Math.round(d * 2)) + "分钟"));
    }

    /** Search hits per source (brand, item, store, project, cms) in the search-result form. */
    private static Map<String, List<JsonObject>> search(String key, String locate) {
        Map<String, List<JsonObject>> hits = hits(key, locate);
        for (List<JsonObject> l : hits.values())
            for (JsonObject h : l)
                for (String k : new String[]{"source_id", "source_code", "brand_id", "category_parent_id", "status", "title", "detail",
                        "keyword", "picture", "price", "address", "views", "create_time"})
                    if (!h.has(k) || h.get(k).isJsonNull()) h.addProperty(k, "");
        return hits;
    }

    private static Map<String, List<JsonObject>> hits(String key, String locate) {
        Map<String, List<JsonObject>> out = new LinkedHashMap<>();
        for (String k : new String[]{"brand", "item", "store", "project", "cms"}) out.put(k, new ArrayList<>());
        for (JsonObject b : list("stores", "brands"))
            if (matches(b, key, "name", "remark", "info"))
                out.get("brand").add(o("itemType", 0, "source_id", b.get("id"), "brand_id", b.get("id"), "title", b.get("name"),
                        "detail", b.get("remark"), "picture", b.get("image")));
        for (JsonObject g : list("goods", "goods"))
            if (matches(g, key, "item_name", "brief", "brand_name"))
                out.get("item").add(o("itemType", 0, "source_id", g.get("item_id"), "brand_id", g.get("brand_id"), "title", g.get("item_name"),
                        "detail", g.get("brief"), "picture", g.getAsJsonArray("pics").get(0),
                        "price", String.format("%.2f", g.get("price").getAsInt() / 100.0)));
        double[] p = point(locate);
        for (JsonObject st : list("stores", "stores"))
            if (matches(st, key, "name", "address", "info"))
                out.get("store").add(o("itemType", 0, "source_id", st.get("id"), "title", st.get("name"), "detail", st.get("info"),
                        "picture", st.get("image"), "address", st.get("address"),
                        "keyword", p == null ? "" : String.format("%.1fkm", km(p, point(str(st, "locate"))))));
        for (JsonObject pr : list("projects", "projects"))
            if (matches(pr, key, "name", "remark", "keyword"))
                out.get("project").add(o("itemType", 0, "source_id", pr.get("code"), "source_code", pr.get("code"),
                        "category_parent_id", str(pr, "type"), "status", "1", "title", pr.get("name"), "detail", pr.get("remark"),
                        "keyword", pr.get("keyword"), "picture", pr.get("image")));
        for (JsonObject ar : list("content", "articles"))
            if (matches(ar, key, "title", "detail", "keyword"))
                out.get("cms").add(o("itemType", ar.get("itemType").getAsInt() == 1 ? 2 : 0, "source_id", ar.get("id"),
                        "source_code", ar.get("code"), "title", ar.get("title"), "detail", ar.get("detail"), "picture", ar.get("picture"),
                        "views", ar.get("views"), "create_time", ar.get("create_time")));
        return out;
    }

    /** A small one-colour PNG (its colour from the name), for the image URLs in the data. */
    static byte[] png(String name) throws java.io.IOException {
        System.setProperty("java.awt.headless", "true");
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() & 0xFFFFFF | 0x404040;
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
