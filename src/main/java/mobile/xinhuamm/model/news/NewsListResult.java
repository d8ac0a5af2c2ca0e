package mobile.xinhuamm.model.news;

import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;

/**
 * One page of a channel's news; the channel's carousel comes with page 1.
 */
public class NewsListResult extends BaseResponse {

    public DataWrapper Data;

    /**
     * Focus may be null past page 1; Contents holds the page's news.
     */
    public static class DataWrapper {
        public List<CarouselNews> Focus;
        public List<SimpleNews> Contents;
    }
}
