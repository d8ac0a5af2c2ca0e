package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's news tab: channels and each reader's subscriptions, channel and home page news in
 * pages, read marks, likes and dislikes, the update check with its APK, and the local areas.
 * A reader is the signed-in user, or the one guest when no one is signed in.
 */
final class NewsRoutes {

    static final int PAGE_SIZE = 10;

    private final NewsServer mServer;
    private final Map<String, List<Long>> mSubscriptions = new HashMap<String, List<Long>>();

    private NewsRoutes(NewsServer server) {
        mServer = server;
    }

    static void register(NewsServer server) {
        NewsRoutes routes = new NewsRoutes(server);
        server.route("/api/navigation", routes::navigation);
        server.route("/api/navigation/ranking", routes::ranking);
        server.route("/api/news/list", routes::channelNews);
        server.route("/api/home", routes::home);
        server.route("/api/news/read", request -> routes.mark(request, "Read", null));
        server.route("/api/news/like", request -> routes.mark(request, "Liked", "Likes"));
        server.route("/api/news/hate", request -> routes.mark(request, "Hated", "Hates"));
        server.route("/api/update", routes::update);
        server.route("/api/local", request -> server.whole(server.require("areas"), false));
        JsonElement update = server.data.get("update");
        if (update != null) {
            String apk = update.getAsJsonObject().get("Apk").getAsString();
            server.route("/download/" + apk, request -> ("stand-in APK " + apk).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String readerKey(NewsServer.Request request) {
        JsonObject user = mServer.currentUser(request);
        return user == null ? "guest" : "user " + user.get("Id").getAsString();
    }

    private JsonObject channel(long id) {
        return NewsServer.byId(mServer.require("channels"), id);
    }

    private static int defaultFlag(JsonObject channel) {
        return channel.has("IsDefault") ? channel.get("IsDefault").getAsInt() : 0;
    }

    /** The reader's subscribed channel ids in order; at first the data file's subscribed channels. */
    private List<Long> subscribed(String reader) {
        List<Long> ids = mSubscriptions.get(reader);
        if (ids == null) {
            ids = new ArrayList<Long>();
            for (JsonElement channel : mServer.require("channels").getAsJsonArray()) {
                JsonObject c = channel.getAsJsonObject();
                if (c.has("Subscribed") && c.get("Subscribed").getAsBoolean()) {
                    ids.add(c.get("Id").getAsLong());
                }
            }
            mSubscriptions.put(reader, ids);
        }
        return ids;
    }

    private Object navigation(NewsServer.Request request) {
        List<Long> ids = subscribed(readerKey(request));
        JsonArray subscribed = new JsonArray();
        for (long id : ids) {
            subscribed.add(channel(id));
        }
        JsonArray unsubscribed = new JsonArray();
        for (JsonElement channel : mServer.require("channels").getAsJsonArray()) {
            if (!ids.contains(channel.getAsJsonObject().get("Id").getAsLong())) {
                unsubscribed.add(channel);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("Title", mServer.data.has("navigationTitle") ? mServer.data.get("navigationTitle").getAsString() : "");
        answer.put("Subscribed", mServer.whole(subscribed, false));
        answer.put("UnSubscribed", mServer.whole(unsubscribed, false));
        return answer;
    }

    /** Saves the reader's subscribed channels in the order given; default channels stay subscribed. */
    private Object ranking(NewsServer.Request request) {
        List<Long> ids = new ArrayList<Long>();
        String given = request.param("ids");
        for (String id : given == null || given.isEmpty() ? new String[0] : given.split(",")) {
            long channelId = Long.parseLong(id.trim());
            if (channel(channelId) == null || ids.contains(channelId)) {
                return NewsServer.fail("栏目有误：" + id);
            }
            ids.add(channelId);
        }
        for (JsonElement channel : mServer.require("channels").getAsJsonArray()) {
            JsonObject c = channel.getAsJsonObject();
            if (defaultFlag(c) != 0 && !ids.contains(c.get("Id").getAsLong())) {
                return NewsServer.fail("默认栏目不能取消订阅：" + c.get("Title").getAsString());
            }
        }
        mSubscriptions.put(readerKey(request), ids);
        return null;
    }

    /** The request's page of the news of that channel, each as lists show it. */
    private JsonArray page(NewsServer.Request request, long channelId) {
        JsonArray answer = new JsonArray();
        for (JsonElement news : NewsServer.page(NewsServer.where(mServer.require("news"), "ChannelId", channelId), request)) {
            answer.add(mServer.listed(mServer.reader(request), news));
        }
        return answer;
    }

    private Object channelNews(NewsServer.Request request) {
        long id = request.longParam("id", 0);
        JsonObject channel = channel(id);
        if (channel == null) {
            return NewsServer.fail("没有这个栏目");
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("Focus", request.longParam("page", 1) == 1 && channel.has("Focus")
                ? mServer.whole(channel.get("Focus"), true) : new JsonArray());
        answer.put("Contents", page(request, id));
        return answer;
    }

    private Object home(NewsServer.Request request) {
        JsonObject home = mServer.require("home").getAsJsonObject();
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        if (request.longParam("page", 1) == 1) {
            answer.put("Focus", mServer.whole(home.get("Focus"), true));
            answer.put("Rolling", mServer.whole(home.get("Rolling"), true));
            answer.put("Recommend", mServer.whole(home.get("Recommend"), false));
        }
        answer.put("IndexContent", page(request, home.get("ChannelId").getAsLong()));
        return answer;
    }

    /**
     * Sets (yes=true) or takes back the reader's mark on a news item. A like or dislike also
     * changes the item's count, and setting one twice, or taking back one not set, is refused.
     */
    private Object mark(NewsServer.Request request, String marks, String count) {
        long id = request.longParam("id", 0);
        JsonObject news = mServer.news(id);
        if (news == null) {
            return NewsServer.fail("没有这条新闻");
        }
        boolean yes = Boolean.parseBoolean(request.param("yes"));
        boolean changed = NewsServer.set(mServer.reader(request), marks, id, yes);
        if (count != null && !changed) {
            return NewsServer.fail(yes ? "已经标记过了" : "没有标记过");
        }
        if (count != null) {
            news.addProperty(count, (news.has(count) ? news.get(count).getAsLong() : 0) + (yes ? 1 : -1));
        }
        return null;
    }

    /** Type 1: the client is up to date; 4: older than MinVersion, must update; 2: may update. */
    private Object update(NewsServer.Request request) {
        JsonObject update = mServer.require("update").getAsJsonObject();
        long version = request.longParam("version", 0);
        int type = version >= update.get("Version").getAsLong() ? 1
                : version < update.get("MinVersion").getAsLong() ? 4 : 2;
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("Type", type);
        answer.put("Content", type == 1 ? "已是最新版本" : update.get("Content").getAsString());
        answer.put("Url", mServer.getBaseUrl() + "download/" + update.get("Apk").getAsString());
        return answer;
    }
}
