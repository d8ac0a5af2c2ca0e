package mobile.xinhuamm.uibase.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.uibase.control.convenientbanner.ConvenientBanner;

/**
 * The carousel of CarouselNews pages; inside a scrolling parent (setParentView) a swipe on the
 * banner turns its pages instead of scrolling the parent.
 */
public class CusConvenientBanner extends ConvenientBanner<CarouselNews> {

    public CusConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setParentView(final ViewGroup parent) {
        // This replaces any touch listener already set on mPager.
        mPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                // The parent may not intercept from touch-down until the finger lifts or the
                // gesture is cancelled, so swipes turn pages. UP and CANCEL give control back.
                parent.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
                // Returning false lets the pager handle the touch as usual.
                return false;
            }
        });
    }
}
