/*
 * Sends HTTP requests to the news server from one background thread and parses each response body
 * as JSON into the type the caller asks for. get and post both go through request. request builds
 * a form body when there is one, calls load, parses the result, and always posts the callback to
 * the main looper, with null after any failure. load resolves the URL against GlobalCache's base
 * URL, sends the stored token as a header, and throws on HTTP codes of 400 or above.
 */
package mobile.xinhuamm.datamanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The data layer: requests to the news server, run off the main thread, their results handed back
 * on the main looper (null when the request failed).
 */
public class DataManager {

    /**
     * Called on the main thread, once per request; result is null when anything failed.
     */
    public interface Callback<T> {
        void onResult(T result);
    }

    /**
     * One shared instance, replaced when a different application context asks for it.
     */
    private static DataManager sInstance;

    private final Context mAppContext;
    private final GlobalCache mGlobalCache;
    private final Gson mGson = new Gson();
    /**
     * A single thread, so requests run one at a time in the order they were queued.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private DataManager(Context context) {
        mAppContext = context.getApplicationContext();
        mGlobalCache = new GlobalCache(mAppContext);
    }

    public static synchronized DataManager getInstance(Context context) {
        // Creates the instance on first use, and again if the application context changes; the
        // replacement also gets a new GlobalCache, executor and handler.
        if (sInstance == null || sInstance.mAppContext != context.getApplicationContext()) {
            sInstance = new DataManager(context);
        }
        return sInstance;
    }

    public GlobalCache getGlobalCache() {
        return mGlobalCache;
    }

    public <T> void get(String path, Class<T> type, Callback<T> callback) {
        request("GET", path, null, type, callback);
    }

    public <T> void post(String path, Map<String, String> form, Class<T> type, Callback<T> callback) {
        request("POST", path, form, type, callback);
    }

    private <T> void request(final String method, final String path, final Map<String, String> form,
                             final Class<T> type, final Callback<T> callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Stays null if encoding, the network, the HTTP status or JSON parsing fails; the
                // exception is logged and the callback still runs.
                T result = null;
                try {
                    byte[] body = form == null ? null : encode(form).getBytes("UTF-8");
                    // The body is decoded as UTF-8 before Gson parses it into type.
                    result = mGson.fromJson(new String(load(method, path, body), "UTF-8"), type);
                } catch (Exception e) {
                    Log.w("DataManager", method + " " + path + ": " + e);
                }
                // The posted Runnable can only read a final local, so result is copied here.
                final T delivered = result;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(delivered);
                    }
                });
            }
        });
    }

    /**
     * Sends one request to the server (a path relative to its base URL, or a whole URL) and returns
     * the response body; throws on a failed connection or an HTTP error.
     */
    public byte[] load(String method, String path, byte[] body) throws IOException {
        String url = path.startsWith("http") ? path : mGlobalCache.getBaseUrl() + path;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // Sent only while a user is signed in, that is while Token is not null.
        if (mGlobalCache.Token != null) {
            connection.setRequestProperty("Token", mGlobalCache.Token);
        }
        // Only POST passes a body; it is sent form-encoded before the response is read.
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
        }
        try {
            // Codes 400 and above throw, so callers never parse an error page.
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toByteArray();
        } finally {
            // Runs on success and on any exception, including the status check.
            connection.disconnect();
        }
    }

    /**
     * Encodes each key and value as UTF-8, joined by & in the map's iteration order; a null value
     * becomes empty. {a=1, b="x y"} gives "a=1&b=x+y".
     */
    private static String encode(Map<String, String> form) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }
}
