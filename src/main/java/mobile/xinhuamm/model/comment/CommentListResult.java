/*
 * Models one page of a news item's comments under the shared status envelope. Each item carries
 * its own id, the news item's id, the author's name and avatar, the text, the time and an up
 * count.
 */
package mobile.xinhuamm.model.comment;

import java.io.Serializable;
import java.util.List;

import mobile.xinhuamm.model.BaseResponse;

/**
 * One page of a news item's comments, newest first.
 */
public class CommentListResult extends BaseResponse {

    public List<CommentItem> Data;

    public static class CommentItem implements Serializable {
        public long Id;
        public long NewsId;
        public String UserName;
        public String Avatar;
        public String Content;
        public String CommentTime;
        public long Ups;
    }
}
