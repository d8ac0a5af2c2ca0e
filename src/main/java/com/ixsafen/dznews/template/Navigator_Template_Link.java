package com.ixsafen.dznews.template;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A link channel's page: the channel's web page, whose links open in the same view.
 */
public class Navigator_Template_Link extends WebView {

    public Navigator_Template_Link(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // Without a client of its own, the view would hand links to the browser; this keeps them
        // in the view.
        setWebViewClient(new WebViewClient());
    }

    public void start(String url) {
        loadUrl(url);
    }
}
