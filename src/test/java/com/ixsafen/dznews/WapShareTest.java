package com.ixsafen.dznews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.uibase.control.webview.BaseLocalWebView;
import newsserver.NewsServer;

/** J10 and J11: a link item's web page, its bottom bar and client info, and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class WapShareTest {

    private NewsServer mServer;
    private String mUrl;
    private WapActivity mWap;
    private GlobalCache mGlobalCache;

    @Before
    public void openLinkItemFromTheStart() throws Exception {
        mServer = TestServer.start(NewsServer.DEFAULT_DATA);
        HomeActivity home = StartTest.startApp();
        mGlobalCache = DataManager.getInstance(home).getGlobalCache();
        TestServer.idleUntil(() -> "dznews-254-key".equals(mGlobalCache.AppKey));
        mUrl = mServer.getBaseUrl() + "page/news?id=403";
        UITemplateMatcher.getInstance().handleItemOnclick(home, 403L, "TLINK001", mUrl, "市民服务指南", false, false);
        mWap = Robolectric.buildActivity(WapActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    @Test
    public void pageGetsClientInfoAndTheBarActsOnIt() {
        ViewGroup titleBar = (ViewGroup) mWap.findViewById(R.id.titleBar);
        assertEquals("市民服务指南", ((TextView) titleBar.getChildAt(2)).getText().toString());
        BaseLocalWebView webView = (BaseLocalWebView) mWap.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(webView);
        assertEquals(mUrl, page.getLastLoadedUrl());

        mGlobalCache.setToken("token-1");
        page.getWebViewClient().onPageFinished(webView, mUrl);
        String clientMsg = "javascript:getClientMsg('token-1,254,1,dznews-254-key,"
                + PushManager.getInstance().getClientid(mWap) + "')";
        assertEquals(clientMsg, page.getLastLoadedUrl());
        webView.loadUrl("http://other.example/");
        page.getWebViewClient().onPageFinished(webView, "http://other.example/");
        assertEquals("http://other.example/", page.getLastLoadedUrl());

        mWap.findViewById(R.id.wapRefresh).performClick();
        assertEquals(1, page.getReloadInvocations());
        page.setCanGoBack(true);
        mWap.findViewById(R.id.wapBack).performClick();
        assertEquals(1, page.getGoBackInvocations());

        // The page asks for a login (request 1003); a login (result 10002) reloads the page.
        ((JavaScriptInterface) page.getJavascriptInterface("jsInterface")).login();
        ShadowActivity.IntentForResult login = shadowOf(mWap).getNextStartedActivityForResult();
        assertEquals(1003, login.requestCode);
        assertEquals("com.ixsafen.dznews.activity.LoginActivity", login.intent.getComponent().getClassName());
        shadowOf(mWap).receiveResult(login.intent, 10002, null);
        assertEquals(mUrl, page.getLastLoadedUrl());
    }

    @Test
    public void sharingReportsAForwardAndShowsTheServersMessage() throws Exception {
        ((ViewGroup) mWap.findViewById(R.id.titleBar)).getChildAt(1).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(1);
        TestServer.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        ShareAction shared = ShareAction.getLastShare();
        assertEquals("市民服务指南 ", shared.getTitle());
        assertEquals(mUrl, shared.getTargetUrl());
        assertEquals(mWap.getString(R.string.share_content, "市民服务指南 " + mUrl, mWap.getString(R.string.app_name),
                mServer.getBaseUrl() + "download"), shared.getText());
        JsonObject forward = mServer.data.getAsJsonArray("forwards").get(0).getAsJsonObject();
        assertEquals(0L, forward.get("NewsId").getAsLong());
        assertEquals(2L, forward.get("Type").getAsLong());
    }
}
