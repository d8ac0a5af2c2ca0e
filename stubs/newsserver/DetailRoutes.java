package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The stand-in server's news items (data file entries {@code news}, {@code comments},
 * {@code images}, {@code settings}): details, galleries, collecting, comments, forwards, images,
 * web pages and the global settings. A user's collections are kept on the user ({@code Collected}).
 */
final class DetailRoutes {

    private final NewsServer mServer;

    private DetailRoutes(NewsServer server) {
        mServer = server;
    }

    static void register(NewsServer server) {
        DetailRoutes routes = new DetailRoutes(server);
        server.route("/api/settings", routes::settings);
        server.route("/api/news/detail", routes::detail);
        server.route("/api/news/gallery", routes::detail);
        server.route("/api/news/collect", routes::collect);
        server.route("/api/news/comment", routes::comment);
        server.route("/api/news/comments", request -> comments(server, request, "NewsId", request.longParam("id", 0)));
        server.route("/api/news/forward", routes::forward);
        server.route("/image", routes::image);
        server.route("/page/news", routes::page);
    }

    private Object settings(NewsServer.Request request) {
        JsonObject settings = mServer.require("settings").getAsJsonObject().deepCopy();
        settings.addProperty("UrlIndex", mServer.whole(settings.get("UrlIndex").getAsString()));
        return settings;
    }

    /** A news item as the detail screens show it, with the asking user's state and its comment count. */
    private Object detail(NewsServer.Request request) {
        JsonObject article = mServer.news(request.longParam("id", 0));
        if (article == null) {
            return NewsServer.fail("新闻不存在");
        }
        long id = article.get("Id").getAsLong();
        JsonObject answer = mServer.whole(article, true).getAsJsonObject();
        answer.remove("Content");
        JsonObject who = mServer.reader(request);
        answer.addProperty("Comments", NewsServer.where(NewsServer.list(mServer.data, "comments"), "NewsId", id).size());
        answer.addProperty("liked", NewsServer.has(who, "Liked", id));
        answer.addProperty("hated", NewsServer.has(who, "Hated", id));
        answer.addProperty("collected", NewsServer.has(who, "Collected", id));
        return answer;
    }

    private Object collect(NewsServer.Request request) {
        JsonObject user = mServer.currentUser(request);
        if (user == null) {
            return NewsServer.fail("请先登录");
        }
        JsonObject article = mServer.news(request.longParam("id", 0));
        if (article == null) {
            return NewsServer.fail("新闻不存在");
        }
        boolean on = "1".equals(request.param("do"));
        NewsServer.set(user, "Collected", article.get("Id").getAsLong(), on);
        return on;
    }

    private Object comment(NewsServer.Request request) {
        JsonObject user = mServer.currentUser(request);
        if (user == null) {
            return NewsServer.fail("请先登录");
        }
        JsonObject article = mServer.news(request.longParam("id", 0));
        if (article == null || !article.has("CanComment") || article.get("CanComment").getAsInt() != 1) {
            return NewsServer.fail("该新闻不能评论");
        }
        String content = request.param("content");
        if (content == null || content.trim().isEmpty()) {
            return NewsServer.fail("评论内容不能为空");
        }
        JsonArray comments = NewsServer.list(mServer.data, "comments");
        long lastId = 0;
        for (JsonElement old : comments) {
            lastId = Math.max(lastId, old.getAsJsonObject().get("Id").getAsLong());
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("Id", lastId + 1);
        comment.addProperty("NewsId", article.get("Id").getAsLong());
        comment.addProperty("UserId", user.get("Id").getAsLong());
        comment.addProperty("UserName", user.get("Username").getAsString());
        comment.addProperty("Avatar", user.has("Avatar") ? user.get("Avatar").getAsString() : "");
        comment.addProperty("Content", content.trim());
        comment.addProperty("CommentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        comment.addProperty("Ups", 0);
        comment.addProperty("ParentId", request.longParam("parentId", 0));
        comments.add(comment);
        return comment;
    }

    /** One page ({@code page} from 1) of the comments whose field has that value, newest first. */
    static Object comments(NewsServer server, NewsServer.Request request, String field, long value) {
        List<JsonElement> comments = NewsServer.where(NewsServer.list(server.data, "comments"), field, value);
        Collections.reverse(comments);
        return NewsServer.page(comments, request);
    }

    /** Counts a share of a news item (id 0: a page of the app) on a platform ({@code type}). */
    private Object forward(NewsServer.Request request) {
        long id = request.longParam("id", 0);
        JsonObject article = mServer.news(id);
        if (id != 0 && article == null) {
            return NewsServer.fail("新闻不存在");
        }
        JsonObject forward = new JsonObject();
        forward.addProperty("NewsId", id);
        forward.addProperty("Type", request.longParam("type", 0));
        JsonObject user = mServer.currentUser(request);
        if (user != null) {
            forward.addProperty("UserId", user.get("Id").getAsLong());
        }
        NewsServer.list(mServer.data, "forwards").add(forward);
        if (article != null) {
            article.addProperty("Forwards", (article.has("Forwards") ? article.get("Forwards").getAsLong() : 0) + 1);
        }
        return NewsServer.ok("分享成功", null);
    }

    private Object image(NewsServer.Request request) {
        String name = request.param("name");
        JsonObject images = mServer.require("images").getAsJsonObject();
        if (name == null || !images.has(name)) {
            throw new IllegalArgumentException("no image " + name);
        }
        return Base64.getDecoder().decode(images.get(name).getAsString());
    }

    /** The web page of a news item; the page's script sets the font size the app picks. */
    private Object page(NewsServer.Request request) {
        JsonObject article = mServer.news(request.longParam("id", 0));
        if (article == null) {
            throw new IllegalArgumentException("no news " + request.param("id"));
        }
        String html = "<html><head><meta charset=\"utf-8\"><script>"
                + "function fontSize(n){document.body.style.fontSize=(14+2*n)+'px';}"
                + "function getClientMsg(m){window.clientMsg=m;}</script></head><body><h2>"
                + article.get("Title").getAsString() + "</h2>"
                + (article.has("Content") ? article.get("Content").getAsString() : "") + "</body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

}
