package com.ixsafen.dznews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds one content view at a time.
 */
public class ViewContainer extends FrameLayout {

    public ViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the content with a new view inflated from the layout, and returns it.
     */
    public View attachContentId(int layoutRes) {
        // Inflated against this view for layout params but not attached, because attachContentView
        // adds it after clearing the old content.
        return attachContentView(LayoutInflater.from(getContext()).inflate(layoutRes, this, false));
    }

    /**
     * Replaces the content with the view, and returns it.
     */
    public View attachContentView(View view) {
        removeAllViews();
        addView(view);
        return view;
    }
}
