/*
 * Tests the collection screen. It is empty when signed out. After a seeded user collects two
 * home-page news from their detail screens, it lists them, opens one on a short tap, shows a swipe
 * menu, and deletes through that menu. Each test starts and stops its own server in setUp and
 * tearDown. The drag helper sends the RecyclerView one gesture made of a down, four moves and an
 * up, then lets the main looper run so scrolling can settle.
 */
package com.ixsafen.dznews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsafen.dznews.activity.CollectionActivity;
import com.ixsafen.dznews.activity.HomeActivity;
import com.ixsafen.dznews.activity.NewsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import newsserver.NewsServer;

/** The collection, opened from the me tab. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    private NewsServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = TestServer.start(NewsServer.DEFAULT_DATA);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private static CollectionActivity openCollection(HomeActivity home) throws Exception {
        // Opens the collection through the me tab's collection entry and returns the built
        // activity.
        return MeTabTest.open(home, R.id.rlCollection, CollectionActivity.class).get();
    }

    /** Taps the home page list's row (a list takes one tap in half a second) and opens the detail it starts. */
    static NewsDetailActivity openNews(HomeActivity home, int row) throws Exception {
        // Channel 0 with 12 rows is the home channel: header, ten news and footer. So row 1 is the
        // first news.
        NewsTabs.tapUntilStarted(home, NewsTabs.row(NewsTabs.select(home, 0, 12), row));
        return NewsTabs.started(home, NewsDetailActivity.class);
    }

    private static String title(View row) {
        // The title is taken as the first child of the row's content view and not by a fixed id.
        return ((TextView) ((ViewGroup) row.findViewById(R.id.smContentView)).getChildAt(0)).getText().toString();
    }

    /** Presses at fromX in the row, moves to toX in steps, lets go, and lets the row settle. */
    private static void drag(RecyclerView list, View row, float fromX, float toX) {
        // Every event carries the same down time, so the list treats them as one gesture. Moves
        // come 10 ms apart and the up comes at 50 ms.
        long down = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int step = 1; step <= 4; step++) {
            // Step 4 lands exactly on toX. For example, a drag from 300 to 100 moves through 250,
            // 200, 150 and 100.
            float x = fromX + (toX - fromX) * step / 4;
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, toX, y, 0));
        // The 500 ms idle lets the row finish scrolling before getScrollX or started activities
        // are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void collectedNewsListedAndSwipedDeleteUncollects() throws Exception {
        HomeActivity home = StartTest.startApp();
        CollectionActivity signedOut = openCollection(home);
        // When signed out, the screen shows the no-data view and has no rows.
        TestServer.idleUntil(() -> signedOut.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) signedOut.findViewById(R.id.collection_list)).getChildCount());

        assertTrue(LoginTest.login(home, "13800000001", "secret1"));
        HomeActivity news = NewsTabs.start();
        for (int row = 1; row <= 2; row++) {
            NewsDetailActivity detail = openNews(news, row);
            TestServer.idleUntil(() -> detail.findViewById(R.id.rlBottomIcon).getVisibility() == View.VISIBLE);
            // Toasts are cleared first, so the wait below can only match the toast from this tap.
            ShadowToast.reset();
            detail.findViewById(R.id.ibtnCollection).performClick();
            TestServer.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        }

        CollectionActivity collection = openCollection(home);
        RecyclerView list = (RecyclerView) collection.findViewById(R.id.collection_list);
        TestServer.idleUntil(() -> list.getChildCount() == 2);
        assertEquals("全省冬小麦播种面积稳中有增", title(list.getChildAt(0)));
        View row = list.getChildAt(1);
        assertEquals("省政府常务会议研究部署今冬明春重点工作", title(row));
        // A 2 px move still counts as a tap, so it opens the detail of the second row, news 101.
        drag(list, row, 10, 12);
        Intent opened = shadowOf(collection).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(101L, opened.getLongExtra("newsId", 0));

        // Swiped left the row shows its menu; a tap on the content closes it and opens nothing.
        int menuWidth = row.findViewById(R.id.smMenuViewRight).getWidth();
        assertTrue(menuWidth > 0);
        drag(list, row, 300, 100);
        assertEquals(menuWidth, row.getScrollX());
        drag(list, row, 10, 10);
        assertEquals(0, row.getScrollX());
        assertNull(shadowOf(collection).getNextStartedActivity());

        drag(list, row, 300, 100);
        // The tap falls on the middle of the right-hand menu, half the menu width in from the
        // row's right edge.
        drag(list, row, row.getWidth() - menuWidth / 2, row.getWidth() - menuWidth / 2);
        // The adapter drops the row after the server answers. The extra second of idling lets the
        // removal finish before the children are counted.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, list.getChildCount());
        assertEquals("全省冬小麦播种面积稳中有增", title(list.getChildAt(0)));
        // Only news 102 is left in the server's stored collection for the user.
        assertEquals("[102]", mServer.findUser("13800000001").get("Collected").toString());
    }
}
