/* Stand-in for the app's backend: accounts (SMS codes and the image captcha, register, password and
 * code login, third-party login and binding, profile, password and phone change, logout, uploads). */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Random;

import javax.imageio.ImageIO;

import backend.BackendServer.Fail;
import backend.BackendServer.Reply;
import backend.BackendServer.Req;
import backend.BackendServer.User;

import static backend.BackendServer.fail;
import static backend.BackendServer.o;

final class Accounts {
    private static final Random RND = new Random();
    /** Third-party ids ("wechat_xxx") bound to a user. */
    private static final String BOUND = "bound";

    static User create(BackendServer s, String mobile, String password) {
        User u = new User(s.nextId(), mobile);
        u.password = password;
        u.nickname = "";
        s.users.put(mobile, u);
        return signIn(s, u);
    }

    /** New tokens for the user (the old ones stop working). */
    static User signIn(BackendServer s, User u) {
        s.tokens.values().removeIf(x -> x == u);
        u.token = "T" + Long.toHexString(RND.nextLong() & Long.MAX_VALUE);
        u.bToken = "B" + Long.toHexString(RND.nextLong() & Long.MAX_VALUE);
        s.tokens.put(u.token, u);
        s.tokens.put(u.bToken, u);
        return u;
    }

    static JsonObject login(User u) {
        return o("user_id", u.id, "name", u.nickname.isEmpty() ? u.mobile : u.nickname, "avatar", u.avatar,
                "mobile", u.mobile, "token", u.token, "b_token", u.bToken, "open_id", "");
    }

    static String mobile(Req q) throws Fail {
        String m = q.s("mobile");
        if (m == null || !m.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return m;
    }

    /** Checks the SMS code last sent to the mobile; a code is good once. */
    static void checkCode(Req q, String mobile) throws Fail {
        String code = q.s("code");
        if (code == null || code.isEmpty()) throw fail("请输入验证码");
        String sent = q.s.smsCode(mobile);
        if (!code.equals(sent)) throw fail("验证码错误");
        q.s.outbox.removeIf(m -> m[0].equals(mobile));
    }

    static void install(BackendServer s) {
        s.on("GET papi/sso/captcha", q -> {
            String text = "";
            for (int i = 0; i < 4; i++) text += "ABCDEFGHJKMNPQRSTUVWXY3456789".charAt(RND.nextInt(29));
            s.captcha = text;
            System.setProperty("java.awt.headless", "true");
            BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 100, 40);
            g.setColor(Color.DARK_GRAY);
            try {
                g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
                g.drawString(text, 12, 30);
            } catch (Throwable noFonts) {
                // a machine without fonts gets a blank captcha; tests read its text from captcha()
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        });
        // Every SMS needs the text of the last image captcha served (202 until one is sent); a
        // captcha is good for one SMS.
        s.on("POST papi/sso/sendcode", q -> {
            String mobile = mobile(q);
            String captcha = q.s("captcha");
            if (captcha == null || captcha.isEmpty()) return new Reply(202, "请输入图形验证码", null);
            if (!captcha.equalsIgnoreCase(s.captcha)) throw fail("图形验证码错误");
            s.captcha = null;
            String code = String.format("%06d", RND.nextInt(1_000_000));
            s.outbox.add(new String[]{mobile, code});
            return new JsonPrimitive("短信已发送");
        });
        s.on("POST papi/sso/user/login", q -> {
            String mobile = mobile(q);
            User u = s.users.get(mobile);
            if (u == null) throw fail("该手机号未注册");
            if (u.password == null || !u.password.equals(q.s("password"))) throw fail("账号或密码错误");
            return login(signIn(s, u));
        });
        // Code login; with a password it is the registration form.
        s.on("POST papi/sso/user/login/code", q -> {
            String mobile = mobile(q);
            String password = q.s("password");
            User u = s.users.get(mobile);
            if (u != null && password != null) throw fail("该手机号已注册，请直接登录");
            if (password != null && password.length() < 6) throw fail("密码至少输入六位");
            checkCode(q, mobile);
            return login(u == null ? create(s, mobile, password) : signIn(s, u));
        });
        s.on("POST papi/sso/user/login/flash", q -> login(signIn(s, q.user())));
        s.on("POST papi/sso/user/passwd", q -> {
            String mobile = mobile(q);
            User u = s.users.get(mobile);
            if (u == null) throw fail("该手机号未注册");
            String pw = q.s("password"), again = q.s("password_confirmation");
            if (pw == null || pw.length() < 6) throw fail("密码至少输入六位");
            if (again != null && !again.equals(pw)) throw fail("两次输入的密码不一致");
            checkCode(q, mobile);
            u.password = pw;
            return new JsonPrimitive("修改成功");
        });
        s.on("POST papi/sso/user/upmobile", q -> {
            User u = q.user();
            String mobile = mobile(q);
            if (s.users.containsKey(mobile)) throw fail("该手机号已被使用");
            checkCode(q, mobile);
            s.users.remove(u.mobile);
            u.mobile = mobile;
            s.users.put(mobile, u);
            return new JsonPrimitive("修改成功");
        });
        // LoginActivity asks by user_id, before it saves the token.
        s.on("POST papi/sys/login/person", q -> {
            User u = null;
            for (User x : s.users.values()) if (x.id == q.i("user_id", 0)) u = x;
            if (u == null) throw fail("用户不存在");
            return o("admtoken", u.admToken, "role_info",
                    u.merchant == null ? null : o("name", u.merchant, "role_name", u.role));
        });
        // The app clears its session before it calls this, so a call without a token logs out too.
        s.on("GET auth/logout", q -> {
            User u = q.userOrNull();
            if (u != null) s.tokens.values().removeIf(x -> x == u);
            return Reply.raw(new JsonPrimitive("退出成功"));
        });
        s.on("GET user/user/info/dtail", q -> info(q.user()));
        s.on("POST user/user/info/modify", q -> {
            User u = q.user();
            String nick = q.s("nikeName");
            if (nick != null) u.nickname = nick;
            if (q.s("avatarUrl") != null) u.avatar = q.s("avatarUrl");
            if (q.s("birthday") != null) u.birthday = q.s("birthday");
            u.gender = q.i("gender", u.gender);
            return info(u);
        });
        s.on("POST papi/app/message/device", q -> new JsonPrimitive("绑定成功"));
        // Uploads answer the URL each file would have.
        s.on("POST file/upload", q -> new JsonPrimitive("http://127.0.0.1:" + BackendServer.PORT + "/files/" + s.nextId() + "-" + first(q)));
        s.on("POST file/uploads", q -> {
            com.google.gson.JsonArray urls = new com.google.gson.JsonArray();
            for (String f : q.files) urls.add("http://127.0.0.1:" + BackendServer.PORT + "/files/" + s.nextId() + "-" + f);
            return urls;
        });

        // Third-party sign-in: an unbound id answers user_id 0 and the open_id to bind.
        for (String p : new String[]{"wechat", "huawei", "alipay", "weibo"}) {
            s.on("POST papi/sso/" + p + "/user/code", q -> {
                String id = q.any("code", "uid", "access_token");
                if (id == null) throw fail("授权失败");
                String openId = p + "_" + id;
                for (User u : s.users.values())
                    for (JsonObject b : u.list(BOUND))
                        if (openId.equals(BackendServer.str(b, "open_id"))) return login(signIn(s, u));
                return o("user_id", 0, "open_id", openId, "token", "", "b_token", "", "mobile", "", "name", "", "avatar", "");
            });
            s.on("POST papi/sso/" + p + "/user/bind", q -> {
                String openId = q.any("openid", "open_id");
                if (openId == null) throw fail("授权信息已失效");
                String mobile = mobile(q);
                checkCode(q, mobile);
                User u = s.users.get(mobile);
                u = u == null ? create(s, mobile, null) : signIn(s, u);
                u.list(BOUND).add(o("open_id", openId));
                return o("user_id", u.id, "token", u.token, "b_token", u.bToken, "mobile", u.mobile);
            });
        }
        s.on("POST papi/sso/alipay/user/authinfo", q ->
                new JsonPrimitive("apiname=com.alipay.account.auth&app_id=" + q.s("appid") + "&target_id=" + s.nextId()));
    }

    private static String first(Req q) {
        return q.files.isEmpty() ? "image.jpg" : q.files.get(0);
    }

    static JsonObject info(User u) {
        return o("id", u.id, "mobile", u.mobile, "nikeName", u.nickname, "avatarUrl", u.avatar,
                "gender", u.gender, "birthday", u.birthday, "version", "1.0");
    }
}
