/*
 * Declares the contract between the news list screens and their presenters. The view asks through
 * Presenter, and the presenter answers through ViewModel, usually from a request callback.
 */
package mobile.xinhuamm.presenter.news;

import java.io.File;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.HomePageResult;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.model.news.TopicNewsDetailResult;

public interface NewsListWrapper {

    interface ViewModel {
        /**
         * In the presenters shown, finishRefresh is always true, and showFocus and refresh echo
         * what the caller asked for.
         */
        void handleListData(NewsListResult data, boolean finishRefresh, boolean showFocus, boolean refresh);

        void handleHomePageData(HomePageResult data, boolean finishRefresh, boolean showFocus, boolean refresh);

        void handleTopicDetail(TopicNewsDetailResult result);

        /**
         * success is false both for a failed request and for the server's refusal.
         */
        void handleReadNews(long id, boolean success);

        /**
         * Called only after the server accepts the change; doOrNot is the state that was asked
         * for.
         */
        void handlePraiseNews(long id, boolean doOrNot);

        void handleHateNews(long id, boolean doOrNot);

        void handleCollectNews(boolean success);

        void handleForwordNews(BaseResponse response);

        /** apk null: the update check's answer; otherwise the downloaded APK. */
        void handleUpdateData(int type, String content, File apk);

        void setPresenter(Presenter presenter);

        /**
         * The message can be null when a request returned no result.
         */
        void showErrorTips(String errorMessage);
    }

    interface Presenter {
        void start();

        void getListData(long id, int page, boolean showFocus, boolean refresh);

        void getHomePageData(int page, boolean refresh);

        void startHomePage();

        void downloadAPK();

        void getTopicDetail(long id);

        void haveReadNews(long id, boolean read);

        void praiseNews(long id, boolean doOrNot);

        void hateNews(long id, boolean doOrNot);

        void forwordNews(long id, int platform);
    }
}
