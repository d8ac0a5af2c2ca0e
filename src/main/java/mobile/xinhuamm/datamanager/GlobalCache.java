package mobile.xinhuamm.datamanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixsafen.dznews.R;

import java.util.HashMap;
import java.util.Map;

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
    public String AppId = "";

    private final Map<String, LocalAppData> mLocalAppData = new HashMap<String, LocalAppData>();

    private final Context mContext;

    GlobalCache(Context context) {
        mContext = context;
        // Read once here. setToken keeps this field and the stored value in step.
        Token = getPreferences().getString(KEY_TOKEN, null);
    }

    /** Keeps the signed-in user's token (null: signed out) for the next starts too. */
    public void setToken(String token) {
        Token = token;
        // commit writes synchronously, so the token is stored before this returns.
        getPreferences().edit().putString(KEY_TOKEN, token).commit();
    }

    /** What the app keeps while it runs about that app id. */
    public LocalAppData getLocalAppData(String appId) {
        // Created on first request and held in memory only, so it is lost when the process ends.
        LocalAppData data = mLocalAppData.get(appId);
        if (data == null) {
            data = new LocalAppData();
            mLocalAppData.put(appId, data);
        }
        return data;
    }

    public SharedPreferences getPreferences() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getBaseUrl() {
        String url = getPreferences().getString(KEY_SERVER_URL, mContext.getString(R.string.server_url));
        // Always ends with a slash so paths can be appended; for example, "x" becomes "x/".
        return url.endsWith("/") ? url : url + "/";
    }
}
