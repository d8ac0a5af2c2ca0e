/*
 * Opens the login screen from the me tab's head image, then feeds drags to the decor views of the
 * login and home screens and checks which screen finishes.
 */
package com.ixsafen.dznews;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ixsafen.dznews.activity.HomeActivity;
import com.ixsafen.dznews.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import newsserver.NewsServer;

/** A drag from the left edge closes a screen that asks for swipe back; the home screen stays. */
@RunWith(RobolectricTestRunner.class)
public class SwipeBackTest {

    private NewsServer mServer;

    @After
    public void stopServer() {
        mServer.stop();
    }

    @Test
    public void edgeSwipeClosesTheLoginScreenButNotHome() throws Exception {
        mServer = TestServer.start(NewsServer.DEFAULT_DATA);
        HomeActivity home = StartTest.startApp();
        MeTabTest.meTab(home).findViewById(R.id.ivHead).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // This drag starts 100 px from the left instead of 5, so it is not an edge drag and the
        // login screen stays open.
        NewsTabs.touch(login.getWindow().getDecorView(), 100, 200, 200, 205, 300, 210);
        assertFalse(login.isFinishing());
        NewsTabs.touch(login.getWindow().getDecorView(), 5, 200, 150, 205, 300, 210);
        assertTrue(login.isFinishing());

        // Uses the same points as the drag that closed login, so only the screen differs.
        NewsTabs.touch(home.getWindow().getDecorView(), 5, 200, 150, 205, 300, 210);
        assertFalse(home.isFinishing());
    }
}
