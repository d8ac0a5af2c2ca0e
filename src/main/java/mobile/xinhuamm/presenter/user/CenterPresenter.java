/*
 * Loads the current user and uploads a new avatar, and always answers the view with a
 * LoginUserDataResult object. It also builds the about and score page addresses from the cache's
 * base URL. Only when it is built with the same Context object as the registered FooterPresenter
 * does the constructor hook the view to that presenter's notifier. Then the view's OnResume and
 * handleOnActivityResult run as the screen's events arrive, and a view from any other context gets
 * neither.
 */
package mobile.xinhuamm.presenter.user;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.LifeCycleNotify;
import mobile.xinhuamm.presenter.PresenterManager;
import mobile.xinhuamm.presenter.ui.footer.FooterPresenter;

/**
 * The signed-in user's data and avatar, and the addresses of the about and score pages. A view that
 * lives in the footer's screen (the me tab) gets that screen's resume and activity results through
 * the footer presenter.
 */
public class CenterPresenter implements CenterWrapper.Presenter {

    private final Context mContext;
    private final CenterWrapper.ViewModel mView;

    public CenterPresenter(Context context, final CenterWrapper.ViewModel view) {
        mContext = context;
        mView = view;
        FooterPresenter footer = PresenterManager.getInstance().getPresenter(FooterPresenter.class.getName());
        // This compares identity, so only the exact Context object the footer was built with
        // qualifies; with no footer registered nothing is subscribed.
        if (footer != null && footer.getContext() == context) {
            footer.getLifeCycleNotify().addListener(new LifeCycleNotify.LifeCycleListener() {
                @Override
                public void onResume() {
                    view.OnResume();
                }

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    view.handleOnActivityResult(requestCode, resultCode, data);
                }
            });
        }
    }

    /**
     * The cache is fetched on each call and not kept in a field, so the base URL and token are
     * read at the moment of use.
     */
    private GlobalCache getGlobalCache() {
        return DataManager.getInstance(mContext).getGlobalCache();
    }

    /** The view always gets a result: a failed request gives an unsuccessful one. */
    private static LoginUserDataResult orFailure(LoginUserDataResult result, String message) {
        // A non-null result, even an unsuccessful one, passes through unchanged with the server's
        // own message; only null is replaced by a new result that carries the given message.
        if (result == null) {
            result = new LoginUserDataResult();
            result.Message = message;
        }
        return result;
    }

    @Override
    public void getLoginUserData() {
        DataManager.getInstance(mContext).get("api/user/current", LoginUserDataResult.class,
                new DataManager.Callback<LoginUserDataResult>() {
                    @Override
                    public void onResult(LoginUserDataResult result) {
                        mView.handleLoginUserDataResult(orFailure(result, "网络错误"));
                    }
                });
    }

    @Override
    public void uploadAvatar(String path) {
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        try {
            // The whole file is read into memory before it is encoded, and the loop ends when read
            // returns 0 or -1.
            InputStream in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                image.write(buffer, 0, n);
            }
            in.close();
        } catch (IOException | RuntimeException e) {
            mView.handleUploadAvatarResult(orFailure(null, "无法读取图片"));
            return;
        }
        Map<String, String> form = new HashMap<String, String>();
        // NO_WRAP keeps the Base64 text on one line with no line breaks, so it goes out as a
        // single form field.
        form.put("Image", Base64.encodeToString(image.toByteArray(), Base64.NO_WRAP));
        DataManager.getInstance(mContext).post("api/user/avatar", form, LoginUserDataResult.class,
                new DataManager.Callback<LoginUserDataResult>() {
                    @Override
                    public void onResult(LoginUserDataResult result) {
                        mView.handleUploadAvatarResult(orFailure(result, "头像上传失败"));
                    }
                });
    }

    @Override
    public String getAboutUrl() {
        // The page path is appended directly, so the base URL needs its trailing slash for the two
        // to join.
        return getGlobalCache().getBaseUrl() + "page/about.html";
    }

    @Override
    public String getMyScoreUrl() {
        // The token is appended as it is read from the cache at call time.
        return getGlobalCache().getBaseUrl() + "page/score.html?token=" + getGlobalCache().Token;
    }
}
