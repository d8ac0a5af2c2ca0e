package com.ixsafen.dznews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixsafen.dznews.activity.HomeActivity;
import com.ixsafen.dznews.activity.NewsDetailActivity;
import com.ixsafen.dznews.activity.PhotoBrowActivity;
import com.ixsafen.dznews.activity.WapActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;
import newsserver.NewsServer;

/** J6: an item opens the screen its template names, with the extras that screen reads. */
@RunWith(RobolectricTestRunner.class)
public class ItemRoutingTest {

    private NewsServer mServer;

    @After
    public void stopServer() {
        mServer.stop();
    }

    @Test
    public void itemsOpenTheScreenOfTheirTemplate() throws Exception {
        mServer = TestServer.start(NewsServer.DEFAULT_DATA);
        HomeActivity home = NewsTabs.start();
        NewsTabs.row(NewsTabs.select(home, 0, 12), 1).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101L, detail.getLongExtra("newsId", 0));
        UITemplateMatcher matcher = UITemplateMatcher.getInstance();

        matcher.handleItemOnclick(home, 402L, "TPHOTO001", "", "春日花海", false, true);
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoBrowActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(402L, gallery.getLongExtra("newsId", 0));

        matcher.handleItemOnclick(home, 403L, "TLINK001", "http://127.0.0.1/guide", "市民服务指南", true, false);
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(WapActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://127.0.0.1/guide", link.getStringExtra("url"));
        assertEquals("市民服务指南", link.getStringExtra("title"));
        assertTrue(link.getBooleanExtra("isPush", false));


        CarouselNews carousel = new CarouselNews();
        carousel.Id = 402L;
        carousel.Template = "TPHOTO001";
        matcher.handleItemOnclick(home, carousel);
        assertEquals(402L, shadowOf(home).getNextStartedActivity().getLongExtra("newsId", 0));

        SimpleNews news = new SimpleNews();
        news.Template = "TLINK001";
        news.LinkUrl = "http://127.0.0.1/guide";
        news.Title = "市民服务指南";
        matcher.handleItemOnclick(home, matcher.buildNewsNode(news, "", 0L), false);
        Intent row = shadowOf(home).getNextStartedActivity();
        assertEquals("http://127.0.0.1/guide", row.getStringExtra("url"));

        matcher.handleItemOnclick(home, 1L, "TUNKNOWN", "", "", false, true);
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
