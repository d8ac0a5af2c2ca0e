/*
 * Drives the web news detail screen. It loads the item's detail and the signed-in user, and posts
 * like, dislike, collect, comment and forward requests. Forms are built by the static form helper,
 * which ImageNewsDetailPresenter also uses. succeeded turns a null or refused answer into an error
 * tip. Each answer reaches the view in its request callback.
 */
package mobile.xinhuamm.presenter.news.detail;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;

public class WebNewsDetailPresenter implements WebNewsDetailWrapper.Presenter {

    private final DataManager mDataManager;
    private final WebNewsDetailWrapper.ViewModel mView;

    public WebNewsDetailPresenter(Context context, WebNewsDetailWrapper.ViewModel view) {
        mDataManager = DataManager.getInstance(context);
        mView = view;
        // The presenter attaches itself to the view, so callers only construct it.
        mView.setPresenter(this);
    }

    @Override
    public void getNewsDetail(long id) {
        mDataManager.get("api/news/detail?id=" + id, SimpleNewsDetailResult.class,
                new DataManager.Callback<SimpleNewsDetailResult>() {
                    @Override
                    public void onResult(SimpleNewsDetailResult result) {
                        // The detail goes to the view as returned, including a null or failed
                        // result.
                        mView.handleNewsDetailResult(result);
                    }
                });
    }

    @Override
    public void upNews(final long id, final boolean doOrNot) {
        // Posts id and "yes" as "true" or "false", the same form as NewsListPresenter.vote.
        mDataManager.post("api/news/like", form(id, "yes", String.valueOf(doOrNot)), BaseResponse.class,
                new DataManager.Callback<BaseResponse>() {
                    @Override
                    public void onResult(BaseResponse result) {
                        // The view is updated only on success; otherwise succeeded has already
                        // shown the tip.
                        if (succeeded(result)) {
                            mView.handlePraiseNews(id, doOrNot);
                        }
                    }
                });
    }

    @Override
    public void hateNews(final long id, final boolean doOrNot) {
        mDataManager.post("api/news/hate", form(id, "yes", String.valueOf(doOrNot)), BaseResponse.class,
                new DataManager.Callback<BaseResponse>() {
                    @Override
                    public void onResult(BaseResponse result) {
                        if (succeeded(result)) {
                            mView.handleHateNews(id, doOrNot);
                        }
                    }
                });
    }

    @Override
    public void collectNews(long id, boolean doOrNot) {
        // Unlike like and dislike, collect sends "do" as "1" or "0".
        mDataManager.post("api/news/collect", form(id, "do", doOrNot ? "1" : "0"), BaseResponse.class,
                new DataManager.Callback<BaseResponse>() {
                    @Override
                    public void onResult(BaseResponse result) {
                        // Called for its error tip only; the view gets the result whether or not
                        // it succeeded.
                        succeeded(result);
                        mView.handleCollectResult(result);
                    }
                });
    }

    @Override
    public void commentNews(long newsId, String content, long parentId, long replyUserId, String replyUserName) {
        // For example, newsId 7, content "hi", parentId 3 gives id=7, content=hi, parentId=3,
        // followed by the reply fields.
        Map<String, String> form = form(newsId, "content", content);
        form.put("parentId", String.valueOf(parentId));
        form.put("replyUserId", String.valueOf(replyUserId));
        form.put("replyUserName", replyUserName);
        mDataManager.post("api/news/comment", form, BaseResponse.class, new DataManager.Callback<BaseResponse>() {
            @Override
            public void onResult(BaseResponse result) {
                // Shows a tip on failure, then passes the result on in every case.
                succeeded(result);
                mView.handleCommentResult(result);
            }
        });
    }

    @Override
    public void forwordNews(long id, int type) {
        mDataManager.post("api/news/forward", form(id, "type", String.valueOf(type)), BaseResponse.class,
                new DataManager.Callback<BaseResponse>() {
                    @Override
                    public void onResult(BaseResponse result) {
                        // The forward result goes to the view unchecked, with no error tip.
                        mView.handleForwordNews(result);
                    }
                });
    }

    @Override
    public void getLoginUserData() {
        // Asks for the current user; the view gets the result unchecked.
        mDataManager.get("api/user/current", LoginUserDataResult.class, new DataManager.Callback<LoginUserDataResult>() {
            @Override
            public void onResult(LoginUserDataResult result) {
                mView.handleLoginUserDataResult(result);
            }
        });
    }

    /**
     * Builds a new mutable map each time, so callers can add fields, as commentNews does. For
     * example, form(5, "do", "1") gives id=5 and do=1.
     */
    static Map<String, String> form(long id, String name, String value) {
        Map<String, String> form = new HashMap<String, String>();
        form.put("id", String.valueOf(id));
        form.put(name, value);
        return form;
    }

    /** Shows the server's refusal or the failed request; true for a success. */
    private boolean succeeded(BaseResponse result) {
        if (result == null) {
            mView.showErrorTips("网络请求失败");
        } else if (!result.isSuccessful()) {
            mView.showErrorTips(result.Message);
        }
        // For example, a result with Status 0 and a Message shows that Message and returns false;
        // only Status 1 returns true.
        return result != null && result.isSuccessful();
    }
}
