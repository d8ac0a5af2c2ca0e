package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in server, accounts (not the real server): current user, captcha (its code goes to the log in
 * place of an SMS), register, reset password, nickname, phone, password, avatar upload, logout, and the
 * about and score pages.
 */
class UserRoutes {

    private final NewsServer mServer;
    /** Phone number to the captcha last sent to it; a code is used once. */
    private final Map<String, String> mCaptchas = new HashMap<String, String>();
    /** User id to the uploaded avatar image. */
    private final Map<Long, byte[]> mAvatars = new HashMap<Long, byte[]>();
    private final Random mRandom = new Random();

    private UserRoutes(NewsServer server) {
        mServer = server;
    }

    static void register(NewsServer server) {
        final UserRoutes routes = new UserRoutes(server);
        server.route("/api/user/current", request -> {
            JsonObject user = server.currentUser(request);
            return user == null ? NewsServer.fail("请先登录") : NewsServer.userData(user);
        });
        server.route("/api/user/captcha", routes::captcha);
        server.route("/api/user/register", routes::register);
        server.route("/api/user/resetpwd", routes::resetPassword);
        server.route("/api/user/nickname", request -> routes.update(request, "Username", request.param("Username"), "昵称已修改"));
        server.route("/api/user/password", request -> routes.update(request, "Password", request.param("password"), "密码已修改"));
        server.route("/api/user/phone", routes::changePhone);
        server.route("/api/user/avatar", routes::uploadAvatar);
        server.route("/api/user/avatar/image", request -> {
            byte[] image = routes.mAvatars.get(request.longParam("id", 0));
            return image == null ? NewsServer.fail("没有头像") : image;
        });
        server.route("/api/user/logout", request -> {
            server.signOut(request.token);
            return NewsServer.ok("已退出登录", null);
        });
        server.route("/page/about.html", request -> page("关于我们", server.require("about").getAsString()));
        server.route("/page/score.html", request -> {
            JsonObject user = server.currentUser(new NewsServer.Request("GET", request.path, request.param("token"), request.params));
            return page("我的积分", user == null ? "请先登录" : user.get("Username").getAsString() + "：" + score(user) + " 分");
        });
    }

    private static long score(JsonObject user) {
        return user.has("Score") ? user.get("Score").getAsLong() : 0;
    }

    private static byte[] page(String title, String text) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private Object captcha(NewsServer.Request request) {
        String phone = request.param("phone");
        if (phone == null || phone.isEmpty()) {
            return NewsServer.fail("请输入正确的号码");
        }
        String code = String.valueOf(100000 + mRandom.nextInt(900000));
        mCaptchas.put(phone, code);
        NewsServer.log("captcha for +" + request.param("country") + " " + phone + ": " + code);
        return NewsServer.ok("验证码已发送", null);
    }

    /** True when the captcha is the one last sent to the phone; it cannot be used again. */
    private boolean useCaptcha(String phone, String captcha) {
        if (captcha == null || captcha.isEmpty() || !captcha.equals(mCaptchas.get(phone))) {
            return false;
        }
        mCaptchas.remove(phone);
        return true;
    }

    private Object register(NewsServer.Request request) {
        String phone = request.param("phone");
        String password = request.param("password");
        if (phone == null || phone.isEmpty() || password == null || password.isEmpty()) {
            return NewsServer.fail("请输入号码和密码");
        }
        if (mServer.findUser(phone) != null) {
            return NewsServer.fail("该号码已注册");
        }
        if (!useCaptcha(phone, request.param("captcha"))) {
            return NewsServer.fail("验证码错误");
        }
        JsonArray users = mServer.data.getAsJsonArray("users");
        long id = 1;
        for (int i = 0; i < users.size(); i++) {
            id = Math.max(id, users.get(i).getAsJsonObject().get("Id").getAsLong() + 1);
        }
        JsonObject user = new JsonObject();
        user.addProperty("Id", id);
        user.addProperty("Username", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        user.addProperty("Mobile", phone);
        user.addProperty("Password", password);
        user.addProperty("Avatar", "");
        users.add(user);
        return NewsServer.ok("注册成功", mServer.signIn(user));
    }

    private Object resetPassword(NewsServer.Request request) {
        String phone = request.param("phone");
        String password = request.param("password");
        JsonObject user = mServer.findUser(String.valueOf(phone));
        if (user == null) {
            return NewsServer.fail("该号码未注册");
        }
        if (!useCaptcha(phone, request.param("captcha"))) {
            return NewsServer.fail("验证码错误");
        }
        if (password == null || password.isEmpty()) {
            return NewsServer.fail("请输入新密码");
        }
        user.addProperty("Password", password);
        return NewsServer.ok("密码已重置", null);
    }

    /** Sets one field of the signed-in user and answers with the user's data. */
    private Object update(NewsServer.Request request, String field, String value, String message) {
        JsonObject user = mServer.currentUser(request);
        if (user == null) {
            return NewsServer.fail("请先登录");
        }
        if (value == null || value.trim().isEmpty()) {
            return NewsServer.fail("内容不能为空");
        }
        user.addProperty(field, value);
        return NewsServer.ok(message, NewsServer.userData(user));
    }

    private Object changePhone(NewsServer.Request request) {
        String phone = request.param("phone");
        JsonObject user = mServer.currentUser(request);
        if (user == null) {
            return NewsServer.fail("请先登录");
        }
        JsonObject owner = mServer.findUser(String.valueOf(phone));
        if (owner != null && owner != user) {
            return NewsServer.fail("该号码已注册");
        }
        if (!useCaptcha(phone, request.param("captcha"))) {
            return NewsServer.fail("验证码错误");
        }
        return update(request, "Mobile", phone, "联系方式已修改");
    }

    private Object uploadAvatar(NewsServer.Request request) {
        JsonObject user = mServer.currentUser(request);
        if (user == null) {
            return NewsServer.fail("请先登录");
        }
        byte[] image = Base64.getMimeDecoder().decode(String.valueOf(request.param("Image")));
        if (image.length == 0) {
            return NewsServer.fail("没有图片");
        }
        long id = user.get("Id").getAsLong();
        mAvatars.put(id, image);
        user.addProperty("Avatar", mServer.getBaseUrl() + "api/user/avatar/image?id=" + id);
        return NewsServer.ok("头像已上传", NewsServer.userData(user));
    }
}
