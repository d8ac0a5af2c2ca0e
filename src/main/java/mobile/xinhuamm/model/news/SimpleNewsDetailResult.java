package mobile.xinhuamm.model.news;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.SimpleNews;

/**
 * A news item's detail, with the signed-in user's like, dislike and collect state.
 */
public class SimpleNewsDetailResult extends BaseResponse {

    /**
     * The same SimpleNews type as list rows, so detail and list share their fields.
     */
    public SimpleNews Data;
}
