/*
 * Models a photo gallery answer. Data holds the photo list with the item's title, description,
 * share link, image, comment count, collect flag and comment permission; each Photo is one picture
 * with its caption.
 */
package mobile.xinhuamm.model.news;

import java.io.Serializable;
import java.util.List;

import mobile.xinhuamm.model.BaseResponse;

/**
 * A photo gallery: its photos and the news item behind it.
 */
public class ImageNewsGalleryResult extends BaseResponse {

    public DataWrapper Data;

    /**
     * Serializable, like the Photo class, so a result whose envelope is Serializable can be
     * serialized together with its data.
     */
    public static class DataWrapper implements Serializable {
        public List<Photo> ContentImage;
        public String Title;
        public String Meno;
        public String ShareUrl;
        public String ImgUrl;
        public long Comments;
        public boolean collected;
        public int CanComment;
    }

    public static class Photo implements Serializable {
        public long Id;
        public String Meno;
        public String ImgUrl;
    }
}
