/*
 * Covers the home channel: its header with a three-page carousel, a rolling headline and two
 * recommendation tabs, the paging below it, and the update check made when the home screen starts.
 * Where a test needs it, the server's update entry is changed before the app starts. The offered
 * Version and MinVersion then decide between no prompt, an optional prompt and a forced one.
 */
package com.ixsafen.dznews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsafen.dznews.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import newsserver.NewsServer;

/** The home channel's header above its paged news, and the update check. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /** The header, page 1's ten news, the footer. */
    private static final int PAGE_ROWS = 12;

    private NewsServer mServer;

    @After
    public void stopServer() {
        mServer.stop();
    }

    @Test
    public void carouselRollingNewsAndRecommendationsAboveThePagedNews() throws Exception {
        mServer = TestServer.start(NewsServer.DEFAULT_DATA);
        HomeActivity home = NewsTabs.start();
        RecyclerView list = NewsTabs.select(home, 0, PAGE_ROWS);

        View header = NewsTabs.row(list, 0);
        // The banner's ViewPager is the first child of the banner container.
        ViewPager banner = (ViewPager) ((ViewGroup) header.findViewById(R.id.t_header_rat_banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals("省政府常务会议研究部署今冬明春重点工作", ((TextView) banner.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        TextView rolling = (TextView) header.findViewById(R.id.recommend_content);
        assertEquals("多地发布寒潮蓝色预警", rolling.getText().toString());
        List<String> recommend = NewsTabs.texts(header.findViewById(R.id.recommend_tab_A));
        recommend.addAll(NewsTabs.texts(header.findViewById(R.id.recommend_tab_B)));
        // Tab A's texts come before tab B's, so the list holds both in tab order.
        assertEquals("[要闻, 今天的重要新闻, 直播, 正在直播]", recommend.toString());

        // Every 3 s the carousel turns and the rolling news rolls on.
        NewsTabs.idleFor(3000);
        assertEquals("省内高铁新线开通运营", rolling.getText().toString());
        assertEquals(1, banner.getCurrentItem());

        // The paging is the same as in the channel list: two more rows after page 2, the no-more
        // toast after an empty page 3, then a refresh back to PAGE_ROWS.
        list.scrollBy(0, 100000);
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == PAGE_ROWS + 2);
        list.scrollBy(0, 100000);
        TestServer.idleUntil(() -> home.getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()));
        NewsTabs.pullDown(NewsTabs.list(home, 0));
        assertEquals(PAGE_ROWS, list.getAdapter().getItemCount());
    }

    @Test
    public void anOptionalUpdateIsPromptedAndTheDownloadedApkOpened() throws Exception {
        mServer = TestServer.start(NewsServer.DEFAULT_DATA); // version 2 offered to version 1
        HomeActivity home = NewsTabs.start();
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Because this update is optional, the prompt can be cancelled and keeps its cancel
        // button.
        assertTrue(shadowOf(prompt).isCancelable());
        assertEquals("取消", prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download runs in the background, so the test waits for the viewer intent instead of
        // idling for a fixed time.
        TestServer.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The intent's data is the downloaded file's path. Its name and content match what the
        // server serves for version 2.
        File apk = new File(viewer.getData().getPath());
        assertEquals("dznews-2.apk", apk.getName());
        assertEquals("stand-in APK dznews-2.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void anUpToDateAppIsNotPromptedAndAnOutdatedOneMustUpdate() throws Exception {
        mServer = TestServer.start(NewsServer.DEFAULT_DATA);
        // Offering version 1, the app's own version, should bring no prompt.
        mServer.data.getAsJsonObject("update").addProperty("Version", 1);
        HomeActivity home = NewsTabs.start();
        // The update check is answered before a later request: after a refresh, no prompt.
        NewsTabs.select(home, 0, PAGE_ROWS);
        NewsTabs.pullDown(NewsTabs.list(home, 0));
        assertNull(ShadowDialog.getLatestDialog());

        // With Version 3 and MinVersion 2, the app's version 1 is below the minimum, so the prompt
        // cannot be cancelled and has no cancel button.
        mServer.data.getAsJsonObject("update").addProperty("Version", 3);
        mServer.data.getAsJsonObject("update").addProperty("MinVersion", 2);
        NewsTabs.start();
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(prompt).isCancelable());
        assertEquals(View.GONE, prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals("下载", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
