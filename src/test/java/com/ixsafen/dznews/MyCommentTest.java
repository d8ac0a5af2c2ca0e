/*
 * Checks the signed-in user's comment list in two states. With the server's comment store replaced
 * by an empty array, the list shows the no-data image and hides itself. After eleven comments are
 * posted from a news page, it shows them newest first, ten per page, and fetches the rest when
 * scrolled to the end. Comments are posted through the detail page's editor panel, where child 1
 * is the text field and child 2 the send button. openMyComments reuses the me tab's open helper.
 */
package com.ixsafen.dznews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.ixsafen.dznews.activity.HomeActivity;
import com.ixsafen.dznews.activity.MyCommentActivity;
import com.ixsafen.dznews.activity.NewsDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import newsserver.NewsServer;

/** My comments, opened from the me tab by a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MyCommentTest {

    private NewsServer mServer;

    @After
    public void tearDown() {
        LoginTest.stopServer(mServer);
    }

    private static MyCommentActivity openMyComments(HomeActivity home) throws Exception {
        return MeTabTest.open(home, R.id.rlMyComments, MyCommentActivity.class).get();
    }

    /**
     * Reads a TextView in the laid-out child at that index, which matches the adapter position
     * only while the list is scrolled to its top.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void commentsLoadPageByPageAndNoDataShowsWhenThereAreNone() throws Exception {
        mServer = LoginTest.startServer();
        // The empty array makes the first load return no comments.
        mServer.data.add("comments", new JsonArray());
        HomeActivity home = StartTest.startApp();
        assertTrue(LoginTest.login(home, "13800000001", "secret1"));
        MyCommentActivity empty = openMyComments(home);
        TestServer.idleUntil(() -> empty.findViewById(R.id.ivNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.my_comment_list).getVisibility());

        NewsDetailActivity detail = CollectionTest.openNews(NewsTabs.start(), 1);
        ViewGroup input = (ViewGroup) detail.findViewById(R.id.uiCommentView);
        ViewGroup panel = (ViewGroup) input.getChildAt(0);
        // Posts eleven comments, one more than a page holds, so a second page is needed.
        for (int i = 1; i <= 11; i++) {
            // The editor takes one tap a second.
            TestServer.idleUntil(() -> {
                detail.findViewById(R.id.comment_editor).performClick();
                return input.getVisibility() == View.VISIBLE;
            });
            ((EditText) panel.getChildAt(1)).setText("c" + i);
            // Cleared so the wait below sees the toast for this post and not the one from the last
            // post.
            ShadowToast.reset();
            panel.getChildAt(2).performClick();
            TestServer.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        }
        MyCommentActivity mine = openMyComments(home);
        RecyclerView list = ((RefreshRecyclerView) mine.findViewById(R.id.my_comment_list)).real();
        // Only the first page has loaded at this point: ten rows.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // Newest first, so c11 is at the top of the list.
        assertEquals("c11", text(list, 0, R.id.tvComent));
        assertEquals("读者小王", text(list, 0, R.id.tvNickName));
        // The time is shown as year-month-day hours:minutes.
        assertTrue(text(list, 0, R.id.tvCommentTime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals(View.GONE, mine.findViewById(R.id.ivNoData).getVisibility());

        list.scrollBy(0, 100000);
        // Scrolling to the end loads the second page, which holds only c1: 10 + 1 = 11 rows.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 11);
        list.scrollBy(0, 100000);
        assertEquals("c1", text(list, list.getChildCount() - 1, R.id.tvComent));
        // A further scroll finds nothing more, and the count stays at 11.
        TestServer.idleUntil(() -> "暂无更新".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, list.getAdapter().getItemCount());
    }
}
