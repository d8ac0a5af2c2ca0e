package com.ixsafen.dznews;

import static org.junit.Assert.assertEquals;

import com.ixsafen.dznews.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import newsserver.NewsServer;

/** The news tab shows the subscribed channels as tabs and pages; the selected page loads. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    private NewsServer mServer;

    @After
    public void stopServer() {
        mServer.stop();
    }

    @Test
    public void subscribedChannelsBecomeTabsWhosePagesLoadWhenSelected() throws Exception {
        mServer = TestServer.start(NewsServer.DEFAULT_DATA);
        HomeActivity home = NewsTabs.start();
        assertEquals(Arrays.asList("首页", "要闻", "视频", "直播"), NewsTabs.tabTitles(home));
        assertEquals(4, NewsTabs.tabs(home).getTabCount());

        // The first page loads at once (header, 10 news, footer); the others when selected.
        NewsTabs.select(home, 0, 12);
        assertEquals(0, NewsTabs.list(home, 2).real().getAdapter().getItemCount());
        // 视频 (TCOL002): its 7 news under an empty header.
        NewsTabs.select(home, 2, 8);
        assertEquals("视频：非遗传承人的一天", NewsTabs.texts(NewsTabs.row(NewsTabs.list(home, 2).real(), 1)).get(0));
    }
}
