/*
 * Opens both recommended channels from the header row of the first channel's list. Tab A opens a
 * screen titled 要闻 that loads that channel's news list. Tab B opens the same kind of screen with
 * its link loaded in a web view. Each screen is built from the intent the home screen recorded.
 */
package com.ixsafen.dznews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixsafen.dznews.activity.HomeActivity;
import com.ixsafen.dznews.activity.OutdoorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import newsserver.NewsServer;

/** A channel recommended on the home page opens as its list or link in a title-bar screen. */
@RunWith(RobolectricTestRunner.class)
public class OutdoorTest {

    private NewsServer mServer;

    @After
    public void stopServer() {
        mServer.stop();
    }

    @Test
    public void recommendedChannelsOpenAsListOrLink() throws Exception {
        mServer = TestServer.start(NewsServer.DEFAULT_DATA);
        HomeActivity home = NewsTabs.start();
        // The first channel loads 12 rows (header, 10 news, footer), and row 0 holds the recommend
        // tabs.
        RecyclerView list = NewsTabs.select(home, 0, 12);
        NewsTabs.row(list, 0).findViewById(R.id.recommend_tab_A).performClick();
        OutdoorActivity outdoor = NewsTabs.started(home, OutdoorActivity.class);
        ViewGroup titleBar = (ViewGroup) outdoor.findViewById(R.id.outdoor_titleBar);
        // Child 2 of the title bar holds the channel's name.
        assertEquals("要闻", ((TextView) titleBar.getChildAt(2)).getText().toString());
        RecyclerView news = ((RefreshRecyclerView) outdoor.findViewById(R.id.template_news_home_rat_list)).real();
        // More than one row means news has arrived beyond the header.
        TestServer.idleUntil(() -> news.getAdapter().getItemCount() > 1);
        assertEquals("重大项目集中开工 总投资超千亿",
                ((TextView) NewsTabs.row(news, 2).findViewById(R.id.t_listitem_basenews_ox_title)).getText().toString());

        NewsTabs.row(list, 0).findViewById(R.id.recommend_tab_B).performClick();
        OutdoorActivity link = NewsTabs.started(home, OutdoorActivity.class);
        // The link channel loads its URL in the content web view instead of showing a list.
        assertEquals("https://example.com/live", shadowOf((WebView) link.findViewById(R.id.content)).getLastLoadedUrl());
    }
}
