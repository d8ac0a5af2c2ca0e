/*
 * Checks the profile screen that a signed-in user opens from the me tab's avatar. setUp starts the
 * login server and the app, logs in, opens the profile and waits for the nickname. Tests open the
 * edit screens by row, submit them and read each answer's toast. They check that saved values
 * reappear on the profile, that a picked picture is uploaded and served back from the avatar URL,
 * and that bad input is refused. openRow builds each edit screen from the intent the profile
 * started, and submit reports whether the screen closed.
 */
package com.ixsafen.dznews;

import static com.ixsafen.dznews.LoginTest.captchaFromLog;
import static com.ixsafen.dznews.LoginTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsafen.dznews.activity.HomeActivity;
import com.ixsafen.dznews.activity.ModifyNickActivity;
import com.ixsafen.dznews.activity.ModifyPhoneActivity;
import com.ixsafen.dznews.activity.ModifyPwdActivity;
import com.ixsafen.dznews.activity.SelectPicActivity;
import com.ixsafen.dznews.activity.SettingActivity;
import com.ixsafen.dznews.activity.UserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import mobile.xinhuamm.datamanager.DataManager;
import newsserver.NewsServer;

/** The profile, opened from the me tab's avatar by a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private NewsServer mServer;
    private HomeActivity mHome;
    /**
     * Kept as a controller so a test can pause and resume the profile to make it show fresh data.
     */
    private ActivityController<UserInfoActivity> mProfile;

    @Before
    public void setUp() throws Exception {
        mServer = LoginTest.startServer();
        mHome = StartTest.startApp();
        assertTrue(LoginTest.login(mHome, "13800000001", "secret1"));
        mProfile = MeTabTest.open(mHome, R.id.ivHead, UserInfoActivity.class);
        // The nickname is filled in only once the profile data has arrived.
        TestServer.idleUntil(() -> text(R.id.tvNickName).length() > 0);
    }

    @After
    public void tearDown() {
        LoginTest.stopServer(mServer);
    }

    private String text(int id) {
        return ((TextView) mProfile.get().findViewById(id)).getText().toString();
    }

    /** Clicks the profile's row (2 nickname, 3 phone, 4 password) and opens the screen it starts. */
    private <T extends Activity> T openRow(int row, Class<T> screen) {
        ((ViewGroup) mProfile.get().findViewById(R.id.titleBar).getParent()).getChildAt(row).performClick();
        // Row indices count from the first child of the title bar's parent, so the title bar's
        // position is part of them; the click's start is read back here as the edit screen's
        // intent.
        Intent next = shadowOf(mProfile.get()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Submits the screen and waits for the answer's toast; returns whether the screen closed. */
    private static boolean submit(Activity screen, String toast) throws Exception {
        // Cleared so the wait below sees only the toast from this submit.
        ShadowToast.reset();
        screen.findViewById(R.id.btSubmit).performClick();
        TestServer.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // A screen that finishes after the answer is the success case; a refused screen stays
        // open.
        return screen.isFinishing();
    }

    @Test
    public void nicknamePhoneAndPasswordAreSavedAndShown() throws Exception {
        assertEquals("读者小王", text(R.id.tvNickName));
        assertEquals("13800000001", text(R.id.tvPhone));

        ModifyNickActivity nick = openRow(2, ModifyNickActivity.class);
        type(nick, R.id.etNickName, "新昵称");
        assertTrue(submit(nick, "昵称已修改"));
        // The nickname screen returns result code 11002, with the new name under "nickName".
        assertEquals(11002, shadowOf(nick).getResultCode());
        assertEquals("新昵称", shadowOf(nick).getResultIntent().getStringExtra("nickName"));

        ModifyPhoneActivity phone = openRow(3, ModifyPhoneActivity.class);
        type(phone, R.id.etPhone, "13900000009");
        phone.findViewById(R.id.mRequestCaptchaBtn).performClick();
        TestServer.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The captcha button is disabled once a code has been sent.
        assertFalse(phone.findViewById(R.id.mRequestCaptchaBtn).isEnabled());
        // The code sent to the new number is read from the log by LoginTest.captchaFromLog.
        type(phone, R.id.etCaptcha, captchaFromLog("13900000009"));
        assertTrue(submit(phone, "联系方式已修改"));

        // Pausing and resuming the profile makes it show the user's data again, including the new
        // phone.
        mProfile.pause().resume();
        TestServer.idleUntil(() -> text(R.id.tvPhone).equals("13900000009"));
        assertEquals("新昵称", text(R.id.tvNickName));

        ModifyPwdActivity pwd = openRow(4, ModifyPwdActivity.class);
        type(pwd, R.id.etPwd, "changed9");
        type(pwd, R.id.etCheckPwd, "changed9");
        assertTrue(submit(pwd, "密码已修改"));
        SettingActivity settings = MeTabTest.open(mHome, R.id.rlSetting, SettingActivity.class).get();
        settings.findViewById(R.id.btLogout).performClick();
        // Logging out closes the settings screen.
        TestServer.idleUntil(settings::isFinishing);
        // A fresh start signs in with the new phone and the new password, which shows both were
        // saved on the server.
        assertTrue(LoginTest.login(StartTest.startApp(), "13900000009", "changed9"));
    }

    @Test
    public void pickedPictureUploadsAndTheAvatarUrlServesIt() throws Exception {
        ((View) mProfile.get().findViewById(R.id.ivHead).getParent()).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(mProfile.get()).getNextStartedActivityForResult();
        // The profile asks for a picture with request code 2001.
        assertEquals(2001, toPicker.requestCode);
        assertEquals(SelectPicActivity.class.getName(), toPicker.intent.getComponent().getClassName());
        SelectPicActivity select = Robolectric.buildActivity(SelectPicActivity.class, toPicker.intent).setup().get();
        ShadowActivity.IntentForResult system = shadowOf(select).getNextStartedActivityForResult();
        // SelectPicActivity in turn asks the system for content.
        assertEquals(Intent.ACTION_GET_CONTENT, system.intent.getAction());

        File picture = new File(select.getCacheDir(), "photo.png");
        // A few bytes beginning with the PNG signature; the same bytes are expected back from the
        // avatar URL below.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4, 5};
        Files.write(picture.toPath(), bytes);
        // Feeds the file's URI back as the system picker's answer.
        shadowOf(select).receiveResult(system.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());

        ShadowToast.reset();
        // Passes the picker screen's result on to the profile, which uploads the picture.
        shadowOf(mProfile.get()).receiveResult(toPicker.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        TestServer.idleUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = mServer.findUser("13800000001").get("Avatar").getAsString();
        // The avatar URL stored on the server's user record returns exactly the uploaded bytes.
        assertArrayEquals(bytes, DataManager.getInstance(mHome).load("GET", avatar, null));
    }

    @Test
    public void emptyNicknameEmptyCaptchaAndMismatchedPasswordsAreRefused() throws Exception {
        ModifyNickActivity nick = openRow(2, ModifyNickActivity.class);
        // A nickname of only spaces counts as empty, and 12 characters is over the 1 to 11
        // character limit.
        String[][] names = {{"   ", "请输入昵称"}, {"123456789012", "昵称请输入1-11个字符"}};
        for (String[] name : names) {
            type(nick, R.id.etNickName, name[0]);
            nick.findViewById(R.id.btSubmit).performClick();
            // The toast is read right after the click with no wait, so these refusals come without
            // waiting for a server answer.
            assertEquals(name[1], ShadowToast.getTextOfLatestToast());
        }

        ModifyPhoneActivity phone = openRow(3, ModifyPhoneActivity.class);
        type(phone, R.id.etPhone, "13900000009");
        phone.findViewById(R.id.btSubmit).performClick();
        // Submitting without a code is refused at once.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.etCaptcha, "123456");
        // A wrong code gets the server's refusal, and the screen stays open.
        assertFalse(submit(phone, "验证码错误"));

        ModifyPwdActivity pwd = openRow(4, ModifyPwdActivity.class);
        // Three cases: a mismatch, a 5-character password, and a 3-character confirmation. The
        // last is reported as not meeting the rules rather than as a mismatch.
        String[][] pairs = {{"abc123", "abc124", "密码不一致"}, {"abc12", "abc12", "请输入符合要求的密码"},
                {"abc123", "abc", "请输入符合要求的密码"}};
        for (String[] pair : pairs) {
            type(pwd, R.id.etPwd, pair[0]);
            type(pwd, R.id.etCheckPwd, pair[1]);
            pwd.findViewById(R.id.btSubmit).performClick();
            assertEquals(pair[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused submits closed the screen.
        assertFalse(pwd.isFinishing());
    }
}
