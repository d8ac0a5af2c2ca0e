/*
 * Shows a tag whose text colour and frame colour are set through chained setters. Nothing shows
 * until update applies them.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A news tag: coloured text in a frame of a colour; {@link #update()} applies both.
 */
public class TagTextView extends TextView {

    private int mTextColor;
    private int mStrokeColor;

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the colour and returns this, so calls chain into update().
     */
    public TagTextView textColor(int color) {
        mTextColor = color;
        return this;
    }

    public TagTextView strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public void update() {
        setTextColor(mTextColor);
        GradientDrawable frame = new GradientDrawable();
        // A stroke width of one density unit, never below one pixel: density 0.75 would give 0 and
        // becomes 1.
        frame.setStroke(Math.max(1, (int) getResources().getDisplayMetrics().density), mStrokeColor);
        // Corners of 2dp: 4 pixels at density 2.
        frame.setCornerRadius(2 * getResources().getDisplayMetrics().density);
        setBackgroundDrawable(frame);
    }
}
