/*
 * Checks the photo gallery in two modes. Opened from a carousel, it reads photos, captions and the
 * comment count from the server and offers collecting. Opened with an array of image URLs and a
 * start index, it hides collect, share and comments. In both modes the save button writes the
 * shown photo into the pictures folder. saveShownImage's bytes are compared with the same image
 * fetched straight from mServer.
 */
package com.ixsafen.dznews;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixsafen.dznews.activity.HomeActivity;
import com.ixsafen.dznews.activity.PhotoBrowActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import newsserver.NewsServer;

/** The photo gallery, from the server or from local images. */
@RunWith(RobolectricTestRunner.class)
public class PhotoBrowTest {

    private NewsServer mServer;

    @After
    public void stopServer() {
        mServer.stop();
    }

    @Test
    public void galleryFromTheStart() throws Exception {
        mServer = TestServer.start(NewsServer.DEFAULT_DATA);
        HomeActivity home = NewsTabs.start();
        // 要闻's carousel: its first page.
        ViewGroup carousel = (ViewGroup) NewsTabs.row(NewsTabs.select(home, 1, 11), 0).findViewById(R.id.t_header_rat_banner);
        ((ViewGroup) carousel.getChildAt(0)).getChildAt(0).performClick();
        PhotoBrowActivity gallery = NewsTabs.started(home, PhotoBrowActivity.class);
        // The page number counts from 1, so this is the first of three photos.
        TestServer.idleUntil(() -> "1/3".equals(text(gallery, R.id.tvPageNum)));
        assertEquals("春日花海", text(gallery, R.id.tvImgTitle));
        assertEquals("清晨的油菜花田", text(gallery, R.id.tvImgContent));
        // The gallery's own comment count, shown beside the photo.
        assertEquals("1", text(gallery, R.id.rightComment));

        ((ViewPager) gallery.findViewById(R.id.photoViewPager)).setCurrentItem(1);
        // Page index 1 shows as 2/3, with the second photo's caption.
        assertEquals("2/3", text(gallery, R.id.tvPageNum));
        assertEquals("游客在花海中拍照", text(gallery, R.id.tvImgContent));

        // Collecting needs a user: the server refuses a guest and the button stays as it was. Requests
        // run one after another: the refusal is answered before the login on the me tab.
        ImageButton collect = (ImageButton) gallery.findViewById(R.id.ibtnCollection);
        collect.performClick();
        // Logging in on the me tab leaves the collect icon unchanged, because the guest's request
        // was already refused.
        assertTrue(LoginTest.login(home, "13800000001", "secret1"));
        assertEquals(R.mipmap.collection_normal, shadowOf(collect.getDrawable()).getCreatedFromResId());
        collect.performClick();
        TestServer.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // A signed-in tap collects the photo, and the icon switches to the selected one.
        assertEquals(R.mipmap.collection_selected, shadowOf(collect.getDrawable()).getCreatedFromResId());
        collect.performClick();
        TestServer.idleUntil(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));

        // The second page is still shown, so the saved file holds photo2.
        assertArrayEquals(image("photo2.png"), saveShownImage(gallery));
    }

    @Test
    public void localImagesOpenAtTheirIndexAndSaveThatImage() throws Exception {
        mServer = TestServer.start(NewsServer.DEFAULT_DATA);
        String base = mServer.getBaseUrl() + "image?name=";
        // The index counts from 0, so index 2 is the third image and shows as 3/3.
        Intent intent = new Intent().putExtra("imgArr", new String[]{base + "photo1.png", base + "photo2.png", base + "photo3.png"})
                .putExtra("index", 2);
        PhotoBrowActivity gallery = Robolectric.buildActivity(PhotoBrowActivity.class, intent).setup().get();
        assertEquals("3/3", text(gallery, R.id.tvPageNum));
        assertEquals(View.GONE, gallery.findViewById(R.id.ibtnCollection).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.ibtnShare).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.rightComment).getVisibility());
        // Index 2 is shown, so the saved file holds photo3.
        assertArrayEquals(image("photo3.png"), saveShownImage(gallery));
    }

    private static String text(PhotoBrowActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private byte[] image(String name) throws Exception {
        try (InputStream in = new URL(mServer.getBaseUrl() + "image?name=" + name).openStream()) {
            // The expected bytes, fetched straight from the server.
            return in.readAllBytes();
        }
    }

    /** Saves the shown photo and returns the file written into the pictures folder. */
    private static byte[] saveShownImage(PhotoBrowActivity gallery) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        gallery.findViewById(R.id.tvSaveImage).performClick();
        // This toast marks that the save has finished.
        TestServer.idleUntil(() -> "成功保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = pictures.listFiles();
        // Exactly one file is expected, so the folder must hold nothing else before the save.
        assertEquals(1, saved.length);
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        // Deleted so that the next save again finds a single file.
        saved[0].delete();
        return bytes;
    }
}
