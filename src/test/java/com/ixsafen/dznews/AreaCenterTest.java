/*
 * Checks that a tap on the home screen's title bar starts the area center, and that the area
 * center lists the three areas from the default server data in order. mServer holds the server the
 * test started, so that stopServer can stop it after the test.
 */
package com.ixsafen.dznews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ixsafen.dznews.activity.AreaCenterActivity;
import com.ixsafen.dznews.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import newsserver.NewsServer;

/** The news tab's title bar opens the area center, which lists the server's local areas. */
@RunWith(RobolectricTestRunner.class)
public class AreaCenterTest {

    private NewsServer mServer;

    @After
    public void stopServer() {
        mServer.stop();
    }

    @Test
    public void titleBarOpensTheListOfLocalAreas() throws Exception {
        mServer = TestServer.start(NewsServer.DEFAULT_DATA);
        HomeActivity home = NewsTabs.start();
        home.findViewById(R.id.home_title_bar).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AreaCenterActivity.class.getName(), next.getComponent().getClassName());

        // The activity is built from the captured intent and not from a new one, so it gets any
        // extras the home screen put in it.
        AreaCenterActivity areas = Robolectric.buildActivity(AreaCenterActivity.class, next).setup().get();
        RecyclerView list = (RecyclerView) areas.findViewById(R.id.area_list);
        // The adapter fills only after the server replies, so the test waits for a count of three
        // before it reads any child rows.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // Rows are laid out some time after the adapter changes, so the test idles before
        // getChildCount is read.
        NewsTabs.idleFor(20);
        List<String> titles = new ArrayList<String>();
        // Only attached children are read, so the assertion depends on all three rows being laid
        // out. Each row's texts are appended in row order.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.addAll(NewsTabs.texts(list.getChildAt(i)));
        }
        assertEquals(Arrays.asList("济南", "青岛", "烟台"), titles);
    }
}
