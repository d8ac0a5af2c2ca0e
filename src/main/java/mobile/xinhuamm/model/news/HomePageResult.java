package mobile.xinhuamm.model.news;

import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;

/**
 * One page of the home page's news; its carousel, rolling news and recommendations come with page 1.
 */
public class HomePageResult extends BaseResponse {

    public HomePageData Data;

    /**
     * Focus, Rolling and Recommend may be null on pages past 1; IndexContent holds that page's
     * news.
     */
    public static class HomePageData {
        public List<CarouselNews> Focus;
        public List<CarouselNews> Rolling;
        public List<CarouselNews> Recommend;
        public List<SimpleNews> IndexContent;
    }
}
