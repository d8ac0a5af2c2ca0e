/*
 * Drives a link item's web page in WapActivity. Before each test a server starts, the home screen
 * opens, and once the app key is known the news-tab row for news 403 is clicked. One test checks
 * the title, the client info string sent to the page after a login, which links stay in the web
 * view, and the refresh and back buttons. The other shares through the picker and checks both the
 * share that was sent and the forward the server recorded.
 */
package com.ixsafen.dznews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.ixsafen.dznews.activity.HomeActivity;
import com.ixsafen.dznews.activity.WapActivity;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.uibase.control.webview.BaseLocalWebView;
import newsserver.NewsServer;

/** A link item's web page, its bottom bar and client info, and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class WapShareTest {

    private String mUrl;
    private NewsServer mServer;
    private WapActivity mWap;
    private GlobalCache mGlobalCache;

    @Before
    public void openLinkItemFromTheStart() throws Exception {
        mServer = TestServer.start(NewsServer.DEFAULT_DATA);
        mUrl = mServer.getBaseUrl() + "page/news?id=403";
        HomeActivity home = NewsTabs.start();
        mGlobalCache = DataManager.getInstance(home).getGlobalCache();
        // The app key is fetched asynchronously and is part of the client info checked later, so
        // the row is clicked only after the key is set.
        TestServer.idleUntil(() -> "dznews-254-key".equals(mGlobalCache.AppKey));
        NewsTabs.row(NewsTabs.select(home, 2, 8), 7).performClick();
        mWap = NewsTabs.started(home, WapActivity.class);
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    @Test
    public void pageGetsClientInfoAndTheBarActsOnIt() throws Exception {
        ViewGroup titleBar = (ViewGroup) mWap.findViewById(R.id.titleBar);
        assertEquals("市民服务指南", ((TextView) titleBar.getChildAt(2)).getText().toString());
        BaseLocalWebView webView = (BaseLocalWebView) mWap.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(webView);
        assertEquals(mUrl, page.getLastLoadedUrl());
        page.getWebViewClient().onPageFinished(webView, mUrl); // a guest's client info goes to the page

        // The page asks for a login; the login reloads the page, which then gets the user's token.
        ((JavaScriptInterface) page.getJavascriptInterface("jsInterface")).login();
        assertTrue(LoginTest.signIn(mWap, "13800000001", "secret1"));
        // Signing in reloads the page, so the last loaded URL is mUrl again rather than a script
        // call.
        assertEquals(mUrl, page.getLastLoadedUrl());
        assertNotNull(mGlobalCache.Token);
        page.getWebViewClient().onPageFinished(webView, mUrl);
        // Client info is one comma-separated string: token, 254, 1, app key and push client id.
        // getClientid keeps its id in the "getui" preferences, so the value computed here equals
        // the one the page received.
        assertEquals("javascript:getClientMsg('" + mGlobalCache.Token + ",254,1,dznews-254-key,"
                + PushManager.getInstance().getClientid(mWap) + "')", page.getLastLoadedUrl());
        String own = mServer.getBaseUrl() + "page/news?id=401";
        page.getWebViewClient().shouldOverrideUrlLoading(webView, own);
        assertEquals(own, page.getLastLoadedUrl());
        // A URL outside the server is not loaded in the web view. The last loaded URL stays as
        // own, and an ACTION_VIEW intent hands the URL to a browser.
        page.getWebViewClient().shouldOverrideUrlLoading(webView, "http://other.example/");
        assertEquals(own, page.getLastLoadedUrl());
        Intent browser = shadowOf(mWap).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://other.example/", browser.getDataString());
        webView.loadUrl("http://other.example/");
        // Finishing a page outside the server sends it no client info, so the last loaded URL
        // stays that page.
        page.getWebViewClient().onPageFinished(webView, "http://other.example/");
        assertEquals("http://other.example/", page.getLastLoadedUrl());

        mWap.findViewById(R.id.wapRefresh).performClick();
        assertEquals(1, page.getReloadInvocations());
        // With history reported, one click on the back button records one goBack.
        page.setCanGoBack(true);
        mWap.findViewById(R.id.wapBack).performClick();
        assertEquals(1, page.getGoBackInvocations());
    }

    @Test
    public void sharingReportsAForwardAndShowsTheServersMessage() throws Exception {
        ((ViewGroup) mWap.findViewById(R.id.titleBar)).getChildAt(1).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Picks item 1 of the share picker. The toast text is the server's answer to the forward
        // report, so waiting for it also waits for that report.
        shadowOf(picker).clickOnItem(1);
        TestServer.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        ShareAction shared = ShareAction.getLastShare();
        // The title keeps a trailing space. The text is share_content filled with the title, a
        // space and the URL, then the app name and the server's download URL.
        assertEquals("市民服务指南 ", shared.getTitle());
        assertEquals(mUrl, shared.getTargetUrl());
        assertEquals(mWap.getString(R.string.share_content, "市民服务指南 " + mUrl, mWap.getString(R.string.app_name),
                mServer.getBaseUrl() + "download"), shared.getText());
        JsonObject forward = mServer.data.getAsJsonArray("forwards").get(0).getAsJsonObject();
        // The forward for a link page carries NewsId 0 and Type 2.
        assertEquals(0L, forward.get("NewsId").getAsLong());
        assertEquals(2L, forward.get("Type").getAsLong());
    }
}
