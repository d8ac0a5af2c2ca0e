package mobile.xinhuamm.model;

import java.io.Serializable;
import java.util.List;

/**
 * A news item as the server lists it and as the detail screens show it.
 */
public class SimpleNews implements Serializable {

    public long Id;
    public String Title;
    public String Meno;
    public String Template;
    public String ImgUrl;
    public String LinkUrl;
    public String ShareUrl;
    public String SoundUrl;
    public String TagsColor;
    /** The list row's layout, 0 to 7 (see NewsListAdapter). */
    public int DisplayType;
    public String PublishTime;
    public List<String> Tags;
    public List<String> ImgUrls;
    public int ImgCount;
    public String VideoUrl;
    public int CanComment;
    public long Comments;
    public long Likes;
    public long Hates;
    /**
     * The lower-case flags hold the reader's own state, which the detail answer carries for the
     * signed-in user.
     */
    public boolean collected;
    public boolean liked;
    public boolean hated;
    public boolean haveRead;
}
