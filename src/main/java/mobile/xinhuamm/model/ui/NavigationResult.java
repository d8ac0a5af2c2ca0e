package mobile.xinhuamm.model.ui;

import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;

/**
 * The news tab's channels: the subscribed ones in the user's order, the others, and the tab's title.
 */
public class NavigationResult extends BaseResponse {

    public NavigationData Data;

    public static class NavigationData {
        public String Title;
        public List<Channel> Subscribed;
        public List<Channel> UnSubscribed;
    }

    /** IsDefault: 1 pinned in place, 2 always subscribed, 0 neither. */
    public static class Channel extends CarouselNews {
        /**
         * Not in CarouselNews, so it is read through NavigationItemWrapper.isDefault, not through
         * getData().
         */
        public int IsDefault;
        public boolean IsNew;
    }
}
