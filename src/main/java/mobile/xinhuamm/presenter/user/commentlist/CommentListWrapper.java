/*
 * Contract between the my-comments list and CommentListPresenter: each result comes with the
 * refresh flag its getMyCommentList call was given.
 */
package mobile.xinhuamm.presenter.user.commentlist;

import mobile.xinhuamm.model.user.GetUserCommentResult;

public interface CommentListWrapper {

    interface ViewModel {
        void handleCommentListResult(GetUserCommentResult result, boolean refresh);

        void setPresenter(Presenter presenter);

        void showErrorTips(String errorMessage);
    }

    interface Presenter {
        void start();

        void getMyCommentList(int page, boolean refresh);
    }
}
