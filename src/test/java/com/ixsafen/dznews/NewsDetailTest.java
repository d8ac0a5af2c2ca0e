/*
 * Before each test, opens news 401 from the 视频 channel's list and waits for its bottom icon bar.
 * The tests then check the detail page: the loaded page URL, the comment count, the font size bar
 * and link handling. They also check the like and dislike counters and that a login is needed to
 * comment and collect. The article's JSON object is taken from the server so the tests can read
 * the Likes and Hates counts the server stores after each tap.
 */
package com.ixsafen.dznews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixsafen.dznews.activity.CommentListActivity;
import com.ixsafen.dznews.activity.HomeActivity;
import com.ixsafen.dznews.activity.NewsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mobile.xinhuamm.uibase.control.webview.BaseLocalWebView;
import newsserver.NewsServer;

/** A news row opens its detail page; like, dislike, collect, comment and font size. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

    private NewsServer mServer;
    private NewsDetailActivity mDetail;
    /**
     * The server's own record for news 401, read after taps to see the counts it stored.
     */
    private JsonObject mArticle;

    @Before
    public void openNewsFromTheStart() throws Exception {
        mServer = TestServer.start(NewsServer.DEFAULT_DATA);
        mArticle = mServer.news(401);
        HomeActivity home = NewsTabs.start();
        // Channel index 2 shows 8 rows once loaded, and adapter position 6 is the row for news
        // 401.
        NewsTabs.row(NewsTabs.select(home, 2, 8), 6).performClick();
        mDetail = NewsTabs.started(home, NewsDetailActivity.class);
        // The bottom icons appear only once the detail data has arrived.
        TestServer.idleUntil(() -> mDetail.findViewById(R.id.rlBottomIcon).getVisibility() == View.VISIBLE);
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    @Test
    public void pageCommentCountAndFontSize() {
        BaseLocalWebView webView = (BaseLocalWebView) mDetail.findViewById(R.id.webView);
        assertEquals(mServer.getBaseUrl() + "page/news?id=401", shadowOf(webView).getLastLoadedUrl());
        // The page starts with 1 comment; after this test posts one, the comment list holds 2
        // rows.
        assertEquals("1", ((TextView) mDetail.findViewById(R.id.tvComments)).getText().toString());

        mDetail.findViewById(R.id.tvFont).performClick();
        ViewGroup fontBar = (ViewGroup) mDetail.findViewById(R.id.fontBar);
        assertEquals(View.VISIBLE, fontBar.getVisibility());
        // Child 4 of the font bar maps to fontSize(4), which is sent to the page as a javascript
        // URL.
        fontBar.getChildAt(4).performClick();
        assertEquals("javascript:fontSize(4)", shadowOf(webView).getLastLoadedUrl());
        // Picking a size closes the bar.
        assertEquals(View.GONE, fontBar.getVisibility());

        // A link on the page's own site loads in the page; one to another site opens in the browser.
        String own = mServer.getBaseUrl() + "page/news?id=402";
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, own);
        assertEquals(own, shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://other.example/");
        // The last loaded URL has not changed, so the link to the other site was not loaded in the
        // page.
        assertEquals(own, shadowOf(webView).getLastLoadedUrl());
        Intent browser = shadowOf(mDetail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://other.example/", browser.getDataString());
    }

    @Test
    public void likeAndDislikeToggleAndExcludeEachOther() throws Exception {
        ImageView up = (ImageView) mDetail.findViewById(R.id.ibtnUp);
        ImageView down = (ImageView) mDetail.findViewById(R.id.ibtnDown);
        up.performClick();
        TestServer.idleUntil(() -> icon(up) == R.mipmap.detail_up_focus);
        // The like raises Likes from 12 to 13.
        assertEquals(13, mArticle.get("Likes").getAsLong());

        down.performClick();
        // Disliking a liked article clears the like, so the up icon goes back to normal.
        TestServer.idleUntil(() -> icon(down) == R.mipmap.detail_down_focus && icon(up) == R.mipmap.detail_up_normal);
        assertEquals(12, mArticle.get("Likes").getAsLong());
        // Likes drops back to 12 and Hates rises from 1 to 2.
        assertEquals(2, mArticle.get("Hates").getAsLong());

        down.performClick();
        TestServer.idleUntil(() -> icon(down) == R.mipmap.detail_down_normal);
        // A second dislike tap undoes the dislike, so Hates returns to 1.
        assertEquals(1, mArticle.get("Hates").getAsLong());
    }

    private static int icon(ImageView view) {
        // The mipmap resource the shown drawable was made from, so each state is read from the
        // icon on screen.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void commentAndCollectNeedALogin() throws Exception {
        View editor = mDetail.findViewById(R.id.comment_editor);
        editor.performClick();
        // A signed-out tap on the editor starts a screen instead of opening the input.
        TestServer.idleUntil(() -> shadowOf(mDetail).peekNextStartedActivity() != null);
        // Signs in on the screen that was started, then returns to this page.
        assertTrue(LoginTest.signIn(mDetail, "13800000001", "secret1"));
        ViewGroup input = (ViewGroup) mDetail.findViewById(R.id.uiCommentView);
        // The editor takes one click a second.
        TestServer.idleUntil(() -> {
            editor.performClick();
            return input.getVisibility() == View.VISIBLE;
        });
        ViewGroup panel = (ViewGroup) input.getChildAt(0);
        ((EditText) panel.getChildAt(1)).setText("支持改造");
        // In the panel, child 1 is the text field and child 2 the send button.
        panel.getChildAt(2).performClick();
        TestServer.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));

        mDetail.findViewById(R.id.tvComments).performClick();
        CommentListActivity list = NewsTabs.started(mDetail, CommentListActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.comment_list);
        // Two rows: the new comment plus the one that was already there.
        TestServer.idleUntil(() -> rows.getChildCount() == 2);
        assertEquals("支持改造", ((TextView) rows.getChildAt(0).findViewById(R.id.tvComent)).getText().toString());

        mDetail.findViewById(R.id.ibtnCollection).performClick();
        TestServer.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // A second tap on collect removes the article from the collection again.
        mDetail.findViewById(R.id.ibtnCollection).performClick();
        TestServer.idleUntil(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
    }
}
