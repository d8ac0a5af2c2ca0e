/*
 * A WebView with JavaScript and DOM storage turned on. It passes two events to optional listeners:
 * page progress reaching 100, through a WebChromeClient set in the constructor, and each scroll
 * change, through an onScrollChanged override. Either listener can be set or replaced at any time,
 * and a null one is skipped.
 */
package mobile.xinhuamm.uibase.control.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The app's web view: JavaScript on, reports when a page has loaded and when it scrolls.
 */
public class BaseLocalWebView extends WebView {

    public interface WebViewLoadProgressLisenter {
        /** The page is done loading: a progress display can go. */
        void cancelProgress();

        void loadState(boolean isLoadOk);
    }

    public interface IScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private WebViewLoadProgressLisenter mLoadProgressLisenter;
    private IScrollChangeListener mScrollChangeListener;

    @SuppressLint("SetJavaScriptEnabled")
    public BaseLocalWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // Setting another WebChromeClient on this view replaces this one and stops the load
        // callbacks.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Fires each time progress reports 100; this class only ever passes true to
                // loadState.
                if (newProgress == 100 && mLoadProgressLisenter != null) {
                    mLoadProgressLisenter.cancelProgress();
                    mLoadProgressLisenter.loadState(true);
                }
            }
        });
    }

    public void setWebViewLoadProgressLisenter(WebViewLoadProgressLisenter listener) {
        mLoadProgressLisenter = listener;
    }

    public void setIScrollChangeListener(IScrollChangeListener listener) {
        mScrollChangeListener = listener;
    }

    public void refresh() {
        // Loads the current page again.
        reload();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // l and t are the new horizontal and vertical scroll, oldl and oldt the previous ones;
        // they are passed on unchanged.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollChangeListener != null) {
            mScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
