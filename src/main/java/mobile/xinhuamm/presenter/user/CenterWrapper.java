/*
 * Contract between the me tab view and CenterPresenter. handleLoginUserDataResult and
 * handleUploadAvatarResult always get a non-null result from the presenter. OnResume and
 * handleOnActivityResult reach the view through the footer's life-cycle listener.
 */
package mobile.xinhuamm.presenter.user;

import android.content.Intent;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.user.LoginUserDataResult;

public interface CenterWrapper {

    interface ViewModel {
        void handleLoginUserDataResult(LoginUserDataResult response);

        void handleUploadAvatarResult(LoginUserDataResult response);

        void handleLogout(BaseResponse baseResponse);

        void handleForwordNews(BaseResponse response);

        void handleOnActivityResult(int requestCode, int resultCode, Intent data);

        void OnResume();

        void setPresenter(Presenter presenter);

        void showErrorTips(String errorMessage);
    }

    interface Presenter {
        void getLoginUserData();

        void uploadAvatar(String path);

        String getAboutUrl();

        String getMyScoreUrl();
    }
}
