package mobile.xinhuamm.presenter.news.detail;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;

/**
 * A news item shown as a web page: its detail, like, dislike, collect, comment and forward.
 */
public interface WebNewsDetailWrapper {

    interface ViewModel {
        void setPresenter(Presenter presenter);

        void showErrorTips(String errorMessage);

        void handleNewsDetailResult(SimpleNewsDetailResult result);

        /** The like was set (true) or taken back (false) on the server. */
        void handlePraiseNews(long id, boolean doOrNot);

        /**
         * Counterpart of handlePraiseNews for the dislike, with doOrNot in the same sense.
         */
        void handleHateNews(long id, boolean doOrNot);

        void handleCommentResult(BaseResponse response);

        void handleCollectResult(BaseResponse response);

        void handleForwordNews(BaseResponse response);

        /** The signed-in user, or a failed answer when nobody is signed in. */
        void handleLoginUserDataResult(LoginUserDataResult result);
    }

    interface Presenter {
        void getNewsDetail(long id);

        /**
         * doOrNot true asks to set the like and false to take it back, as handlePraiseNews
         * reports.
         */
        void upNews(long id, boolean doOrNot);

        void hateNews(long id, boolean doOrNot);

        void collectNews(long id, boolean doOrNot);

        /**
         * The three reply arguments name the comment and the user being answered.
         */
        void commentNews(long newsId, String content, long parentId, long replyUserId, String replyUserName);

        /** Reports a share; type as {@link com.ixsafen.dznews.ShareUtil#changePlatform}. */
        void forwordNews(long id, int type);

        void getLoginUserData();
    }
}
