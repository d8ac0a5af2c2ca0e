/*
 * Models a topic page: TopicData gives the header (title, description, image, share link), a
 * carousel of template-named items and a list of themes. Each ThemeData has an id, a title and its
 * SimpleNews items.
 */
package mobile.xinhuamm.model.news;

import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;

/**
 * A topic: its header, carousel and themes, each theme with its news.
 */
public class TopicNewsDetailResult extends BaseResponse {

    public TopicData Data;

    public static class TopicData {
        public String Title;
        public String Meno;
        public String ImgUrl;
        public String ShareUrl;
        public List<CarouselNews> FocusData;
        public List<ThemeData> ThemeData;
    }

    public static class ThemeData {
        public long Id;
        public String Title;
        public List<SimpleNews> ContentList;
    }
}
