/*
 * Walks the settings screen through a guest and a logged-in session, against a server that setUp
 * starts and tearDown stops for each test. For a guest the logout button is hidden. Once logged
 * in, the about entry opens the server's about page in WapActivity, and logout closes the screen,
 * clears the token and ends the session on the server as well.
 */
package com.ixsafen.dznews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.ixsafen.dznews.activity.HomeActivity;
import com.ixsafen.dznews.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mobile.xinhuamm.datamanager.DataManager;
import newsserver.NewsServer;

/** Settings, opened from the me tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private NewsServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = LoginTest.startServer();
    }

    @After
    public void tearDown() {
        LoginTest.stopServer(mServer);
    }

    private static SettingActivity openSettings(HomeActivity home) throws Exception {
        // Builds a new settings screen on each call, so the screen opened after login shows the
        // logged-in state rather than the guest state checked first.
        return MeTabTest.open(home, R.id.rlSetting, SettingActivity.class).get();
    }

    @Test
    public void aboutPageOpensAndLogoutEndsTheSession() throws Exception {
        HomeActivity home = StartTest.startApp();
        assertEquals(View.GONE, openSettings(home).findViewById(R.id.btLogout).getVisibility());
        assertTrue(LoginTest.login(home, "13800000001", "secret1"));
        SettingActivity settings = openSettings(home);

        settings.findViewById(R.id.tvAbout).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.ixsafen.dznews.activity.WapActivity", about.getComponent().getClassName());
        assertEquals(mServer.getBaseUrl() + "page/about.html", about.getStringExtra("url"));

        Button logout = (Button) settings.findViewById(R.id.btLogout);
        assertEquals("退出登录（读者小王）", logout.getText().toString());
        // Kept so it can be put back into the global cache after logout. The server then answering
        // with "请先登录" shows that the old token no longer works there, not just that the app
        // dropped it.
        String token = LoginTest.token();
        logout.performClick();
        // Logout is answered off the main thread, so the test waits for the screen to finish
        // before checking the toast and the token.
        TestServer.idleUntil(settings::isFinishing);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertNull(LoginTest.token());
        DataManager.getInstance(home).getGlobalCache().Token = token;
        assertTrue(LoginTest.currentUser().contains("请先登录"));
    }
}
