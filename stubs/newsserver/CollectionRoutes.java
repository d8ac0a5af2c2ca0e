package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in server's list of the signed-in user's collection: the {@code news} whose ids the
 * user's {@code Collected} array holds (kept by {@code /api/news/collect}), last collected first.
 */
final class CollectionRoutes {

    private CollectionRoutes() {
    }

    static void register(final NewsServer server) {
        server.route("/api/user/collections", request -> collections(server, request));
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
