package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
        return DetailRoutes.comments(server, request, "UserId", user.get("Id").getAsLong());
    }

    private static Object collections(NewsServer server, NewsServer.Request request) {
        JsonObject user = server.currentUser(request);
        if (user == null) {
            return NewsServer.fail("请先登录");
        }
        JsonArray answer = new JsonArray();
        JsonArray ids = user.has("Collected") ? user.getAsJsonArray("Collected") : new JsonArray();
        for (int i = ids.size() - 1; i >= 0; i--) {
            JsonObject item = server.whole(server.news(ids.get(i).getAsLong()), true).getAsJsonObject();
            item.remove("Content");
            item.remove("ContentImage");
            item.addProperty("collected", true);
            answer.add(item);
        }
        return answer;
    }
}
