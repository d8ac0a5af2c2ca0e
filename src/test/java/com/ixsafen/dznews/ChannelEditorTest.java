/*
 * Drives the home screen's channel editor against a test server: opening it from the cross button,
 * subscribing, unsubscribing in edit mode, dragging to reorder, and closing it. The test then
 * starts a new home screen to check the order the server kept. The titles helper reads titles from
 * the TabEditorAdapter items, while click and drag act through the grid's child views. For that
 * reason click and drag idle first, so the grid can lay out its children after the last change.
 */
package com.ixsafen.dznews;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

import com.ixsafen.dznews.activity.HomeActivity;
import com.ixsafen.dznews.adapter.TabEditorAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import newsserver.NewsServer;

/** The channel editor subscribes, unsubscribes and reorders the channels, and the server keeps them. */
@RunWith(RobolectricTestRunner.class)
public class ChannelEditorTest {

    private NewsServer mServer;

    @After
    public void stopServer() {
        mServer.stop();
    }

    @Test
    public void editedChannelsShowAsTabsAndStayAfterARestart() throws Exception {
        mServer = TestServer.start(NewsServer.DEFAULT_DATA);
        HomeActivity home = NewsTabs.start();
        home.findViewById(R.id.t_home_ox_cross).performClick();
        NewsTabs.idleFor(500);
        View editor = home.findViewById(R.id.t_home_rat_tab_editor);
        assertEquals(View.VISIBLE, editor.getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.home_bottom_tab).getVisibility());
        GridView subscribed = (GridView) editor.findViewById(R.id.tab_editor_on_using_grid);
        GridView others = (GridView) editor.findViewById(R.id.tab_editor_tobeuse_grid);
        assertEquals(Arrays.asList("首页", "要闻", "视频", "直播"), titles(subscribed));
        assertEquals(Arrays.asList("体育", "财经"), titles(others));
        // Only the first unsubscribed cell is checked for the new-channel badge.
        assertEquals(View.VISIBLE, others.getChildAt(0).findViewById(R.id.tab_editor_item_new_icon).getVisibility());

        // A tap on another channel subscribes it.
        click(others, 0);
        assertEquals(Arrays.asList("首页", "要闻", "视频", "直播", "体育"), titles(subscribed));
        assertEquals(Arrays.asList("财经"), titles(others));

        // In edit mode a tap unsubscribes, except the default channels (首页 pinned, 要闻).
        editor.findViewById(R.id.tab_editor_sort_btn).performClick();
        // Each position refers to the grid as it stands after the earlier taps. 首页 at 0 and 要闻 at
        // 1 stay, and the tap at 2 removes 视频, giving [首页, 要闻, 直播, 体育]. The removed channel goes
        // to the end of the other grid.
        click(subscribed, 0);
        click(subscribed, 1);
        click(subscribed, 2);
        assertEquals(Arrays.asList("首页", "要闻", "直播", "体育"), titles(subscribed));
        assertEquals(Arrays.asList("财经", "视频"), titles(others));

        // Dragging 直播 over 要闻 swaps them; over the pinned 首页 it stays.
        drag(subscribed, 2, 1, 0);
        assertEquals(Arrays.asList("首页", "直播", "要闻", "体育"), titles(subscribed));

        editor.findViewById(R.id.tab_editor_switch).performClick();
        NewsTabs.idleFor(500);
        assertEquals(View.GONE, editor.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_bottom_tab).getVisibility());
        assertEquals(Arrays.asList("首页", "直播", "要闻", "体育"), NewsTabs.tabTitles(home));
        // After the editor closes, the first tab is selected, even though the order changed.
        assertEquals(0, NewsTabs.tabs(home).getSelectedTabPosition());

        // The server keeps the channels for the next start.
        assertEquals(Arrays.asList("首页", "直播", "要闻", "体育"), NewsTabs.tabTitles(NewsTabs.start()));
    }

    /**
     * Titles come from the adapter's items and not from the views, so cells that are not laid out
     * are still counted.
     */
    private static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            titles.add(((TabEditorAdapter) grid.getAdapter()).getItem(i).getData().Title);
        }
        return titles;
    }

    /**
     * The idle lets the grid rebuild its children after the previous change, so getChildAt returns
     * the cell now at that position. The position is also passed as the row id.
     */
    private static void click(GridView grid, int position) {
        NewsTabs.idleFor(20);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** A long press on the cell at from, then the finger over each other cell, then up. */
    private static void drag(GridView grid, int from, int... over) {
        NewsTabs.idleFor(20);
        View cell = grid.getChildAt(from);
        // Touch points are cell centres, worked out from each cell's bounds in grid coordinates.
        NewsTabs.touch(grid, MotionEvent.ACTION_DOWN, (cell.getLeft() + cell.getRight()) / 2f, (cell.getTop() + cell.getBottom()) / 2f);
        // Holding 100 ms past the long-press timeout makes the press a long press, which starts
        // the drag.
        NewsTabs.idleFor(ViewConfiguration.getLongPressTimeout() + 100);
        for (int position : over) {
            cell = grid.getChildAt(position);
            NewsTabs.touch(grid, MotionEvent.ACTION_MOVE, (cell.getLeft() + cell.getRight()) / 2f, (cell.getTop() + cell.getBottom()) / 2f);
            NewsTabs.idleFor(20);
        }
        // The up event lands just inside the last cell's top-left corner. With no cells in over,
        // that is the start cell, because cell still holds it.
        NewsTabs.touch(grid, MotionEvent.ACTION_UP, cell.getLeft() + 1, cell.getTop() + 1);
    }
}
