/*
 * Contract between the account settings screen and SettingPresenter. Name and phone updates answer
 * with a user result, while password and logout answer with a plain response. Any handler may get
 * null when the request failed, and handleLogoutResult runs after the token is cleared.
 */
package mobile.xinhuamm.presenter.user.setting;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.user.CaptchaResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;

public interface SettingWrapper {

    interface ViewModel {
        void handleUploadAvatarResult(LoginUserDataResult uploadAvatarResult);

        void handleUpdateUserNameResult(LoginUserDataResult updateNameResult);

        void handleUpdatePhoneResult(LoginUserDataResult updatePhoneResult);

        void handleUpdatePasswordResult(BaseResponse baseResponse);

        void handleLogoutResult(BaseResponse baseResponse);

        void handleCaptchaResult(CaptchaResult captchaResult);

        void setPresenter(Presenter presenter);

        void showErrorTips(String errorMessage);
    }

    interface Presenter {
        void updateUserName(String name);

        void updateContactPhone(String phone, String captcha);

        void updatePassword(String password);

        void getCaptcha(String country, String phone);

        void logout();
    }
}
