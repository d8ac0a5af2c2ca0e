package mobile.xinhuamm.presenter.user.commentlist;

import android.content.Context;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.user.GetUserCommentResult;

/**
 * The signed-in user's comments, a page at a time.
 */
public class CommentListPresenter implements CommentListWrapper.Presenter {

    private final Context mContext;
    private final CommentListWrapper.ViewModel mView;

    public CommentListPresenter(Context context, CommentListWrapper.ViewModel view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void start() {
        // Nothing loads before the view asks for a page.
    }

    /** The view gets the page (from 1), or null when the request failed. */
    @Override
    public void getMyCommentList(int page, final boolean refresh) {
        // page goes straight into the query. refresh is handed back untouched so the view can tell
        // which call the page answers.
        DataManager.getInstance(mContext).get("api/user/comments?page=" + page, GetUserCommentResult.class,
                new DataManager.Callback<GetUserCommentResult>() {
                    @Override
                    public void onResult(GetUserCommentResult result) {
                        mView.handleCommentListResult(result, refresh);
                    }
                });
    }
}
