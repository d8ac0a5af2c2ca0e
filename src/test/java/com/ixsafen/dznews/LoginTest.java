/*
 * Tests sign-in, registration and password reset against a test server whose console output is
 * copied, so that captcha codes can be read from it. startServer replaces System.out with a stream
 * that writes each byte to both the original stream and sLog, and stopServer puts the original
 * back before stopping the server. Other tests reuse login and signIn. A sign-in counts only when
 * the login screen finishes with result 10002, and token and currentUser show who is signed in.
 */
package com.ixsafen.dznews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixsafen.dznews.activity.ForgetPwdActivity;
import com.ixsafen.dznews.activity.HomeActivity;
import com.ixsafen.dznews.activity.LoginActivity;
import com.ixsafen.dznews.activity.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobile.xinhuamm.datamanager.DataManager;
import newsserver.NewsServer;

/** Login, register and forgotten password, opened from the me tab. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * sLog is shared by every test in the JVM and is reset by each startServer. So captchaFromLog
     * only sees output written since the last server start.
     */
    private static final ByteArrayOutputStream sLog = new ByteArrayOutputStream();
    /**
     * sOut is the System.out in place when the class loaded, so stopServer restores that stream
     * even after several startServer calls.
     */
    private static final PrintStream sOut = System.out;
    private NewsServer mServer;

    /** Starts the server and keeps a copy of what it logs (captcha codes go there). */
    static NewsServer startServer() throws Exception {
        sLog.reset();
        // Autoflush and UTF-8 encoding keep the captured bytes complete and readable through
        // toString("UTF-8").
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                sOut.write(b);
                sLog.write(b);
            }
        }, true, "UTF-8"));
        return TestServer.start(NewsServer.DEFAULT_DATA);
    }

    static void stopServer(NewsServer server) {
        System.setOut(sOut);
        server.stop();
    }

    /** The captcha code the server's log shows as last sent to the phone. */
    static String captchaFromLog(String phone) throws Exception {
        String code = null;
        Matcher m = Pattern.compile("captcha for \\+86 " + phone + ": (\\d+)").matcher(sLog.toString("UTF-8"));
        // The loop keeps the last match, so after a resend the newest code for the phone is used.
        while (m.find()) {
            code = m.group(1);
        }
        assertNotNull("no captcha in the log for " + phone, code);
        return code;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The server's answer about the user behind the kept token, through the app's data layer. */
    static String currentUser() throws Exception {
        // The reply bytes are decoded as UTF-8, so the Chinese names in it can be searched with
        // contains.
        return new String(DataManager.getInstance(DZApp.getInstance()).load("GET", "api/user/current", null), "UTF-8");
    }

    static String token() {
        // The token is null until a sign-in stores one, as the first test asserts.
        return DataManager.getInstance(DZApp.getInstance()).getGlobalCache().Token;
    }

    /** The login screen as the signed-out me tab's avatar opens it. */
    static LoginActivity openLogin(HomeActivity home) throws Exception {
        return MeTabTest.open(home, R.id.ivHead, LoginActivity.class).get();
    }

    /**
     * Signs in on the login screen that the asker opened last: types the phone and password and taps
     * 登录; returns whether it closed with the success code 10002, which then goes back to the asker
     * when the asker waits for a result.
     */
    static boolean signIn(Activity asker, String account, String password) throws Exception {
        ShadowToast.reset();
        ShadowActivity.IntentForResult forResult = shadowOf(asker).getNextStartedActivityForResult();
        Intent intent = shadowOf(asker).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(login, R.id.etAccount, account);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.bnLoginBtn).performClick();
        // A refusal and a success each show a toast, so waiting for any toast ends the wait either
        // way.
        TestServer.idleUntil(() -> ShadowToast.getLatestToast() != null);
        // The screen must both be finishing and have result 10002; a refused login leaves the
        // screen open.
        if (!login.isFinishing() || shadowOf(login).getResultCode() != 10002) {
            return false;
        }
        // A request code below zero means the asker did not ask for a result, so there is nothing
        // to deliver back.
        if (forResult.requestCode >= 0) {
            // The 10002 result is handed to the asker as a real result would be.
            shadowOf(asker).receiveResult(intent, 10002, null);
        }
        return true;
    }

    /** Signs in from the signed-out me tab's avatar; the me tab then shows the user. */
    static boolean login(HomeActivity home, String account, String password) throws Exception {
        MeTabTest.tap(home, R.id.ivHead);
        if (!signIn(home, account, password)) {
            return false;
        }
        // The regex matches only an empty name or 注册/登录, so the wait ends once the me tab shows a
        // user's name.
        TestServer.idleUntil(() -> !MeTabTest.name(home).matches("|注册/登录"));
        return true;
    }

    @Before
    public void setUp() throws Exception {
        mServer = startServer();
    }

    @After
    public void tearDown() {
        stopServer(mServer);
    }

    @Test
    public void seededUserLogsInPastRefusedInputAndTheTokenIsKept() throws Exception {
        assertNull(token());
        LoginActivity login = openLogin(StartTest.startApp());
        // Each row holds an account, a password and the expected toast. Only the last row
        // succeeds, so only that row finishes the screen.
        String[][] rows = {{"13", "secret1", "请输入正确的号码"}, {"13800000001", "secr1", "请输入符合要求的密码"},
                {"13800000001", "wrong12", "账号或密码错误"}, {"13800000001", "secret1", "登录成功"}};
        for (String[] input : rows) {
            ShadowToast.reset();
            type(login, R.id.etAccount, input[0]);
            type(login, R.id.etPassword, input[1]);
            login.findViewById(R.id.bnLoginBtn).performClick();
            TestServer.idleUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals(input[0] + "/" + input[1], input[2], ShadowToast.getTextOfLatestToast());
            assertEquals(input[2].equals("登录成功"), login.isFinishing());
        }
        assertEquals(10002, shadowOf(login).getResultCode());
        // The rows refused on the screen never reached the server.
        assertEquals(3, sLog.toString("UTF-8").split("/api/user/login").length);
        assertTrue(currentUser().contains("读者小王"));
    }

    @Test
    public void newAccountRegistersWithTheCaptchaFromTheLogAndIsSignedIn() throws Exception {
        HomeActivity home = StartTest.startApp();
        LoginActivity login = openLogin(home);
        login.findViewById(R.id.tvQuickRegister).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();

        type(register, R.id.etPhone, "1390000");
        register.findViewById(R.id.btCaptcha).performClick();
        // Seven digits are refused before any captcha request is made.
        assertEquals("请输入正确的号码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.etPhone, "13900000002");
        type(register, R.id.etPassword, "mypass88");
        register.findViewById(R.id.btSubmit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        register.findViewById(R.id.btCaptcha).performClick();
        TestServer.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code reaches the server and is refused there, and the screen stays open.
        type(register, R.id.etCaptcha, "000000");
        register.findViewById(R.id.btSubmit).performClick();
        TestServer.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());

        type(register, R.id.etCaptcha, captchaFromLog("13900000002"));
        register.findViewById(R.id.btSubmit).performClick();
        TestServer.idleUntil(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Registering signs the new user in, as the current-user answer shows.
        assertTrue(currentUser().contains("用户0002"));
        assertTrue(login(home, "13900000002", "mypass88"));
    }

    @Test
    public void resetPasswordWorksAtTheNextLogin() throws Exception {
        HomeActivity home = StartTest.startApp();
        LoginActivity login = openLogin(home);
        login.findViewById(R.id.tvForgetPwd).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), next.getComponent().getClassName());
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, next).setup().get();

        type(forget, R.id.etPhone, "13800000001");
        forget.findViewById(R.id.btCaptcha).performClick();
        TestServer.idleUntil(() -> ShadowToast.getLatestToast() != null);
        type(forget, R.id.etCaptcha, captchaFromLog("13800000001"));
        type(forget, R.id.etPassword, "newpass2");
        forget.findViewById(R.id.btSubmit).performClick();
        TestServer.idleUntil(forget::isFinishing);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());

        // After the reset the old password is refused, and then the new one works.
        assertFalse(login(home, "13800000001", "secret1"));
        assertTrue(login(home, "13800000001", "newpass2"));
    }
}
