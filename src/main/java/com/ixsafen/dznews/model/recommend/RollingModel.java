package com.ixsafen.dznews.model.recommend;

import mobile.xinhuamm.model.CarouselNews;

/**
 * One item of the rolling news; the rolling text shows its title.
 */
public class RollingModel {

    public CarouselNews data;

    public RollingModel(CarouselNews data) {
        this.data = data;
    }

    /**
     * The rolling text shows this string.
     */
    @Override
    public String toString() {
        return data.Title;
    }
}
