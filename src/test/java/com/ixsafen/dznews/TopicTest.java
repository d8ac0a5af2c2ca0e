package com.ixsafen.dznews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.ixsafen.dznews.activity.HomeActivity;
import com.ixsafen.dznews.activity.TopicNewsActivity;
import com.ixsafen.dznews.activity.TopicThemeContentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import newsserver.NewsServer;

/** A topic from the news tab, its themes under sticky headers, and a theme's paged contents. */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    private NewsServer mServer;

    @After
    public void stopServer() {
        mServer.stop();
    }

    @Test
    public void aTopicShowsItsThemesUnderStickyHeadersWithTags() throws Exception {
        TopicNewsActivity topic = openTopic();
        assertEquals("寒冬里的经济、民生和文体新闻", text(topic, R.id.t_header_topic_detail));
        // The banner shows the topic's focus news.
        assertEquals(Arrays.asList("全省经济运行稳中向好"), NewsTabs.texts(topic.findViewById(R.id.t_header_topic_banner)));
        View tags = topic.findViewById(R.id.t_header_topic_tag_container);
        assertEquals(Arrays.asList("经济", "民生", "文体"), NewsTabs.texts(tags));
        // Three news a theme, each theme's first row under its header; the pinned header: the top theme.
        RecyclerView list = list(topic);
        // Three themes of three news each.
        assertEquals(9, list.getAdapter().getItemCount());
        // Row 3 is the second theme's first row. It carries that theme's header and its first
        // news.
        assertEquals(Arrays.asList("民生", "更多", "老城区改造项目年内全部开工"), NewsTabs.texts(NewsTabs.row(list, 3)).subList(0, 3));
        // The first row's "more" opens its own theme.
        NewsTabs.row(list, 0).findViewById(R.id.tv_sticky_header_more).performClick();
        assertEquals(71L, shadowOf(topic).getNextStartedActivity().getLongExtra("themeID", 0));
        // Back at the top, the pinned header must show the first theme again.
        list.scrollToPosition(0);
        NewsTabs.idleFor(20);
        assertEquals("经济", NewsTabs.texts(sticky(topic)).get(0));

        // Pulling down reloads the topic.
        mServer.data.getAsJsonArray("topics").get(0).getAsJsonObject().addProperty("Title", "冬日暖心事（更新）");
        ViewGroup frame = (ViewGroup) topic.findViewById(R.id.refresh_container);
        // Drags down from y=10 to y=400 and holds there. Child 1 of the frame is its header text.
        NewsTabs.touch(frame, 100, 10, 100, 60, 100, 400, 100, 400);
        assertEquals("正在刷新…", ((TextView) frame.getChildAt(1)).getText().toString());
        // The frame's release animation runs on the looper clock, which idleUntil never moves.
        settle(() -> text(topic, R.id.t_header_topic_title).equals("冬日暖心事（更新）"));

        // A share is reported to the server.
        ((ViewGroup) topic.findViewById(R.id.topic_news_detail_title)).getChildAt(1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestServer.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(304L, mServer.data.getAsJsonArray("forwards").get(0).getAsJsonObject().get("NewsId").getAsLong());

        // A tag scrolls to its theme and is highlighted.
        ViewGroup row = (ViewGroup) ((ViewGroup) tags).getChildAt(0);
        row.getChildAt(1).performClick();
        NewsTabs.idleFor(20);
        // Position 3 is the second theme's first row.
        assertEquals(3, ((LinearLayoutManager) list(topic).getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("民生", NewsTabs.texts(sticky(topic)).get(0));
        int white = topic.getResources().getColor(R.color.white);
        // Only the chosen tag turns white.
        assertEquals(white, ((TextView) row.getChildAt(1)).getCurrentTextColor());
        assertNotEquals(white, ((TextView) row.getChildAt(0)).getCurrentTextColor());
    }

    /**
     * A theme's "more": its twelve news, ten a page, then an empty page. Only an answered page counts,
     * a pull-down starts over.
     */
    @Test
    public void aFailedPageIsAskedAgainAndPullingDownStartsOverFromPageOne() throws Exception {
        TopicThemeContentActivity theme = openMore(openTopic());
        RefreshRecyclerView refreshList = (RefreshRecyclerView) theme.findViewById(R.id.topic_list);
        RecyclerView contents = refreshList.real();
        TestServer.idleUntil(() -> contents.getAdapter().getItemCount() == 10);
        NewsTabs.idleFor(20);

        // Page 2 fails: the list stays as it was.
        JsonElement topics = mServer.data.remove("topics");
        // A far scroll reaches the end of the list and triggers load-more.
        contents.scrollBy(0, 100000);
        final boolean[] done = {false};
        // Requests run one after another: this one's answer comes after the failed page's.
        DataManager.getInstance(theme).get("api/footer", BaseResponse.class, result -> done[0] = true);
        TestServer.idleUntil(() -> done[0]);
        assertEquals(10, contents.getAdapter().getItemCount());

        // The next load-more asks for page 2 again; page 3 is empty.
        mServer.data.add("topics", topics);
        // Moving off the end first lets the next far scroll trigger load-more again.
        contents.scrollBy(0, -50);
        contents.scrollBy(0, 100000);
        // Ten from page 1 plus the remaining two on page 2.
        TestServer.idleUntil(() -> contents.getAdapter().getItemCount() == 12);
        contents.scrollBy(0, 100000);
        // The empty page 3 adds nothing and shows a toast.
        TestServer.idleUntil(() -> "暂无更新".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, contents.getAdapter().getItemCount());

        // Pulling down replaces the list with page 1; load-more goes on with page 2.
        NewsTabs.pullDown(refreshList);
        // The pull-down drops the twelve rows and shows page 1 again.
        assertEquals(10, contents.getAdapter().getItemCount());
        NewsTabs.idleFor(20);
        contents.scrollBy(0, 100000);
        // Reaching 12 again shows that paging restarted at page 2.
        TestServer.idleUntil(() -> contents.getAdapter().getItemCount() == 12);
    }

    /** Runs the main looper with its clock moving (the ptr frame scrolls by it) till the condition holds 1 s. */
    private static void settle(BooleanSupplier condition) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Each step moves the clock 10 ms. The condition must hold 100 steps in a row (1 s of
        // clock), and the loop gives up after 1000 steps.
        for (int step = 0, done = 0; done < 100; step++) {
            assertTrue("timed out waiting", step < 1000);
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            // At most 100 due tasks a step, so a task that posts itself again cannot hold up a
            // step forever. A zero next time is taken as no queued task.
            for (int task = 0; task < 100 && looper.getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis()
                    && !looper.getNextScheduledTaskTime().isZero(); task++) {
                looper.runOneTask();
            }
            done = condition.getAsBoolean() ? done + 1 : 0;
            // Leaves time for request threads to post their answers.
            Thread.sleep(2);
        }
    }

    private TopicNewsActivity openTopic() throws Exception {
        mServer = TestServer.start(NewsServer.DEFAULT_DATA);
        HomeActivity home = NewsTabs.start();
        NewsTabs.row(NewsTabs.select(home, 2, 8), 4).performClick();
        TopicNewsActivity topic = NewsTabs.started(home, TopicNewsActivity.class);
        TestServer.idleUntil(() -> text(topic, R.id.t_header_topic_title).equals("冬日暖心事"));
        return topic;
    }

    private static TopicThemeContentActivity openMore(TopicNewsActivity topic) {
        sticky(topic).findViewById(R.id.tv_sticky_header_more).performClick();
        return NewsTabs.started(topic, TopicThemeContentActivity.class);
    }

    private static RecyclerView list(TopicNewsActivity topic) {
        return ((RefreshRecyclerView) topic.findViewById(R.id.activity_topic_news_detail_list)).real();
    }

    /** The header pinned over the list (rows hold headers with the same ids). */
    private static View sticky(TopicNewsActivity topic) {
        // The pinned header is the second child of the list's parent.
        return ((ViewGroup) topic.findViewById(R.id.activity_topic_news_detail_list).getParent()).getChildAt(1);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
