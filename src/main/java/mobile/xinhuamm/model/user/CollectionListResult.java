package mobile.xinhuamm.model.user;

import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.SimpleNews;

/**
 * The signed-in user's collected news items.
 */
public class CollectionListResult extends BaseResponse {

    /**
     * Data is the list itself, with no wrapping object.
     */
    public List<SimpleNews> Data;
}
