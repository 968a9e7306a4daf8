/* Stand-in for the app's backend: the mall (h5app/wxapp/): cart, buy-now, freight, mall orders
 * and their payment data, favourites; and solution appointments with "my projects"
 * (papi/app/project/addbusiness, papi/home/project/myproject). */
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
import static backend.BackendServer.o;
import static backend.BackendServer.page;
import static backend.BackendServer.str;

final class Mall {
    static final String[][] STATUS = {{"NOTPAY", "待付款", "5"}, {"PAYED", "待收货", "1"}, {"DONE", "已完成", "3"}, {"CANCEL", "已取消", ""}};

    /** {goods, sku} for a SKU (or goods) id. */
    static JsonObject[] sku(String id) throws Fail {
        JsonObject g = Catalog.goods(id);
        for (JsonElement e : g.getAsJsonArray("spec_items"))
            if (str(e.getAsJsonObject(), "item_id").equals(id)) return new JsonObject[]{g, e.getAsJsonObject()};
        return new JsonObject[]{g, g.getAsJsonArray("spec_items").get(0).getAsJsonObject()};
    }

    static String spec(JsonObject sku) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : sku.getAsJsonArray("item_spec")) b.append(b.length() > 0 ? " " : "").append(str(e.getAsJsonObject(), "spec_value_name"));
        return b.toString();
    }

    /** The lines an order from this cart type would hold: checked cart lines, or the buy-now line. */
    static List<JsonObject> lines(User u, String cartType) throws Fail {
        List<JsonObject> out = new ArrayList<>();
        if ("fastbuy".equals(cartType)) out.addAll(u.list("fastbuy"));
        else for (JsonObject c : u.list("cart")) if (c.get("is_checked").getAsBoolean()) out.add(c);
        if (out.isEmpty()) throw fail("请选择商品");
        return out;
    }

    static int fee(List<JsonObject> lines) {
        int total = 0;
        for (JsonObject l : lines) total += l.get("price").getAsInt() * l.get("num").getAsInt();
        return total;
    }

    static JsonObject find(User u, String orderId) throws Fail {
        for (JsonObject o : u.list("shopOrders")) if (str(o, "order_id").equals(orderId)) return o;
        throw new Fail(404, "订单不存在");
    }

    static void status(JsonObject o, int i) {
        o.addProperty("order_status", STATUS[i][0]);
        o.addProperty("order_status_msg", STATUS[i][1]);
    }

    static void install(BackendServer s) {
        // ---------------------------------------------------------------- cart
        s.on("POST h5app/wxapp/cart", q -> {
            User u = q.user();
            JsonObject[] gs = sku(q.s("item_id"));
            int num = q.i("num", 1);
            if (num < 1) throw fail("最少为1");
            if (gs[1].get("store").getAsInt() < num) throw fail("库存不足");
            JsonObject line = null;
            if ("fastbuy".equals(q.s("cart_type"))) u.list("fastbuy").clear();
            else for (JsonObject c : u.list("cart")) if (str(c, "item_id").equals(str(gs[1], "item_id"))) line = c;
            if (line == null) {
                line = o("cart_id", "" + s.nextId(), "shop_id", "0", "item_id", str(gs[1], "item_id"), "goods_id", str(gs[0], "item_id"),
                        "item_name", gs[0].get("item_name"), "item_spec_desc", spec(gs[1]), "pics", gs[0].getAsJsonArray("pics").get(0),
                        "price", gs[1].get("price"), "num", 0, "is_checked", true);
                u.list("fastbuy".equals(q.s("cart_type")) ? "fastbuy" : "cart").add(line);
            }
            line.addProperty("num", line.get("num").getAsInt() + num);
            return o("cart_id", line.get("cart_id"), "num", line.get("num"));
        });
        s.on("GET h5app/wxapp/cart/list", q -> {
            List<JsonObject> cart = q.user().list("cart");
            int total = 0;
            for (JsonObject c : cart) if (c.get("is_checked").getAsBoolean()) total += c.get("price").getAsInt() * c.get("num").getAsInt();
            JsonArray valid = new JsonArray();
            if (!cart.isEmpty()) valid.add(o("cart_total_price", total, "list", BackendServer.arr(cart)));
            return o("valid_cart", valid, "invalid_cart", new JsonArray());
        });
        s.on("GET h5app/wxapp/cartcount", q -> {
            User u = q.userOrNull();
            int items = 0;
            if (u != null) for (JsonObject c : u.list("cart")) items += c.get("num").getAsInt();
            return o("cart_count", u == null ? 0 : u.list("cart").size(), "item_count", items);
        });
        s.on("PUT h5app/wxapp/cartupdate/num", q -> {
            JsonObject line = line(q, q.s("cart_id"));
            int num = q.i("num", 0);
            if (num < 1) throw fail("最少为1");
            if (sku(str(line, "item_id"))[1].get("store").getAsInt() < num) throw fail("库存不足");
            line.addProperty("num", num);
            return o("cart_id", line.get("cart_id"), "num", num);
        });
        s.on("PUT h5app/wxapp/cartupdate/checkstatus", q -> {
            boolean checked = Boolean.parseBoolean(q.s("is_checked"));
            JsonElement ids = q.j("cart_id");
            if (ids != null && ids.isJsonArray()) for (JsonElement id : ids.getAsJsonArray()) line(q, id.getAsString()).addProperty("is_checked", checked);
            else if (ids != null) line(q, ids.getAsString()).addProperty("is_checked", checked);
            return o("status", true);
        });
        s.on("DELETE h5app/wxapp/cartdel", q -> {
            User u = q.user();
            for (String id : Catalog.split(q.s("cart_id"))) u.list("cart").remove(line(q, id));
            return o("status", true);
        });
        s.on("POST h5app/wxapp/member/collect/item", q -> {
            User u = q.user();
            JsonObject g = Catalog.goods(q.s("item_id"));
            for (JsonObject f : u.list("favourites")) if (str(f, "item_id").equals(str(g, "item_id"))) return g;
            u.list("favourites").add(o("item_id", str(g, "item_id")));
            return g;
        });

        // ---------------------------------------------------------------- checkout and orders
        // Freight: free from freeFreightFrom (cents), else the fixed fee.
        s.on("POST h5app/wxapp/getFreightFee", q -> {
            List<JsonObject> lines = lines(q.user(), q.s("cart_type"));
            int total = fee(lines), num = 0;
            JsonArray items = new JsonArray();
            for (JsonObject l : lines) {
                num += l.get("num").getAsInt();
                items.add(o("item_name", l.get("item_name"), "item_spec_desc", l.get("item_spec_desc"), "pic", l.get("pics"),
                        "price", l.get("price"), "num", l.get("num")));
            }
            JsonObject d = data("goods");
            int freight = total >= d.get("freeFreightFrom").getAsInt() ? 0 : d.get("freight").getAsInt();
            return o("totalItemNum", num, "total_fee", total + freight, "member_discount", 0, "freight_fee", freight, "items", items);
        });
        s.on("POST h5app/wxapp/order", q -> {
            User u = q.user();
            if (q.s("receiver_name") == null || q.s("receiver_name").isEmpty() || q.s("receiver_mobile") == null) throw fail("请添加地址");
            List<JsonObject> lines = lines(u, q.s("cart_type"));
            for (JsonObject l : lines)
                if (sku(str(l, "item_id"))[1].get("store").getAsInt() < l.get("num").getAsInt()) throw fail(str(l, "item_name") + "库存不足");
            int total = fee(lines);
            JsonObject d = data("goods");
            int freight = total >= d.get("freeFreightFrom").getAsInt() ? 0 : d.get("freight").getAsInt();
            String id = "MO" + s.nextId();
            JsonArray items = new JsonArray();
            for (JsonObject l : lines)
                items.add(o("item_id", l.get("item_id"), "item_name", l.get("item_name"), "item_spec_desc", l.get("item_spec_desc"),
                        "pic", l.get("pics"), "item_unit", "件", "price", l.get("price"), "num", l.get("num"), "discount_fee", 0));
            JsonObject o = o("order_id", id, "title", lines.get(0).get("item_name"), "pay_type", q.s("pay_type"),
                    "create_time", System.currentTimeMillis() / 1000, "total_fee", total + freight, "freight_fee", freight,
                    "discount_fee", 0, "step_paid_fee", 0, "receiver_name", q.s("receiver_name"), "receiver_mobile", q.s("receiver_mobile"),
                    "receiver_state", q.s("receiver_state"), "receiver_city", q.s("receiver_city"), "receiver_district", q.s("receiver_district"),
                    "receiver_address", q.s("receiver_address"), "items", items);
            status(o, 0);
            u.list("shopOrders").add(0, o);
            if ("fastbuy".equals(q.s("cart_type"))) u.list("fastbuy").clear();
            else u.list("cart").removeAll(lines);
            return pay(o, q.s("pay_type"));
        });
        // status: 0 all, 5 unpaid, 1 to receive, 3 done.
        s.on("GET h5app/wxapp/orders", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : q.user().list("shopOrders")) {
                String st = q.s("status");
                boolean all = st == null || st.isEmpty() || st.equals("0");
                for (String[] x : STATUS) if (x[0].equals(str(o, "order_status")) && (all || x[2].equals(st))) out.add(o);
            }
            return o("pager", o("count", out.size()), "list", page(out, q.page(), q.size(20)));
        });
        s.on("GET h5app/wxapp/order/{orderId}", q -> o("orderInfo", find(q.user(), q.s("orderId"))));
        s.on("POST h5app/wxapp/order/cancel", q -> {
            JsonObject o = find(q.user(), q.s("order_id"));
            if (!"NOTPAY".equals(str(o, "order_status"))) throw fail("订单当前不可取消");
            status(o, 3);
            o.addProperty("cancel_reason", q.s("cancel_reason"));
            return o("order_id", o.get("order_id"), "status", true);
        });
        s.on("POST h5app/wxapp/payment", q -> {
            JsonObject o = find(q.user(), q.s("order_id"));
            if (!"NOTPAY".equals(str(o, "order_status"))) throw fail("订单无需支付");
            return pay(o, q.s("pay_type"));
        });

        // ---------------------------------------------------------------- appointments and my projects
        s.on("POST papi/app/project/addbusiness", q -> {
            String name = q.s("name"), mobile = q.s("mobile");
            if (name == null || name.trim().isEmpty()) throw fail("请输入您的姓名");
            if (mobile == null || !mobile.matches("1\\d{10}")) throw fail("请输入您的电话");
            User u = q.userOrNull();
            String id = "" + s.nextId();
            JsonObject lead = o("crm_business_id", id, "bm_order_code", "", "name", name, "mobile", mobile,
                    "remark", q.s("remark") == null ? "" : q.s("remark"), "title", "智能方案咨询", "image", Catalog.BASE + "img/project.png",
                    "price", "0.00", "status_name", "待联系", "create_time", Orders.now());
            s.shared("appointments").add(lead);
            if (u != null) u.list("projects").add(0, lead);
            return new JsonPrimitive(id);
        });
        s.on("POST papi/home/project/myproject", q -> BackendServer.arr(q.user().list("projects")));
        s.on("POST papi/home/project/myproject/info", q -> {
            for (JsonObject p : q.user().list("projects"))
                if (str(p, "crm_business_id").equals(q.s("order_id")) || str(p, "bm_order_code").equals(q.s("order_id"))) {
                    JsonObject st = o("name", p.get("status_name"), "short_name", p.get("status_name"), "remark", "顾问将在24小时内与您联系");
                    return o("order_info", o("order_id", q.s("order_id"), "project_name", p.get("title"), "prohect_img", p.get("image"),
                            "total_fee", p.get("price"), "create_time", p.get("create_time"), "receiver_name", p.get("name"),
                            "mobile", p.get("mobile"), "address", p.get("remark"), "status_info", st),
                            "status", o("status_info", BackendServer.a(o("name", "已预约", "remark", "预约已提交", "time", p.get("create_time")),
                                    o("name", p.get("status_name"), "remark", "顾问将在24小时内与您联系", "time", p.get("create_time")))));
                }
            throw new Fail(404, "项目不存在");
        });
    }

    private static JsonObject line(Req q, String cartId) throws Fail {
        for (JsonObject c : q.user().list("cart")) if (str(c, "cart_id").equals(cartId)) return c;
        throw fail("购物车商品不存在");
    }

    /** What the pay SDKs need: an Alipay order string or the WeChat request in config. */
    private static JsonObject pay(JsonObject o, String type) {
        String no = "P" + str(o, "order_id");
        // The WeChat request holds fixed placeholder app and partner ids and the literal sign
        // "unsigned", and the Alipay string has no sign parameter. WeChat Pay and Alipay both
        // require a merchant signature on these requests, so the pay SDKs cannot complete a real
        // payment from what this stub returns.
        String config = o("appid", "stand-in", "noncestr", no, "partnerid", "stand-in", "prepayid", "wx" + no,
                "timestamp", "" + System.currentTimeMillis() / 1000, "sign", "unsigned").toString();
        String alipay = "app_id=stand-in&biz_content={\"out_trade_no\":\"" + no + "\",\"total_amount\":\""
                + o.get("total_fee").getAsInt() / 100.0 + "\"}&method=alipay.trade.app.pay";
        o.addProperty("pay_type", type);
        return o("config", "wxpayapp".equals(type) ? config : "", "payment", "alipayapp".equals(type) ? alipay : "",
                "trade_info", o("order_id", o.get("order_id")));
    }
}
