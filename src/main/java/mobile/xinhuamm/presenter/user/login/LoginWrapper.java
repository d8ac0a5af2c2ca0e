/*
 * Contract between the login screens and LoginPresenter. Each ViewModel handler gets the server
 * answer as it came, or null when the request failed, and handleLoginResult runs after any token
 * has been stored.
 */
package mobile.xinhuamm.presenter.user.login;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.user.CaptchaResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;

public interface LoginWrapper {

    interface ViewModel {
        /** The answer to login and to register (a new account is signed in). */
        void handleLoginResult(LoginUserDataResult loginUserDataResult);

        void handleCaptchaResult(CaptchaResult captchaResult);

        void handleResetPasswordResult(BaseResponse baseResponse);

        void setPresenter(Presenter presenter);

        void showErrorTips(String tips);
    }

    interface Presenter {
        void login(String account, String pwd);

        void getCaptcha(String country, String phone);

        void register(String phone, String captcha, String pwd);

        void resetPassword(String phone, String captcha, String pwd);
    }
}
