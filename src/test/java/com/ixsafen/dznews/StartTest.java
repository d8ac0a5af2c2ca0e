/*
 * Starts the app the way a user would. The splash screen hands its intent to the home screen and
 * finishes, and home then builds its bottom tabs from the footer the server sends. With the
 * default data, two tabs appear and a click moves the selection. With a data file whose footer
 * answer fails, home shows a dialog whose positive button exits with status 0. The settings and
 * swipe-back tests also use startApp, and each starts a server first.
 */
package com.ixsafen.dznews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsafen.dznews.activity.HomeActivity;
import com.ixsafen.dznews.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;

import newsserver.NewsServer;

/** The app's start opens the home screen, whose bottom tabs come from the server's footer. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private NewsServer mServer;

    @After
    public void stopServer() {
        // mServer stays null if TestServer.start throws, hence the check.
        if (mServer != null) {
            mServer.stop();
        }
    }

    static HomeActivity startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Home is built from the splash screen's own intent, so whatever the splash put into that
        // intent reaches home.
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    @Test
    public void footerItemsBecomeBottomTabs() throws Exception {
        mServer = TestServer.start(NewsServer.DEFAULT_DATA);
        HomeActivity home = startApp();
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.home_bottom_tab);
        // The footer answer comes back on a request thread, so the main looper is run until the
        // tabs exist.
        TestServer.idleUntil(() -> tabs.getChildCount() > 0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("新闻", ((TextView) tabs.getChildAt(0).findViewById(R.id.tab_text)).getText().toString());
        assertEquals("我的", ((TextView) tabs.getChildAt(1).findViewById(R.id.tab_text)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());

        tabs.getChildAt(1).performClick();
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
    }

    @Test
    public void footerErrorShowsDialogWhoseButtonExits() throws Exception {
        mServer = TestServer.start("src/test/resources/no-footer.json");
        HomeActivity home = startApp();
        TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.home_bottom_tab)).getChildCount());
        SecurityManager previous = System.getSecurityManager();
        // System.exit would end the test JVM. This manager turns the exit into a SecurityException
        // that carries the status, and it allows every other permission so the rest of the run is
        // not blocked. The finally block puts the previous manager back, even when an assertion
        // fails.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The main looper is run as well, so an exit posted from the click is also caught.
            // Reaching fail means no exit happened.
            shadowOf(Looper.getMainLooper()).idle();
            fail("the button did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(home.isFinishing());
        assertFalse(DZApp.getInstance().isHasOpenApp());
    }
}
