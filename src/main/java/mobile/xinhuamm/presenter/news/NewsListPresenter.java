/*
 * Loads a channel's news pages and a topic's detail, and reports shares, read marks, likes and
 * dislikes to the server. Each method sends one request through DataManager and hands the answer
 * to the view in the callback. Read, like and dislike go through the static vote, which
 * TopicContentPresenter reuses. The home page methods are empty here so that HomePagePresenter can
 * fill them in. The presenter keeps no state of its own beyond the context and the view.
 */
package mobile.xinhuamm.presenter.news;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.model.news.TopicNewsDetailResult;

/**
 * A channel's news list: its pages, and the reader's read marks, likes and dislikes, all through the
 * server.
 */
public class NewsListPresenter implements NewsListWrapper.Presenter {

    protected final Context mContext;
    protected final NewsListWrapper.ViewModel mView;

    public NewsListPresenter(Context context, NewsListWrapper.ViewModel view) {
        mContext = context;
        mView = view;
    }

    /**
     * Looks up the DataManager on every call instead of holding it; subclasses use this too.
     */
    protected DataManager data() {
        return DataManager.getInstance(mContext);
    }

    @Override
    public void start() {
        // Nothing loads before a list or a topic asks.
    }

    @Override
    public void getListData(long id, int page, final boolean showFocus, final boolean refresh) {
        // Builds the query from the channel id and page, for example id 12, page 2 gives
        // "api/news/list?id=12&page=2".
        data().get("api/news/list?id=" + id + "&page=" + page, NewsListResult.class,
                new DataManager.Callback<NewsListResult>() {
                    @Override
                    public void onResult(NewsListResult result) {
                        // finishRefresh is always true; showFocus and refresh are passed through
                        // from the caller unchanged.
                        mView.handleListData(result, true, showFocus, refresh);
                    }
                });
    }

    // The home page's requests: HomePagePresenter has them.
    @Override
    public void getHomePageData(int page, boolean refresh) {
    }

    @Override
    public void startHomePage() {
    }

    @Override
    public void downloadAPK() {
    }

    @Override
    public void getTopicDetail(long id) {
        data().get("api/topic/detail?id=" + id, TopicNewsDetailResult.class,
                new DataManager.Callback<TopicNewsDetailResult>() {
                    @Override
                    public void onResult(TopicNewsDetailResult result) {
                        // The answer goes to the view unchecked, including a null or failed
                        // result.
                        mView.handleTopicDetail(result);
                    }
                });
    }

    /** Reports a share of the item on a platform. */
    @Override
    public void forwordNews(long id, int platform) {
        // Posts the item's id and the platform number as "type"; the view gets the raw result,
        // with no error tip.
        Map<String, String> form = new HashMap<String, String>();
        form.put("id", String.valueOf(id));
        form.put("type", String.valueOf(platform));
        data().post("api/news/forward", form, BaseResponse.class, new DataManager.Callback<BaseResponse>() {
            @Override
            public void onResult(BaseResponse result) {
                mView.handleForwordNews(result);
            }
        });
    }

    @Override
    public void haveReadNews(final long id, final boolean read) {
        vote("api/news/read", id, read, new DataManager.Callback<BaseResponse>() {
            @Override
            public void onResult(BaseResponse result) {
                // A null or unsuccessful result is reported as false.
                mView.handleReadNews(id, result != null && result.isSuccessful());
            }
        });
    }

    @Override
    public void praiseNews(final long id, final boolean doOrNot) {
        vote("api/news/like", id, doOrNot, new DataManager.Callback<BaseResponse>() {
            @Override
            public void onResult(BaseResponse result) {
                if (result != null && result.isSuccessful()) {
                    // Passes back the state that was asked for, not state read from the server.
                    mView.handlePraiseNews(id, doOrNot);
                } else {
                    // The tip carries the server's Message; a null result gives a null tip.
                    mView.showErrorTips(result == null ? null : result.Message);
                }
            }
        });
    }

    @Override
    public void hateNews(final long id, final boolean doOrNot) {
        vote("api/news/hate", id, doOrNot, new DataManager.Callback<BaseResponse>() {
            @Override
            public void onResult(BaseResponse result) {
                if (result != null && result.isSuccessful()) {
                    mView.handleHateNews(id, doOrNot);
                } else {
                    mView.showErrorTips(result == null ? null : result.Message);
                }
            }
        });
    }

    private void vote(String path, long id, boolean yes, DataManager.Callback<BaseResponse> callback) {
        // Binds the static helper to this presenter's context.
        vote(mContext, path, id, yes, callback);
    }

    /** Reports the reader's read mark, like or dislike of a news item (yes false: takes it back). */
    static void vote(Context context, String path, long id, boolean yes, DataManager.Callback<BaseResponse> callback) {
        // Sends "yes" as the text of the boolean. For example, id 42 with yes false posts id=42
        // and yes=false, which takes back an earlier mark.
        Map<String, String> form = new HashMap<String, String>();
        form.put("id", String.valueOf(id));
        form.put("yes", String.valueOf(yes));
        DataManager.getInstance(context).post(path, form, BaseResponse.class, callback);
    }
}
