package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's lists of the signed-in user: the collection, the {@code news} whose ids the
 * user's {@code Collected} array holds (kept by {@code /api/news/collect}), last collected first;
 * and the user's {@code comments} (written by {@code /api/news/comment}), newest first, a page at a time.
 */
final class CollectionRoutes {

    private CollectionRoutes() {
    }

    static void register(final NewsServer server) {
        server.route("/api/user/collections", request -> collections(server, request));
        server.route("/api/user/comments", request -> comments(server, request));
    }

    /** One page ({@code page} from 1) of the user's comments, 10 a page. */
    private static Object comments(NewsServer server, NewsServer.Request request) {
        JsonObject user = server.currentUser(request);
        if (user == null) {
            return NewsServer.fail("请先登录");
        }
        List<JsonElement> mine = new ArrayList<JsonElement>();
        for (JsonElement comment : NewsServer.list(server.data, "comments")) {
            if (comment.getAsJsonObject().get("UserId").getAsLong() == user.get("Id").getAsLong()) {
                mine.add(0, comment);
            }
        }
        int from = (int) Math.min(mine.size(), (request.longParam("page", 1) - 1) * 10);
        return mine.subList(from, Math.min(mine.size(), from + 10));
    }

    private static Object collections(NewsServer server, NewsServer.Request request) {
        JsonObject user = server.currentUser(request);
        if (user == null) {
            return NewsServer.fail("请先登录");
        }
        JsonArray answer = new JsonArray();
        JsonArray ids = user.has("Collected") ? user.getAsJsonArray("Collected") : new JsonArray();
        for (int i = ids.size() - 1; i >= 0; i--) {
            for (JsonElement element : server.require("news").getAsJsonArray()) {
                JsonObject article = element.getAsJsonObject();
                long id = article.get("Id").getAsLong();
                if (id != ids.get(i).getAsLong()) {
                    continue;
                }
                JsonObject item = article.deepCopy();
                item.remove("Content");
                item.remove("ContentImage");
                item.addProperty("LinkUrl", absolute(server, article.has("LinkUrl")
                        ? article.get("LinkUrl").getAsString() : "page/news?id=" + id));
                for (String field : new String[]{"ImgUrl", "ShareUrl"}) {
                    if (article.has(field)) {
                        item.addProperty(field, absolute(server, article.get(field).getAsString()));
                    }
                }
                item.addProperty("collected", true);
                answer.add(item);
            }
        }
        return answer;
    }

    private static String absolute(NewsServer server, String url) {
        return url.isEmpty() || url.startsWith("http") ? url : server.getBaseUrl() + url;
    }
}
