/*
 * Shows a centred text line with 16dp of padding on every side, in the normal tab text colour.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.ixsafen.dznews.R;

/**
 * The line under the home page's news.
 */
public class HomePageFooter extends TextView {

    public HomePageFooter(Context context) {
        super(context);
        // 16dp in pixels: 32 on a density-2 screen, 48 at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.tab_text_normal));
        setText(R.string.home_page_footer);
    }
}
