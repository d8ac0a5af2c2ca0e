/*
 * setData reduces each item to the string in its public field annotated with PhotoImgUrl, found
 * through reflection. For each page the adapter builds a new zoomable Drawee view that loads that
 * URL and fits it to the page. Page-selection and scroll-state changes are forwarded to one
 * optional listener. Each page handles pinch zoom itself, and while two or more fingers are down
 * it keeps the pager from taking over the gesture.
 */
package mobile.xinhuamm.uibase.control.photobrow;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages through photos, one zoomable image a page. The items given to {@link #setData} name their
 * photo's URL in the field marked {@link PhotoImgUrl}.
 */
public class PhotoDraweeViewPager extends ViewPager {

    public interface OnPageSelectedListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final List<String> mUrls = new ArrayList<String>();
    private OnPageSelectedListener mListener;

    public PhotoDraweeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PhotoAdapter());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mListener != null) {
                    mListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mListener != null) {
                    mListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setData(List<?> items) {
        mUrls.clear();
        // An item with no annotated public field makes urlOf throw IllegalArgumentException.
        for (Object item : items) {
            mUrls.add(urlOf(item));
        }
        getAdapter().notifyDataSetChanged();
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        mListener = listener;
    }

    private static String urlOf(Object item) {
        // getFields returns public fields only, inherited ones included; the first annotated field
        // found supplies the URL.
        for (Field field : item.getClass().getFields()) {
            if (field.isAnnotationPresent(PhotoImgUrl.class)) {
                try {
                    return (String) field.get(item);
                } catch (IllegalAccessException e) {
                    // The checked reflection exception is rethrown unchecked, so setData declares
                    // nothing.
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException(item.getClass() + " has no @PhotoImgUrl field");
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ZoomableDraweeView view = new ZoomableDraweeView(container.getContext());
            view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            view.setImageURI(Uri.parse(mUrls.get(position)));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page rebuild after setData, so new URLs load.
            return POSITION_NONE;
        }
    }

    /** A photo that pinching zooms between its own size and three times that. */
    private static class ZoomableDraweeView extends SimpleDraweeView {

        private final ScaleGestureDetector mScaleDetector;
        private float mScale = 1f;

        ZoomableDraweeView(Context context) {
            super(context);
            mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // The scale is clamped to 1–3. Example: 2.5 × 1.5 = 3.75 becomes 3, and 1 ×
                    // 0.8 becomes 1.
                    mScale = Math.max(1f, Math.min(3f, mScale * detector.getScaleFactor()));
                    setScaleX(mScale);
                    setScaleY(mScale);
                    return true;
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            mScaleDetector.onTouchEvent(event);
            if (event.getPointerCount() > 1) {
                // With two or more fingers down, the pager is told not to intercept, so a pinch
                // does not turn the page.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // Returning true keeps the rest of the gesture coming to this view and its detector.
            return true;
        }
    }
}
