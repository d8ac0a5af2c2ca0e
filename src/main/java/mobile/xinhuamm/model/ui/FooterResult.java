/*
 * Carries the footer tabs, each a CarouselNews item naming its screen by template.
 */
package mobile.xinhuamm.model.ui;

import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;

public class FooterResult extends BaseResponse {

    public List<CarouselNews> Data;
}
