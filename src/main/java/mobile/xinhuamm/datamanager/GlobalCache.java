package mobile.xinhuamm.datamanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixsafen.dznews.R;

/**
 * Values the whole app shares: the server's base URL (setting {@code server_url}, by default the
 * resource of that name) and the signed-in user's token.
 */
public class GlobalCache {

    public static final String PREFS = "settings";
    public static final String KEY_SERVER_URL = "server_url";
    private static final String KEY_TOKEN = "token";

    public String UrlIndex = "";
    public String Token;
    public String AppKey = "";

    private final Context mContext;

    GlobalCache(Context context) {
        mContext = context;
        Token = getPreferences().getString(KEY_TOKEN, null);
    }

    /** Keeps the signed-in user's token (null: signed out) for the next starts too. */
    public void setToken(String token) {
        Token = token;
        getPreferences().edit().putString(KEY_TOKEN, token).commit();
    }

    public SharedPreferences getPreferences() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getBaseUrl() {
        String url = getPreferences().getString(KEY_SERVER_URL, mContext.getString(R.string.server_url));
        return url.endsWith("/") ? url : url + "/";
    }
}
