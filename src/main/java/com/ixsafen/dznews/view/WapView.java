/*
 * Web page container with back and refresh buttons in a bottom bar that slides in or out as the
 * page scrolls. It remembers the origin of the first URL loaded and injects a client message,
 * built from the cached token, app key and push client id, only into finished pages of that
 * origin. In-page navigation stays within that origin, and other http links go to an external
 * viewer. A JavaScript interface named jsInterface is registered on the web view.
 */
package com.ixsafen.dznews.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.igexin.sdk.PushManager;
import com.ixsafen.dznews.JavaScriptInterface;
import com.ixsafen.dznews.R;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.uibase.control.webview.BaseLocalWebView;

import java.util.Locale;

public class WapView extends RelativeLayout implements View.OnClickListener {

	private Context mContext;
	private View back,refresh;
	private BaseLocalWebView webView;
	private Animation animbottomOut;
	private Animation animBottomIn;

	/**
	 * Becomes true when the slide-out animation starts and false when the slide-in starts, so it
	 * is true while the bar is hidden or leaving.
	 */
	private boolean isShow = false;

	/**
	 * When false, scrolling never moves the bottom bar; it is set through isShowBottom.
	 */
	private boolean enableShow = true;

	private View bottomView;

	/**
	 * Origin string of the entry page, in the form originOf produces; set by loadUrl or, failing
	 * that, by the first finished page.
	 */
	private String mEntryOrigin;

	public WapView(Context context) {
		super(context);

		initView(context);
	}

	public WapView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	public WapView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initView(context);
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void initView(Context context) {
		mContext = context;
		// The layout is inflated without a parent and then added, so its root becomes a child of
		// this view.
		this.addView(LayoutInflater.from(context).inflate(R.layout.wapview_layout, null));
		back = findViewById(R.id.wapBack);
		back.setOnClickListener(this);
		refresh = findViewById(R.id.wapRefresh);
		refresh.setOnClickListener(this);
		bottomView = findViewById(R.id.bottomView);
		webView = (BaseLocalWebView) findViewById(R.id.webView);
		// 添加JavaScript 接口
		webView.addJavascriptInterface(new JavaScriptInterface(getContext()), "jsInterface");

		webView.setIScrollChangeListener(new BaseLocalWebView.IScrollChangeListener() {

			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				if (enableShow) {
					// A vertical scroll change of more than 40 pixels moves the bar. For example,
					// going from oldt 200 to t 150 (up 50) slides a hidden bar in, and going from
					// 150 to 200 (down 50) slides a visible bar out; moves of 40 or less are
					// ignored.
					if (oldt > t && oldt - t > 40) {
						if (isShow) {
							bottomView.startAnimation(animBottomIn);
						}

					} else if (oldt < t && t - oldt > 40) {
						if (!isShow) {
							bottomView.startAnimation(animbottomOut);
						}

					}
				}
			}
		});

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {

				// Pages from any other origin, and URLs without a scheme, get no client message.
				String pageOrigin = originOf(url);
				if (mEntryOrigin == null) {
					mEntryOrigin = pageOrigin;
				}
				if (pageOrigin == null || !pageOrigin.equals(mEntryOrigin)) {
					super.onPageFinished(view, url);
					return;
				}

				GlobalCache globalCache = DataManager.getInstance(getContext()).getGlobalCache();

				// Concatenating with an empty string turns a null field into the text null instead
				// of failing.
				String token = "" + globalCache.Token;
				String appId = "254";
				String projectId = "1";
				String appkey = "" + globalCache.AppKey;
				String clientId = "" + PushManager.getInstance().getClientid(getContext());
				StringBuilder clientMsg = new StringBuilder();
				clientMsg.append(token).append(",").append(appId).append(",").append(projectId).append(",")
						.append(appkey).append(",").append(clientId);

				// The comma-joined values are passed as one string argument to the page's
				// getClientMsg function.
				webView.loadUrl("javascript:getClientMsg('" + clientMsg + "')");

				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Every URL is consumed here by returning true. Same-origin http(s) links load in
				// this view, others open via ACTION_VIEW, and non-http schemes are dropped.
				if (url.startsWith("http")) {
					if (originOf(url).equals(mEntryOrigin)) {
						webView.loadUrl(url);
					} else {
						// Other sites open in the browser, away from the page's jsInterface.
						getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				}
				return true;
			}


			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any SSL error cancels the load instead of proceeding.
				handler.cancel();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description,
										String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// On a load error the view stops and clears, so the failed page is not left
				// showing.
				view.stopLoading();
				view.clearView();

			}

		});

		// Both animations keep their end state. The slide-out hides the bar when it finishes, and
		// the slide-in shows the bar as soon as it starts.
		animbottomOut = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
		animbottomOut.setFillAfter(true);
		animbottomOut.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				isShow = true;

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				bottomView.setVisibility(View.GONE);
			}
		});

		animBottomIn = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in);
		animBottomIn.setFillAfter(true);

		animBottomIn.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				isShow = false;
				bottomView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
	}

	public void loadUrl(String url) {
		// Resets the allowed origin to this URL's origin before loading it.
		mEntryOrigin = originOf(url);
		webView.loadUrl(url);
	}

	public static String originOf(String url) {
		if (url == null) {
			return null;
		}
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		if (scheme == null) {
			return null;
		}
		String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.US);
		return scheme.toLowerCase(Locale.US) + "://" + host + ":" + uri.getPort();
	}

	/**
	 * Passing false hides the bar at once and stops scroll-driven animations; true only re-enables
	 * them and does not show the bar.
	 */
	public void isShowBottom(boolean b) {
		enableShow = b;
		if (!enableShow) {
			bottomView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// back and refresh are the only views this class registers itself with as click listener.
		if (v == back) {
			webView.goBack();
		}else if (v == refresh) {
			webView.refresh();
		}
	}

	public BaseLocalWebView getWebView() {
		return webView;
	}
}
