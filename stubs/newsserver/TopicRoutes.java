package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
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
        JsonObject topic = NewsServer.byId(mServer.require("topics"), request.longParam("id", 0));
        if (topic == null) {
            return NewsServer.fail("专题不存在");
        }
        JsonObject whole = mServer.whole(topic, false).getAsJsonObject();
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        for (String field : new String[]{"Title", "Meno", "ImgUrl", "ShareUrl"}) {
            answer.put(field, whole.get(field).getAsString());
        }
        answer.put("FocusData", whole.get("Focus"));
        JsonArray themes = new JsonArray();
        for (JsonElement theme : topic.getAsJsonArray("Themes")) {
            List<JsonElement> ids = theme.getAsJsonObject().getAsJsonArray("News").asList();
            JsonObject shown = new JsonObject();
            shown.add("Id", theme.getAsJsonObject().get("Id"));
            shown.add("Title", theme.getAsJsonObject().get("Title"));
            shown.add("ContentList", news(request, ids.subList(0, Math.min(THEME_PREVIEW, ids.size()))));
            themes.add(shown);
        }
        answer.put("ThemeData", themes);
        return answer;
    }

    /** Page n (from 1) of a theme's news, 10 a page; past the last page, none. */
    private Object theme(NewsServer.Request request) {
        for (JsonElement topic : mServer.require("topics").getAsJsonArray()) {
            JsonObject theme = NewsServer.byId(topic.getAsJsonObject().get("Themes"), request.longParam("id", 0));
            if (theme != null) {
                Map<String, Object> answer = new LinkedHashMap<String, Object>();
                answer.put("Contents", news(request, NewsServer.page(theme.getAsJsonArray("News").asList(), request)));
                return answer;
            }
        }
        return NewsServer.fail("没有这个主题");
    }

    /** The news of those ids, each as lists show it. */
    private JsonArray news(NewsServer.Request request, List<JsonElement> ids) {
        JsonArray answer = new JsonArray();
        for (JsonElement id : ids) {
            answer.add(mServer.listed(mServer.reader(request), mServer.news(id.getAsLong())));
        }
        return answer;
    }
}
