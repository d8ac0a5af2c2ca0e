package com.ixsafen.dznews.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The news tab's pager: one page per channel.
 */
public class CustomViewPager extends ViewPager {

    /**
     * The constructor used when the pager is inflated from layout XML.
     */
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
