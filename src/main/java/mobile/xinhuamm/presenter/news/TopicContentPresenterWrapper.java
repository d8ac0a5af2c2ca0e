/*
 * Declares the contract between a topic theme's list view and its presenter. The view asks for
 * pages and read, like or dislike changes, and the presenter answers through ViewModel.
 */
package mobile.xinhuamm.presenter.news;

import mobile.xinhuamm.model.news.TopicThemeContentResult;

public interface TopicContentPresenterWrapper {

    interface ViewModel {
        /**
         * isRefresh echoes the refresh flag of getMoreThemeContent; result may be null or
         * unsuccessful.
         */
        void handleThemeContent(TopicThemeContentResult result, boolean isRefresh);

        void handleReadNews(long id, boolean success);

        void handlePraiseNews(long id, boolean doOrNot);

        void handleHateNews(long id, boolean doOrNot);

        void setPresenter(Presenter presenter);

        void showErrorTips(String errorMessage);
    }

    interface Presenter {
        void getMoreThemeContent(long themeId, int page, boolean refresh);

        void haveReadNews(long id, boolean read);

        void praiseNews(long id, boolean doOrNot);

        void hateNews(long id, boolean doOrNot);
    }
}
