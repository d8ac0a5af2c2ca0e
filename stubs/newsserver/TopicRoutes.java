package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stand-in's topics: a topic (keyed by the id of its TTOPIC001 news item) with its header,
 * carousel and themes, each theme showing its first news; and a theme's news in pages.
 */
final class TopicRoutes {

    /** How many of a theme's news the topic shows; "more" pages through them all. */
    static final int THEME_PREVIEW = 3;

    private final NewsServer mServer;

    private TopicRoutes(NewsServer server) {
        mServer = server;
    }

    static void register(NewsServer server) {
        TopicRoutes routes = new TopicRoutes(server);
        server.route("/api/topic/detail", routes::detail);
        server.route("/api/topic/theme", routes::theme);
    }

    private Object detail(NewsServer.Request request) {
        long id = request.longParam("id", 0);
        for (JsonElement element : mServer.require("topics").getAsJsonArray()) {
            JsonObject topic = element.getAsJsonObject();
            if (topic.get("Id").getAsLong() != id) {
                continue;
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            for (String field : new String[]{"Title", "Meno", "ImgUrl", "ShareUrl"}) {
                String value = topic.get(field).getAsString();
                answer.put(field, field.endsWith("Url") && !value.startsWith("http") ? mServer.getBaseUrl() + value : value);
            }
            answer.put("FocusData", topic.get("Focus"));
            JsonArray themes = new JsonArray();
            for (JsonElement theme : topic.getAsJsonArray("Themes")) {
                JsonObject shown = new JsonObject();
                shown.add("Id", theme.getAsJsonObject().get("Id"));
                shown.add("Title", theme.getAsJsonObject().get("Title"));
                shown.add("ContentList", news(request, theme.getAsJsonObject(), 0, THEME_PREVIEW));
                themes.add(shown);
            }
            answer.put("ThemeData", themes);
            return answer;
        }
        return NewsServer.fail("专题不存在");
    }

    /** Page n (from 1) of a theme's news, 10 a page; past the last page, none. */
    private Object theme(NewsServer.Request request) {
        long id = request.longParam("id", 0);
        int page = (int) request.longParam("page", 1);
        for (JsonElement topic : mServer.require("topics").getAsJsonArray()) {
            for (JsonElement theme : topic.getAsJsonObject().getAsJsonArray("Themes")) {
                if (theme.getAsJsonObject().get("Id").getAsLong() == id) {
                    int from = Math.max(0, (page - 1) * NewsRoutes.PAGE_SIZE);
                    Map<String, Object> answer = new LinkedHashMap<String, Object>();
                    answer.put("Contents", news(request, theme.getAsJsonObject(), from, from + NewsRoutes.PAGE_SIZE));
                    return answer;
                }
            }
        }
        return NewsServer.fail("没有这个主题");
    }

    /** The theme's news from index from to to (exclusive), each with the reader's marks. */
    private JsonArray news(NewsServer.Request request, JsonObject theme, int from, int to) {
        JsonArray ids = theme.getAsJsonArray("News");
        JsonObject reader = mServer.reader(request);
        JsonArray answer = new JsonArray();
        for (int i = from; i < Math.min(to, ids.size()); i++) {
            long newsId = ids.get(i).getAsLong();
            JsonObject news = mServer.news(newsId).deepCopy();
            news.addProperty("haveRead", NewsServer.has(reader, "Read", newsId));
            news.addProperty("liked", NewsServer.has(reader, "Liked", newsId));
            news.addProperty("hated", NewsServer.has(reader, "Hated", newsId));
            answer.add(news);
        }
        return answer;
    }
}
