package com.ixsafen.dznews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.ixsafen.dznews.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import newsserver.NewsServer;

/**
 * An item opens the screen its template names (each screen's test opens it by a tap); an item
 * of a template the app does not know opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemRoutingTest {

    private NewsServer mServer;

    @After
    public void stopServer() {
        mServer.stop();
    }

    @Test
    public void anItemOfAnUnknownTemplateOpensNothing() throws Exception {
        mServer = TestServer.start(NewsServer.DEFAULT_DATA);
        HomeActivity home = NewsTabs.start();
        // Channel 2 holds 8 rows; row 5 is the vote item whose template the app does not know.
        View row = NewsTabs.row(NewsTabs.select(home, 2, 8), 5);
        assertEquals("投票：最美冬日街景", NewsTabs.texts(row).get(0));
        row.performClick();
        // Null means the tap queued no activity start.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
