/*
 * Drives the home screen's me tab. Helpers select the tab, read the nickname it shows and tap its
 * rows until a screen starts. The test checks that rows lead to login while signed out and to the
 * score page once signed in. open builds the started screen from the intent the tab recorded, and
 * other tests use it to reach the profile, comments and settings. Each test stores the server it
 * starts in mServer so tearDown can stop it.
 */
package com.ixsafen.dznews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsafen.dznews.activity.HomeActivity;
import com.ixsafen.dznews.activity.LoginActivity;
import com.ixsafen.dznews.activity.WapActivity;
import com.ixsafen.dznews.template.Footer_Tab_Center;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import newsserver.NewsServer;

/** The me tab, the home screen's second bottom tab. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * Set by each test that starts the server; tearDown passes it to LoginTest.stopServer.
     */
    private NewsServer mServer;

    @After
    public void tearDown() {
        LoginTest.stopServer(mServer);
    }

    /** Selects the me tab and returns it. */
    static Footer_Tab_Center meTab(HomeActivity home) throws Exception {
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.home_bottom_tab);
        // Waits until the bottom bar holds at least two tabs, because child 1 is clicked next.
        TestServer.idleUntil(() -> tabs.getChildCount() > 1);
        tabs.getChildAt(1).performClick();
        // After the click the selected tab's view is the first child of the content area, so this
        // cast holds only once the me tab is shown.
        return (Footer_Tab_Center) ((ViewGroup) home.findViewById(R.id.home_content)).getChildAt(0);
    }

    static String name(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.tvNickName)).getText().toString();
    }

    /** Taps the me tab's row (or avatar) until it starts a screen: the tab takes one tap a second. */
    static void tap(HomeActivity home, int id) throws Exception {
        NewsTabs.tapUntilStarted(home, meTab(home).findViewById(id));
    }

    /**
     * Taps the row and opens the screen it starts. Robolectric logs each start twice (plain and
     * for-result, latest last); both are taken.
     */
    static <T extends Activity> ActivityController<T> open(HomeActivity home, int id, Class<T> screen) throws Exception {
        tap(home, id);
        // Drops the for-result record so that the plain record read next is the intent for this
        // tap.
        shadowOf(home).getNextStartedActivityForResult();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup();
    }

    @Test
    public void rowsOpenLoginWhenSignedOutAndTheScorePageAfterLogin() throws Exception {
        mServer = LoginTest.startServer();
        HomeActivity home = StartTest.startApp();
        Footer_Tab_Center tab = meTab(home);
        TestServer.idleUntil(() -> name(home).length() > 0);
        assertEquals("注册/登录", name(home));
        tab.findViewById(R.id.rlMyComments).performClick();
        // The second click falls within the guard time and starts nothing, so only one login start
        // is recorded, as the null check below confirms.
        tab.findViewById(R.id.rlMyComments).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(home).getNextStartedActivity());
        // A second row also leads to login while signed out.
        open(home, R.id.rlCore, LoginActivity.class);

        assertTrue(LoginTest.login(home, "13800000001", "secret1"));
        assertEquals("读者小王", name(home));
        Intent score = open(home, R.id.rlCore, WapActivity.class).get().getIntent();
        assertEquals("我的积分", score.getStringExtra("title"));
        // The score page gets the signed-in user's token at the end of its URL.
        assertTrue(score.getStringExtra("url").endsWith("token=" + LoginTest.token()));
    }
}
