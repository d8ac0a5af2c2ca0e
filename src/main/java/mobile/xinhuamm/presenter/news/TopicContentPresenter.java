/*
 * Loads further pages of one topic theme and reports read marks, likes and dislikes. The last
 * three reuse NewsListPresenter.vote, so the requests match those of the channel lists. Each
 * answer goes to the view from the request callback, and the presenter holds only the context and
 * the view.
 */
package mobile.xinhuamm.presenter.news;

import android.content.Context;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.TopicThemeContentResult;

/**
 * A topic theme's news list: its pages, and the reader's read marks, likes and dislikes.
 */
public class TopicContentPresenter implements TopicContentPresenterWrapper.Presenter {

    private final Context mContext;
    private final TopicContentPresenterWrapper.ViewModel mView;

    public TopicContentPresenter(Context context, TopicContentPresenterWrapper.ViewModel view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void getMoreThemeContent(long themeId, int page, final boolean refresh) {
        // For example, theme 5, page 3 requests "api/topic/theme?id=5&page=3"; refresh is handed
        // back unchanged with the answer.
        DataManager.getInstance(mContext).get("api/topic/theme?id=" + themeId + "&page=" + page,
                TopicThemeContentResult.class, new DataManager.Callback<TopicThemeContentResult>() {
                    @Override
                    public void onResult(TopicThemeContentResult result) {
                        mView.handleThemeContent(result, refresh);
                    }
                });
    }

    @Override
    public void haveReadNews(final long id, boolean read) {
        // Same read request as the channel lists; read false takes the mark back.
        NewsListPresenter.vote(mContext, "api/news/read", id, read, new DataManager.Callback<BaseResponse>() {
            @Override
            public void onResult(BaseResponse result) {
                // A null or unsuccessful result is reported as false.
                mView.handleReadNews(id, result != null && result.isSuccessful());
            }
        });
    }

    @Override
    public void praiseNews(final long id, final boolean doOrNot) {
        NewsListPresenter.vote(mContext, "api/news/like", id, doOrNot, new DataManager.Callback<BaseResponse>() {
            @Override
            public void onResult(BaseResponse result) {
                // On failure the view is not told and no error tip is shown, unlike in
                // NewsListPresenter.
                if (result != null && result.isSuccessful()) {
                    mView.handlePraiseNews(id, doOrNot);
                }
            }
        });
    }

    @Override
    public void hateNews(final long id, final boolean doOrNot) {
        NewsListPresenter.vote(mContext, "api/news/hate", id, doOrNot, new DataManager.Callback<BaseResponse>() {
            @Override
            public void onResult(BaseResponse result) {
                if (result != null && result.isSuccessful()) {
                    // Only called after the server accepts the change; doOrNot is the state that
                    // was asked for.
                    mView.handleHateNews(id, doOrNot);
                }
            }
        });
    }
}
