package com.ixsafen.dznews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsafen.dznews.activity.CollectionActivity;
import com.ixsafen.dznews.activity.HomeActivity;
import com.ixsafen.dznews.activity.LoginActivity;
import com.ixsafen.dznews.activity.MyCommentActivity;
import com.ixsafen.dznews.activity.SettingActivity;
import com.ixsafen.dznews.activity.UserInfoActivity;
import com.ixsafen.dznews.activity.WapActivity;
import com.ixsafen.dznews.template.Footer_Tab_Center;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import mobile.xinhuamm.model.user.LoginUserDataResult;
import newsserver.NewsServer;

/** J12: the me tab, the home screen's second bottom tab. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    private NewsServer mServer;

    @After
    public void tearDown() {
        LoginTest.stopServer(mServer);
    }

    /** Selects the me tab and returns it. */
    static Footer_Tab_Center meTab(HomeActivity home) throws Exception {
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.home_bottom_tab);
        TestServer.idleUntil(() -> tabs.getChildCount() > 1);
        tabs.getChildAt(1).performClick();
        return (Footer_Tab_Center) ((ViewGroup) home.findViewById(R.id.home_content)).getChildAt(0);
    }

    static String name(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.tvNickName)).getText().toString();
    }

    /**
     * What the me tab's row (or avatar) starts, past the tab's guard against a second tap within a
     * second. Robolectric logs each start twice (plain and for-result, latest last); both are taken.
     */
    static ShadowActivity.IntentForResult open(HomeActivity home, int id) throws Exception {
        Footer_Tab_Center tab = meTab(home);
        tab.handleOnClick(tab.findViewById(id));
        shadowOf(home).getNextStartedActivity();
        return shadowOf(home).getNextStartedActivityForResult();
    }

    static String screen(ShadowActivity.IntentForResult next) {
        return next.intent.getComponent().getClassName();
    }

    @Test
    public void rowsOpenLoginWhenSignedOutAndTheirScreensAfterLogin() throws Exception {
        mServer = LoginTest.startServer();
        HomeActivity home = StartTest.startApp();
        Footer_Tab_Center tab = meTab(home);
        TestServer.idleUntil(() -> name(home).length() > 0);
        assertEquals("注册/登录", name(home));
        tab.findViewById(R.id.rlMyComments).performClick();
        tab.findViewById(R.id.rlMyComments).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), screen(open(home, R.id.rlCore)));

        assertTrue(LoginTest.login(home, "13800000001", "secret1"));
        assertEquals("读者小王", name(home));

        Intent settings = open(home, R.id.rlSetting).intent;
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getStringExtra("aboutUrl").endsWith("page/about.html"));
        assertTrue(settings.getBooleanExtra("isLogin", false));
        assertEquals("读者小王", ((LoginUserDataResult) settings.getSerializableExtra("loginResult")).Data.Username);
        assertEquals(CollectionActivity.class.getName(), screen(open(home, R.id.rlCollection)));
        assertEquals(UserInfoActivity.class.getName(), screen(open(home, R.id.ivHead)));
        assertEquals(MyCommentActivity.class.getName(), screen(open(home, R.id.rlMyComments)));
        Intent score = open(home, R.id.rlCore).intent;
        assertEquals(WapActivity.class.getName(), score.getComponent().getClassName());
        assertEquals("我的积分", score.getStringExtra("title"));
        assertTrue(score.getStringExtra("url").endsWith("token=" + LoginTest.token()));
    }
}
