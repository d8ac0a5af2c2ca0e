package com.ixsafen.dznews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.ixsafen.dznews.activity.LoginActivity;

/**
 * What the app's web pages may call as {@code jsInterface}.
 */
public class JavaScriptInterface {

    /** The screens that show web pages reload them when this request comes back with a login. */
    public static final int REQUEST_LOGIN = 1003;

    private final Context mContext;

    public JavaScriptInterface(Context context) {
        mContext = context;
    }

    /** The page asks the user to log in. */
    @JavascriptInterface
    public void login() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        // Only an activity receives the result for REQUEST_LOGIN. Any other context starts the
        // login screen with no result, and it needs a new task to start outside an activity.
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, REQUEST_LOGIN);
        } else {
            mContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
