/*
 * Checks the home screen's double-press exit on the back key, catching System.exit through a
 * temporary SecurityManager. The first press shows a toast. A press 2.5 s later is too late and
 * only starts a new window. A press 1.5 s after that falls within two seconds and exits, and the
 * activity is finishing.
 */
package com.ixsafen.dznews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.ixsafen.dznews.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

import newsserver.NewsServer;

/** The home screen's back key exits when pressed again within two seconds. */
@RunWith(RobolectricTestRunner.class)
public class ExitAppEventTest {

    private NewsServer mServer;

    @After
    public void stopServer() {
        mServer.stop();
    }

    @Test
    public void secondPressWithinTwoSecondsExits() throws Exception {
        mServer = TestServer.start(NewsServer.DEFAULT_DATA);
        HomeActivity home = StartTest.startApp();
        assertFalse(back(home));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
        assertFalse(back(home));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        assertTrue(back(home));
        assertTrue(home.isFinishing());
    }

    /** Presses the back key; returns whether the app called System.exit. */
    private static boolean back(HomeActivity home) {
        // The previous manager is restored in finally, so later code runs with System.exit
        // behaving as before.
        SecurityManager previous = System.getSecurityManager();
        // checkExit throws, so a System.exit call comes back here as an exception. checkPermission
        // does nothing, so every other check passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException();
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Reaching this line means the press never called System.exit.
            return false;
        } catch (SecurityException exit) {
            return true;
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
