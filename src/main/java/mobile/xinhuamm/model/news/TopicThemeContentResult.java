package mobile.xinhuamm.model.news;

import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.SimpleNews;

/**
 * One page of a topic theme's news.
 */
public class TopicThemeContentResult extends BaseResponse {

    public ThemeContentData Data;

    public static class ThemeContentData {
        /**
         * Only the page's news; the theme's title comes with the topic detail.
         */
        public List<SimpleNews> Contents;
    }
}
