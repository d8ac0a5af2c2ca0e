package com.ixsafen.dznews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.google.gson.JsonParser;
import com.ixsafen.dznews.activity.CollectionActivity;
import com.ixsafen.dznews.activity.HomeActivity;
import com.ixsafen.dznews.activity.NewsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import mobile.xinhuamm.datamanager.DataManager;
import newsserver.NewsServer;

/** J17: the collection, opened from the me tab. */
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

    private static String request(String method, String path, String form) throws Exception {
        byte[] body = form == null ? null : form.getBytes("UTF-8");
        return new String(DataManager.getInstance(DZApp.getInstance()).load(method, path, body), "UTF-8");
    }

    private static CollectionActivity openCollection(HomeActivity home) throws Exception {
        return Robolectric.buildActivity(CollectionActivity.class, MeTabTest.open(home, R.id.rlCollection).intent).setup().get();
    }

    private static String title(View row) {
        return ((TextView) ((ViewGroup) row.findViewById(R.id.smContentView)).getChildAt(0)).getText().toString();
    }

    /** Presses at fromX in the row, moves to toX in steps, lets go, and lets the row settle. */
    private static void drag(RecyclerView list, View row, float fromX, float toX) {
        long down = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int step = 1; step <= 4; step++) {
            float x = fromX + (toX - fromX) * step / 4;
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void collectedNewsListedAndSwipedDeleteUncollects() throws Exception {
        HomeActivity home = StartTest.startApp();
        String login = request("POST", "api/user/login", "account=13800000001&password=secret1");
        DataManager.getInstance(home).getGlobalCache().setToken(JsonParser.parseString(login).getAsJsonObject()
                .getAsJsonObject("Data").get("Token").getAsString());
        request("POST", "api/news/collect", "id=401&do=1");
        request("POST", "api/news/collect", "id=402&do=1");

        CollectionActivity collection = openCollection(home);
        RecyclerView list = (RecyclerView) collection.findViewById(R.id.collection_list);
        TestServer.idleUntil(() -> list.getChildCount() == 2);
        assertEquals("春日花海", title(list.getChildAt(0)));
        View row = list.getChildAt(1);
        assertEquals("全市老旧小区改造全面启动", title(row));
        drag(list, row, 10, 12);
        Intent opened = shadowOf(collection).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(401L, opened.getLongExtra("newsId", 0));

        // Swiped left the row shows its menu; a tap on the content closes it and opens nothing.
        int menuWidth = row.findViewById(R.id.smMenuViewRight).getWidth();
        assertTrue(menuWidth > 0);
        drag(list, row, 300, 100);
        assertEquals(menuWidth, row.getScrollX());
        drag(list, row, 10, 10);
        assertEquals(0, row.getScrollX());
        assertNull(shadowOf(collection).getNextStartedActivity());

        drag(list, row, 300, 100);
        drag(list, row, row.getWidth() - menuWidth / 2, row.getWidth() - menuWidth / 2);
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, list.getChildCount());
        assertEquals("春日花海", title(list.getChildAt(0)));
        String listed = request("GET", "api/user/collections", null);
        assertTrue(listed.contains("春日花海"));
        assertFalse(listed.contains("全市老旧小区改造全面启动"));

        DataManager.getInstance(home).getGlobalCache().setToken(null);
        CollectionActivity signedOut = openCollection(home);
        TestServer.idleUntil(() -> signedOut.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) signedOut.findViewById(R.id.collection_list)).getChildCount());
    }
}
