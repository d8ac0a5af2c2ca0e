/*
 * Each request posts one form to its own endpoint through DataManager. Login and register share
 * the callback made by signedIn, which stores the returned token in the global cache before the
 * view sees the answer. Captcha and password reset pass their answers straight to the view,
 * including null.
 */
package mobile.xinhuamm.presenter.user.login;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.user.CaptchaResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;

/**
 * Login, register and forgotten password. A successful login or register keeps the user's token,
 * which every later request sends.
 */
public class LoginPresenter implements LoginWrapper.Presenter {

    private final Context mContext;
    private final LoginWrapper.ViewModel mView;

    public LoginPresenter(Context context, LoginWrapper.ViewModel view) {
        mContext = context;
        mView = view;
    }

    /**
     * A new callback is made for each request. The token is stored only for a successful answer
     * that carries data, but the view is told in every case, including a null answer from a failed
     * request.
     */
    private DataManager.Callback<LoginUserDataResult> signedIn() {
        return new DataManager.Callback<LoginUserDataResult>() {
            @Override
            public void onResult(LoginUserDataResult result) {
                if (result != null && result.isSuccessful() && result.Data != null) {
                    DataManager.getInstance(mContext).getGlobalCache().setToken(result.Data.Token);
                }
                mView.handleLoginResult(result);
            }
        };
    }

    /**
     * Takes key and value pairs in order: form("a", "1", "b", "2") gives {a=1, b=2}. An odd count
     * throws ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
     */
    private static Map<String, String> form(String... pairs) {
        Map<String, String> form = new HashMap<String, String>();
        for (int i = 0; i < pairs.length; i += 2) {
            form.put(pairs[i], pairs[i + 1]);
        }
        return form;
    }

    @Override
    public void login(String account, String pwd) {
        DataManager.getInstance(mContext).post("api/user/login", form("account", account, "password", pwd),
                LoginUserDataResult.class, signedIn());
    }

    @Override
    public void register(String phone, String captcha, String pwd) {
        DataManager.getInstance(mContext).post("api/user/register",
                form("phone", phone, "captcha", captcha, "password", pwd), LoginUserDataResult.class, signedIn());
    }

    @Override
    public void getCaptcha(String country, String phone) {
        // Uses the same endpoint and form as the captcha request in SettingPresenter.
        DataManager.getInstance(mContext).post("api/user/captcha", form("country", country, "phone", phone),
                CaptchaResult.class, new DataManager.Callback<CaptchaResult>() {
                    @Override
                    public void onResult(CaptchaResult result) {
                        mView.handleCaptchaResult(result);
                    }
                });
    }

    @Override
    public void resetPassword(String phone, String captcha, String pwd) {
        // No token is stored here, so a reset does not sign the user in.
        DataManager.getInstance(mContext).post("api/user/resetpwd",
                form("phone", phone, "captcha", captcha, "password", pwd), BaseResponse.class,
                new DataManager.Callback<BaseResponse>() {
                    @Override
                    public void onResult(BaseResponse result) {
                        mView.handleResetPasswordResult(result);
                    }
                });
    }
}
