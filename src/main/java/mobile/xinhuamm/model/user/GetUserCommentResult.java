/*
 * Models one page of the signed-in user's comments. Each item has its id, the news item's id,
 * author, avatar, text, time and up count.
 */
package mobile.xinhuamm.model.user;

import java.util.List;

import mobile.xinhuamm.model.BaseResponse;

/**
 * One page of the signed-in user's comments, newest first.
 */
public class GetUserCommentResult extends BaseResponse {

    public List<CommentItem> Data;

    public static class CommentItem {
        public long Id;
        public long NewsId;
        public String UserName;
        public String Avatar;
        public String Content;
        public String CommentTime;
        public long Ups;
    }
}
