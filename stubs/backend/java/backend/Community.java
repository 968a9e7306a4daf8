/* Stand-in for the app's backend: questions and answers (papi/app/question/*), service messages
 * (papi/app/message/*) and feedback (papi/app/feedback). */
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

final class Community {
    /** All questions, the data file's first, newest first; each with its answers. */
    static List<JsonObject> questions(BackendServer s) {
        JsonArray all = s.shared("questions");
        if (all.size() == 0) for (JsonObject qu : list("content", "questions")) all.add(qu);
        return BackendServer.objects(all);
    }

    static JsonObject question(BackendServer s, String id) throws Fail {
        for (JsonObject qu : questions(s)) if (str(qu, "id").equals(id)) return qu;
        throw new Fail(404, "问题不存在");
    }

    static JsonObject answer(BackendServer s, String id) throws Fail {
        for (JsonObject qu : questions(s))
            for (JsonElement a : qu.getAsJsonArray("answers")) if (str(a.getAsJsonObject(), "id").equals(id)) return a.getAsJsonObject();
        throw new Fail(404, "回答不存在");
    }

    /** A question as the lists show it. */
    static JsonObject card(JsonObject qu) {
        JsonArray ans = qu.getAsJsonArray("answers");
        return o("itemType", 0, "id", qu.get("id"), "title", qu.get("title"),
                "answer", ans.size() == 0 ? "" : str(ans.get(0).getAsJsonObject(), "answer"), "answer_total", ans.size(),
                "create_time", qu.get("create_time"), "imgUrl", "", "toLink", "", "relation_info", info(qu));
    }

    /** The goods, project, store or designer a question is about: {name, pic}. */
    static JsonObject info(JsonObject qu) {
        String id = str(qu, "relation_id");
        try {
            switch (qu.get("relation_type").getAsInt()) {
                case 1:
                    JsonObject g = Catalog.goods(id);
                    return o("name", g.get("item_name"), "pic", g.getAsJsonArray("pics").get(0));
                case 3:
                    JsonObject p = Catalog.project(id);
                    return o("name", p.get("name"), "pic", p.get("image"));
                case 4:
                    JsonObject st = BackendServer.find("stores", "stores", "id", id);
                    return o("name", st.get("name"), "pic", st.get("image"));
                case 5:
                    JsonObject d = Catalog.design(id);
                    return o("name", d.get("name"), "pic", d.get("picture"));
                default:
                    return null;
            }
        } catch (Fail f) {
            return null;
        }
    }

    static JsonObject paged(List<JsonObject> l, Req q) {
        return o("total", l.size(), "list", page(l, q.page(), q.size(10)));
    }

    static void install(BackendServer s) {
        s.on("GET papi/app/question/cates", q -> data("content").get("questionCates"));
        // By relation (goods 1, project 3, store 4, designer 5), category and title words.
        s.on("POST papi/app/question/list", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject qu : questions(s)) {
                if (q.s("relation_type") != null && !q.s("relation_type").equals(str(qu, "relation_type"))) continue;
                if (q.s("relation_id") != null && !q.s("relation_id").equals(str(qu, "relation_id"))) continue;
                if (q.s("cate_id") != null && !q.s("cate_id").isEmpty() && !q.s("cate_id").equals(str(qu, "cate_id"))) continue;
                if (!BackendServer.matches(qu, q.s("title"), "title")) continue;
                out.add(card(qu));
            }
            return paged(out, q);
        });
        s.on("POST papi/app/question/askquestion", q -> {
            User u = q.user();
            String title = q.s("title");
            if (title == null || title.trim().length() < 3) throw fail("提问不能少于三个字哦！");
            int type = q.i("relation_type", 0);
            if (type == 0 && (q.s("cate_id") == null || q.s("cate_id").isEmpty())) throw fail("请选择分类！");
            String id = "" + s.nextId();
            boolean anonymous = "true".equals(q.s("is_noname")) || q.i("is_noname", 0) == 1;
            JsonArray all = new JsonArray();
            all.add(o("id", id, "cate_id", q.s("cate_id") == null ? "" : q.s("cate_id"), "title", title.trim(),
                    "nickname", anonymous ? "匿名网友" : u.nickname.isEmpty() ? u.mobile.substring(0, 3) + "****" + u.mobile.substring(7) : u.nickname,
                    "user_id", u.id, "relation_type", type, "relation_id", q.s("relation_id") == null ? "" : q.s("relation_id"),
                    "create_time", Orders.now(), "views", "0", "answers", new JsonArray()));
            for (JsonObject x : questions(s)) all.add(x);
            s.shared.put("questions", all);
            return new JsonPrimitive(id);
        });
        s.on("POST papi/app/question/answerquestion", q -> {
            User u = q.user();
            JsonObject qu = question(s, q.s("question_id"));
            String text = q.s("answer");
            if (text == null || text.trim().isEmpty()) throw fail("回答不能少于一个字哦！");
            String id = "" + s.nextId();
            qu.getAsJsonArray("answers").add(o("id", id, "user_id", u.id, "nickname", q.s("nickname") == null || q.s("nickname").isEmpty() ? u.mobile : q.s("nickname"),
                    "answer", text.trim(), "create_time", Orders.now(), "agree", "0", "disagree", "0",
                    "role_name", u.role == null ? "" : u.role));
            return new JsonPrimitive(id);
        });
        s.on("POST papi/app/question/{id}/info", q -> {
            JsonObject qu = question(s, q.s("id"));
            qu.addProperty("views", "" + (Integer.parseInt(str(qu, "views")) + 1));
            int related = 0;
            for (JsonObject x : questions(s))
                if (str(x, "relation_id").equals(str(qu, "relation_id")) && !str(qu, "relation_id").isEmpty()) related++;
            return o("title", qu.get("title"), "nickname", qu.get("nickname"), "create_time", qu.get("create_time"),
                    "update_time", qu.get("create_time"), "views", qu.get("views"), "relation_type", qu.get("relation_type"),
                    "relation_id", qu.get("relation_id"), "relation_question_num", "" + related, "relation_info", info(qu));
        });
        // Answers, with the marks this user gave.
        s.on("POST papi/app/question/{id}/answer", q -> {
            User u = q.userOrNull();
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : question(s, q.s("id")).getAsJsonArray("answers")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                String mark = u == null ? null : marks(u).get(str(a, "id")) == null ? null : marks(u).get(str(a, "id")).getAsString();
                a.addProperty("goodIsCheck", "agree".equals(mark));
                a.addProperty("badIsCheck", "disagree".equals(mark));
                a.add("role_info", o("role_name", a.get("role_name")));
                out.add(a);
            }
            return paged(out, q);
        });
        // Other questions about the same thing, or in the same category.
        s.on("POST papi/app/question/{id}/top", q -> {
            JsonObject qu = question(s, q.s("id"));
            JsonArray out = new JsonArray();
            for (JsonObject x : questions(s)) {
                if (str(x, "id").equals(str(qu, "id")) || out.size() >= q.i("nums", 3)) continue;
                if (String.valueOf(str(x, "cate_id")).equals(String.valueOf(str(qu, "cate_id"))) || !str(qu, "relation_id").isEmpty() && str(x, "relation_id").equals(str(qu, "relation_id"))) {
                    JsonObject c = card(x);
                    c.addProperty("answer_total", "" + c.get("answer_total").getAsInt());
                    out.add(c);
                }
            }
            return out;
        });
        for (String kind : new String[]{"agree", "disagree"}) {
            s.on("POST papi/app/question/answer/{id}/" + kind, q -> {
                User u = q.user();
                JsonObject a = answer(s, q.s("id"));
                JsonObject marks = marks(u);
                if (marks.has(str(a, "id")))
                    throw fail(kind.equals("agree") ? "您已经赞过，不能重复点击" : "您已经踩过，不能重复点击");
                marks.addProperty(str(a, "id"), kind);
                a.addProperty(kind, "" + (Integer.parseInt(str(a, kind)) + 1));
                return o("agree", a.get("agree"), "disagree", a.get("disagree"));
            });
        }
        s.on("POST papi/app/question/user/list", q -> {
            User u = q.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject qu : questions(s)) if (str(qu, "user_id") != null && str(qu, "user_id").equals("" + u.id)) out.add(card(qu));
            return paged(out, q);
        });
        s.on("POST papi/app/question/user/answer", q -> {
            User u = q.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject qu : questions(s))
                for (JsonElement e : qu.getAsJsonArray("answers")) {
                    JsonObject a = e.getAsJsonObject();
                    if (("" + u.id).equals(str(a, "user_id")))
                        out.add(o("question_id", qu.get("id"), "question", o("title", qu.get("title")), "answer", a.get("answer"),
                                "agree", Integer.parseInt(str(a, "agree")), "create_time", a.get("create_time")));
                }
            return paged(out, q);
        });
        // Questions about goods, projects, stores or designers; status 2 = not yet answered by me, 1 = answered.
        s.on("POST papi/app/question/merchant/list", q -> {
            User u = q.user();
            if (u.merchant == null) throw fail("您还不是服务商家");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject qu : questions(s)) {
                if (qu.get("relation_type").getAsInt() == 0) continue;
                boolean mine = qu.getAsJsonArray("answers").toString().contains("\"user_id\":" + u.id + ",");
                String st = q.s("status");
                if ("2".equals(st) && mine || "1".equals(st) && !mine) continue;
                out.add(card(qu));
            }
            return paged(out, q);
        });

        // ---------------------------------------------------------------- messages and feedback
        s.on("POST papi/app/message/lists", q -> {
            List<JsonObject> l = q.user().list("messages");
            int size = q.size(10);
            return o("page_max", Math.max(1, (l.size() + size - 1) / size), "list", page(l, q.page(), size));
        });
        s.on("POST papi/app/message/{msg_id}/read", q -> {
            for (JsonObject m : q.user().list("messages"))
                if (str(m, "id").equals(q.s("msg_id"))) {
                    m.addProperty("is_read", 1);
                    return null;
                }
            throw new Fail(404, "消息不存在");
        });
        s.on("POST papi/app/message/clear", q -> {
            for (JsonObject m : q.user().list("messages")) m.addProperty("is_read", 1);
            return null;
        });
        s.on("POST papi/app/feedback", q -> {
            String detail = q.s("detail"), phone = q.s("phone"), name = q.s("name");
            if (detail == null || detail.trim().isEmpty()) throw fail("请填写反馈内容");
            if (phone == null || phone.trim().isEmpty()) throw fail("请填写联系电话");
            if (name == null || name.trim().isEmpty()) throw fail("请填写联系人姓名");
            User u = q.userOrNull();
            s.shared("feedback").add(o("detail", detail, "phone", phone, "name", name, "user_id", u == null ? 0 : u.id, "create_time", Orders.now()));
            return null;
        });
    }

    /** The answers a user marked: answer id -> agree | disagree. */
    private static JsonObject marks(User u) {
        List<JsonObject> l = u.list("marks");
        if (l.isEmpty()) l.add(new JsonObject());
        return l.get(0);
    }
}
