/*
 * Models the area center's list. Each area has an id, a title, a template naming its screen and a
 * link.
 */
package mobile.xinhuamm.model.search;

import java.util.List;

import mobile.xinhuamm.model.BaseResponse;

/**
 * The local areas the area center lists.
 */
public class GetLocalSearchResult extends BaseResponse {

    public List<LocalItem> Data;

    public static class LocalItem {
        public long Id;
        public String Title;
        public String Template;
        public String LinkUrl;
    }
}
