package mobile.xinhuamm.uibase.control.photobrow;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the field that holds a photo's URL in the items given to {@link PhotoDraweeViewPager#setData}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PhotoImgUrl {
}
