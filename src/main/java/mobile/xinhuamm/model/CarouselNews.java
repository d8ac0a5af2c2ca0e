package mobile.xinhuamm.model;

import java.io.Serializable;

/**
 * An item that names a screen by its template: footer tabs, channels, carousel and recommendations.
 */
public class CarouselNews implements Serializable {

    /**
     * NavigationResult.Channel extends this class, so every field added here is also a channel
     * field.
     */
    public long Id;

    public String Title;

    public String Template;

    public String Meno;

    public String ImgUrl;

    public String LinkUrl;
}
