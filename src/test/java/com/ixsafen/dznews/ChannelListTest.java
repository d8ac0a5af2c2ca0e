/*
 * Exercises one channel's news list against the default server data: the layout each display type
 * inflates, paging with load-more and pull-to-refresh, like and dislike counts on a video row, and
 * the read mark after a tap. Vote counts are compared both in the list and in the server's JSON
 * data; serverCounts finds the news in that data by id. Row 0 is the carousel header, so the nth
 * news of page 1 is row n.
 */
package com.ixsafen.dznews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixsafen.dznews.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import newsserver.NewsServer;

/** A channel's list pages through its news, renders each display type and reports votes and reads. */
@RunWith(RobolectricTestRunner.class)
public class ChannelListTest {

    /** 要闻 (TCOL001): a carousel header, then page 1's ten news of display types 0 to 7, 0, 1. */
    private static final int CHANNEL = 1;
    /**
     * The header plus page 1's ten news. The load-more wait expects PAGE_ROWS + 2 rows once page 2
     * arrives.
     */
    private static final int PAGE_ROWS = 11;

    private NewsServer mServer;

    @After
    public void stopServer() {
        mServer.stop();
    }

    @Test
    public void eachDisplayTypeHasItsLayoutAndTheListPages() throws Exception {
        mServer = TestServer.start(NewsServer.DEFAULT_DATA);
        HomeActivity home = NewsTabs.start();
        RecyclerView list = NewsTabs.select(home, CHANNEL, PAGE_ROWS);
        int[] views = {R.id.t_listitem_basenews_rat_image, R.id.t_listitem_basenews_ox_image,
                R.id.t_listitem_imagenews_tiger_image3, R.id.t_listitem_imagenews_ox_image3,
                R.id.t_listitem_imagenews_rat_image1, R.id.t_listitem_videonews_rat_player,
                R.id.t_listitem_videonews_ox_image, R.id.t_listitem_imagenews_rat_image1};
        // views[type] is a view found only in display type type's layout, and news of type t is at
        // row 1 + t. Types 4 and 7 are both checked through the same image1 id.
        for (int type = 0; type < views.length; type++) {
            assertNotNull("display type " + type, NewsTabs.row(list, 1 + type).findViewById(views[type]));
        }
        assertEquals("全省经济运行稳中向好", NewsTabs.texts(NewsTabs.row(list, 1)).get(0));
        // Row 5 holds display type 4, whose image-count label is checked.
        assertEquals("7图", ((TextView) NewsTabs.row(list, 5).findViewById(R.id.t_listitem_imagenews_rat_imagecount)).getText().toString());

        // Load-more at the end appends page 2; an empty page 3 tells there is no more.
        list.scrollBy(0, 100000);
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == PAGE_ROWS + 2);
        list.scrollBy(0, 100000);
        TestServer.idleUntil(() -> home.getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(PAGE_ROWS + 2, list.getAdapter().getItemCount());

        // Pulling down reloads page 1 alone.
        NewsTabs.pullDown(NewsTabs.list(home, CHANNEL));
        // The refresh drops page 2's rows and leaves page 1 alone.
        assertEquals(PAGE_ROWS, list.getAdapter().getItemCount());
    }

    @Test
    public void likesAndDislikesOnAVideoRowChangeItsCountsThroughTheServer() throws Exception {
        mServer = TestServer.start(NewsServer.DEFAULT_DATA);
        HomeActivity home = NewsTabs.start();
        RecyclerView list = NewsTabs.select(home, CHANNEL, PAGE_ROWS);
        int video = 6; // news 206: 15 likes, 2 dislikes

        NewsTabs.row(list, video).findViewById(R.id.down_container).performClick();
        // The dislike moves the counts from 15/2 to 15/3, and the server data must show the same.
        TestServer.idleUntil(() -> counts(list, video).equals("15/3"));
        assertEquals("15/3", serverCounts(206));

        // A like takes back the dislike.
        NewsTabs.row(list, video).findViewById(R.id.up_container).performClick();
        // The counts go from 15/3 to 16/2: one more like, and the dislike taken back.
        TestServer.idleUntil(() -> counts(list, video).equals("16/2"));
        assertEquals("16/2", serverCounts(206));

        // A second tap takes the like back.
        NewsTabs.row(list, video).findViewById(R.id.up_container).performClick();
        // The counts go from 16/2 to 15/2.
        TestServer.idleUntil(() -> counts(list, video).equals("15/2"));
        assertEquals("15/2", serverCounts(206));
    }

    @Test
    public void aTappedRowIsMarkedReadOnTheServer() throws Exception {
        mServer = TestServer.start(NewsServer.DEFAULT_DATA);
        HomeActivity home = NewsTabs.start();
        RecyclerView list = NewsTabs.select(home, CHANNEL, PAGE_ROWS);
        // Both colors are resolved from resources, so the check compares actual text colors and
        // not resource ids.
        final int unread = home.getResources().getColor(R.color.listitem_title_color);
        final int read = home.getResources().getColor(R.color.tab_text_normal);
        assertEquals(unread, titleColor(list, 2));

        NewsTabs.row(list, 2).performClick();
        TestServer.idleUntil(() -> titleColor(list, 2) == read);
        // Only the tapped row changes color; row 1 stays unread.
        assertEquals(unread, titleColor(list, 1));

        // The mark comes back from the server with the reloaded page.
        NewsTabs.pullDown(NewsTabs.list(home, CHANNEL));
        assertEquals(read, titleColor(list, 2));
        assertEquals(unread, titleColor(list, 1));
    }

    private static int titleColor(RecyclerView list, int position) {
        View row = NewsTabs.row(list, position);
        // This is called with rows 1 and 2 only. Row 1 is display type 0 with the rat title id;
        // any other position is read through the ox title id of display type 1.
        TextView title = (TextView) row.findViewById(position == 1 ? R.id.t_listitem_basenews_rat_title : R.id.t_listitem_basenews_ox_title);
        return title.getCurrentTextColor();
    }

    private static String counts(RecyclerView list, int position) {
        View row = NewsTabs.row(list, position);
        // Counts are formatted as likes/dislikes, the same form serverCounts returns, so the two
        // can be compared as strings.
        return ((TextView) row.findViewById(R.id.t_listitem_videonews_rat_up_count)).getText() + "/"
                + ((TextView) row.findViewById(R.id.t_listitem_videonews_rat_down_count)).getText();
    }

    private String serverCounts(long id) {
        // The server's data object is scanned directly, so the result is what the server stored
        // and not what the app shows.
        for (JsonElement news : mServer.data.getAsJsonArray("news")) {
            JsonObject item = news.getAsJsonObject();
            if (item.get("Id").getAsLong() == id) {
                return item.get("Likes").getAsLong() + "/" + item.get("Hates").getAsLong();
            }
        }
        // An id that is not found fails the test at once instead of returning null.
        throw new AssertionError("no news " + id);
    }
}
