/* Stand-in for the app's backend: service addresses, booking days and slots, pricing, service
 * orders (one-off and long-term) with payment, cancel, urge, rating and progress, coupons and
 * invoices (Java gateway order/, user/fuwu/, user/home/, cashier/; PHP papi/app/coupon|invoice,
 * index.php/). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backend.BackendServer.Fail;
import backend.BackendServer.Reply;
import backend.BackendServer.Req;
import backend.BackendServer.User;

import static backend.BackendServer.data;
import static backend.BackendServer.fail;
import static backend.BackendServer.list;
import static backend.BackendServer.o;
import static backend.BackendServer.page;
import static backend.BackendServer.str;

final class Orders {
    static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal dec(String v) {
        try {
            return new BigDecimal(v.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    /** The items the app sends as a JSON text ([{"id":skuId,"nums":n}...]), read leniently. */
    static JsonArray items(Req q) throws Fail {
        JsonElement e = q.j("items");
        if (e == null) throw fail("选择商品");
        if (e.isJsonArray()) return e.getAsJsonArray();
        try {
            JsonReader r = new JsonReader(new StringReader(e.getAsString()));
            r.setLenient(true);
            return JsonParser.parseReader(r).getAsJsonArray();
        } catch (Exception x) {
            throw fail("商品信息有误");
        }
    }

    /** {item, sku} for a SKU id. */
    static JsonObject[] sku(String skuId) throws Fail {
        for (JsonObject it : list("services", "items"))
            for (JsonElement s : it.getAsJsonArray("skuLists"))
                if (str(s.getAsJsonObject(), "id").equals(skuId)) return new JsonObject[]{it, s.getAsJsonObject()};
        throw fail("购买项目已全部删除或已下架无法购买");
    }

    static JsonObject address(User u, String id) throws Fail {
        for (JsonObject a : u.list("addresses")) if (str(a, "id").equals(id)) return a;
        throw fail("请添加地址");
    }

    static JsonObject order(User u, String code) throws Fail {
        for (JsonObject o : u.list("orders")) if (code != null && (code.equals(str(o, "code")) || code.equals(str(o, "id")))) return o;
        throw new Fail(404, "订单不存在");
    }

    static void message(User u, String title, String content) {
        u.list("messages").add(0, o("id", "" + BackendServer.get().nextId(), "title", title, "content", content,
                "create_time", now(), "is_read", 0));
    }

    /** Moves an order to a status, with a line in its progress log and a service message. */
    static void status(User u, JsonObject order, int status, String title, String detail) {
        order.addProperty("status", status);
        order.getAsJsonArray("flow").add(o("title", title, "detail", detail, "createTime", now()));
        message(u, title, "订单" + str(order, "code") + "：" + detail);
    }

    /** Places booked by every user at date + time. */
    static int booked(BackendServer s, String date, String time) {
        int n = 0;
        for (User u : s.users.values())
            for (JsonObject o : u.list("orders"))
                if (date.equals(str(o, "makeDate")) && time.equals(str(o, "makeTime")) && o.get("status").getAsInt() != 50) n++;
        return n;
    }

    static int slotSize(String time) {
        for (JsonObject sl : list("services", "slots")) if (str(sl, "time").equals(time)) return sl.get("nums").getAsInt();
        return 0;
    }

    /** Prices the items: {productList, totalPay, serviceNumber, spu}; applies the minimum fee the user accepted. */
    static JsonObject price(Req q, User u) throws Fail {
        JsonArray products = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        int units = 0;
        JsonObject spu = null;
        for (JsonElement e : items(q)) {
            JsonObject line = e.getAsJsonObject();
            int nums = line.get("nums").getAsInt();
            if (nums <= 0) continue;
            JsonObject[] is = sku(str(line, "id"));
            spu = is[0];
            total = total.add(dec(str(is[1], "skuPrice")).multiply(BigDecimal.valueOf(nums)));
            units += nums;
            products.add(o("id", is[1].get("id"), "categoryId", str(is[0], "cid"), "productCategoryName", is[0].get("smallName"),
                    "productName", is[1].get("skuName"), "imageUrl", is[1].get("images"), "price", is[1].get("skuPrice"),
                    "num", "" + nums, "unit", is[1].get("skuUnit"), "productServiceNumber", "" + nums,
                    "weixinOrderSetMealProductList", BackendServer.a(o("skuId", is[1].get("id"), "mealProductName", is[1].get("skuName"),
                            "num", "package".equals(str(is[0], "type")) ? is[1].get("nums").getAsInt() * nums : nums))));
        }
        if (spu == null) throw fail("请选择服务类型");
        if (q.i("priceSupplyType", 0) == 1 && dec(q.s("priceSupply")).compareTo(total) > 0) total = dec(q.s("priceSupply"));
        return o("productList", products, "totalPay", money(total), "serviceNumber", "" + units, "spu", spu);
    }

    /** The user's unused coupon for these items, by coupon id, or null. */
    static JsonObject coupon(User u, int couponId, JsonObject spu, BigDecimal total) {
        if (couponId <= 0) return null;
        for (JsonObject c : u.list("coupons"))
            if (c.get("coupon_id").getAsInt() == couponId && usable(c, spu, total)) return c;
        return null;
    }

    static boolean usable(JsonObject c, JsonObject spu, BigDecimal total) {
        if (c.get("is_apply").getAsInt() != 0 || expired(c)) return false;
        String spus = str(c, "spu_info");
        if (spu != null && !spus.isEmpty() && !Catalog.split(spus).contains(str(spu, "id"))) return false;
        return total == null || total.compareTo(dec(str(c, "min"))) >= 0;
    }

    static boolean expired(JsonObject c) {
        return str(c, "expire_time").compareTo(now()) < 0;
    }

    static void install(BackendServer s) {
        // ---------------------------------------------------------------- addresses
        s.on("POST user/fuwu/addresslist", q -> BackendServer.arr(q.user().list("addresses")));
        s.on("GET user/home/listaddress", q -> BackendServer.arr(q.user().list("addresses")));
        s.on("POST user/fuwu/addressadd", q -> new JsonPrimitive("" + saveAddress(q, null).get("id").getAsInt()));
        s.on("POST user/fuwu/addressedit", q -> {
            JsonObject biz = biz(q);
            saveAddress(q, address(q.user(), str(biz, "id")));
            return new JsonPrimitive("修改成功");
        });
        s.on("GET user/fuwu/addresscancel", q -> {
            User u = q.user();
            u.list("addresses").remove(address(u, q.s("id")));
            return new JsonPrimitive("删除成功");
        });
        s.on("POST user/fuwu/findByAddressId", q -> address(q.user(), q.s("id")));

        // ---------------------------------------------------------------- booking days and slots
        // With a date: that day's slots and the places left; without: the bookable days.
        s.on("POST order/app/accept", q -> {
            String date = q.s("date");
            JsonArray out = new JsonArray();
            if (date == null || date.isEmpty()) {
                Calendar c = Calendar.getInstance();
                for (int i = 0; i < data("services").get("days").getAsInt(); i++) {
                    c.add(Calendar.DAY_OF_MONTH, 1);
                    out.add(o("daytime", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime()),
                            "dayweek", WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]));
                }
                return out;
            }
            for (JsonObject sl : list("services", "slots"))
                out.add(o("time", sl.get("time"), "nums", Math.max(0, sl.get("nums").getAsInt() - booked(s, date, str(sl, "time")))));
            return out;
        });
        s.on("POST order/alipay/stockCheck", q -> {
            String date = q.s("date"), time = q.s("time");
            if (date == null || time == null || slotSize(time) == 0) throw fail("选择预约时间");
            if (booked(s, date, time) >= slotSize(time)) throw fail("库存不足");
            items(q);
            return new JsonPrimitive("库存充足");
        });
        // Below the category's minimum fee: status true and the fee to pay instead.
        s.on("POST order/fuwu/querySmallSingFee", q -> {
            BigDecimal total = BigDecimal.ZERO, min = BigDecimal.ZERO;
            for (JsonElement e : items(q)) {
                JsonObject[] is = sku(str(e.getAsJsonObject(), "id"));
                total = total.add(dec(str(is[1], "skuPrice")).multiply(BigDecimal.valueOf(e.getAsJsonObject().get("nums").getAsInt())));
                min = min.max(dec(str(is[0], "minFee")));
            }
            boolean below = total.compareTo(min) < 0;
            return o("status", below, "totalPay", money(below ? min : total));
        });

        // ---------------------------------------------------------------- pricing and orders
        s.on("POST order/app/ordersprice", q -> {
            User u = q.user();
            JsonObject p = price(q, u);
            BigDecimal total = dec(str(p, "totalPay"));
            JsonObject c = coupon(u, q.i("couponId", 0), p.getAsJsonObject("spu"), total);
            BigDecimal cheap = c == null ? BigDecimal.ZERO : dec(str(c, "discount")).min(total);
            JsonObject a = q.i("addressId", 0) == 0 ? null : address(u, q.s("addressId"));
            // No discount is "0", the value the order screens test for.
            return o("totalPay", p.get("totalPay"), "priceCheap", cheap.signum() == 0 ? "0" : money(cheap), "actualPay", money(total.subtract(cheap)),
                    "couponId", c == null ? 0 : c.get("coupon_id"), "couponUserId", c == null ? "" : str(c, "coupon_user_id"),
                    "productList", p.get("productList"), "provinceId", a == null ? 0 : a.get("provinceId"), "serviceNumber", p.get("serviceNumber"));
        });
        s.on("POST order/app/createOrder", q -> create(s, q, false));
        s.on("POST order/app/createFirstLongTermOrder", q -> create(s, q, true));
        // A visit booked against a paid long-term package (ownerCode); it uses one of its visits.
        s.on("POST order/app/createSecondLongTermOrder", q -> {
            User u = q.user();
            JsonObject owner = order(u, q.s("ownerCode"));
            if (owner.get("status").getAsInt() != 11 && owner.get("status").getAsInt() != 12) throw fail("套餐未支付");
            int left = owner.get("visitsLeft").getAsInt();
            int want = 0;
            for (JsonElement e : items(q)) want += e.getAsJsonObject().get("nums").getAsInt();
            if (want <= 0) throw fail("请选择商品");
            if (want > left) throw fail("套餐剩余次数不足");
            checkSlot(s, q);
            JsonObject o = newOrder(s, u, q, price(q, u), BigDecimal.ZERO, null);
            o.addProperty("title", str(owner, "title"));
            o.addProperty("ownerCode", str(owner, "code"));
            // The package paid for the visit.
            o.addProperty("totalPay", "0.00");
            o.addProperty("actualPay", "0.00");
            o.addProperty("payTime", now());
            owner.addProperty("visitsLeft", left - want);
            owner.addProperty("status", 12);
            // The package's set-meal line counts the visits left (the app's upper limit per booking).
            owner.getAsJsonArray("productList").get(0).getAsJsonObject().getAsJsonArray("weixinOrderSetMealProductList")
                    .get(0).getAsJsonObject().addProperty("num", left - want);
            status(u, o, 10, "预约成功", "已使用套餐预约" + q.s("makeDate") + " " + q.s("makeTime") + "上门");
            return new JsonPrimitive(str(o, "code"));
        });
        // Status filter: "" all, "30" = paid and waiting (10/20/30), others exact; evaluateStatus 0 = not rated.
        s.on("POST order/app/orderslist", q -> {
            User u = q.user();
            String st = q.s("status");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : u.list("orders")) {
                int status = o.get("status").getAsInt();
                if (st != null && !st.isEmpty() && !(st.equals("30") ? status == 10 || status == 20 || status == 30 : st.equals("" + status))) continue;
                if (q.s("evaluateStatus") != null && !q.s("evaluateStatus").isEmpty() && q.i("evaluateStatus", 0) != o.get("evaluateStatus").getAsInt()) continue;
                if (q.s("isLongTerm") != null && !q.s("isLongTerm").isEmpty() && q.i("isLongTerm", 0) != o.get("isLongTerm").getAsInt()) continue;
                out.add(view(o));
            }
            return o("total", "" + out.size(), "list", page(out, q.page(), q.size(10)));
        });
        s.on("GET order/app/ordersinfo", q -> view(order(q.user(), q.s("orderCode"))));
        // The progress log, newest step first (the app shows the first one as the current step).
        s.on("POST order/app/selWorkorderStatusTrackLog", q -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : order(q.user(), q.s("orderCode")).getAsJsonArray("flow")) out.add(e);
            for (int i = 0, j = out.size() - 1; i < j; i++, j--) {
                JsonElement t = out.get(i);
                out.set(i, out.get(j));
                out.set(j, t);
            }
            return out;
        });
        s.on("GET order/label/listbygrouptype", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject l : list("services", "labels")) if (l.get("groupType").getAsInt() == q.i("groupType", 0)) out.add(l);
            return out;
        });
        s.on("GET order/app/ordersCancel", q -> {
            User u = q.user();
            JsonObject o = order(u, q.s("orderCode"));
            int st = o.get("status").getAsInt();
            if (st >= 40) throw fail("订单已开始服务，无法取消");
            String reason = "";
            for (JsonObject l : list("services", "labels")) if (l.get("groupType").getAsInt() == 5 && str(l, "id").equals(q.s("labelId"))) reason = str(l, "title");
            if (reason.isEmpty()) throw fail("请选择取消原因");
            o.addProperty("labelTitle", reason);
            o.addProperty("completeTime", "" + System.currentTimeMillis());
            for (JsonObject c : u.list("coupons"))
                if (str(o, "code").equals(str(c, "order_code"))) c.addProperty("is_apply", 0);
            status(u, o, 50, "订单已取消", st == 0 ? "取消原因：" + reason : "取消原因：" + reason + "，支付金额将原路退回");
            return new JsonPrimitive("取消成功");
        });
        s.on("POST order/app/ordersclosed", q -> {
            User u = q.user();
            JsonObject o = order(u, q.any("orderCode", "code"));
            status(u, o, 60, "订单已关闭", "退款申请已提交：" + q.s("detail"));
            return new JsonPrimitive("关闭成功");
        });
        s.on("GET order/app/ordersaccept", q -> {
            User u = q.user();
            JsonObject o = order(u, q.s("orderCode"));
            if (o.get("status").getAsInt() != 40) throw fail("订单当前不可验收");
            o.addProperty("completeTime", "" + System.currentTimeMillis());
            status(u, o, 100, "服务完成", "您已验收服务");
            return new JsonPrimitive("验收成功");
        });
        s.on("POST order/app/createExtraChargeOrder", q -> {
            User u = q.user();
            JsonObject o = order(u, q.s("orderCode"));
            o.addProperty("priceExt", q.s("price"));
            return new JsonPrimitive(str(o, "code"));
        });
        s.on("POST order/worker/distributionWorkOrder", q -> {
            User u = q.user();
            JsonObject d = q.body.getAsJsonObject("data");
            JsonObject o = order(u, d == null ? q.s("orderId") : str(d, "orderId"));
            String last = str(o, "urgentTime");
            if (last != null && !last.isEmpty() && System.currentTimeMillis() - Long.parseLong(last) < 3600_000)
                throw fail("1小时内只能催单1次");
            o.addProperty("urgentTime", "" + System.currentTimeMillis());
            o.getAsJsonArray("flow").add(o("title", "用户催单", "detail", "已通知调度加急处理", "createTime", now()));
            return null;
        });
        s.on("POST order/evaluate/addOrderEvaluate", q -> {
            User u = q.user();
            JsonObject o = order(u, q.any("orderCode", "orderId"));
            if (o.get("status").getAsInt() != 100) throw fail("服务完成后才能评价");
            if (o.get("evaluateStatus").getAsInt() == 1) throw fail("该订单已评价");
            if (q.i("level", 0) <= 0 || q.s("gradeInfo") == null || q.s("gradeInfo").isEmpty()) throw fail("请选择评分并填写评价内容");
            o.add("evaluate", o("evaluateImg", q.s("evaluateImg"), "gradeInfo", q.s("gradeInfo"), "level", "" + q.i("level", 0)));
            o.addProperty("evaluateStatus", 1);
            return new JsonPrimitive("评价成功");
        });
        s.on("POST order/app/orderscomment", q -> {
            JsonObject o = order(q.user(), q.any("orderCode", "orderId"));
            o.add("evaluate", o("evaluateImg", "", "gradeInfo", q.s("content"), "level", q.s("level")));
            o.addProperty("evaluateStatus", 1);
            return new JsonPrimitive("评价成功");
        });
        s.on("GET order/evaluate/findByOrderCodeId", q -> {
            JsonObject o = order(q.user(), q.s("orderCodeId"));
            if (!o.has("evaluate")) throw new Fail(404, "暂无评价");
            return o.get("evaluate");
        });

        // ---------------------------------------------------------------- payment
        // Answers the data the pay SDKs need; the order stays unpaid until the app reports the
        // SDK's success (order/app/sendCallBackMsg).
        s.on("POST cashier/alipay/paymentcreate", q -> payment(q, 1));
        s.on("POST cashier/wx/paymentcreate", q -> payment(q, 3));
        s.on("POST order/app/sendCallBackMsg", q -> {
            User u = q.user();
            paid(u, order(u, q.s("orderCode")));
            return new JsonPrimitive("ok");
        });

        // ---------------------------------------------------------------- coupons
        // is_apply: 0 usable, 1 used, 4 expired.
        s.on("POST papi/app/coupon/lists", q -> {
            List<JsonObject> l = q.user().list("coupons");
            for (JsonObject c : l) if (c.get("is_apply").getAsInt() == 0 && expired(c)) c.addProperty("is_apply", 4);
            int size = q.size(10);
            return o("page_max", Math.max(1, (l.size() + size - 1) / size), "list", page(l, q.page(), size));
        });
        s.on("POST papi/app/coupon/enable", q -> {
            User u = q.user();
            JsonObject spu = spuOf(q);
            JsonArray out = new JsonArray();
            for (JsonObject c : u.list("coupons")) if (usable(c, spu, amount(q))) out.add(c);
            return out;
        });
        s.on("POST papi/app/coupon/num", q -> {
            User u = q.user();
            JsonObject spu = spuOf(q);
            int n = 0;
            for (JsonObject c : u.list("coupons")) if (usable(c, spu, amount(q))) n++;
            return o("count", "" + n);
        });
        s.on("POST papi/app/coupon/code", q -> {
            User u = q.user();
            String code = q.s("code");
            if (code == null || code.isEmpty()) throw fail("请输入兑换码");
            for (JsonObject c : u.list("coupons")) if (code.equalsIgnoreCase(str(c, "code"))) throw fail("该兑换码已使用");
            for (JsonObject def : list("services", "couponCodes")) {
                if (!code.equalsIgnoreCase(str(def, "code"))) continue;
                Calendar end = Calendar.getInstance();
                end.add(Calendar.DAY_OF_MONTH, def.get("days").getAsInt());
                int id = s.nextId();
                u.list("coupons").add(o("coupon_id", id, "coupon_user_id", "" + id, "code", str(def, "code"), "name", def.get("name"),
                        "discount", def.get("discount"), "min", def.get("min"),
                        "expire_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(end.getTime()),
                        "is_apply", 0, "in_spu", str(def, "spu_info").isEmpty() ? 0 : 1, "spu_info", def.get("spu_info"),
                        "ext_info", o("coupon_info", def.get("coupon_info"), "in_spu_info", def.get("spu_info"))));
                return new JsonPrimitive(str(def, "name"));
            }
            throw fail("兑换码无效");
        });
        // Coupon state after payment or refund ("已使用" / "已退回").
        s.on("POST index.php/Myhomeapi/coupon/couponStatus", q -> {
            User u = q.user();
            for (JsonObject c : u.list("coupons"))
                if (str(c, "coupon_id").equals(q.s("id"))) {
                    c.addProperty("is_apply", "已退回".equals(q.s("states")) ? 0 : 1);
                    c.addProperty("order_code", q.s("orderCode"));
                    // After a paid coupon order the app reports the coupon instead of sendCallBackMsg.
                    if ("已使用".equals(q.s("states"))) for (JsonObject o : u.list("orders")) if (str(o, "code").equals(q.s("orderCode"))) paid(u, o);
                    return new JsonPrimitive(q.s("states"));
                }
            return new JsonPrimitive("无优惠券");
        });
        s.on("POST papi/home/project/crm", q -> {
            User u = q.user();
            for (JsonElement e : s.shared("crm"))
                if (u.mobile.equals(str(e.getAsJsonObject(), "mobile")) && str(e.getAsJsonObject(), "title").equals(q.s("title")))
                    throw fail("您已领取过该礼包");
            s.shared("crm").add(o("title", q.s("title"), "mobile", u.mobile, "share_user_id", q.s("share_user_id"), "create_time", now()));
            return new JsonPrimitive("领取成功");
        });

        // ---------------------------------------------------------------- invoices
        s.on("GET papi/app/invoice/list", q -> BackendServer.arr(q.user().list("invoices")));
        s.on("GET papi/app/invoice/{id}/info", q -> find(q.user().list("invoices"), "id", q.s("id")));
        s.on("GET papi/app/invoice/header/list", q -> BackendServer.arr(q.user().list("titles")));
        s.on("GET papi/app/invoice/header/{id}/info", q -> find(q.user().list("titles"), "id", q.s("id")));
        s.on("POST papi/app/invoice/header/create", q -> {
            JsonObject t = title(q, o("id", "" + s.nextId()));
            q.user().list("titles").add(t);
            return new JsonPrimitive(str(t, "id"));
        });
        s.on("POST papi/app/invoice/header/{id}/update", q -> {
            title(q, find(q.user().list("titles"), "id", q.s("id")));
            return new JsonPrimitive("修改成功");
        });
        s.on("POST papi/app/invoice/create", q -> {
            User u = q.user();
            JsonObject o = order(u, q.any("trade_code", "trade_id"));
            if (o.get("status").getAsInt() != 100) throw fail("服务完成后才能开票");
            if (!"0".equals(str(o, "openInvoice"))) throw fail("该订单已开票");
            if (q.s("title") == null || q.s("title").isEmpty()) throw fail("请选择发票抬头");
            if (q.s("receive_email") == null || !q.s("receive_email").contains("@")) throw fail("请输入电子邮箱");
            return new JsonPrimitive(str(invoice(s, u, o, q), "id"));
        });
        // The older invoice form (index.php): amount by order, apply, read back.
        s.on("POST index.php/invoice/invoiceMoneyByTradeID", q -> {
            JsonObject o = order(q.user(), q.any("trade_id", "id", "orderCode", "order_code"));
            boolean open = "0".equals(str(o, "openInvoice")) && o.get("status").getAsInt() == 100;
            // type 1 = an ordinary invoice (the form's default); no license = a personal title.
            return o("id", str(o, "code"), "type", 1, "amount", open ? dec(str(o, "actualPay")).doubleValue() : 0, "title", "",
                    "detail", str(o, "title"), "receive_name", "", "receive_phone", "", "receive_address", "");
        });
        s.on("POST index.php/invoice/applyInvoiceByOrder", q -> {
            User u = q.user();
            JsonObject o = order(u, q.any("trade_id", "order_code", "orderCode", "id"));
            if (!"0".equals(str(o, "openInvoice"))) throw fail("该订单已开票");
            if (q.s("title") == null || q.s("title").isEmpty()) throw fail("请填写发票抬头");
            // This form sends the invoice kind as type (1 ordinary, 0 electronic) and the title
            // kind as title_type (1 personal, 0 company).
            JsonObject inv = invoice(s, u, o, q);
            inv.addProperty("invoice_type", q.i("type", 1));
            inv.addProperty("type", q.i("title_type", 1) == 0 ? 1 : 0);
            return new JsonPrimitive(str(inv, "id"));
        });
        s.on("POST index.php/invoice/getInvoiceInfoById", q -> find(q.user().list("invoices"), "id", q.s("id")));

        // ---------------------------------------------------------------- a home's service address (gateway)
        s.on("GET user/home/detail", q -> {
            JsonObject h = Homes.home(q.user(), q.s("homeId"));
            return o("type", str(h.getAsJsonObject("info"), "house_type_name"), "address", str(h.getAsJsonObject("info"), "address"),
                    "userDefinedName", str(h.getAsJsonObject("info"), "name"));
        });
        s.on("POST user/home/modify", q -> {
            JsonObject info = Homes.home(q.user(), q.s("myHomeId")).getAsJsonObject("info");
            if (q.s("floorage") != null) info.addProperty("house_size", q.s("floorage"));
            if (q.s("address") != null) info.addProperty("address", q.s("address"));
            return null;
        });
        s.on("POST user/home/syncaddress", q -> {
            User u = q.user();
            JsonObject a = address(u, q.s("userAddressId"));
            Homes.home(u, q.s("homeId")).addProperty("addressId", a.get("id").getAsInt());
            return o("homeId", q.s("homeId"), "userAddressId", a.get("id"));
        });
    }

    static final String[][] STEPS = {{"20", "已派单", "订单已派给服务商，等待接单"}, {"30", "已接单", "技师已接单，将按预约时间上门"},
            {"40", "服务中", "技师已上门，开始服务"}, {"100", "服务完成", "服务已完成，欢迎评价"}};

    /** The dispatch side moving a paid order on (see BackendServer.orderStatus). */
    static void advance(BackendServer s, String code, int status) throws Fail {
        for (User u : s.users.values())
            for (JsonObject o : u.list("orders"))
                if (code.equals(str(o, "code"))) {
                    if (status >= 30 && o.getAsJsonArray("technicianList").size() == 0)
                        o.add("technicianList", BackendServer.arr(list("services", "technicians")));
                    if (status == 100) o.addProperty("completeTime", "" + System.currentTimeMillis());
                    String[] step = {"" + status, "订单状态更新", "状态：" + status};
                    for (String[] x : STEPS) if (x[0].equals("" + status)) step = x;
                    status(u, o, status, step[1], step[2]);
                    return;
                }
        throw new Fail(404, "订单不存在");
    }

    /** Creates a service order (or the first order of a long-term package). */
    private static Object create(BackendServer s, Req q, boolean longTerm) throws Fail {
        User u = q.user();
        JsonObject p = price(q, u);
        JsonObject spu = p.getAsJsonObject("spu");
        if (longTerm && !"package".equals(str(spu, "type"))) throw fail("该商品不是长期套餐");
        if (!"2".equals(str(spu, "saleable"))) throw fail("购买项目已全部删除或已下架无法购买");
        if (!longTerm && "fuwu".equals(str(spu, "type"))) checkSlot(s, q);
        BigDecimal total = dec(str(p, "totalPay"));
        JsonObject c = coupon(u, q.i("couponId", 0), spu, total);
        if (q.i("couponId", 0) > 0 && c == null) throw fail("优惠券不可用");
        BigDecimal cheap = c == null ? BigDecimal.ZERO : dec(str(c, "discount")).min(total);
        JsonObject o = newOrder(s, u, q, p, cheap, c);
        if (longTerm) {
            int visits = 0;
            for (JsonElement e : p.getAsJsonArray("productList"))
                visits += e.getAsJsonObject().getAsJsonArray("weixinOrderSetMealProductList").get(0).getAsJsonObject().get("num").getAsInt();
            o.addProperty("visitsLeft", visits);
            o.addProperty("isLongTerm", 1);
            Calendar end = Calendar.getInstance();
            end.add(Calendar.DAY_OF_MONTH, Integer.parseInt(str(spu, "expireDay").isEmpty() ? "365" : str(spu, "expireDay")));
            o.addProperty("effectiveDate", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(end.getTime()));
        }
        if (cheap.compareTo(total) >= 0) {
            o.addProperty("payTime", now());
            status(u, o, longTerm ? 11 : 10, "下单成功", longTerm ? "订单金额为0，无需支付，套餐可预约上门" : "订单金额为0，无需支付，等待派单");
            return new Reply(201, "无需支付", new JsonPrimitive(str(o, "code")));
        }
        status(u, o, 0, "下单成功", "请在30分钟内完成支付");
        return new JsonPrimitive(str(o, "code"));
    }

    /** The app reported the pay SDK's success for an order awaiting a payment it created. */
    private static void paid(User u, JsonObject o) {
        if (o.get("status").getAsInt() != 0 || !o.has("payment")) return;
        o.addProperty("payTime", now());
        o.addProperty("payType", o.getAsJsonObject("payment").get("type").getAsInt());
        if (o.get("isLongTerm").getAsInt() == 1) status(u, o, 11, "支付成功", "已支付" + str(o, "actualPay") + "元，套餐可预约上门");
        else status(u, o, 10, "支付成功", "已支付" + str(o, "actualPay") + "元，等待派单");
    }

    private static void checkSlot(BackendServer s, Req q) throws Fail {
        String date = q.s("makeDate"), time = q.s("makeTime");
        if (date == null || date.isEmpty() || time == null || time.isEmpty()) throw fail("选择预约时间");
        if (booked(s, date, time) >= slotSize(time)) throw fail("库存不足");
    }

    private static JsonObject newOrder(BackendServer s, User u, Req q, JsonObject p, BigDecimal cheap, JsonObject coupon) throws Fail {
        JsonObject spu = p.getAsJsonObject("spu");
        // A long-term package is bought without an address (addressId 0); its visits carry one.
        JsonObject a = "package".equals(str(spu, "type")) && q.i("addressId", 0) == 0 ? null : address(u, q.s("addressId"));
        BigDecimal total = dec(str(p, "totalPay"));
        int id = s.nextId();
        String code = "SO" + new SimpleDateFormat("yyMMdd", Locale.CHINA).format(new Date()) + id;
        if (coupon != null) {
            coupon.addProperty("is_apply", 1);
            coupon.addProperty("order_code", code);
        }
        JsonObject o = o("id", "" + id, "code", code, "spuId", str(spu, "id"), "title", spu.get("name"),
                "mealSkuName", p.getAsJsonArray("productList").get(0).getAsJsonObject().get("productName"),
                "status", 0, "payType", 0, "refundStatus", 0, "evaluateStatus", 0, "whetherRefund", false,
                "isNoUndelivered", 0, "isLongTerm", 0, "type", q.i("type", 28), "invoiceId", "", "openInvoice", "0",
                "workOrderId", "W" + id, "labelTitle", "", "cancellatioSecond", 1800L, "urgentTime", "", "effectiveDate", "",
                "createTime", now(), "created", System.currentTimeMillis(), "payTime", "", "completeTime", "",
                "makeDate", q.s("makeDate"), "makeTime", q.s("makeTime"),
                "receiver", a == null ? "" : a.get("name"), "mobile", a == null ? "" : a.get("mobile"),
                "address", a == null ? "" : str(a, "provinceName") + str(a, "cityName") + str(a, "areaName") + str(a, "address"),
                "buyerMessage", q.s("buyerMessage") == null ? "" : q.s("buyerMessage"), "serviceNumber", p.get("serviceNumber"),
                "totalPay", p.get("totalPay"), "priceCheap", money(cheap), "actualPay", money(total.subtract(cheap)),
                "couponUserId", coupon == null ? "" : str(coupon, "coupon_user_id"), "homeDeviceId", deviceOf(q),
                "productList", p.get("productList"), "technicianList", new JsonArray(), "flow", new JsonArray());
        u.list("orders").add(0, o);
        return o;
    }

    private static String deviceOf(Req q) {
        try {
            JsonArray l = items(q);
            return str(l.get(l.size() - 1).getAsJsonObject(), "homeDeviceId");
        } catch (Exception e) {
            return null;
        }
    }

    /** The order as the app reads it: the time left to pay counted now (in milliseconds, as the
     *  app counts it down), and isNoUndelivered 1 while a paid order waits for its service. */
    private static JsonObject view(JsonObject o) {
        JsonObject v = o.deepCopy();
        long left = 1800 - (System.currentTimeMillis() - o.get("created").getAsLong()) / 1000;
        v.addProperty("cancellatioSecond", Math.max(0, left) * 1000);
        int status = o.get("status").getAsInt();
        v.addProperty("isNoUndelivered", status == 10 || status == 20 || status == 30 ? 1 : 0);
        return v;
    }

    private static Object payment(Req q, int type) throws Fail {
        User u = q.user();
        JsonObject o = order(u, q.s("orderCode"));
        if (o.get("status").getAsInt() != 0) throw fail("订单无需支付");
        if (o.get("cancellatioSecond").getAsLong() * 1000 < System.currentTimeMillis() - o.get("created").getAsLong()) {
            status(u, o, 50, "订单已取消", "超时未支付，订单已自动取消");
            throw fail("订单已超时取消");
        }
        String no = "PAY" + BackendServer.get().nextId();
        o.add("payment", o("no", no, "type", type));
        // The Alipay order string has a fixed app_id and no sign field. A real app-pay order
        // string must carry a sign made with the merchant's key, or Alipay rejects it, so nothing
        // here can complete a real payment.
        if (type == 1)
            return new JsonPrimitive("app_id=stand-in&biz_content={\"out_trade_no\":\"" + no + "\",\"total_amount\":\""
                    + str(o, "actualPay") + "\",\"subject\":\"" + str(o, "title") + "\"}&method=alipay.trade.app.pay&sign_type=RSA2");
        // The WeChat Pay fields use fixed appid and partnerid values, a prepayid made up locally
        // instead of one returned by WeChat Pay's order API, and the literal sign "unsigned".
        // WeChat Pay's APP payment needs a real prepay id and a signature over these fields.
        return new JsonPrimitive(o("appid", "stand-in", "noncestr", no, "partnerid", "stand-in", "prepayid", "wx" + no,
                "timestamp", "" + System.currentTimeMillis() / 1000, "sign", "unsigned", "return_code", "SUCCESS").toString());
    }

    private static JsonObject spuOf(Req q) {
        String spu = q.any("spu_id", "spuId", "id");
        try {
            return spu == null ? null : Catalog.item(spu);
        } catch (Fail f) {
            return null;
        }
    }

    private static BigDecimal amount(Req q) {
        String v = q.any("amount", "price", "totalPay", "total");
        return v == null ? null : dec(v);
    }

    static JsonObject find(List<JsonObject> l, String key, String value) throws Fail {
        for (JsonObject o : l) if (str(o, key).equals(value)) return o;
        throw new Fail(404, "记录不存在");
    }

    private static JsonObject biz(Req q) {
        JsonElement b = q.body.get("bizParam");
        return b != null && b.isJsonObject() ? b.getAsJsonObject() : q.body;
    }

    /** Adds or edits an address; areaId fills the province and city names. */
    private static JsonObject saveAddress(Req q, JsonObject a) throws Fail {
        User u = q.user();
        JsonObject b = biz(q);
        String name = str(b, "name"), mobile = str(b, "mobile"), detail = str(b, "address");
        if (name == null || name.isEmpty()) throw fail("请输入姓名");
        if (mobile == null || mobile.length() < 11) throw fail("手机号输入错误");
        if (detail == null || detail.isEmpty()) throw fail("请输入详细地址");
        if (a == null) {
            a = o("id", BackendServer.get().nextId());
            u.list("addresses").add(a);
        }
        String areaId = str(b, "areaId");
        JsonObject city = Catalog.cityOfArea(areaId);
        String areaName = "";
        if (city != null)
            for (JsonElement e : city.getAsJsonArray("areas"))
                if (str(e.getAsJsonObject(), "id").equals(areaId)) areaName = str(e.getAsJsonObject(), "name");
        a.addProperty("name", name);
        a.addProperty("mobile", mobile);
        a.addProperty("address", detail);
        a.addProperty("areaId", areaId == null || areaId.isEmpty() ? 0 : (int) Double.parseDouble(areaId));
        a.addProperty("areaName", areaName.isEmpty() && str(b, "area") != null ? str(b, "area") : areaName);
        a.addProperty("cityId", city == null ? 0 : city.get("id").getAsInt());
        a.addProperty("cityName", city == null ? str(b, "city") : str(city, "name"));
        a.addProperty("provinceId", city == null ? 0 : city.get("provinceId").getAsInt());
        a.addProperty("provinceName", city == null ? str(b, "province") : str(city, "provinceName"));
        for (String k : new String[]{"poiName", "tags", "lng", "lat"}) a.addProperty(k, str(b, k) == null ? "" : str(b, k));
        boolean def = b.has("isDefault") && b.get("isDefault").getAsBoolean() || u.list("addresses").size() == 1;
        if (def) for (JsonObject x : u.list("addresses")) x.addProperty("isDefault", x == a);
        else if (!a.has("isDefault")) a.addProperty("isDefault", false);
        return a;
    }

    private static JsonObject title(Req q, JsonObject t) throws Fail {
        String title = q.s("title"), license = q.s("license");
        int type = q.i("type", 0);
        if (title == null || title.isEmpty()) throw fail("请填写发票抬头");
        if (type == 1 && (license == null || license.isEmpty())) throw fail("请填写纳税人识别号");
        t.addProperty("type", type);
        t.addProperty("invoice_type", q.i("invoice_type", 0));
        t.addProperty("title", title);
        t.addProperty("title_name", type == 1 ? "企业" : "个人");
        t.addProperty("license", license == null ? "" : license);
        for (String k : new String[]{"corp_address", "corp_tel", "bank_name", "bank_no"})
            t.addProperty(k, q.s(k) == null ? "" : q.s(k));
        return t;
    }

    private static JsonObject invoice(BackendServer s, User u, JsonObject o, Req q) {
        int id = s.nextId();
        String service = str(o, "title");
        JsonObject inv = o("id", "" + id, "invoice_type", q.i("invoice_type", 0), "type", q.i("type", 0),
                "amount", str(o, "actualPay"), "title", q.s("title"), "license", q.s("license") == null ? "" : q.s("license"),
                "detail", service, "service_item", service, "trade_code", str(o, "code"), "create_time", now(), "open_time", now(),
                "receive_email", q.s("receive_email"), "receive_name", q.s("receive_name"), "receive_phone", q.s("receive_phone"),
                "receive_address", q.s("receive_address"));
        u.list("invoices").add(0, inv);
        o.addProperty("openInvoice", "1");
        o.addProperty("invoiceId", "" + id);
        message(u, "发票已开具", "订单" + str(o, "code") + "的发票已开具");
        return inv;
    }
}
