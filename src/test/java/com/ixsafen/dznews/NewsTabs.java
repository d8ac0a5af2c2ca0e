package com.ixsafen.dznews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsafen.dznews.activity.HomeActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;

/** The news tab as the tests drive it: its channel tabs, their pages and lists, touches. */
final class NewsTabs {

    private NewsTabs() {
    }

    /** Starts the app and waits for the news tab's channels. */
    static HomeActivity start() throws InterruptedException {
        final HomeActivity home = StartTest.startApp();
        TestServer.idleUntil(() -> tabs(home) != null && tabs(home).getTabCount() > 0);
        return home;
    }

    static TabLayout tabs(Activity home) {
        return (TabLayout) home.findViewById(R.id.t_home_rat_sliding_tabs);
    }

    static List<String> tabTitles(Activity home) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < tabs(home).getTabCount(); i++) {
            titles.add(tabs(home).getTabAt(i).getText().toString());
        }
        return titles;
    }

    /** The page view of the subscribed channel at that index. */
    static View page(Activity home, int index) {
        GlobalCache cache = DataManager.getInstance(home).getGlobalCache();
        return cache.getLocalAppData(cache.AppId).getUIData().getSubscribedNavigation().get(index).getTabView();
    }

    static RefreshRecyclerView list(Activity home, int index) {
        return (RefreshRecyclerView) page(home, index).findViewById(R.id.template_news_home_rat_list);
    }

    /** Selects the channel's tab and waits until its list holds that many rows. */
    static RecyclerView select(Activity home, int index, final int rows) throws InterruptedException {
        tabs(home).getTabAt(index).select();
        final RecyclerView list = list(home, index).real();
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** Taps the view until it starts a screen: rows ignore a second tap within their guard time. */
    static void tapUntilStarted(Activity from, View view) throws InterruptedException {
        TestServer.idleUntil(() -> {
            view.performClick();
            return shadowOf(from).peekNextStartedActivity() != null;
        });
    }

    /** The screen that the activity started last, built from that intent; it must be that screen. */
    static <T extends Activity> T started(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The laid-out row at that adapter position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleFor(20);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags a finger over the view from (x, y) through the other points, then lifts it. */
    static void touch(View view, float... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            touch(view, i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    xy[i], xy[i + 1]);
        }
    }

    static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Pulls the list down from its top, lets go, and waits until the refresh ends. */
    static void pullDown(RefreshRecyclerView list) throws InterruptedException {
        list.real().scrollToPosition(0);
        idleFor(20);
        touch(list, 100, 10, 100, 60, 100, 300, 100, 300);
        final TextView header = (TextView) list.getChildAt(0);
        assertEquals("正在刷新…", header.getText().toString());
        TestServer.idleUntil(() -> header.getText().toString().equals("下拉刷新"));
    }

    /** The texts that the view shows. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
