/*
 * Wraps a SimpleNews for a list row with the row's display type and its group name and theme id.
 * The getters read the wrapped item and reformat some values as strings for display. The like and
 * hate setters write straight to that item, so every holder of the same SimpleNews sees the
 * change.
 */
package com.ixsafen.dznews.model.news;

import java.util.List;

import mobile.xinhuamm.model.SimpleNews;

/**
 * A news item as a list row shows it: its display type, its group (a topic's theme) and the item.
 */
public class BaseNewsNode {

    public int displayType;
    public String groupName;
    public long themeID;
    public SimpleNews data;

    /**
     * Every accessor reads data, which must be set before any getter is called.
     */
    public long getId() {
        return data.Id;
    }

    public String getTitle() {
        return data.Title;
    }

    public String getDate() {
        return data.PublishTime;
    }

    public String getImageUrl() {
        return data.ImgUrl;
    }

    public List<String> getImageUrlList() {
        return data.ImgUrls;
    }

    public String getFirstTag() {
        // The first tag, or null when there are no tags or the list is null.
        return data.Tags == null || data.Tags.isEmpty() ? null : data.Tags.get(0);
    }

    public String getVideoUrl() {
        return data.VideoUrl;
    }

    /**
     * ImgCount followed by 图; an ImgCount of 3 gives "3图".
     */
    public String getCount() {
        return data.ImgCount + "图";
    }

    public String getUpCount() {
        return String.valueOf(data.Likes);
    }

    public String getDownCount() {
        return String.valueOf(data.Hates);
    }

    public boolean isLiked() {
        return data.liked;
    }

    public boolean isHated() {
        return data.hated;
    }

    /**
     * Changes the flag only; Likes is not adjusted here.
     */
    public void setLikeStatus(boolean liked) {
        data.liked = liked;
    }

    public void setHateStatus(boolean hated) {
        data.hated = hated;
    }
}
