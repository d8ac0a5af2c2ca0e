/*
 * Each account change posts one form to its endpoint through DataManager and hands the answer to
 * the matching view handler; the answer is null when the request failed. Nothing here checks or
 * caches those answers. Logout differs: its callback clears the token in the global cache before
 * the view is told. Forms are built the same way as in LoginPresenter.
 */
package mobile.xinhuamm.presenter.user.setting;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.user.CaptchaResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;

/**
 * Changes to the signed-in user's account, and logout.
 */
public class SettingPresenter implements SettingWrapper.Presenter {

    private final Context mContext;
    private final SettingWrapper.ViewModel mView;

    public SettingPresenter(Context context, SettingWrapper.ViewModel view) {
        mContext = context;
        mView = view;
    }

    /**
     * Keys and values alternate: form("phone", p, "captcha", c) gives {phone=p, captcha=c}, and
     * form() gives the empty map that logout sends.
     */
    private static Map<String, String> form(String... pairs) {
        Map<String, String> form = new HashMap<String, String>();
        for (int i = 0; i < pairs.length; i += 2) {
            form.put(pairs[i], pairs[i + 1]);
        }
        return form;
    }

    @Override
    public void updateUserName(String name) {
        // Unlike the other form keys, this one starts with a capital letter; keys go to the server
        // exactly as written.
        DataManager.getInstance(mContext).post("api/user/nickname", form("Username", name), LoginUserDataResult.class,
                new DataManager.Callback<LoginUserDataResult>() {
                    @Override
                    public void onResult(LoginUserDataResult result) {
                        mView.handleUpdateUserNameResult(result);
                    }
                });
    }

    @Override
    public void updateContactPhone(String phone, String captcha) {
        // Phone and captcha are sent together, and the answer is a full user result rather than a
        // plain response.
        DataManager.getInstance(mContext).post("api/user/phone", form("phone", phone, "captcha", captcha),
                LoginUserDataResult.class, new DataManager.Callback<LoginUserDataResult>() {
                    @Override
                    public void onResult(LoginUserDataResult result) {
                        mView.handleUpdatePhoneResult(result);
                    }
                });
    }

    @Override
    public void updatePassword(String password) {
        // Only the new password is sent; the form holds no old password or captcha.
        DataManager.getInstance(mContext).post("api/user/password", form("password", password), BaseResponse.class,
                new DataManager.Callback<BaseResponse>() {
                    @Override
                    public void onResult(BaseResponse result) {
                        mView.handleUpdatePasswordResult(result);
                    }
                });
    }

    @Override
    public void getCaptcha(String country, String phone) {
        // Same endpoint and form as the captcha request in LoginPresenter.
        DataManager.getInstance(mContext).post("api/user/captcha", form("country", country, "phone", phone),
                CaptchaResult.class, new DataManager.Callback<CaptchaResult>() {
                    @Override
                    public void onResult(CaptchaResult result) {
                        mView.handleCaptchaResult(result);
                    }
                });
    }

    /** Ends the session on the server; the token is dropped here whatever the server answers. */
    @Override
    public void logout() {
        DataManager.getInstance(mContext).post("api/user/logout", form(), BaseResponse.class,
                new DataManager.Callback<BaseResponse>() {
                    @Override
                    public void onResult(BaseResponse result) {
                        // The token is cleared before handleLogoutResult, so whatever the view
                        // does in response already sees no token, even when result is null.
                        DataManager.getInstance(mContext).getGlobalCache().setToken(null);
                        mView.handleLogoutResult(result);
                    }
                });
    }
}
